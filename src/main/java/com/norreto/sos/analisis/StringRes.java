/*
 * Aliases the string ids that the analysis module uses. They cover texts for a requested analysis,
 * waiting for and scheduling an appointment, a finished reading, a video available soon, the
 * pending closure state, an unknown status and a generic error. They also cover the titles,
 * message and two buttons of the video_completo_hazte_premium prompt. The class holds ids only and
 * can't be instantiated.
 */
package com.norreto.sos.analisis;

import com.jalsavex.golf.R;

public final class StringRes {
    /**
     * Each field copies the R.string constant of the same name, so the values always match the
     * app's ids.
     */
    public static final int analisis_solicitado = R.string.analisis_solicitado;
    public static final int waiting_for_appointment = R.string.waiting_for_appointment;
    public static final int schedule_an_appointment_from_chat_room = R.string.schedule_an_appointment_from_chat_room;
    public static final int waiting_for_appointment_confirm = R.string.waiting_for_appointment_confirm;
    public static final int reading_finished = R.string.reading_finished;
    public static final int video_reading_available_soon = R.string.video_reading_available_soon;
    public static final int cierre_ticket_estado_pendiente = R.string.cierre_ticket_estado_pendiente;
    public static final int unknown_status = R.string.unknown_status;
    public static final int error = R.string.error;
    public static final int video_completo_hazte_premium_titulo = R.string.video_completo_hazte_premium_titulo;
    public static final int video_completo_hazte_premium_lesson_titulo = R.string.video_completo_hazte_premium_lesson_titulo;
    public static final int video_completo_hazte_premium_share_titulo = R.string.video_completo_hazte_premium_share_titulo;
    public static final int video_completo_hazte_premium_msg = R.string.video_completo_hazte_premium_msg;
    public static final int video_completo_hazte_premium_button = R.string.video_completo_hazte_premium_button;
    public static final int video_completo_hazte_premium_button_cancelar = R.string.video_completo_hazte_premium_button_cancelar;

    private StringRes() {
    }
}
