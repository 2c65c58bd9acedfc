package com.norreto.sos.analisis.api;

import lib.sos.app.core.ws.WebServices;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's analysis calls, at the base URL the application set up for its web services.
 */
public class AnalysisApi {

    public interface Service {
        @FormUrlEncoded
        @POST("analysis/delete_ticket/")
        Call<AnalysisResponse> deleteTicket(@Field("cookie") String cookie, @Field("ticket_type") String ticketType);

        @FormUrlEncoded
        @POST("analysis/reset/")
        Call<ResponseBody> resetAnalysis(@Field("cookie") String cookie, @Field("analysis_id") String analysisId, @Field("user_id") int userId);

        @FormUrlEncoded
        @POST("analysis/simulate/")
        Call<ResponseBody> simulateLesson(@Field("cookie") String cookie, @Field("analysis_id") String analysisId, @Field("client_email") String clientEmail, @Field("lesson_id") int lessonId);

        /** A null lesson id is left out of the request. */
        @FormUrlEncoded
        @POST("analysis/simulate/")
        Call<ResponseBody> simulateAnalysis(@Field("cookie") String cookie, @Field("analysis_id") String analysisId, @Field("client_email") String clientEmail, @Field("lesson_id") Integer lessonId);

        /** A ticket of the user for the uploaded video: a lesson proof ("silabus") with its lesson. */
        @FormUrlEncoded
        @POST("analysis/create_ticket/")
        Call<AnalysisResponse> createTicket(@Field("cookie") String cookie, @Field("ticket_type") String ticketType, @Field("lesson_id") int lessonId, @Field("payment_type") String paymentType, @Field("video_url") String videoUrl);
    }

    public static Service getService() {
        return WebServices.create(Service.class);
    }
}
