/*
 * Response model that tells whether the sent session cookie is still valid.
 */
package com.norreto.sos.core.webservices.responsemodel;

public class ValidateAuthCookie {
    public boolean valid;
}
