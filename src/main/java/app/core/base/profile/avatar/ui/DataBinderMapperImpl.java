/*
 * Turns an inflated profile_widget_avatar view into its ProfileWidgetAvatarBindingImpl by matching
 * the view's root tag against the one tag this mapper knows, and maps that tag back to the layout
 * id.
 */
package app.core.base.profile.avatar.ui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.mobile.modules.profile.ui.avatar.LayoutIds;
import app.profile.avatar.databinding.ProfileWidgetAvatarBindingImpl;

/** Data-binding mapper of the profile avatar widget: binds profile_widget_avatar. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String LAYOUT_TAG = "layout/profile_widget_avatar_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Another layout id gives null, which lets a merging mapper ask its other mappers.
    if (layoutId != LayoutIds.profile_widget_avatar) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (LAYOUT_TAG.equals(tag)) {
      return new ProfileWidgetAvatarBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for profile_widget_avatar is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are not handled here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // An unknown or null tag gives 0; calling equals on the constant keeps a null tag from
    // throwing.
    return LAYOUT_TAG.equals(tag) ? LayoutIds.profile_widget_avatar : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
