/*
 * Abstract data-binding holder for a layout with a progress bar and three text views: the
 * constructor keeps the view references passed up by a subclass, the subclass supplies setResult,
 * and getResult hands back whatever sits in mResult, which is null until something assigns it.
 */
package com.norreto.sos.analisis.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import lib.core.app.progress.model.ProgressResult;

public abstract class LoadingStatusBinding extends ViewDataBinding {

  protected boolean mIsChecked;

  protected String mTitle;

  protected ProgressResult mResult;

  public final ProgressBar loadingBar;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView statusText;

  /**
   * The base constructor runs first and sizes its observer slots from _localFieldCount before the
   * view references are stored.
   */
  protected LoadingStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingBar, TextView titleText, TextView subtitleText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingBar = loadingBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }

  public abstract void setResult(ProgressResult result);

  public ProgressResult getResult() {
    return mResult;
  }
}
