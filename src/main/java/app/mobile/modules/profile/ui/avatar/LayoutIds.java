/*
 * Re-exposes the avatar widget's layout id from R under this package.
 */
package app.mobile.modules.profile.ui.avatar;

import com.jalsavex.golf.R;

public final class LayoutIds {
  public static final int profile_widget_avatar = R.layout.profile_widget_avatar;
}
