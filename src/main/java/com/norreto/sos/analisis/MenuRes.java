/*
 * Aliases the app's compartir_ticket menu id for the analysis module.
 */
package com.norreto.sos.analisis;

import com.jalsavex.golf.R;

public final class MenuRes {
    public static final int compartir_ticket = R.menu.compartir_ticket;
}
