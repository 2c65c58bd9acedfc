package com.norreto.sos.analisis;

/** Ids of the bound variables of the analysis layouts. */
public class BR {
    public static final int _all = 0;
    public static final int loading = 1;
    public static final int progress = 2;
    public static final int visible = 3;
}
