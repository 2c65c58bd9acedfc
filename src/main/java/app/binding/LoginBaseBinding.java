/*
 * Declares the public views of the login layout for screen code to reach, with no bound variables.
 * The concrete subclass passes every view of the layout in a fixed order. The constructor forwards
 * the binding component, root and observed-field count to ViewDataBinding and keeps as fields the
 * views other code reads. Because setVariable returns false for every id, any attempt to set a
 * layout variable by id is reported as not handled.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norreto.sswing.view.SolidShadowTextView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button btGoogle;

    @NonNull
    public final ImageButton btSiguiente;

    @NonNull
    public final CheckBox chPoliticaPrivacidad;

    @NonNull
    public final TextInputLayout emailInputLayout;

    @NonNull
    public final LinearLayout lyPoliticaPrivacidad;

    @NonNull
    public final LinearLayout lyLoading;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvPoliticaPrivacidadError;

    @NonNull
    public final TextView tvPoliticaPrivacidadLink;

    @NonNull
    public final TextView tvSeparator;

    @NonNull
    public final AutoCompleteTextView txEmail;

    @NonNull
    public final TextView txLoading;

    /**
     * The parameters mirror the subclass's slot-by-slot casts; keep both in the same order when
     * the layout changes.
     */
    protected LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView actLoginImgFondo, Button btGoogle, ImageButton btSiguiente,
        CheckBox chPoliticaPrivacidad, TextInputLayout emailInputLayout,
        ImageView imageView2, ConstraintLayout lyCabecera, LinearLayout lyLoading,
        LinearLayout lyPoliticaPrivacidad, ProgressBar pbLoading, ScrollView scrollView,
        SolidShadowTextView titleTV, TextView tvPoliticaPrivacidadError,
        TextView tvPoliticaPrivacidadLink, TextView tvSeparator, AutoCompleteTextView txEmail,
        TextView txLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btGoogle = btGoogle;
        this.btSiguiente = btSiguiente;
        this.chPoliticaPrivacidad = chPoliticaPrivacidad;
        this.emailInputLayout = emailInputLayout;
        this.lyPoliticaPrivacidad = lyPoliticaPrivacidad;
        this.lyLoading = lyLoading;
        this.pbLoading = pbLoading;
        this.scrollView = scrollView;
        this.tvPoliticaPrivacidadError = tvPoliticaPrivacidadError;
        this.tvPoliticaPrivacidadLink = tvPoliticaPrivacidadLink;
        this.tvSeparator = tvSeparator;
        this.txEmail = txEmail;
        this.txLoading = txLoading;
    }

    /**
     * No variable is accepted, so every id yields false and the caller learns that nothing was
     * applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
