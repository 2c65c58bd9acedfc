package lib.chat.sdk.core.push;

import android.content.Context;

/**
 * Push-service stand-in: registers this device with the push service at start.
 */
public class PushInitializer {
    public static void init(Context context) {
        PushRegistration.getInstance().register();
    }
}
