/*
 * Binds a LinearLayout-rooted layout with two containers. detail_container at slot 2 goes to
 * ContainerBaseBinding's fragmentContainer parameter, and master_container at slot 1 goes to its
 * masterContainer parameter. The constructor maps a 3-slot array, clears the root's tag, tags the
 * root and requests a first bind. executeBindings only clears the pending bits, which makes
 * hasPendingBindings false until invalidateAll sets 0x4 again.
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

public class MasterDetailBinding extends ContainerBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two id entries at slots 1 and 2, plus the root at slot 0, give the 3 slots mapped below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ViewIds.master_container, 1);
        sViewsWithIds.put(app.ViewIds.detail_container, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public MasterDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The detail container is passed first, so it becomes the public fragmentContainer field, and
     * the master container fills the second parameter.
     */
    private MasterDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
            );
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
