package app.drawable;

import com.jalsavex.golf.R;

/** View ids of the quiz result layout. */
public class IdResources {
    public static final int topPanel = R.id.topPanel;
    public static final int bottom_navigation = R.id.bottom_navigation;
    public static final int results_cardview = R.id.results_cardview;
}
