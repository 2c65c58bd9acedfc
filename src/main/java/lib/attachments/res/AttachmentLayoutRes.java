/*
 * Re-exports the app's attachment row layout id; cannot be instantiated.
 */
package lib.attachments.res;

import com.jalsavex.golf.R;

public final class AttachmentLayoutRes {
    public static final int list_item_attachment = R.layout.list_item_attachment;

    private AttachmentLayoutRes() {
    }
}
