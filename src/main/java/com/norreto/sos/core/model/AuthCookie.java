package com.norreto.sos.core.model;

/**
 * The session cookie of a signed-in user.
 */
public class AuthCookie {
    public String cookie;
    public User user;

    public boolean isValid() {
        return cookie != null && !cookie.isEmpty();
    }
}
