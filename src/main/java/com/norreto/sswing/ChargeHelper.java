package com.norreto.sswing;

import android.content.Context;

import com.norreto.sos.core.model.TipoSuscripcion;
import com.norreto.sos.core.webservices.responsemodel.ChargeUser;

import lib.sos.app.core.TaskResult;

/**
 * Charges a subscription to the user.
 */
public class ChargeHelper {
    public static TaskResult<ChargeUser> charge(Context context, TipoSuscripcion tipoSuscripcion) {
        TaskResult<ChargeUser> result = new TaskResult<>();
        result.setError("not_paid");
        return result;
    }
}
