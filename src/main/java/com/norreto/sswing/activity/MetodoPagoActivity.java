/*
 * Builds the intent for the payment method screen, passing the chosen subscription under the
 * tipo_suscripcion extra, the same key the subscription screens use.
 */
package com.norreto.sswing.activity;

import android.content.Context;
import android.content.Intent;

import com.norreto.sos.core.model.TipoSuscripcion;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the user choose how to pay a subscription.
 */
public class MetodoPagoActivity extends AppCompatActivity {
    public static Intent createIntent(Context context, TipoSuscripcion tipoSuscripcion) {
        return new Intent(context, MetodoPagoActivity.class).putExtra("tipo_suscripcion", tipoSuscripcion);
    }
}
