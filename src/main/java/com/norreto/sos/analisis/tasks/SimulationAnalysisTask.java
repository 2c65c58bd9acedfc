/*
 * Asks the server, in a background task, to simulate completing an analysis for the signed-in
 * user, identified by email. For the id "silabus" it looks up the stored lessons and simulates the
 * first one flagged as proof. Any other id goes to the general simulate endpoint with no lesson. A
 * TaskResult returns the raw response text, an error or the caught exception.
 */
package com.norreto.sos.analisis.tasks;

import com.norreto.sos.core.model.AuthCookie;

import java.util.List;

import lib.sos.app.core.TaskResult;
import app.resources.drawable.AppComponent;
import lib.sos.app.core.base.task.BaseTask;
import app.util.Logger;

import com.norreto.sos.analisis.api.AnalysisApi;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class SimulationAnalysisTask extends BaseTask<Void, Void, TaskResult<String>> {

    private final AppComponent appContext;
    private final String analysisId;

    public SimulationAnalysisTask(AppComponent app, String analysisId) {
        super("SimulacionAnalisisCompl");
        this.appContext = app;
        this.analysisId = analysisId;
    }

    private TaskResult<String> simulateAnalysis() {
        TaskResult<String> result = new TaskResult<>();

        try {
            AuthCookie session = appContext.getDataManager().getAuthCookie();
            Call<ResponseBody> call;
            if (this.analysisId.equalsIgnoreCase("silabus")) {
                // The value -1 means no proof lesson was found. The check below treats any
                // negative value as not found.
                int proofLesson = -1;
                List<AnalysisEntity> lessons = appContext.getDataManager().getLessons();
                // Only the first proof lesson in list order is used.
                for (AnalysisEntity lesson : lessons ) {
                    if (lesson.proof) {
                        proofLesson = lesson.lessonId;
                        break;
                    }
                }
                if (proofLesson < 0) {
                    // Returns before any network call when no lesson is flagged as proof, which
                    // includes an empty list.
                    result.setError("Lección proof no encontrada");
                    return result;
                }
                call = AnalysisApi.getService()
                        .simulateLesson(session.cookie, analysisId, session.user.email, proofLesson);
            } else {
                call = AnalysisApi.getService()
                        .simulateAnalysis(session.cookie, analysisId, session.user.email, null);
            }
            // Both branches share this request execution and response handling.
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                result.setData(response.body().string());
            } else {
                result.setError("error_respuesta_servidor");
            }
        } catch (Exception e) {
            Logger.error("SimulacionAnalisisCompl", e);
            result.setException(e);
        }

        return result;
    }

    @Override
    protected TaskResult<String> runInBackground(Void... voids) {
        return simulateAnalysis();
    }
}
