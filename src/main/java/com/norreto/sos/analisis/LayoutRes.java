/*
 * Aliases four of the app's layout ids, two list items and two screens, for the analysis module;
 * the class can't be instantiated.
 */
package com.norreto.sos.analisis;

import com.jalsavex.golf.R;

public final class LayoutRes {
    public static final int list_item_ticket_compact = R.layout.list_item_ticket_compact;
    public static final int list_item_video = R.layout.list_item_video;
    public static final int activity_video = R.layout.activity_video;
    public static final int activity_cierres_tickets = R.layout.activity_cierres_tickets;

    private LayoutRes() {
    }
}
