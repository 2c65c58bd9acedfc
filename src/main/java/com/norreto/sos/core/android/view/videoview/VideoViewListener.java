/*
 * VimeoWebView calls these on the UI thread after mapping the Vimeo page's player events.
 */
package com.norreto.sos.core.android.view.videoview;

/**
 * Playback events of a {@link VideoPlayer}.
 */
public interface VideoViewListener {
    void onPlay();

    void onStateChanged(String state, boolean programmatic);

    void onPrepared();

    void onCompletion();

    void onError();

    void onSeek();

    void onStop();
}
