/*
 * Binds a LinearLayout-rooted layout with one container, master_container, at slot 1, and passes
 * it to ContainerBaseBinding. The constructor maps a 2-slot array, clears the root's tag, tags the
 * root and requests a first bind. executeBindings only clears the pending bits, so the 0x4 set by
 * invalidateAll just marks a bind as pending until that pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MasterContainerBinding extends ContainerBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only master_container is looked up by id. Slot 0 is the root, which makes 2 slots in
        // all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ViewIds.master_container, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public MasterContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MasterContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , null
            , (FrameLayout) bindings[1]
            );
        // Slot 0 is the root view, so the cast to LinearLayout holds only while the layout's
        // outermost view is one.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
     * No observable fields are registered, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
