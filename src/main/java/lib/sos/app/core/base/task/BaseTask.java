package lib.sos.app.core.base.task;

import android.os.AsyncTask;

/**
 * A background task: doInBackground runs off the main thread, onPostExecute back on it.
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected final String name;

    public BaseTask() {
        this(null);
    }

    /**
     * A task named for its log lines, whose work is runInBackground.
     */
    public BaseTask(String name) {
        this.name = name;
    }

    @Override
    protected Result doInBackground(Params... params) {
        return runInBackground(params);
    }

    protected Result runInBackground(Params... params) {
        return null;
    }
}
