/*
 * A plain LinearLayout with no behaviour of its own, built from XML through the two-argument
 * constructor.
 */
package com.norreto.sos.core.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The analysis search screen's root. */
public class MainSearchLayout extends LinearLayout {
    public MainSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
