package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the expansion-panel library's ExpansionLayout (not served): the app only places it in its
 * layouts and holds it in bindings.
 */
public class ExpansionLayout extends FrameLayout {
    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
