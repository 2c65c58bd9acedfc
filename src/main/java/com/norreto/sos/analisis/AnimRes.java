/*
 * Aliases the app's enter_from_right and exit_to_right animation ids for the analysis module.
 */
package com.norreto.sos.analisis;

import com.jalsavex.golf.R;

public final class AnimRes {
    public static final int enter_from_right = R.anim.enter_from_right;
    public static final int exit_to_right = R.anim.exit_to_right;
}
