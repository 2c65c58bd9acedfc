package lib.sos.app.core.base.task;

import android.os.AsyncTask;

/**
 * A background task: doInBackground runs off the main thread, onPostExecute back on it.
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
