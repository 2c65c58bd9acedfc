/*
 * Aliases the app's cierre_ticket_estados array ids, the plain one and its debug variant, for the
 * analysis module; the class can't be instantiated.
 */
package com.norreto.sos.analisis;

import com.jalsavex.golf.R;

public final class ArrayRes {
    public static final int cierre_ticket_estados = R.array.cierre_ticket_estados;
    public static final int cierre_ticket_estados_debug = R.array.cierre_ticket_estados_debug;

    private ArrayRes() {
    }
}
