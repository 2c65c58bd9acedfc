/*
 * A callback that receives a task's TaskResult, which carries either data or an error.
 */
package lib.sos.app.core.base.task;

import lib.sos.app.core.TaskResult;

public interface ResultCallback<T> {
    void onResult(TaskResult<T> result);
}
