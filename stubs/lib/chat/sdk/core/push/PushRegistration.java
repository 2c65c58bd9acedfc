package lib.chat.sdk.core.push;

import java.util.UUID;

/**
 * Push-service stand-in (OneSignal / Firebase Messaging are not served): this device's
 * registration, with the user id the service would give it.
 */
public class PushRegistration {
    public static class RegistrationException extends Exception {
        public RegistrationException(String message) {
            super(message);
        }
    }

    private static final PushRegistration instance = new PushRegistration();
    private String userId;

    public static PushRegistration getInstance() {
        return instance;
    }

    void register() {
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void unregister() throws RegistrationException {
        userId = null;
    }
}
