package lib.core.app.common.android.tasks;

import android.content.Context;

import retrofit2.Response;

/**
 * Refreshes the user's tickets; its helpers handle a backend answer that says the session ended.
 */
public class RefreshTicketsTask {
    public static boolean handleSessionError(Context context, Response<?> response) {
        return false;
    }
}
