package app;

/** Ids of the bound variables of the app's screen layouts. */
public class BR {
    public static final int _all = 0;
    public static final int authCookie = 1;
    public static final int loading = 2;
}
