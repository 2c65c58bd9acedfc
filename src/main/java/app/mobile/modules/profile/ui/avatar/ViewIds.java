/*
 * Re-exposes the avatar widget's two view ids from R under this package.
 */
package app.mobile.modules.profile.ui.avatar;

import com.jalsavex.golf.R;

public final class ViewIds {
  public static final int ivAvatar = R.id.ivAvatar;
  public static final int btSeleccionarImagen = R.id.btSeleccionarImagen;
}
