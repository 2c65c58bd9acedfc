/*
 * Runs ChargeHelper.charge in the background with the cookie, reference and product code given at
 * construction, and returns its TaskResult unchanged.
 */
package com.norreto.sswing.tasks;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.Product;
import com.norreto.sos.core.webservices.responsemodel.ChargeUser;
import com.norreto.sswing.ChargeHelper;

import app.resources.drawable.AppComponent;

import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;

/**
 * Charges a product to the user under the payment's reference.
 */
public class ChargeUserTask extends BaseTask<Void, Void, TaskResult<ChargeUser>> {
    private final AuthCookie authCookie;
    private final String reference;
    private final Product product;

    public ChargeUserTask(AppComponent appComponent, AuthCookie authCookie, String reference, Product product) {
        super("ChargeUserTask");
        this.authCookie = authCookie;
        this.reference = reference;
        this.product = product;
    }

    @Override
    protected TaskResult<ChargeUser> runInBackground(Void... params) {
        // product must be non-null, because its code is read only here, when the task runs.
        return ChargeHelper.charge(authCookie, reference, product.code);
    }
}
