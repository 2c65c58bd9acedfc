package app.main.res;

import com.jalsavex.golf.R;

/**
 * Layout ids of the lesson list rows.
 */
public final class Layouts {
    public static final int list_item_leccion_compact = R.layout.list_item_leccion_compact;
    public static final int list_item_leccion_gauss = R.layout.list_item_leccion_gauss;
}
