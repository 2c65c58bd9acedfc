/*
 * Golf variant of the notification handler; it only passes the context to its parent.
 */
package com.norreto.sswing.notification;

import android.content.Context;

public class GolfNotificationHandler extends DefaultNotificationHandler {
    public GolfNotificationHandler(Context context) {
        super(context);
    }
}
