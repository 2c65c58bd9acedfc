/*
 * Aliases the app's marco_blanco and marco_gris drawable ids for the analysis module; the class
 * can't be instantiated.
 */
package com.norreto.sos.analisis;

import com.jalsavex.golf.R;

public final class DrawableRes {
    public static final int marco_blanco = R.drawable.marco_blanco;
    public static final int marco_gris = R.drawable.marco_gris;

    private DrawableRes() {
    }
}
