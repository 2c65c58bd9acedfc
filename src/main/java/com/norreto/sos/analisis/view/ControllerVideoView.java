package com.norreto.sos.analisis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The analysis screen's video with its controls. */
public class ControllerVideoView extends VideoView {
    public ControllerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
