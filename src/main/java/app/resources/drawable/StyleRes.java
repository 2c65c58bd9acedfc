/*
 * Republishes one button style id from R under this package.
 */
package app.resources.drawable;

import com.jalsavex.golf.R;

public final class StyleRes {
    public static final int SOS_Boton_Verde = R.style.SOS_Boton_Verde;
}
