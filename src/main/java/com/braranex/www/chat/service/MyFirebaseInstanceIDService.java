package com.braranex.www.chat.service;

import android.content.Context;

/**
 * Keeps the device's current push token, under "push_token" in the chat's preferences, so that the
 * chat can register it with its server.
 */
public class MyFirebaseInstanceIDService {

    public static void updateToken(Context context, String token) {
        context.getSharedPreferences("chat", Context.MODE_PRIVATE).edit().putString("push_token", token).apply();
    }
}
