package app.drawable;

import android.content.Context;

/**
 * The start-up hook that CommonSOSApp.onCreate calls with the application; it has nothing to set up.
 */
public final class StartupHook {
    public static void init(Context context) {
    }
}
