/*
 * Deletes the user's analysis ticket on the server in a background task, then starts a tickets
 * refresh. deleteAnalysis reads the session cookie, clears stored ProgressResult data and sends
 * the delete request. It resets the local analysis state only on a successful reply. The outcome
 * comes back in a TaskResult that holds the response, an error key or the exception, and
 * onPostExecute starts RefreshTicketsTask whatever the outcome.
 */
package com.norreto.sos.analisis.tasks;

import com.norreto.sos.core.model.AuthCookie;

import lib.sos.app.core.TaskResult;
import app.resources.drawable.AppComponent;
import lib.sos.app.core.base.task.BaseTask;
import lib.core.app.common.android.tasks.RefreshTicketsTask;
import app.util.Logger;
import lib.sos.app.core.util.StringUtils;
import lib.core.app.progress.model.ProgressResult;

import com.norreto.sos.analisis.api.AnalysisApi;
import com.norreto.sos.analisis.api.AnalysisResponse;

import retrofit2.Response;

public class DeleteTicketAnalysisTask extends BaseTask<Void, Void, TaskResult<AnalysisResponse>> {

    private AppComponent appContext;

    public DeleteTicketAnalysisTask(AppComponent app) {
        super("DeleteTicketAnalisisTask");
        this.appContext = app;
    }

    private TaskResult<AnalysisResponse> deleteAnalysis() {
        TaskResult<AnalysisResponse> result = new TaskResult<>();

        try {
            AuthCookie session = appContext.getDataManager().getAuthCookie();
            appContext.getDataManager();
            // Stored progress is cleared before the request is sent, so it is gone even if the
            // delete then fails.
            appContext.getDataManager().clear(ProgressResult.class);

            Response<AnalysisResponse> response = AnalysisApi.getService().deleteTicket(session.cookie, "analysis").execute();
            if(response.isSuccessful()) {
                AnalysisResponse serverResponse = response.body();
                // Local state is reset only when both the HTTP status and the body's success flag
                // report success.
                if(serverResponse.getSuccess()) {
                    appContext.getDataManager().resetAnalysisState();
                    result.setData(serverResponse);
                    return result;
                } else {
                    // A non-empty server message becomes the error. An empty message, or any
                    // non-2xx status, falls through to the generic error_servidor key.
                    if(!StringUtils.isEmpty(serverResponse.message)){
                        result.setError(serverResponse.message);
                        return result;
                    }
                }
            } else {
                Logger.error("DeleteTicketAnalisisTask", new RuntimeException("Server response isn't success, delete Ticket Analysis"));
                Logger.error("DeleteTicketAnalisisTask", new RuntimeException(response.toString()));
            }
            result.setError("error_servidor");
        } catch (Exception e) {
            Logger.error("DeleteTicketAnalisisTask", e);
            result.setException(e);
        }
        return result;
    }

    @Override
    protected TaskResult<AnalysisResponse> runInBackground(Void... voids) {
        return deleteAnalysis();
    }

    @Override
    protected void onPostExecute(TaskResult<AnalysisResponse> result) {
        super.onPostExecute(result);

        new RefreshTicketsTask(appContext).execute();
    }
}
