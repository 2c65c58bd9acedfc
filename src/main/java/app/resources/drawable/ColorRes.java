/*
 * Republishes two colour resource ids from the app's R class under this package.
 */
package app.resources.drawable;

import com.jalsavex.golf.R;

/**
 * Colour resource identifiers.
 */
public final class ColorRes {
    public static final int material_green_600 = R.color.material_green_600;
    public static final int white = R.color.white;
}
