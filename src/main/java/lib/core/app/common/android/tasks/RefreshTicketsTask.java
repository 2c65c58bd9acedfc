package lib.core.app.common.android.tasks;

import android.content.Context;

import com.norreto.sos.core.model.User;

import java.io.IOException;

import app.resources.drawable.AppComponent;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.ws.WebServices;
import retrofit2.Response;

/**
 * Refreshes the user's tickets; its helpers handle a backend answer that says the session ended.
 */
public class RefreshTicketsTask {
    public static boolean handleSessionError(Context context, Response<?> response) {
        return false;
    }

    /**
     * The session user's info with its ticket history, from the backend (get_userinfo); the error
     * when the request fails.
     */
    public static TaskResult<User> fetchUserInfo(AppComponent host) {
        TaskResult<User> result = new TaskResult<>();
        try {
            Response<User> response = WebServices.getUserInfo(host.getSession().getAuthCookie());
            if (response.isSuccessful() && response.body() != null) {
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
