package app.mobile.modules.core.base.callback;

import android.app.Activity;

import lib.sos.app.core.TaskResult;

/**
 * Hands a task's result to a screen, unless that screen is already closing.
 */
public abstract class ActivityResultCallback<T> {
    private final Activity activity;

    public ActivityResultCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccess(TaskResult<T> taskResult);

    public void onResult(TaskResult<T> taskResult) {
        if (!activity.isFinishing()) {
            onSuccess(taskResult);
        }
    }
}
