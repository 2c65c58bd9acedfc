package lib.app.res;

import com.jalsavex.golf.R;

/**
 * Layout ids of the lesson rows and the lesson proof.
 */
public final class LayoutIds {
    public static final int fragment_leccion_proof = R.layout.fragment_leccion_proof;
    public static final int list_item_leccion_compact = R.layout.list_item_leccion_compact;
}
