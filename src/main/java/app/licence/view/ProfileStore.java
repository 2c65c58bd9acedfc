package app.licence.view;

import com.norreto.sos.core.model.AuthCookie;

import java.util.HashSet;
import java.util.Set;

import app.core.base.resources.drawable.fields.model.ProfileField;
import lib.chat.sdk.core.session.SessionManager;

/** The signed-in user's stored profile values, and the fields the user has edited. */
public class ProfileStore {
  private static final ProfileStore instance = new ProfileStore();

  private final Set<ProfileField> modified = new HashSet<>();

  public static ProfileStore getInstance() {
    return instance;
  }

  /** The value stored in the session user's profile (datos_perfil), or null. */
  public static String getString(String key) {
    AuthCookie cookie = SessionManager.getInstance().getAuthCookie();
    if (cookie == null || cookie.user == null || cookie.user.datos_perfil == null) {
      return null;
    }
    return cookie.user.datos_perfil.get(key);
  }

  public synchronized void markModified(ProfileField field) {
    modified.add(field);
  }

  public synchronized boolean isModified(ProfileField field) {
    return modified.contains(field);
  }
}
