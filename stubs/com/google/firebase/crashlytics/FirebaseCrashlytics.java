package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for crash reporting (not served): recorded exceptions go to the log.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "recorded", throwable);
    }
}
