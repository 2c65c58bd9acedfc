/*
 * Keeps the registered notification handlers in memory, in the order they were registered, and
 * reads the push user id from the PushRegistration singleton on every call.
 */
package com.norreto.sos.onesignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lib.chat.sdk.core.push.PushRegistration;
import lib.sos.app.core.notification.NotificationHandler;
import lib.sos.app.core.notification.PushNotificationManager;

/**
 * The push manager: keeps the notification handlers and gives the push registration's user id.
 */
public class OneSignalManager implements PushNotificationManager {
    private final Context context;
    private final List<NotificationHandler> handlers = new ArrayList<>();

    public OneSignalManager(Context context) {
        // Keeping the application context lets the manager outlive the screen that created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void registerHandler(NotificationHandler handler) {
        // Duplicates are not checked, so a handler added twice is listed twice.
        handlers.add(handler);
    }

    public List<NotificationHandler> getHandlers() {
        // Returns the live list, so callers also see handlers registered later.
        return handlers;
    }

    @Override
    public String getUserId() {
        return PushRegistration.getInstance().getUserId();
    }
}
