/*
 * Declares the public views of the card confirmation layout and its single bound variable, the
 * AuthCookie. The concrete subclass supplies every view of the layout in a fixed order. The
 * constructor forwards the binding component, root and observed-field count to ViewDataBinding and
 * keeps the views callers reach as fields. The cookie can be set through the abstract setter or
 * through setVariable by its generated id. getAuthCookie returns whatever was last stored, or null
 * before any set.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norreto.sos.core.model.AuthCookie;
import com.github.florent37.expansionpanel.ExpansionLayout;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public abstract class ConfirmCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button actConfBtCambiarPago;

    @NonNull
    public final ImageView actConfImgTarjeta;

    @NonNull
    public final TextView actConfTxMonth;

    @NonNull
    public final TextView actConfTxNumeroTarjeta;

    @NonNull
    public final TextView actConfTxYear;

    @NonNull
    public final FrameLayout cardContainer;

    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final LinearLayout paymentsContainerLY;

    @NonNull
    public final RecyclerView paymentsRV;

    @NonNull
    public final SwipeLayout swipeTarjeta;

    /**
     * Written only by the subclass setter; it is null until a cookie is set.
     */
    protected AuthCookie mAuthCookie;

    /**
     * The subclass casts one numbered slot for each parameter, in this order, so changing one side
     * means changing the other.
     */
    protected ConfirmCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button actConfBtCambiarPago, ImageView actConfImgTarjeta, TextView actConfTxMonth,
        TextView actConfTxNumeroTarjeta, TextView actConfTxYear,
        ConstraintLayout actLeccionCupoliaLyHistorial, TextView actMetodoPagoTvTitulo,
        FrameLayout cardContainer, ExpansionLayout expansionLayout, ImageView headerIndicator,
        FrameLayout headerContainer, ConstraintLayout lyTarjeta, LinearLayout paymentsContainerLY,
        RecyclerView paymentsRV, SwipeLayout swipeTarjeta) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actConfBtCambiarPago = actConfBtCambiarPago;
        this.actConfImgTarjeta = actConfImgTarjeta;
        this.actConfTxMonth = actConfTxMonth;
        this.actConfTxNumeroTarjeta = actConfTxNumeroTarjeta;
        this.actConfTxYear = actConfTxYear;
        this.cardContainer = cardContainer;
        this.headerContainer = headerContainer;
        this.paymentsContainerLY = paymentsContainerLY;
        this.paymentsRV = paymentsRV;
        this.swipeTarjeta = swipeTarjeta;
    }

    @Nullable public AuthCookie getAuthCookie() {
      return mAuthCookie;
    }

    public abstract void setAuthCookie(@Nullable AuthCookie authCookie);

    /**
     * Handles only the authCookie id and returns false for any other, so a caller setting an
     * unknown variable learns it was not applied. A value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (app.BR.authCookie == variableId) {
            setAuthCookie((AuthCookie) variable);
            return true;
        }
        return false;
    }
}
