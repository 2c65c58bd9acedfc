/*
 * TextView subclass that adds nothing beyond the two-argument constructor that layout inflation
 * calls.
 */
package com.norreto.sswing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The login screen's title. */
public class SolidShadowTextView extends TextView {
    public SolidShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
