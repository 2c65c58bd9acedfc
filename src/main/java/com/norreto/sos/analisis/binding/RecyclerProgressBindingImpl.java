/*
 * Concrete binding that maps the inflated view tree into typed fields and shows or hides four
 * views from the loading flag. The constructor calls mapBindings, casts the array slots into the
 * superclass fields, clears the views' tags and marks everything dirty. setLoading then sets a
 * dirty bit and requests a rebind, and executeBindings later takes and clears the bits under the
 * same lock. setProgress only stores the value: it sets no bit and requests no rebind, and no view
 * reads it.
 */
package com.norreto.sos.analisis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import lib.binding.ViewBindingAdapter;
import com.norreto.sos.analisis.BR;
import com.norreto.sos.analisis.ViewIdRes;

public class RecyclerProgressBindingImpl extends RecyclerProgressBinding {

  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views found by these ids fill array slots 5 to 8, while slots 0 to 4 come from the layout's
    // tagged views, which is why mapBindings is asked for 9 entries.
    sViewsWithIds.put(ViewIdRes.lyTextHistorial, 5);
    sViewsWithIds.put(ViewIdRes.lyTextHistorialSilabus, 6);
    sViewsWithIds.put(ViewIdRes.loading_text, 7);
    sViewsWithIds.put(ViewIdRes.act_login_pbLoading, 8);
  }

  private final LinearLayout mboundView0;

  /**
   * Bit 0x2 marks a loading change and 0x4 a full invalidation; executeBindings reacts to either
   * through the 0x6 mask.
   */
  private long mDirtyFlags = -1L;

  public RecyclerProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private RecyclerProgressBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ProgressBar) bindings[8],
        (TextView) bindings[7],
        (LinearLayout) bindings[1],
        (LinearLayout) bindings[4],
        (FrameLayout) bindings[5],
        (FrameLayout) bindings[6],
        (RecyclerView) bindings[2],
        (RecyclerView) bindings[3]
  );
    this.emptyLayout.setTag(null);
    this.contentLayout.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.listView.setTag(null);
    this.recentList.setTag(null);
    setRootTag(root);
    invalidateAll();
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
            // Replaces any pending bits with 4, which falls inside the 0x6 mask, so the next pass
            // reapplies every visibility.
            mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setProgress(int Progress) {
      mProgress = Progress;
  }
  @Override
  public void setLoading(boolean Loading) {
      mIsLoading = Loading;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(BR.loading);
      super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        boolean loading = mIsLoading;
        boolean notLoading = false;
        boolean contentLayoutVisible = false;

        // Example: right after construction the flags are 4 and mIsLoading is false, so 4 & 6 is
        // nonzero, contentLayout gets false and emptyLayout, listView and recentList get true;
        // setLoading(true) ORs in 2 and the next pass flips all four.
        if ((dirtyFlags & 0x6L) != 0) {
        if (loading) {
            contentLayoutVisible = true;
        } else {
            contentLayoutVisible = false;
        }


        notLoading = (loading) ? false : true;
    }
    if ((dirtyFlags & 0x6L) != 0) {
        ViewBindingAdapter.setVisible(this.emptyLayout, (notLoading));
        ViewBindingAdapter.setVisible(this.contentLayout, (contentLayoutVisible));
        ViewBindingAdapter.setVisible(this.listView, (notLoading));
        ViewBindingAdapter.setVisible(this.recentList, (notLoading));
    }
  }
}
