/*
 * Base data-binding holder for the avatar widget layout. It exposes the select-image button,
 * avatar image and progress bar, and holds the avatarUrl and showProgress layout variables. The
 * subclass fills in the setters and applies the variables to the views. Both inflate overloads end
 * in ViewDataBinding.inflateInternal with the profile_widget_avatar layout. The short one uses
 * DataBindingUtil's default component.
 */
package app.profile.avatar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import app.mobile.modules.profile.ui.avatar.LayoutIds;

public abstract class ProfileWidgetAvatarBinding extends ViewDataBinding {
  public final AppCompatButton selectImageButton;

  public final ImageView avatarImage;

  public final ProgressBar progressBar;

  /**
   * Written only by the subclass setter and read back through getAvatarUrl.
   */
  protected String avatarUrl;

  protected boolean showProgress;

  /**
   * The views arrive already resolved from the subclass's bindings array. _localFieldCount tells
   * the base class how many observable fields it tracks.
   */
  protected ProfileWidgetAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       AppCompatButton selectImageButton, ImageView avatarImage, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectImageButton = selectImageButton;
    this.avatarImage = avatarImage;
    this.progressBar = progressBar;
  }

  public static ProfileWidgetAvatarBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileWidgetAvatarBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.profile_widget_avatar, root, attachToRoot, component);
  }

  public abstract void setShowProgress(boolean showProgress);

  public abstract void setAvatarUrl(String avatarUrl);

  public String getAvatarUrl() {
    return avatarUrl;
  }
}
