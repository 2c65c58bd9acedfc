package com.norreto.sos.analisis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The client's history on the analysis search screen. */
public class ClientHistorialView extends LinearLayout {
    public ClientHistorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
