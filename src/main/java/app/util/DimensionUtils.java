package app.util;

public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** A text for display: null shows as empty, surrounding blanks are dropped. */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }
}
