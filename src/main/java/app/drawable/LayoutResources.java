package app.drawable;

import com.jalsavex.golf.R;

/** Layout ids of the quiz. */
public class LayoutResources {
    public static final int choice = R.layout.choice;
}
