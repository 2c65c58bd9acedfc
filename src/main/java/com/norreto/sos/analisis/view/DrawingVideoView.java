package com.norreto.sos.analisis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The analysis screen's video that is drawn on. */
public class DrawingVideoView extends VideoView {
    public DrawingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
