/*
 * Wraps a chat message in an unstyled Spanned; a null message becomes an empty string.
 */
package com.braranex.www.chat.mvp.view.util.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

public class MessageFormatter {
    public static Spanned format(Context context, String message) {
        return new SpannableString(message == null ? "" : message);
    }
}
