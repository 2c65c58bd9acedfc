/*
 * An IntentService base whose onHandleIntent runs on the service's worker thread and logs the
 * intent under the subclass's simple name. Subclasses keep that line only if they call super.
 */
package lib.core.shared.common.android.service;

import android.app.IntentService;
import android.content.Intent;

import app.util.Logger;

/**
 * An IntentService that logs each intent it handles.
 */
public abstract class BaseIntentService extends IntentService {
    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug(getClass().getSimpleName(), "onHandleIntent: " + intent);
    }
}
