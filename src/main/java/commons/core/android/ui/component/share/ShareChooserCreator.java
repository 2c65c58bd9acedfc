package commons.core.android.ui.component.share;

import android.content.Context;
import android.content.Intent;

import com.jalsavex.golf.R;

/**
 * The system chooser for a share intent, titled with the share string.
 */
public final class ShareChooserCreator {

    private ShareChooserCreator() {
    }

    public static Intent createChooser(Context context, Intent shareIntent) {
        return Intent.createChooser(shareIntent, context.getString(R.string.compartir));
    }
}
