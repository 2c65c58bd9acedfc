/*
 * Binds the licence layout's views to the licenseNumber variable. mapBindings gathers the root
 * FrameLayout, the TextInputLayout, the edit text and the status view into four slots, and the
 * constructor passes the last two to the base class. setLicenseNumber records a dirty bit and
 * requests a rebind. executeBindings later reads and clears the bits under the object's lock and
 * copies the value into the TextInputLayout hint. invalidateAll forces that same path for a full
 * refresh.
 */
package app.licence.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalsavex.golf.R;

public class LicenseViewBindingImpl extends LicenseViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout mboundView0;
    private final TextInputLayout mboundView1;
    /**
     * Bit 0x2 marks a licenseNumber change and bit 0x4 marks a full invalidation; the initial -1
     * has every bit set.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 2 and 3 belong to the views that have ids; slots 0 and 1 are the untagged root and
        // the TextInputLayout, which are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editText, 2);
        sViewsWithIds.put(R.id.activeLicenseView, 3);
    }


    public LicenseViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the total number of slots, so bindings[0] through bindings[3] are the only valid
        // ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LicenseViewBindingImpl(DataBindingComponent bindingComponent,
                                   View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[3]
                , (AppCompatEditText) bindings[2]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the binding tag once the view has been captured, so later lookups do not see it
        // as bound.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 27 is the same variable id that setLicenseNumber passes to notifyPropertyChanged; any
        // other id is reported as not set.
        if (27 == variableId) {
            setLicenseNumber((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLicenseNumber(String LicenseNumber) {
        this.licenseNumber = LicenseNumber;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String LicenseNumber = this.licenseNumber;
        // 0x6 covers both bits: after invalidateAll the flags are 0x4, and 0x4 & 0x6 = 4, so the
        // hint is applied even without a setLicenseNumber call.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setHint(LicenseNumber);
        }
    }
}
