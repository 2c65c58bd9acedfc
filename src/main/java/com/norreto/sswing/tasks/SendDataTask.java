package com.norreto.sswing.tasks;

import android.content.Context;

import java.util.HashMap;

import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;

public class SendDataTask extends BaseTask<HashMap<String, String>, Void, TaskResult<Boolean>> {
    public SendDataTask(Context context) {
    }

    @Override
    protected TaskResult<Boolean> doInBackground(HashMap<String, String>... params) {
        return new TaskResult<>();
    }
}
