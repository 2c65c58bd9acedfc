package app.support.core.common.util;

import java.util.ArrayList;
import java.util.List;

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

  /** The ids of a comma separated list, in its order: "7, 3" gives [7, 3]. */
  public static List<Integer> parse(String ids) {
    List<Integer> result = new ArrayList<>();
    for (String id : ids.split(",")) {
      if (!id.trim().isEmpty()) {
        result.add(Integer.parseInt(id.trim()));
      }
    }
    return result;
  }
}
