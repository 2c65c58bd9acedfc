package com.norreto.sswing.tasks;

import android.content.Context;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.Product;
import com.norreto.sos.core.webservices.responsemodel.ChargeUser;

import app.resources.drawable.AppComponent;

import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;

public class ChargeUserTask extends BaseTask<Void, Void, TaskResult<ChargeUser>> {
    public ChargeUserTask(AppComponent appComponent, AuthCookie authCookie, String reference, Product product) {
    }

    @Override
    protected TaskResult<ChargeUser> doInBackground(Void... params) {
        return new TaskResult<>();
    }
}
