package app;

import com.jalsavex.golf.R;

public final class ViewIds {
    public static final int recomendacionesRecyclerView = R.id.recomendacionesRecyclerView;
}
