/*
 * Response model carrying the Vimeo access token for the Android player.
 */
package com.norreto.sos.core.webservices.responsemodel;

public class Contenido {
    public String vimeo_access_token_for_android;
}
