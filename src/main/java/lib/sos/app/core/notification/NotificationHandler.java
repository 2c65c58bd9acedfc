package lib.sos.app.core.notification;

/**
 * Handles the push notifications that reach the app.
 */
public interface NotificationHandler {
}
