/*
 * Wraps one private SharedPreferences file named app_preferences. Each getter reads with a
 * default: null for strings, the caller's value otherwise. Each setter writes through apply, which
 * queues the disk write, while later reads in this process see the new value at once.
 */
package com.norreto.sswing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key in this file, whichever code wrote it, with the same queued apply.
     */
    public void clearAll() {
        preferences.edit().clear().apply();
    }
}
