package app.support.core.common.util;

/** Text helpers for id lists and stored values. */
public class IdListParser {
  public static boolean isEmpty(String value) {
    return value == null || value.length() == 0;
  }

  /** A title with its first letter in upper case; null shows as empty. */
  public static String formatTitle(String title) {
    if (title == null || title.isEmpty()) {
      return "";
    }
    return title.substring(0, 1).toUpperCase() + title.substring(1);
  }

  public static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }
}
