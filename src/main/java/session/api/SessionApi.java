package session.api;

import o.a0.c;
import o.a0.e_2;
import o.a0.m_2;
import o.a0.r;
import o.d_2;

import okhttp3.ResponseBody;

/**
 * Both methods post to the same path, and the state field tells start from end.
 */
public interface SessionApi {

        @e_2
        @m_2("user/start_end_sesion_programmable_video_room/")
        d_2<ResponseBody> startSession(
              @c("cookie") String cookie,
              @r("client_email") String client,
              @r("RoomSid") String roomSid,
              @r("RoomName") String roomName,
              @r("state") String desc, // representa el estado, sea "start" o "end"
              @r("ticket_type") String ticketType);

        /**
         * This adds diagnostico, comentarios and recommended_videos, which startSession never
         * sends.
         */
        @e_2
        @m_2("user/start_end_sesion_programmable_video_room/")
        d_2<ResponseBody> endSession(
              @c("cookie") String cookie,
              @r("client_email") String client,
              @r("RoomSid") String roomSid,
              @r("RoomName") String roomName,
              @r("state") String desc, // representa el estado, sea "start" o "end"
              @r("diagnostico") String diagnosis,
              @r("comentarios") String comments,
              @r("recommended_videos") String recommendedVideos,
              @r("ticket_type") String ticketType
        );
 }
