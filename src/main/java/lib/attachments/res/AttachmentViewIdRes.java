/*
 * Re-exports the app's icon, title and subtitle view ids; the private constructor blocks
 * instances.
 */
package lib.attachments.res;

import com.jalsavex.golf.R;

public final class AttachmentViewIdRes {
    public static final int icon = R.id.icon;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;

    private AttachmentViewIdRes() {
    }
}
