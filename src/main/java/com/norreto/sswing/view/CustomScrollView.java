/*
 * ScrollView subclass that adds only the two-argument constructor used when a layout inflates it
 * from XML.
 */
package com.norreto.sswing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The card form's scroll view. */
public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
