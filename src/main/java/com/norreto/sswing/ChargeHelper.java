/*
 * Turns one backend charge call into a TaskResult. The Context overload reads the session's cookie
 * from the application and sends the subscription's code with no reference. Both overloads then
 * share the same result handling.
 */
package com.norreto.sswing;

import android.content.Context;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.TipoSuscripcion;
import com.norreto.sos.core.webservices.responsemodel.ChargeUser;

import app.resources.drawable.AppComponent;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.ws.WebServices;
import retrofit2.Response;

/**
 * Charges the user through the backend: the result holds the paid charge, or the backend's reason
 * ("not_paid" when it gives none), or the exception of a failed request.
 */
public class ChargeHelper {
    public static TaskResult<ChargeUser> charge(Context context, TipoSuscripcion tipoSuscripcion) {
        AuthCookie authCookie = ((AppComponent) context.getApplicationContext()).getSessionManager().getAuthCookie();
        return charge(authCookie, null, tipoSuscripcion.codigo);
    }

    public static TaskResult<ChargeUser> charge(AuthCookie authCookie, String reference, String product) {
        TaskResult<ChargeUser> result = new TaskResult<>();
        try {
            Response<ChargeUser> response = WebServices.chargeUser(authCookie, reference, product);
            ChargeUser charge = response.body();
            // A charge counts only when the HTTP call succeeded, a body came back and that body
            // says paid. A failed or unpaid response that still has a body yields that body's
            // error.
            if (response.isSuccessful() && charge != null && charge.paid) {
                result.setData(charge);
            } else {
                result.setError(charge == null || charge.error == null ? "not_paid" : charge.error);
            }
        } catch (Exception e) {
            // Network or parsing failures land here as an exception, not an error string, so
            // callers must check both.
            result.setException(e);
        }
        return result;
    }
}
