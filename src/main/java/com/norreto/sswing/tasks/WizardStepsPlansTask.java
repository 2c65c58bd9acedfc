package com.norreto.sswing.tasks;

import android.content.Context;

import com.norreto.sos.core.model.WizardStepsPlans;

import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;

public class WizardStepsPlansTask extends BaseTask<Void, Void, TaskResult<WizardStepsPlans>> {
    public WizardStepsPlansTask(Context context, boolean forzar) {
    }

    @Override
    protected TaskResult<WizardStepsPlans> doInBackground(Void... params) {
        return new TaskResult<>();
    }
}
