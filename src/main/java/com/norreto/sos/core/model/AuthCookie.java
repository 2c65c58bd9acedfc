package com.norreto.sos.core.model;

/**
 * The session cookie of a signed-in user.
 */
public class AuthCookie {
    public int id;
    public String cookie;
    public String cookieName;
    public User user;

    public boolean isValid() {
        return cookie != null && !cookie.isEmpty();
    }
}
