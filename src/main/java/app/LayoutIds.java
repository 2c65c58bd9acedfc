/*
 * Re-exports the fragment_recomendaciones layout id from the app's R class.
 */
package app;

import com.jalsavex.golf.R;

public final class LayoutIds {
    public static final int fragment_recomendaciones = R.layout.fragment_recomendaciones;
}
