package app.mobile.modules.profile.ui.avatar;

/** Ids of the bound variables of profile_widget_avatar. */
public class BR {
  public static final int _all = 0;
  public static final int avatarUrl = 5;
  public static final int showProgress = 38;
}
