package com.norreto.sswing.tasks;

import android.content.Context;

import com.norreto.sos.core.android.db.room.entity.ResultadoBusquedaEntity;

import java.util.List;

import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;

public class SearchTask extends BaseTask<Void, Void, TaskResult<List<ResultadoBusquedaEntity>>> {
    public SearchTask(Context context, String query) {
    }

    @Override
    protected TaskResult<List<ResultadoBusquedaEntity>> doInBackground(Void... params) {
        return new TaskResult<>();
    }
}
