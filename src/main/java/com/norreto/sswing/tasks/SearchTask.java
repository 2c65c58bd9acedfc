/*
 * Runs one authenticated search call off the main thread. The outcome goes into a TaskResult with
 * exactly one of data, error or exception set.
 */
package com.norreto.sswing.tasks;

import android.content.Context;

import com.norreto.sos.core.android.db.room.entity.ResultadoBusquedaEntity;

import java.util.List;

import app.resources.drawable.AppComponent;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;
import lib.sos.app.core.ws.WebServices;
import retrofit2.Response;

/**
 * Searches the backend's analyses for the query: the hits, or error_servidor.
 */
public class SearchTask extends BaseTask<Void, Void, TaskResult<List<ResultadoBusquedaEntity>>> {
    private final AppComponent app;
    private final String query;

    public SearchTask(Context context, String query) {
        super("SearchTask");
        // Keeps the application context, not the given one, and casts it to AppComponent, so the
        // application must implement that type.
        this.app = (AppComponent) context.getApplicationContext();
        this.query = query;
    }

    @Override
    protected TaskResult<List<ResultadoBusquedaEntity>> runInBackground(Void... params) {
        TaskResult<List<ResultadoBusquedaEntity>> result = new TaskResult<>();
        try {
            Response<List<ResultadoBusquedaEntity>> response = WebServices.search(app.getSessionManager().getAuthCookie(), query);
            if (response.isSuccessful()) {
                // A successful response's body is passed on even when null, so the data can be
                // null without an error.
                result.setData(response.body());
            } else {
                // Every non-2xx status maps to the same error_servidor key; the status code itself
                // is not kept.
                result.setError("error_servidor");
            }
        } catch (Exception e) {
            result.setException(e);
        }
        return result;
    }
}
