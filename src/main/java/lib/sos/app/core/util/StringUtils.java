package lib.sos.app.core.util;

import java.text.Normalizer;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True when any of the values is null or empty.
     */
    public static boolean isEmpty(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * A server text as the app keeps it: trimmed, in Unicode composed form (NFC).
     */
    public static String normalize(String s) {
        return s == null ? null : Normalizer.normalize(s.trim(), Normalizer.Form.NFC);
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** True for "true" in any letter case. */
    public static boolean isTrue(String value) {
        return "true".equalsIgnoreCase(value);
    }
}
