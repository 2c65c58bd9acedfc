/*
 * Returns the session's cached wizard steps when allowed. Otherwise it fetches them with the
 * session cookie and caches a successful, non-empty body before returning it. The result holds
 * data, an error key or an exception.
 */
package com.norreto.sswing.tasks;

import android.content.Context;

import com.norreto.sos.core.model.WizardStepsPlans;

import app.resources.drawable.AppComponent;
import lib.chat.sdk.core.session.SessionManager;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;
import lib.sos.app.core.ws.WebServices;
import retrofit2.Response;

/**
 * Loads the plans' wizard steps: those the session keeps unless forced, else the backend's, which
 * the session then keeps.
 */
public class WizardStepsPlansTask extends BaseTask<Void, Void, TaskResult<WizardStepsPlans>> {
    private final AppComponent app;
    /**
     * When true, the cache is skipped and the backend is always called, replacing the cached value
     * on success.
     */
    private final boolean forzar;

    public WizardStepsPlansTask(Context context, boolean forzar) {
        super("WizardStepsPlansTask");
        this.app = (AppComponent) context.getApplicationContext();
        this.forzar = forzar;
    }

    @Override
    protected TaskResult<WizardStepsPlans> runInBackground(Void... params) {
        TaskResult<WizardStepsPlans> result = new TaskResult<>();
        SessionManager session = app.getSessionManager();
        WizardStepsPlans cached = session.getWizardSteps();
        // An empty cache falls through to the backend even when the task is not forced.
        if (!forzar && cached != null) {
            result.setData(cached);
            return result;
        }
        try {
            Response<WizardStepsPlans> response = WebServices.getWizardStepsPlans(session.getAuthCookie());
            if (response.isSuccessful() && response.body() != null) {
                // Cached before being returned, so the next unforced run finds it; failures leave
                // the old cached value in place.
                session.setWizardSteps(response.body());
                result.setData(response.body());
            } else {
                // A non-2xx status or an empty body gives error_servidor; an existing cached value
                // is not returned in its place.
                result.setError("error_servidor");
            }
        } catch (Exception e) {
            result.setException(e);
        }
        return result;
    }
}
