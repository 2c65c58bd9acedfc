/*
 * Builds one Retrofit client of the backend lazily and exposes each endpoint as a blocking static
 * call. init stores the logger, base URL and options and clears the cached client, so the next
 * call rebuilds it with the new values; it must run before any call, because the client is built
 * from the base URL. Every endpoint posts a form with the session cookie taken from an AuthCookie,
 * or null when there is none. Each returns the raw Response and leaves status checks to callers.
 * Calls run synchronously through execute, so they belong off the main thread.
 */
package lib.sos.app.core.ws;

import com.norreto.sos.core.android.db.room.entity.ResultadoBusquedaEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.WizardStepsPlans;
import com.norreto.sos.core.webservices.responsemodel.ChargeUser;
import com.norreto.sos.core.webservices.responsemodel.CloseIssue;
import com.norreto.sos.core.webservices.responsemodel.ResultadoSuccess;
import com.norreto.sos.core.webservices.responsemodel.ValidateAuthCookie;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's web services: set up once by the application with its base URL, then called by
 * the services and tasks.
 */
public class WebServices {
    public interface RequestLogger {
        void log(String message);
    }

    /**
     * What every request carries besides its own fields.
     */
    public static class Options {
        /**
         * Sent as the app_client, environment and test_mode query parameters; testMode goes out as
         * the text true or false.
         */
        public final String appClient;
        public final String environment;
        public final boolean testMode;

        public Options(String appClient, String environment, boolean testMode) {
            this.appClient = appClient;
            this.environment = environment;
            this.testMode = testMode;
        }
    }

    /**
     * Static state shared by every client. The interceptor reads logger and options at request
     * time, so a later init changes them even for clients created before it.
     */
    private static RequestLogger logger;
    private static String baseUrl;
    private static Options options;

    public static void init(RequestLogger requestLogger, String url, Options webServicesOptions) {
        // Clearing the cached client first makes the next api() call build a new one against the
        // new base URL; baseUrl is read only when a client is built.
        api = null;
        logger = requestLogger;
        baseUrl = url;
        options = webServicesOptions;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The cached Api client, built on first use by api() and dropped by init.
     */
    private static Api api;

    /**
     * A client of the backend at the base URL: each request carries the options as query
     * parameters, and each line goes to the request logger.
     */
    public static <T> T create(Class<T> service) {
        // Each create call builds its own OkHttpClient and Retrofit instance; api() caches one so
        // that all the endpoint wrappers share it.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // With no options set, requests go out without the three query parameters. With
            // appClient "a", environment "b" and testMode true, the URL gains
            // app_client=a&environment=b&test_mode=true after any query it already has.
            if (options != null) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .addQueryParameter("app_client", options.appClient)
                        .addQueryParameter("environment", options.environment)
                        .addQueryParameter("test_mode", String.valueOf(options.testMode)).build()).build();
            }
            // The log line is written only after the response arrives, for example as "POST <url
            // with the added parameters> -> 200". If proceed throws, nothing is logged.
            okhttp3.Response response = chain.proceed(request);
            if (logger != null) {
                logger.log(request.method() + " " + request.url() + " -> " + response.code());
            }
            return response;
        }).build();
        // Gson converts the bodies. Retrofit requires the base URL to end with a slash, because
        // the endpoint paths below are relative to it.
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }

    /**
     * synchronized so that threads racing on the first call build only one client.
     */
    private static synchronized Api api() {
        if (api == null) {
            api = create(Api.class);
        }
        return api;
    }

    interface Api {
        @FormUrlEncoded
        @POST("user/validate_auth_cookie/")
        Call<ValidateAuthCookie> validateAuthCookie(@Field("cookie") String cookie);

        @FormUrlEncoded
        @POST("user/get_userinfo/")
        Call<User> getUserInfo(@Field("cookie") String cookie);

        @FormUrlEncoded
        @POST("issue/close/")
        Call<CloseIssue> closeIssue(@Field("cookie") String cookie, @Field("id_issue") String idIssue, @Field("client_email") String clientEmail);

        @FormUrlEncoded
        @POST("tarot/issue/close/")
        Call<CloseIssue> closeTarotIssue(@Field("cookie") String cookie, @Field("id_issue") String idIssue, @Field("web_store_code") String webStoreCode, @Field("client_email") String clientEmail);

        /**
         * rateStars goes out as its decimal text; for example, 4 is sent as rate_stars=4.
         */
        @FormUrlEncoded
        @POST("issue/rate/")
        Call<CloseIssue> rateIssue(@Field("cookie") String cookie, @Field("id_issue") String idIssue, @Field("rate_stars") int rateStars, @Field("client_comments") String clientComments);

        @FormUrlEncoded
        @POST("tarot/issue/rate/")
        Call<CloseIssue> rateTarotIssue(@Field("cookie") String cookie, @Field("id_issue") String idIssue, @Field("rate_stars") int rateStars, @Field("client_comments") String clientComments, @Field("web_store_code") String webStoreCode);

        @FormUrlEncoded
        @POST("app/recommend/")
        Call<CloseIssue> recommendApp(@Field("cookie") String cookie, @Field("client_email") String clientEmail);

        @FormUrlEncoded
        @POST("user/push_user_id/update/")
        Call<ResultadoSuccess> updatePushUserId(@Field("cookie") String cookie, @Field("user_id") String userId);

        @FormUrlEncoded
        @POST("user/push_user_id/remove/")
        Call<ResultadoSuccess> removePushUserId(@Field("cookie") String cookie, @Field("user_id") String userId);

        @FormUrlEncoded
        @POST("wizard_steps_plans/")
        Call<WizardStepsPlans> getWizardStepsPlans(@Field("cookie") String cookie);

        @FormUrlEncoded
        @POST("user/send_data/")
        Call<ResultadoSuccess> sendData(@Field("cookie") String cookie, @FieldMap Map<String, String> data);

        @FormUrlEncoded
        @POST("search/")
        Call<List<ResultadoBusquedaEntity>> search(@Field("cookie") String cookie, @Field("query") String query);

        @FormUrlEncoded
        @POST("user/charge/")
        Call<ChargeUser> chargeUser(@Field("cookie") String cookie, @Field("reference") String reference, @Field("product") String product);
    }

    /**
     * Maps a missing AuthCookie to a null cookie, so a call made without a session sends no cookie
     * field instead of throwing.
     */
    private static String cookieOf(AuthCookie authCookie) {
        return authCookie == null ? null : authCookie.cookie;
    }

    /**
     * Each wrapper below runs its call on the calling thread and returns the Response whatever its
     * status. Only transport failures throw IOException; a non-2xx answer reaches the caller as an
     * unsuccessful Response.
     */
    public static Response<User> getUserInfo(AuthCookie authCookie) throws IOException {
        return api().getUserInfo(cookieOf(authCookie)).execute();
    }

    public static Response<ValidateAuthCookie> validateAuthCookie(AuthCookie authCookie) throws IOException {
        return api().validateAuthCookie(cookieOf(authCookie)).execute();
    }

    public static Response<CloseIssue> closeIssue(AuthCookie authCookie, String idIssue, String clientEmail) throws IOException {
        return api().closeIssue(cookieOf(authCookie), idIssue, clientEmail).execute();
    }

    public static Response<CloseIssue> closeTarotIssue(AuthCookie authCookie, String idIssue, String webStoreCode, String clientEmail) throws IOException {
        return api().closeTarotIssue(cookieOf(authCookie), idIssue, webStoreCode, clientEmail).execute();
    }

    public static Response<CloseIssue> rateIssue(AuthCookie authCookie, String idIssue, int rateStars, String clientComments) throws IOException {
        return api().rateIssue(cookieOf(authCookie), idIssue, rateStars, clientComments).execute();
    }

    public static Response<CloseIssue> rateTarotIssue(AuthCookie authCookie, String idIssue, int rateStars, String clientComments, String webStoreCode) throws IOException {
        return api().rateTarotIssue(cookieOf(authCookie), idIssue, rateStars, clientComments, webStoreCode).execute();
    }

    public static Response<CloseIssue> recommendApp(AuthCookie authCookie, String clientEmail) throws IOException {
        return api().recommendApp(cookieOf(authCookie), clientEmail).execute();
    }

    public static Response<ResultadoSuccess> updatePushUserId(AuthCookie authCookie, String userId) throws IOException {
        return api().updatePushUserId(cookieOf(authCookie), userId).execute();
    }

    public static Response<ResultadoSuccess> removePushUserId(AuthCookie authCookie, String userId) throws IOException {
        return api().removePushUserId(cookieOf(authCookie), userId).execute();
    }

    public static Response<WizardStepsPlans> getWizardStepsPlans(AuthCookie authCookie) throws IOException {
        return api().getWizardStepsPlans(cookieOf(authCookie)).execute();
    }

    public static Response<ResultadoSuccess> sendData(AuthCookie authCookie, Map<String, String> data) throws IOException {
        return api().sendData(cookieOf(authCookie), data).execute();
    }

    public static Response<List<ResultadoBusquedaEntity>> search(AuthCookie authCookie, String query) throws IOException {
        return api().search(cookieOf(authCookie), query).execute();
    }

    public static Response<ChargeUser> chargeUser(AuthCookie authCookie, String reference, String product) throws IOException {
        return api().chargeUser(cookieOf(authCookie), reference, product).execute();
    }
}
