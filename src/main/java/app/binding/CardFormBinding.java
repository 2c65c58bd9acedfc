/*
 * Binds the card form layout to its views and applies the loading flag to the form container. The
 * static id table and the constructor turn the inflated tree into a 41-slot view array, and each
 * slot is handed to the base class in parameter order. The constructor then clears the tags on the
 * root and the two containers, tags the root and requests a first full bind. setLoading marks bit
 * 0x2 in mDirtyFlags under the instance lock and asks for a rebind. executeBindings later takes
 * and clears the bits, and calls ViewBindingAdapter.applyState only when the loading bit or the
 * full-rebind bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sswing.view.CustomScrollView;
import com.norreto.sswing.view.CustomSpinner;
import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.material.textfield.TextInputLayout;

import lib.binding.ViewBindingAdapter;

public class CardFormBinding extends CardFormBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array built by mapBindings. The 38 entries cover
        // slots 3 to 40. Slots 0 to 2 are not listed and hold the root, fragmentContainer and
        // formContainer, as the constructor's casts show, which makes 41 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ViewIds.toolbar, 3);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_scrollView, 4);
        sViewsWithIds.put(app.ViewIds.productCV, 5);
        sViewsWithIds.put(app.ViewIds.productClickableLY, 6);
        sViewsWithIds.put(app.ViewIds.productThumbnailIV, 7);
        sViewsWithIds.put(app.ViewIds.productThumbnailDetailTV, 8);
        sViewsWithIds.put(app.ViewIds.productTitleTV, 9);
        sViewsWithIds.put(app.ViewIds.productTitle2TV, 10);
        sViewsWithIds.put(app.ViewIds.productSubtitleTV, 11);
        sViewsWithIds.put(app.ViewIds.productAmountTV, 12);
        sViewsWithIds.put(app.ViewIds.lyTarjeta, 13);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_txNumero, 14);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_txNombre, 15);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_txMonth, 16);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_spMonth, 17);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_txYear, 18);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_spYear, 19);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_txCvc, 20);
        sViewsWithIds.put(app.ViewIds.imgCvc, 21);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_lyInfo, 22);
        sViewsWithIds.put(app.ViewIds.lyCodigoPromocional, 23);
        sViewsWithIds.put(app.ViewIds.expansionHeader, 24);
        sViewsWithIds.put(app.ViewIds.headerIndicator, 25);
        sViewsWithIds.put(app.ViewIds.expansionLayout, 26);
        sViewsWithIds.put(app.ViewIds.codigoTIL, 27);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_txCodigo, 28);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_btCodigo, 29);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_ivCodigoOk, 30);
        sViewsWithIds.put(app.ViewIds.firstCodeBarrier, 31);
        sViewsWithIds.put(app.ViewIds.codigoDosTIL, 32);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_txCodigoDos, 33);
        sViewsWithIds.put(app.ViewIds.secondCodeBarrier, 34);
        sViewsWithIds.put(app.ViewIds.loadingLY, 35);
        sViewsWithIds.put(app.ViewIds.loadingTV, 36);
        sViewsWithIds.put(app.ViewIds.loadingPB, 37);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_loadingLY, 38);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_loadingTV, 39);
        sViewsWithIds.put(app.ViewIds.act_tarjeta_loadingPB, 40);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * Builds the 41-slot view array from root and delegates to the private constructor; 41 is the
     * highest slot used, 40, plus one.
     */
    public CardFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base constructor expects there. If a layout change alters a
     * view's class at a slot, this throws ClassCastException.
     */
    private CardFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[29]
            , (ImageView) bindings[30]
            , (LinearLayout) bindings[38]
            , (ProgressBar) bindings[40]
            , (TextView) bindings[39]
            , (LinearLayout) bindings[22]
            , (CustomScrollView) bindings[4]
            , (CustomSpinner) bindings[17]
            , (CustomSpinner) bindings[19]
            , (AppCompatEditText) bindings[28]
            , (AppCompatEditText) bindings[33]
            , (AppCompatEditText) bindings[20]
            , (TextView) bindings[16]
            , (AppCompatEditText) bindings[15]
            , (AppCompatEditText) bindings[14]
            , (TextView) bindings[18]
            , (TextInputLayout) bindings[32]
            , (TextInputLayout) bindings[27]
            , (View) bindings[2]
            , (ExpansionHeader) bindings[24]
            , (ExpansionLayout) bindings[26]
            , (Barrier) bindings[31]
            , (ImageView) bindings[25]
            , (ImageView) bindings[21]
            , (LinearLayout) bindings[35]
            , (ProgressBar) bindings[37]
            , (TextView) bindings[36]
            , (ConstraintLayout) bindings[23]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[12]
            , (CardView) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (ImageView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (Barrier) bindings[34]
            , (Toolbar) bindings[3]
            );
        // The two containers and the root are the slots not listed in sViewsWithIds; their tags
        // are reset to null now that fields hold them.
        this.formContainer.setTag(null);
        this.fragmentContainer.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag ties the root view to this binding. invalidateAll then schedules the first
        // full bind, which applies the initial loading value, false.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x40, the full-rebind bit, so the next executeBindings
     * applies the loading state whatever else changed. The write is locked because setLoading and
     * executeBindings change the same field.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending. The lock gives a consistent read of the 64-bit field against
     * setters running at the same time.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The base receives 0 local fields, so no observable is registered and this always reports
     * that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only stores the cookie. No dirty bit is set and no rebind is requested, so nothing on screen
     * reacts to it.
     */
    @Override
    public void setAuthCookie(@Nullable AuthCookie authCookie) {
        this.mAuthCookie = authCookie;
    }

    /**
     * Stores the value before marking bit 0x2, so a bind pass that sees the bit also sees the new
     * value. notifyPropertyChanged then informs property listeners of the loading id, and
     * requestRebind schedules executeBindings.
     */
    @Override
    public void setLoading(boolean loading) {
        this.mLoading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.BR.loading);
        super.requestRebind();
    }

    /**
     * Copies the dirty bits and zeroes them under the lock, so a setter that runs meanwhile sets
     * fresh bits for the next pass instead of having them wiped after the fact.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = mLoading;
        // the loading flag is applied to the form container on a full rebind or when it changes
        if ((dirtyFlags & 0x42L) != 0) {
            ViewBindingAdapter.applyState(this.formContainer, loading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
