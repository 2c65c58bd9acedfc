package com.norreto.sos.analisis.vimeo;

import android.content.Context;

/**
 * Keeps the Vimeo access token that the video player uses.
 */
public class VimeoHelper {
    private static String accessToken;

    public static void setAccessToken(Context context, String token) {
        accessToken = token;
    }

    public static String getAccessToken() {
        return accessToken;
    }
}
