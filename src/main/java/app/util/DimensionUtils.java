package app.util;

import android.content.Context;

public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** A text for display: null shows as empty, surrounding blanks are dropped. */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
