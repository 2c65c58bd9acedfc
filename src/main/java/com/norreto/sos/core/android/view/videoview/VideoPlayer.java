package com.norreto.sos.core.android.view.videoview;

/**
 * A player of one streaming provider. init() reports readiness through the init listener; load
 * plays a video from a start position in seconds (null from the start).
 */
public interface VideoPlayer {
    void setVideoViewListener(VideoViewListener listener);

    void setOnInitVideoViewListener(OnInitVideoViewListener listener);

    void init();

    void load(String videoId, String videoUrl, Integer startPosition);

    void pause();

    void release();
}
