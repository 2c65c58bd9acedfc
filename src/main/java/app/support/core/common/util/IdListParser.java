package app.support.core.common.util;

/** Text helpers for id lists and stored values. */
public class IdListParser {
  public static boolean isEmpty(String value) {
    return value == null || value.length() == 0;
  }
}
