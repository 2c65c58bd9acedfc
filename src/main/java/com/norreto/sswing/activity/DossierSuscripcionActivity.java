/*
 * Provides intents and start helpers for the subscription plans screen. Every path builds on
 * createDefaultIntent, and only the TipoSuscripcion overload adds an extra.
 */
package com.norreto.sswing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norreto.sos.core.model.TipoSuscripcion;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the subscription plans.
 */
public class DossierSuscripcionActivity extends AppCompatActivity {
    public static Intent createDefaultIntent(Context context) {
        return new Intent(context, DossierSuscripcionActivity.class);
    }

    public static Intent createIntent(Context context, TipoSuscripcion tipoSuscripcion) {
        // Stores the plan under tipo_suscripcion; putExtra accepts it only because TipoSuscripcion
        // is Serializable or Parcelable.
        return createDefaultIntent(context).putExtra("tipo_suscripcion", tipoSuscripcion);
    }

    public static Intent createIntent(Context context) {
        return createDefaultIntent(context);
    }

    public static void start(Activity activity) {
        activity.startActivity(createDefaultIntent(activity));
    }

    public static void start(Activity activity, int requestCode) {
        // Opens the same screen, but the result is delivered to the caller's onActivityResult
        // under requestCode.
        activity.startActivityForResult(createDefaultIntent(activity), requestCode);
    }
}
