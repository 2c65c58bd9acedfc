package lib.core.app.common.android.tasks;

import android.content.Context;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;

import java.io.IOException;

import app.resources.drawable.AppComponent;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;
import lib.sos.app.core.ws.WebServices;
import retrofit2.Response;

/**
 * Refreshes the user's tickets: the session user is replaced by the backend's (get_userinfo), with
 * its ticket history. Its helpers handle a backend answer that says the session ended.
 */
public class RefreshTicketsTask extends BaseTask<Void, Void, TaskResult<User>> {
    private final AppComponent host;

    public RefreshTicketsTask(AppComponent host) {
        super("RefreshTicketsTask");
        this.host = host;
    }

    @Override
    protected TaskResult<User> runInBackground(Void... voids) {
        return refreshSessionUser(host);
    }

    /** The session user replaced by the backend's (fetchUserInfo); the result of that request. */
    public static TaskResult<User> refreshSessionUser(AppComponent host) {
        TaskResult<User> result = fetchUserInfo(host);
        AuthCookie cookie = host.getSessionManager().getAuthCookie();
        if (result.isSuccess() && cookie != null) {
            cookie.user = result.data;
            host.getSessionManager().setAuthCookie(cookie);
        }
        return result;
    }

    /**
     * An answer 401 says the session cookie is no longer valid: the app signs out as for an invalid
     * cookie and true is returned, so the caller reads no further.
     */
    public static boolean handleSessionError(Context context, Response<?> response) {
        if (response != null && response.code() == 401) {
            ((AppComponent) context.getApplicationContext()).cerrarSesion(true);
            return true;
        }
        return false;
    }

    /**
     * The session user's info with its ticket history, from the backend (get_userinfo); the error
     * when the request fails.
     */
    public static TaskResult<User> fetchUserInfo(AppComponent host) {
        TaskResult<User> result = new TaskResult<>();
        try {
            Response<User> response = WebServices.getUserInfo(host.getSessionManager().getAuthCookie());
            if (!handleSessionError(host, response) && response.isSuccessful() && response.body() != null) {
                result.setData(response.body());
            } else {
                result.setError("get_userinfo: " + response.code());
            }
        } catch (IOException e) {
            result.setError(e.getMessage());
        }
        return result;
    }
}
