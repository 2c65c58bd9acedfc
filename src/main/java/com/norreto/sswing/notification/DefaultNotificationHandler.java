/*
 * Implements NotificationHandler with only a stored context, which is protected so subclasses can
 * use it.
 */
package com.norreto.sswing.notification;

import android.content.Context;

import lib.sos.app.core.notification.NotificationHandler;

public class DefaultNotificationHandler implements NotificationHandler {
    protected final Context context;

    public DefaultNotificationHandler(Context context) {
        this.context = context;
    }
}
