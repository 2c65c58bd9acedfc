package com.norreto.sos.analisis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The analysis screen's second video, played in step with the first. */
public class SyncControllerVideoView extends VideoView {
    public SyncControllerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
