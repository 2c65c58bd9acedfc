/*
 * Aliases the app's material_red_600 color id for the analysis module.
 */
package com.norreto.sos.analisis;

import com.jalsavex.golf.R;

public final class ColorRes {
    public static final int material_red_600 = R.color.material_red_600;

    private ColorRes() {
    }
}
