/*
 * Builds the card payment screen's intents: one for a product and one for a subscription. Both put
 * the pay option under pay_option, and the target object goes under product or tipo_suscripcion.
 */
package com.norreto.sswing.activity;

import android.content.Context;
import android.content.Intent;

import com.norreto.sos.core.model.PayOption;
import com.norreto.sos.core.model.Product;
import com.norreto.sos.core.model.TipoSuscripcion;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pays a product or a subscription by card.
 */
public class TarjetaActivity extends AppCompatActivity {
    public static Intent createProductIntent(Context context, PayOption payOption, Product product) {
        return new Intent(context, TarjetaActivity.class).putExtra("pay_option", payOption).putExtra("product", product);
    }

    public static Intent createSubscriptionIntent(Context context, PayOption payOption, TipoSuscripcion tipoSuscripcion, boolean sobreescribir) {
        // sobreescribir is passed through as a boolean extra; only the subscription intent carries
        // it.
        return new Intent(context, TarjetaActivity.class).putExtra("pay_option", payOption)
                .putExtra("tipo_suscripcion", tipoSuscripcion).putExtra("sobreescribir", sobreescribir);
    }
}
