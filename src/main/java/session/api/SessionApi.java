/*
 * Declares the Retrofit calls that report the start or the end of a programmable video room
 * session. Both post to the same path, sending the auth cookie as a form field and everything else
 * as query parameters; the end call adds the diagnosis, the comments and the recommended videos.
 */
package session.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

import okhttp3.ResponseBody;

public interface SessionApi {

        @FormUrlEncoded
        @POST("user/start_end_sesion_programmable_video_room/")
        Call<ResponseBody> startSession(
              @Field("cookie") String cookie,
              @Query("client_email") String clientEmail,
              @Query("RoomSid") String roomSid,
              @Query("RoomName") String roomName,
              @Query("state") String state, // representa el estado, sea "start" o "end"
              @Query("ticket_type") String ticketType);

        @FormUrlEncoded
        @POST("user/start_end_sesion_programmable_video_room/")
        Call<ResponseBody> endSession(
              @Field("cookie") String cookie,
              @Query("client_email") String clientEmail,
              @Query("RoomSid") String roomSid,
              @Query("RoomName") String roomName,
              @Query("state") String state, // representa el estado, sea "start" o "end"
              @Query("diagnostico") String diagnosis,
              @Query("comentarios") String comments,
              @Query("recommended_videos") String recommendedVideos,
              @Query("ticket_type") String ticketType
        );
 }
