/*
 * Re-exports the app's isTablet boolean resource id to library code.
 */
package commons.device.res;

import com.jalsavex.golf.R;

public final class BoolRes {
    public static final int isTablet = R.bool.isTablet;
}
