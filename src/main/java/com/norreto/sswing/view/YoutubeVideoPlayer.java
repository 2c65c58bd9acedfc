/*
 * Adapts a YouTube player fragment to the VideoPlayer contract. init installs a ready callback on
 * the fragment that forwards to the init listener. load asks the fragment to play and then reports
 * onPlay. pause and release act on the fragment's web view only once that view exists. Listeners
 * are read when each event fires, so a listener set later misses events that have already passed.
 */
package com.norreto.sswing.view;

import com.norreto.sos.core.android.view.videoview.OnInitVideoViewListener;
import com.norreto.sos.core.android.view.videoview.VideoPlayer;
import com.norreto.sos.core.android.view.videoview.VideoViewListener;

import lib.video.player.youtube.fragment.YoutubePlayerFragment;

/**
 * The VideoPlayer of YouTube videos, played by a YoutubePlayerFragment; it is ready once the
 * fragment's view exists.
 */
public class YoutubeVideoPlayer implements VideoPlayer {

    private final YoutubePlayerFragment fragment;
    private VideoViewListener videoViewListener;
    private OnInitVideoViewListener onInitListener;

    public YoutubeVideoPlayer(YoutubePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setVideoViewListener(VideoViewListener listener) {
        videoViewListener = listener;
    }

    @Override
    public void setOnInitVideoViewListener(OnInitVideoViewListener listener) {
        onInitListener = listener;
    }

    @Override
    public void init() {
        fragment.onReady = new Runnable() {
            @Override
            public void run() {
                if (onInitListener != null) {
                    onInitListener.onInit();
                }
            }
        };
        // Runs the callback at once when the web view already exists, so an init that comes after
        // the view was created still reaches the init listener.
        if (fragment.webView != null) {
            fragment.onReady.run();
        }
    }

    @Override
    public void load(String videoId, String videoUrl, Integer startPosition) {
        fragment.play(videoId, startPosition);
        if (videoViewListener != null) {
            // onPlay is reported as soon as fragment.play returns, whatever the playback then
            // does.
            videoViewListener.onPlay();
        }
    }

    @Override
    public void pause() {
        if (fragment.webView != null) {
            fragment.webView.onPause();
        }
    }

    @Override
    public void release() {
        if (fragment.webView != null) {
            // Loading a blank page replaces whatever the web view was showing, which stops
            // playback while keeping the fragment and its view.
            fragment.webView.loadUrl("about:blank");
        }
    }
}
