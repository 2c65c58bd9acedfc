package com.norreto.sos.core.android.view.videoview;

import android.view.View;

/**
 * Playback events of the player fragment, with the view it attached and the end of the free
 * viewing quota.
 */
public interface VideoPlayerListener extends VideoViewListener {
    void onViewAttached(View videoView);

    void onPremiumRequired();
}
