package app.util;

import android.content.Context;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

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

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
