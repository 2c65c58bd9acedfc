/*
 * Abstract binding for a list screen that switches an empty layout, a content layout and two
 * RecyclerViews on a loading flag. Layout code sets variables by BR id through setVariable, which
 * routes them to the abstract setLoading and setProgress, and getProgress reads back mProgress.
 */
package com.norreto.sos.analisis.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerProgressBinding extends ViewDataBinding {

  protected boolean mIsLoading;

  protected int mProgress;

  public final LinearLayout emptyLayout;

  public final LinearLayout contentLayout;

  public final RecyclerView listView;

  public final RecyclerView recentList;

  protected RecyclerProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingBar, TextView loadingText, LinearLayout emptyLayout,
      LinearLayout contentLayout, FrameLayout lyTextHistorial, FrameLayout lyTextHistorialSilabus,
      RecyclerView listView, RecyclerView recentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.recentList = recentList;
  }

  public abstract void setProgress(int progress);

  public abstract void setLoading(boolean isLoading);

  public int getProgress() {
    return mProgress;
  }

  /**
   * Returns true only for the loading and progress ids; any other id changes nothing and returns
   * false. A null value makes the unboxing cast throw NullPointerException, and a value of another
   * type throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (com.norreto.sos.analisis.BR.loading == variableId) {
      setLoading((Boolean) variable);
    } else if (com.norreto.sos.analisis.BR.progress == variableId) {
      setProgress((Integer) variable);
    } else {
      return false;
    }
    return true;
  }
}
