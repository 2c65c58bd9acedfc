package lib.sos.app.core.ws;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.webservices.responsemodel.CloseIssue;
import com.norreto.sos.core.webservices.responsemodel.ResultadoSuccess;
import com.norreto.sos.core.webservices.responsemodel.ValidateAuthCookie;

import java.io.IOException;

import retrofit2.Response;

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
        public final String appClient;
        public final String environment;
        public final boolean testMode;

        public Options(String appClient, String environment, boolean testMode) {
            this.appClient = appClient;
            this.environment = environment;
            this.testMode = testMode;
        }
    }

    private static RequestLogger logger;
    private static String baseUrl;
    private static Options options;

    public static void init(RequestLogger requestLogger, String url, Options webServicesOptions) {
        logger = requestLogger;
        baseUrl = url;
        options = webServicesOptions;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    private static <T> Response<T> notConnected() throws IOException {
        throw new IOException("No client for " + baseUrl);
    }

    public static Response<User> getUserInfo(AuthCookie authCookie) throws IOException {
        return notConnected();
    }

    public static Response<ValidateAuthCookie> validateAuthCookie(AuthCookie authCookie) throws IOException {
        return notConnected();
    }

    public static Response<CloseIssue> closeIssue(AuthCookie authCookie, String idIssue, String clientEmail) throws IOException {
        return notConnected();
    }

    public static Response<CloseIssue> closeTarotIssue(AuthCookie authCookie, String idIssue, String webStoreCode, String clientEmail) throws IOException {
        return notConnected();
    }

    public static Response<CloseIssue> rateIssue(AuthCookie authCookie, String idIssue, int rateStars, String clientComments) throws IOException {
        return notConnected();
    }

    public static Response<CloseIssue> rateTarotIssue(AuthCookie authCookie, String idIssue, int rateStars, String clientComments, String webStoreCode) throws IOException {
        return notConnected();
    }

    public static Response<CloseIssue> recommendApp(AuthCookie authCookie, String clientEmail) throws IOException {
        return notConnected();
    }

    public static Response<ResultadoSuccess> updatePushUserId(AuthCookie authCookie, String userId) throws IOException {
        return notConnected();
    }

    public static Response<ResultadoSuccess> removePushUserId(AuthCookie authCookie, String userId) throws IOException {
        return notConnected();
    }
}
