/*
 * Both formatters turn seconds into milliseconds before calling DateUtils.formatDateTime.
 * formatTimestamp shows the date and time with an abbreviated month, and formatDate adds the
 * weekday.
 */
package lib.core.app.common.android.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Formats timestamps given in seconds in the device's locale and time zone.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static String formatTimestamp(Context context, long timestampSec) {
        // The factor 1000L keeps the product a long; for example, 90 seconds becomes 90000 ms past
        // the epoch.
        return DateUtils.formatDateTime(context, timestampSec * 1000L,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH);
    }

    public static String formatDate(Context context, long timestampSec) {
        return DateUtils.formatDateTime(context, timestampSec * 1000L,
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
