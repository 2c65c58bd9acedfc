package com.norreto.sos.analisis.tasks;

import android.content.Context;

import app.resources.drawable.AppComponent;

/**
 * Errors are either the name of a string resource (e.g. "error_servidor") or a literal message.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static String getMessage(Context context, String error) {
        return ((AppComponent) context.getApplicationContext()).getErrorMessage(error);
    }
}
