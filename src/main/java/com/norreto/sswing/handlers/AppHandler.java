package com.norreto.sswing.handlers;

import android.content.Context;

/**
 * The app's own handler, kept in the configuration.
 */
public class AppHandler {
    private final Context context;

    public AppHandler(Context context) {
        this.context = context;
    }
}
