package lib.sos.app.core.notification;

/**
 * The push service as the app uses it: the handlers of its notifications and this device's id.
 */
public interface PushNotificationManager {
    void registerHandler(NotificationHandler handler);

    String getUserId();
}
