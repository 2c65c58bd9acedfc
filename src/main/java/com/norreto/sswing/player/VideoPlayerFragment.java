/*
 * Hosts a VideoContainerView, relays its player events to an optional VideoPlayerListener and
 * enforces the free viewing quota with a timer on the main looper. onPlay opens a stretch of
 * counted time and schedules quotaEnd for whatever quota is left. Pause, player stop, completion,
 * fragment stop and the timer itself close the stretch through stopCounting, which adds it to
 * watchedMs. The listener must be set before onViewCreated to hear onViewAttached.
 */
package com.norreto.sswing.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalsavex.golf.R;
import com.norreto.sos.core.android.view.videoview.VideoPlayer;
import com.norreto.sos.core.android.view.videoview.VideoPlayerListener;
import com.norreto.sos.core.android.view.videoview.VideoViewListener;
import com.norreto.sos.core.model.Reproducible;
import com.norreto.sswing.view.VideoContainerView;

/**
 * Plays one Reproducible in a VideoContainerView. With a free viewing quota (milliseconds, -1 for
 * none), playback pauses and the listener hears onPremiumRequired once that much has been watched.
 */
public class VideoPlayerFragment extends Fragment {

    /**
     * Public so hosts can reach the player directly; it stays null until onViewCreated runs.
     */
    public VideoPlayer playbackView;
    private VideoContainerView containerView;
    private VideoPlayerListener playerListener;
    /**
     * Can be set through setFullscreenMode before the view exists; onViewCreated ORs it with the
     * fullscreen argument.
     */
    private boolean fullscreen;
    /**
     * Milliseconds counted in closed stretches. The value lives only in this instance and is not
     * saved in the arguments.
     */
    private long watchedMs;
    /**
     * The uptimeMillis at the start of the open stretch, or -1 when nothing is being counted.
     */
    private long playStartedAt = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable quotaEnd = new Runnable() {
        @Override
        public void run() {
            // Counting stops first, so the stretch that just ran out is added and no copy of this
            // runnable stays posted.
            stopCounting();
            pause();
            if (playerListener != null) {
                playerListener.onPremiumRequired();
            }
        }
    };

    public static VideoPlayerFragment newInstance(Reproducible reproducible, int freeViewingCuota, boolean fullscreen) {
        Bundle args = new Bundle();
        args.putSerializable("reproducible", reproducible);
        args.putInt("free_viewing_cuota", freeViewingCuota);
        args.putBoolean("fullscreen", fullscreen);
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPlayerListener(VideoPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = new VideoContainerView(getChildFragmentManager(), view, events);
        // Applied here because setFullscreenMode skips the container while it is null, as it was
        // until the line above.
        setFullscreenMode(fullscreen || getArguments().getBoolean("fullscreen"));
        containerView.loadReproducible((Reproducible) getArguments().getSerializable("reproducible"));
        playbackView = containerView.videoPlayer;
        if (playerListener != null) {
            playerListener.onViewAttached(view);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopCounting();
    }

    public void pause() {
        if (playbackView != null) {
            playbackView.pause();
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreenMode(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (containerView != null) {
            containerView.setFullscreen(fullscreen);
        }
    }

    private void stopCounting() {
        // Removing the pending timer keeps quotaEnd from firing after playback has ended by
        // another path.
        handler.removeCallbacks(quotaEnd);
        if (playStartedAt >= 0) {
            // Example: a stretch opened at uptime 5000 and closed at 17000 adds 12000 to
            // watchedMs.
            watchedMs += SystemClock.uptimeMillis() - playStartedAt;
            playStartedAt = -1;
        }
    }

    /**
     * The container's player events: they count the watched time against the quota and reach the
     * player listener.
     */
    private final VideoViewListener events = new VideoViewListener() {
        @Override
        public void onPlay() {
            // Falls back to -1, meaning no quota, when the argument is missing.
            int quota = getArguments().getInt("free_viewing_cuota", -1);
            // Closes any open stretch first, so a second onPlay without a pause neither loses time
            // nor leaves two timers posted.
            stopCounting();
            if (quota >= 0) {
                playStartedAt = SystemClock.uptimeMillis();
                // The delay is the quota left. Example: quota 30000 with 12000 already watched
                // posts quotaEnd in 18000 ms. Once watched time reaches the quota, max keeps the
                // delay at 0, so the timer fires at once.
                handler.postDelayed(quotaEnd, Math.max(0, quota - watchedMs));
            }
            if (playerListener != null) playerListener.onPlay();
        }

        @Override
        public void onStateChanged(String state, boolean programmatic) {
            // Only the pause state closes the stretch; other states go straight to the listener.
            if ("pause".equals(state)) stopCounting();
            if (playerListener != null) playerListener.onStateChanged(state, programmatic);
        }

        @Override
        public void onPrepared() {
            // Hides the container's progress indicator once the player is ready, before telling
            // the listener.
            containerView.hideProgress();
            if (playerListener != null) playerListener.onPrepared();
        }

        @Override
        public void onCompletion() {
            stopCounting();
            if (playerListener != null) playerListener.onCompletion();
        }

        @Override
        public void onError() {
            // Shows the container's error view before telling the listener.
            containerView.showError(null);
            if (playerListener != null) playerListener.onError();
        }

        @Override
        public void onSeek() {
            if (playerListener != null) playerListener.onSeek();
        }

        @Override
        public void onStop() {
            // A player stop closes the counted stretch, as a pause does.
            stopCounting();
            if (playerListener != null) playerListener.onStop();
        }
    };
}
