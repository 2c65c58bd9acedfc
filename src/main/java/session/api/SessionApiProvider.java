package session.api;

import lib.sos.app.core.ws.WebServices;

/**
 * Hands out the video-room session calls, at the base URL of the application's web services.
 */
public class SessionApiProvider {
    public static SessionApi get() {
        return WebServices.create(SessionApi.class);
    }
}
