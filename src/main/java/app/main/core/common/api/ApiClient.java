/*
 * Builds a Retrofit client for the viewed_lesson call, which reports a viewed lesson and its quiz
 * outcome as a form-encoded POST.
 */
package app.main.core.common.api;

import com.norreto.sos.core.webservices.responsemodel.ViewedLesson;

import lib.sos.app.core.ws.WebServices;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The backend's lesson calls, at the base URL the application set up for its web services. */
public class ApiClient {

    public interface Service {
        @FormUrlEncoded
        @POST("viewed_lesson")
        Call<ViewedLesson> postViewedLesson(@Field("cookie") String cookie, @Field("type") String type,
                                            @Field("lesson_id") String lessonId, @Field("quiz_passed") boolean quizPassed,
                                            @Field("quiz_score") double quizScore, @Field("quiz_time") int quizTime);
    }

    /**
     * A new Retrofit instance is built on each call, so the current WebServices base URL is read
     * every time and nothing is cached; Gson turns the answer into a ViewedLesson.
     */
    public static Service getService() {
        return new Retrofit.Builder()
                .baseUrl(WebServices.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }
}
