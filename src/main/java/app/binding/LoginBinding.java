/*
 * Binds the login layout, which is rooted in a LinearLayout and has no values to bind. The id
 * table lists 17 views at slots 1 to 17, and the root at slot 0 makes the 18 slots mapped by the
 * constructor. Each slot is cast and passed to the base class in parameter order. The constructor
 * then clears the root's tag, tags the root and requests a first bind. The later executeBindings
 * pass only clears the pending bits.
 */
package app.binding;

import android.util.SparseIntArray;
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norreto.sswing.view.SolidShadowTextView;
import com.google.android.material.textfield.TextInputLayout;

public class LoginBinding extends LoginBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers decide which array entry each base-constructor argument reads. Slot 0
        // is not listed and holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ViewIds.scrollView, 1);
        sViewsWithIds.put(app.ViewIds.lyCabecera, 2);
        sViewsWithIds.put(app.ViewIds.act_login_imgFondo, 3);
        sViewsWithIds.put(app.ViewIds.imageView2, 4);
        sViewsWithIds.put(app.ViewIds.titleTV, 5);
        sViewsWithIds.put(app.ViewIds.btGoogle, 6);
        sViewsWithIds.put(app.ViewIds.tvSeparator, 7);
        sViewsWithIds.put(app.ViewIds.emailInputLayout, 8);
        sViewsWithIds.put(app.ViewIds.txEmail, 9);
        sViewsWithIds.put(app.ViewIds.btSiguiente, 10);
        sViewsWithIds.put(app.ViewIds.lyPoliticaPrivacidad, 11);
        sViewsWithIds.put(app.ViewIds.tvPoliticaPrivacidadError, 12);
        sViewsWithIds.put(app.ViewIds.chPoliticaPrivacidad, 13);
        sViewsWithIds.put(app.ViewIds.tvPoliticaPrivacidadLink, 14);
        sViewsWithIds.put(app.ViewIds.lyLoading, 15);
        sViewsWithIds.put(app.ViewIds.txLoading, 16);
        sViewsWithIds.put(app.ViewIds.pbLoading, 17);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the highest slot, 17, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * A view whose class differs from the cast at its slot throws ClassCastException here.
     */
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (Button) bindings[6]
            , (ImageButton) bindings[10]
            , (CheckBox) bindings[13]
            , (TextInputLayout) bindings[8]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[11]
            , (ProgressBar) bindings[17]
            , (ScrollView) bindings[1]
            , (SolidShadowTextView) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[7]
            , (AutoCompleteTextView) bindings[9]
            , (TextView) bindings[16]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 is this binding's full-rebind bit. It keeps hasPendingBindings true until
     * executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
     * No observable fields are registered, so no field change ever requires a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to apply; clearing the bits under the lock is the whole pass.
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
