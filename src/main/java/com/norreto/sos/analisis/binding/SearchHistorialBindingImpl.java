/*
 * Concrete binding that resolves the search screen's view tree into typed fields and drives two
 * input layouts from the visible flag. mapBindings fills a 15-slot array, and the private
 * constructor casts each slot into the superclass constructor, clears the tags on the three bound
 * views and invalidates. setVisible sets dirty bit 0x1 and requests a rebind, and executeBindings
 * reads and clears the bits under the object lock before it touches any view.
 */
package com.norreto.sos.analisis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import lib.binding.ViewBindingAdapter;
import com.norreto.sos.analisis.BR;
import com.norreto.sos.analisis.ViewIdRes;
import com.norreto.sos.analisis.view.ClientHistorialView;
import com.norreto.sos.core.android.view.MainSearchLayout;
import com.google.android.material.textfield.TextInputLayout;

public class SearchHistorialBindingImpl extends SearchHistorialBinding {

  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These ids land in slots 3 to 14; slot 0 is the root MainSearchLayout and slots 1 and 2 are
    // the two TextInputLayouts found through their layout tags.
    sViewsWithIds.put(ViewIdRes.videoContainer, 3);
    sViewsWithIds.put(ViewIdRes.tituloTV, 4);
    sViewsWithIds.put(ViewIdRes.comentariosTV, 5);
    sViewsWithIds.put(ViewIdRes.recomendacionesContainer, 6);
    sViewsWithIds.put(ViewIdRes.historialTV, 7);
    sViewsWithIds.put(ViewIdRes.clientHistorial, 8);
    sViewsWithIds.put(ViewIdRes.guideline, 9);
    sViewsWithIds.put(ViewIdRes.separator, 10);
    sViewsWithIds.put(ViewIdRes.diagnosticoPuntosContainer, 11);
    sViewsWithIds.put(ViewIdRes.dianosticoET, 12);
    sViewsWithIds.put(ViewIdRes.puntosTrabajarET, 13);
    sViewsWithIds.put(ViewIdRes.recomendarLeccionesContainer, 14);
  }

  /**
   * Bit 0x1 records a visible change and 0x2 a full invalidation; the constructor's call to
   * invalidateAll replaces the initial all-ones value with 2.
   */
  private long mDirtyFlags = -1L;

  public SearchHistorialBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private SearchHistorialBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot indexes must match the layout: if a slot holds a view of another type, its cast throws
    // ClassCastException during construction.
    super(bindingComponent, root, 0, (ClientHistorialView) bindings[8],
        (TextView) bindings[5],
        (ConstraintLayout) bindings[11],
        (TextInputLayout) bindings[1],
        (EditText) bindings[12],
        (Guideline) bindings[9],
        (TextView) bindings[7],
        (MainSearchLayout) bindings[0],
         (EditText) bindings[13] ,
        (TextInputLayout) bindings[2],
        (FrameLayout) bindings[6],
        (FrameLayout) bindings[14],
        (View) bindings[10] ,
        (TextView) bindings[4],
        (FrameLayout) bindings[3]
  );
    this.searchInputLayout.setTag(null);
    this.mainSearchLayout.setTag(null);
    this.pointsInputLayout.setTag(null);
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
            mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setVisible(boolean Visible) {
      mVisible = Visible;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BR.visible);
      super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        boolean visible = mVisible;
        boolean notVisible = false;

        // Example: after construction the flags are 2 and mVisible is false, so notVisible is true
        // and both input layouts are passed true; setVisible(true) ORs in 1, and the next pass
        // passes false to both.
        if ((dirtyFlags & 0x3L) != 0) {
        notVisible = (visible) ? false : true;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ViewBindingAdapter.setVisible(this.searchInputLayout, (notVisible));
        ViewBindingAdapter.setVisible(this.pointsInputLayout, (notVisible));
    }
  }
}
