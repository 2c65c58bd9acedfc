/*
 * Declares the view fields and bound variables of the card form layout binding, and leaves the
 * concrete subclass to locate the views and decide how each variable reaches the screen. The
 * subclass hands every view of the layout to the constructor in a fixed order. The constructor
 * forwards the binding component, root and observed-field count to ViewDataBinding and keeps the
 * views callers reach as public fields. Variables arrive through the typed setters or through
 * setVariable, which routes the generated ids for loading and authCookie to those setters. The
 * subclass setters then store each value in the protected fields declared here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sswing.view.CustomScrollView;
import com.norreto.sswing.view.CustomSpinner;
import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.material.textfield.TextInputLayout;

public abstract class CardFormBaseBinding extends ViewDataBinding {
    @NonNull
    public final CustomSpinner actTarjetaSpMonth;

    @NonNull
    public final CustomSpinner actTarjetaSpYear;

    @NonNull
    public final TextView actTarjetaTxMonth;

    @NonNull
    public final TextView actTarjetaTxYear;

    /**
     * Typed as a plain View rather than a layout class, because the subclass only applies the
     * loading state to it and needs nothing more specific.
     */
    @NonNull
    public final View formContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TextView productAmountTV;

    @NonNull
    public final ConstraintLayout productClickableLY;

    @NonNull
    public final TextView productSubtitleTV;

    @NonNull
    public final TextView productThumbnailDetailTV;

    @NonNull
    public final ImageView productThumbnailIV;

    @NonNull
    public final TextView productTitle2TV;

    @NonNull
    public final TextView productTitleTV;

    /**
     * Holds the last value given to setAuthCookie; it stays null until one is set, and
     * getAuthCookie returns it as is.
     */
    protected AuthCookie mAuthCookie;

    /**
     * Holds the last value given to setLoading; it is false until one is set, and the subclass
     * reads it when it rebinds.
     */
    protected boolean mLoading;

    /**
     * The subclass fills each argument from a numbered slot of its mapped view array, so adding or
     * reordering a parameter means changing that call in step.
     */
    protected CardFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button actTarjetaBtCodigo, ImageView actTarjetaIvCodigoOk, LinearLayout actTarjetaLoadingLY,
        ProgressBar actTarjetaLoadingPB, TextView actTarjetaLoadingTV, LinearLayout actTarjetaLyInfo,
        CustomScrollView actTarjetaScrollView, CustomSpinner actTarjetaSpMonth,
        CustomSpinner actTarjetaSpYear, AppCompatEditText actTarjetaTxCodigo,
        AppCompatEditText actTarjetaTxCodigoDos, AppCompatEditText actTarjetaTxCvc,
        TextView actTarjetaTxMonth, AppCompatEditText actTarjetaTxNombre,
        AppCompatEditText actTarjetaTxNumero, TextView actTarjetaTxYear,
        TextInputLayout codigoDosTIL, TextInputLayout codigoTIL, View formContainer,
        ExpansionHeader expansionHeader, ExpansionLayout expansionLayout, Barrier firstCodeBarrier,
        ImageView headerIndicator, ImageView imgCvc, LinearLayout loadingLY,
        ProgressBar loadingPB, TextView loadingTV, ConstraintLayout lyCodigoPromocional,
        FrameLayout fragmentContainer, LinearLayout lyTarjeta, TextView productAmountTV,
        CardView productCV, ConstraintLayout productClickableLY, TextView productSubtitleTV,
        TextView productThumbnailDetailTV, ImageView productThumbnailIV, TextView productTitle2TV,
        TextView productTitleTV, Barrier secondCodeBarrier, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actTarjetaSpMonth = actTarjetaSpMonth;
        this.actTarjetaSpYear = actTarjetaSpYear;
        this.actTarjetaTxMonth = actTarjetaTxMonth;
        this.actTarjetaTxYear = actTarjetaTxYear;
        this.formContainer = formContainer;
        this.fragmentContainer = fragmentContainer;
        this.productAmountTV = productAmountTV;
        this.productClickableLY = productClickableLY;
        this.productSubtitleTV = productSubtitleTV;
        this.productThumbnailDetailTV = productThumbnailDetailTV;
        this.productThumbnailIV = productThumbnailIV;
        this.productTitle2TV = productTitle2TV;
        this.productTitleTV = productTitleTV;
    }

    /**
     * The subclass records the flag and schedules a rebind that applies it to formContainer.
     */
    public abstract void setLoading(boolean loading);

    @Nullable public AuthCookie getAuthCookie() {
      return mAuthCookie;
    }

    /**
     * The subclass only stores the value; no view is refreshed by it.
     */
    public abstract void setAuthCookie(@Nullable AuthCookie authCookie);

    /**
     * Untyped entry point for variables set by id. It returns true only for the two ids it knows,
     * so a caller can tell a handled variable from an unknown one.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (app.BR.loading == variableId) {
            // The cast unboxes the value, so passing null or a non-Boolean here throws instead of
            // being ignored.
            setLoading((Boolean) variable);
        } else if (app.BR.authCookie == variableId) {
            setAuthCookie((AuthCookie) variable);
        } else {
            // Any other id is left unhandled and reported as such.
            return false;
        }
        return true;
    }
}
