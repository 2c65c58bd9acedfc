/*
 * Binds the card confirmation layout without writing any value to its views. The id table and the
 * constructor build a 16-slot view array and pass its slots to the base class in parameter order.
 * The constructor then clears the tags on the root and the two containers, tags the root and
 * requests a first bind. The dirty bits only track whether a bind is pending: invalidateAll sets
 * one bit, executeBindings clears them all, and setting the cookie marks nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norreto.sos.core.model.AuthCookie;
import com.github.florent37.expansionpanel.ExpansionLayout;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class ConfirmCardBinding extends ConfirmCardBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 13 entries cover slots 3 to 15. Slots 0 to 2 hold the root, cardContainer and
        // headerContainer, which gives the 16 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ViewIds.swipeTarjeta, 3);
        sViewsWithIds.put(app.ViewIds.lyTarjeta, 4);
        sViewsWithIds.put(app.ViewIds.act_metodo_pago_tvTitulo, 5);
        sViewsWithIds.put(app.ViewIds.act_conf_txNumeroTarjeta, 6);
        sViewsWithIds.put(app.ViewIds.act_conf_txMonth, 7);
        sViewsWithIds.put(app.ViewIds.act_conf_txYear, 8);
        sViewsWithIds.put(app.ViewIds.act_conf_imgTarjeta, 9);
        sViewsWithIds.put(app.ViewIds.act_conf_btCambiarPago, 10);
        sViewsWithIds.put(app.ViewIds.act_leccion_cupolia_lyHistorial, 11);
        sViewsWithIds.put(app.ViewIds.paymentsContainerLY, 12);
        sViewsWithIds.put(app.ViewIds.headerIndicator, 13);
        sViewsWithIds.put(app.ViewIds.expansionLayout, 14);
        sViewsWithIds.put(app.ViewIds.paymentsRV, 15);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    public ConfirmCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must agree with the view class found at that slot, or construction fails with
     * ClassCastException.
     */
    private ConfirmCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (ImageView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[1]
            , (ExpansionLayout) bindings[14]
            , (ImageView) bindings[13]
            , (FrameLayout) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (LinearLayout) bindings[12]
            , (RecyclerView) bindings[15]
            , (SwipeLayout) bindings[3]
            );
        this.cardContainer.setTag(null);
        this.headerContainer.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x20 is this binding's full-rebind bit. Nothing reads it, so it only keeps
     * hasPendingBindings true until the next executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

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
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores the cookie without marking a dirty bit or requesting a rebind, so no view is
     * refreshed by it.
     */
    @Override
    public void setAuthCookie(@Nullable AuthCookie authCookie) {
        this.mAuthCookie = authCookie;
    }

    /**
     * Clears the pending bits under the lock and applies nothing. After any pass,
     * hasPendingBindings reports false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
