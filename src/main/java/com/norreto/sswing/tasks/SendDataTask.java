/*
 * Posts one map of form fields with the session cookie and reports the backend's success flag as
 * the task's data.
 */
package com.norreto.sswing.tasks;

import android.content.Context;

import com.norreto.sos.core.webservices.responsemodel.ResultadoSuccess;

import java.util.HashMap;

import app.resources.drawable.AppComponent;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;
import lib.sos.app.core.ws.WebServices;
import retrofit2.Response;

/**
 * Sends the user's form data to the backend: whether it was saved, or error_servidor.
 */
public class SendDataTask extends BaseTask<HashMap<String, String>, Void, TaskResult<Boolean>> {
    private final AppComponent app;

    public SendDataTask(Context context) {
        super("SendDataTask");
        this.app = (AppComponent) context.getApplicationContext();
    }

    @Override
    protected TaskResult<Boolean> runInBackground(HashMap<String, String>... params) {
        TaskResult<Boolean> result = new TaskResult<>();
        try {
            // Only params[0] is sent. Running with no map makes that access throw inside the try,
            // so it ends as the result's exception.
            Response<ResultadoSuccess> response = WebServices.sendData(app.getSessionManager().getAuthCookie(), params[0]);
            if (response.isSuccessful() && response.body() != null) {
                // The data is the backend's own flag, so false here is a delivered answer, not an
                // error.
                result.setData(response.body().success);
            } else {
                result.setError("error_servidor");
            }
        } catch (Exception e) {
            result.setException(e);
        }
        return result;
    }
}
