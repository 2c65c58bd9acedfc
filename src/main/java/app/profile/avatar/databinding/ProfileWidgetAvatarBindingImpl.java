package app.profile.avatar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import lib.binding.ViewBindingAdapter;
import app.mobile.modules.profile.ui.avatar.BR;
import app.mobile.modules.profile.ui.avatar.ViewIds;

/**
 * Concrete binding for the avatar widget. The public constructor resolves the layout's views into
 * a four-slot array, and the private one takes the views from it. Layout variables arrive through
 * setVariable or the typed setters. Changes are recorded as bits in mDirtyFlags under a lock, and
 * executeBindings takes and clears those bits in one step before touching the views. Only
 * showProgress reaches a view, as the progress bar's visibility.
 */
public class ProfileWidgetAvatarBindingImpl extends ProfileWidgetAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots in the bindings array are 0 root, 1 progress bar, 2 avatar, 3 button. The
        // constructor casts by these indexes and mapBindings is given a count of 4, so all three must stay
        // in step.
        sViewsWithIds.put(ViewIds.ivAvatar, 2);
        sViewsWithIds.put(ViewIds.btSeleccionarImagen, 3);
    }

    // views
    private final LinearLayout mboundView0;
    // state
    private long mDirtyFlags = -1L;

    public ProfileWidgetAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProfileWidgetAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[3]
                , (ImageView) bindings[2]
                , (ProgressBar) bindings[1]
        );

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the first executeBindings applies the initial visibility.
        this.invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with the full-rebind bit, so the next executeBindings reapplies the progress
            // visibility.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for variable ids this layout does not declare, so the caller can tell the
        // variable was not applied.
        if (BR.showProgress == variableId) {
            setShowProgress((Boolean) variable);
        } else if (BR.avatarUrl == variableId) {
            setAvatarUrl((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        synchronized (this) {
            // Bit 0x1 marks a showProgress change; the rebind request then schedules
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showProgress);
        super.requestRebind();
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        // Only stores the value: no dirty bit is set and executeBindings never reads it.
        this.avatarUrl = avatarUrl;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter that runs during the view
            // update sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }

        boolean showProgress = this.showProgress;
        // The mask 0x5 covers bit 0x1 from setShowProgress and bit 0x4 from invalidateAll. For
        // example, after only setShowProgress, 0x1 & 0x5 = 0x1 and the visibility is applied. With
        // no bits set, the view is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setVisible(this.progressBar, showProgress);
        }
    }
}
