/*
 * Static wrappers over android.util.Log. The message methods log at debug level, and warn at
 * warning level. Every Throwable method ends in Log.e with the error's message and its stack
 * trace.
 */
package app.util;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, Throwable error) {
        error(tag, error);
    }

    public static void error(String tag, Throwable error) {
        // String.valueOf writes the text null when the error has no message, so Log never receives
        // a null message.
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    /**
     * Gives the same output as error; reportException comes here, while the other aliases go
     * through error.
     */
    public static void reportError(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    public static void logError(String tag, Throwable error) {
        error(tag, error);
    }

    public static void report(String tag, Throwable error) {
        error(tag, error);
    }

    public static void logMessage(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logException(String tag, Throwable error) {
        error(tag, error);
    }

    public static void reportException(String tag, Throwable error) {
        reportError(tag, error);
    }
}
