package lib.chat.sdk.core.session;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norreto.sos.core.model.AuthCookie;

/**
 * Holds the session cookie of the signed-in user for the whole process.
 */
public class SessionManager {
    private static SessionManager instance;
    private final MutableLiveData<AuthCookie> cookie = new MutableLiveData<>();
    private volatile AuthCookie authCookie;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public AuthCookie getAuthCookie() {
        return authCookie;
    }

    public void setAuthCookie(AuthCookie authCookie) {
        this.authCookie = authCookie;
        cookie.postValue(authCookie);
    }

    public LiveData<AuthCookie> getCookie() {
        return cookie;
    }

    public void release() {
        synchronized (SessionManager.class) {
            instance = null;
        }
    }
}
