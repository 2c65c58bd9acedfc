/*
 * Re-exposes string resource ids from the app's R class under this package, so lesson proof code
 * can name them here; each constant holds the same int as its R.string field and adds no logic.
 */
package app.mobile.modules.lesson;

import com.jalsavex.golf.R;

/**
 * String ids of the lesson proof.
 */
public final class StringIds {
    public static final int ejercicio = R.string.ejercicio;
    public static final int enviar_ejercicio = R.string.enviar_ejercicio;
    public static final int error_pulsar_reintentar = R.string.error_pulsar_reintentar;
    public static final int error_subir_video = R.string.error_subir_video;
    public static final int proof_estado_completado = R.string.proof_estado_completado;
    public static final int proof_estado_enviado = R.string.proof_estado_enviado;
    public static final int proof_estado_enviar = R.string.proof_estado_enviar;
    public static final int proof_estado_recortando = R.string.proof_estado_recortando;
    public static final int proof_estado_subiendo = R.string.proof_estado_subiendo;
    /**
     * These four video_completo_hazte_premium ids belong together: a message, its title, and its
     * two buttons.
     */
    public static final int video_completo_hazte_premium_button = R.string.video_completo_hazte_premium_button;
    public static final int video_completo_hazte_premium_button_cancelar = R.string.video_completo_hazte_premium_button_cancelar;
    public static final int video_completo_hazte_premium_msg = R.string.video_completo_hazte_premium_msg;
    public static final int video_completo_hazte_premium_proof_titulo = R.string.video_completo_hazte_premium_proof_titulo;
}
