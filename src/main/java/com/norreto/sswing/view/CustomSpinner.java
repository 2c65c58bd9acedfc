package com.norreto.sswing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** The card form's month and year pickers. */
public class CustomSpinner extends Spinner {
    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
