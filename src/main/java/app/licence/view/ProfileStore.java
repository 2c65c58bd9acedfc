package app.licence.view;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.base.resources.drawable.fields.model.ProfileField;

/** The profile's stored values, and the fields the user has edited since they were loaded. */
public class ProfileStore {
  private static final ProfileStore instance = new ProfileStore();

  private final Map<String, String> values = new HashMap<>();
  private final Set<ProfileField> modified = new HashSet<>();

  public static ProfileStore getInstance() {
    return instance;
  }

  public static String getString(String key) {
    return instance.values.get(key);
  }

  public synchronized void load(Map<String, String> profile) {
    values.clear();
    values.putAll(profile);
    modified.clear();
  }

  public synchronized void markModified(ProfileField field) {
    modified.add(field);
  }

  public synchronized boolean isModified(ProfileField field) {
    return modified.contains(field);
  }
}
