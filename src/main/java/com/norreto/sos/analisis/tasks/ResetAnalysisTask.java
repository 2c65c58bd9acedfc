/*
 * Asks the server, in a background task, to reset one analysis for the signed-in user. The
 * analysis is the one whose id was given at construction. resetAnalysis sends the session cookie,
 * the analysis id and the user id. It returns the normalized response text on success, the
 * error_respuesta_servidor key on a non-2xx status, or the caught exception.
 */
package com.norreto.sos.analisis.tasks;

import com.norreto.sos.core.model.AuthCookie;

import lib.sos.app.core.TaskResult;
import app.resources.drawable.AppComponent;
import lib.sos.app.core.base.task.BaseTask;
import app.util.Logger;
import lib.sos.app.core.util.StringUtils;

import com.norreto.sos.analisis.api.AnalysisApi;

import retrofit2.Response;

import okhttp3.ResponseBody;

public class ResetAnalysisTask extends BaseTask<Void, Void, TaskResult<String>> {

    private final AppComponent appContext;
    private final String analysisId;

    public ResetAnalysisTask(AppComponent app, String analysisId) {
        super("ResetAnalisisTask");
        this.appContext = app;
        this.analysisId = analysisId;
    }

    private TaskResult<String> resetAnalysis() {
        TaskResult<String> result = new TaskResult<>();

        try {
            AuthCookie session = appContext.getDataManager().getAuthCookie();
            Response<ResponseBody> response = AnalysisApi.getService()
                    .resetAnalysis(session.cookie, analysisId, session.user.id)
                    .execute();

            if (response.isSuccessful()) {
                // Calling string() consumes the OkHttp body, so the body is read only once, here.
                String body = response.body().string();
                result.setData(StringUtils.normalize(body));
            } else {
                result.setError("error_respuesta_servidor");
            }
        } catch (Exception e) {
            Logger.error("ResetAnalisisTask", e);
            result.setException(e);
        }

        return result;
    }

    @Override
    protected TaskResult<String> runInBackground(Void... voids) {
        return resetAnalysis();
    }
}
