/*
 * Chooses and drives the video player for a lesson screen. loadReproducible hands the provider, id
 * and URL to loadVideo. On first use, loadVideo sets up either the Vimeo web view already in the
 * layout or a YouTube fragment placed in the video container. When the player reports init, its
 * callback calls onProviderReady, which plays the stored video. Once a player of one kind exists,
 * a request for the other kind is logged and dropped. The fields provider, videoId, videoUrl and
 * playerReady are shared between the load path and the init callback, so they are stored before
 * setup begins.
 */
package com.norreto.sswing.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norreto.sos.core.android.view.videoview.OnInitVideoViewListener;
import com.norreto.sos.core.android.view.videoview.VideoPlayer;
import com.norreto.sos.core.android.view.videoview.VideoViewListener;
import com.norreto.sos.core.android.view.videoview.VimeoWebView;
import com.norreto.sos.core.model.Reproducible;

import lib.app.res.StringIds;
import lib.app.res.ViewIds;
import app.util.Logger;
import lib.sos.app.core.util.StringUtils;
import lib.video.player.youtube.fragment.YoutubePlayerFragment;

/**
 * Hosts the Vimeo or YouTube player of a lesson and its error and progress views.
 */
@Deprecated
public class VideoContainerView {

    /**
     * Null until the first loadVideo call with a known provider. Its runtime type records which
     * provider is in use.
     */
    public VideoPlayer videoPlayer;
    public FragmentManager fragmentManager;
    public View rootView;
    /**
     * Set only by the init callbacks and never reset. While it is false, loadVideo stores the
     * request and relies on onProviderReady to play it.
     */
    boolean playerReady = false;
    public View errorLayout;
    public Button retryButton;
    public TextView errorInfoText;
    public VimeoWebView vimeoView;
    private View progressBar;
    private FrameLayout videoContainer;
    private String videoId;
    /**
     * Passed to the player's load call; loadReproducible always passes null.
     */
    private Integer startPosition = null;
    private String provider;
    private String videoUrl;
    /**
     * These layout params are captured once in the constructor and changed in place by
     * setFullscreen.
     */
    private ConstraintLayout.LayoutParams vimeoLayoutParams;
    private ConstraintLayout.LayoutParams containerLayoutParams;
    private VideoViewListener videoListener;

    public VideoContainerView(FragmentManager fragmentManager, View rootView, VideoViewListener videoListener) {
        this.fragmentManager = fragmentManager;
        this.rootView = rootView;
        vimeoView = rootView.findViewById(ViewIds.act_leccion_vimeoWebView);
        vimeoLayoutParams = (ConstraintLayout.LayoutParams) vimeoView.getLayoutParams();
        videoContainer = rootView.findViewById(ViewIds.act_leccion_contenedorVideo);
        containerLayoutParams = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
        progressBar = rootView.findViewById(ViewIds.progressBar);
        errorLayout = rootView.findViewById(ViewIds.act_leccion_lyError);
        errorInfoText = rootView.findViewById(ViewIds.act_leccion_tvErrorInfo);
        retryButton = rootView.findViewById(ViewIds.act_leccion_btErrorReintentar);
        this.videoListener = videoListener;
    }

    /**
     * Reuses the VimeoWebView from the layout as the player. Calling init leads to the callback
     * that marks the player ready and plays the stored video.
     */
    private void setupVimeoPlayer(final VideoViewListener videoListener) {
        videoPlayer = vimeoView;
        videoPlayer.setVideoViewListener(videoListener);
        videoPlayer.setOnInitVideoViewListener(new OnInitVideoViewListener() {
            @Override
            public void onInit() {
                playerReady = true;
                onProviderReady("vimeo");
            }
        });
        videoPlayer.init();
    }

    private void setupYoutubePlayer(final VideoViewListener videoListener) {
        // The YouTube path hides the Vimeo view and replaces whatever sits in the container.
        // FragmentTransaction.commit is asynchronous, so the fragment is attached later.
        vimeoView.setVisibility(View.GONE);
        YoutubePlayerFragment youtubeFragment = YoutubePlayerFragment.newInstance();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(ViewIds.act_leccion_contenedorVideo, youtubeFragment);
        fragmentTransaction.commit();

        videoPlayer = new YoutubeVideoPlayer(youtubeFragment);
        videoPlayer.setVideoViewListener(videoListener);
        videoPlayer.setOnInitVideoViewListener(new OnInitVideoViewListener() {
            @Override
            public void onInit() {
                rootView.findViewById(ViewIds.act_leccion_contenedorVideo).getParent().requestLayout();
                playerReady = true;
                onProviderReady("youtube");
            }
        });
        videoPlayer.init();
    }

    /**
     * Example: a first call with youtube stores the id and URL, finds no player, sets up YouTube
     * and returns, and the later init callback plays the video. A youtube call after the player is
     * ready falls through to playVideo directly, while a later vimeo call is only logged. Any
     * other provider, including null, is reported and shows the wrong-video message.
     */
    private void loadVideo(String provider, String videoId, String videoUrl, Integer startPosition) {
        this.startPosition = startPosition;
        if ("youtube".equalsIgnoreCase(provider)) {
            if (videoPlayer instanceof VimeoWebView) {
                Logger.warn("ContenedorVideoView", "Implementar cambio de tipo de reproductor");
                return;
            } else {
                this.provider = provider;
                this.videoId = videoId;
                this.videoUrl = videoUrl;
                if (!(videoPlayer instanceof YoutubeVideoPlayer)) {
                    setupYoutubePlayer(videoListener);
                    return;
                } else if (!playerReady) {
                    return;
                }
            }
        } else if ("vimeo".equalsIgnoreCase(provider)) {
            if (videoPlayer instanceof YoutubeVideoPlayer) {
                Logger.warn("ContenedorVideoView", "Implementar cambio de tipo de reproductor");
                return;
            } else {
                this.provider = provider;
                this.videoId = videoId;
                this.videoUrl = videoUrl;
                if (!(videoPlayer instanceof VimeoWebView)) {
                    setupVimeoPlayer(videoListener);
                    return;
                } else if (!playerReady) {
                    return;
                }
            }
        } else {
            Logger.reportError("ContenedorVideoView", new RuntimeException("Unknown provider: " + provider));
            showError(rootView.getContext().getString(StringIds.leccion_error_video_incorrecto));
            return;
        }
        playVideo();
    }

    private void onProviderReady(String provider) {
        // Plays only when the ready provider matches the stored one and the StringUtils.isEmpty
        // check on the id and URL passes. Otherwise the warning names the check that failed and an
        // error is shown.
        if (provider.equalsIgnoreCase(this.provider) && (!StringUtils.isEmpty(videoId, videoUrl))) {
            playVideo();
        } else {
            Logger.warn("ContenedorVideoView", !provider.equalsIgnoreCase(this.provider) ? "Different providers: " + this.provider + " and " + provider : "Invalid videoId: " + videoId + ", or url: " + videoUrl);
            showError("No se pudo cargar el vídeo");
        }
    }

    /**
     * Fullscreen drops the 16:9 ratio so that both views fill their parent. Normal mode restores
     * the "H,16:9" ratio with width MATCH_PARENT and height MATCH_CONSTRAINT, so the height
     * follows from the width.
     */
    public void setFullscreen(boolean enabled) {
        if (enabled) {
            vimeoLayoutParams.dimensionRatio = null;
            vimeoLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            vimeoLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            vimeoView.setLayoutParams(vimeoLayoutParams);

            containerLayoutParams.dimensionRatio = null;
            containerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            containerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        } else {
            vimeoLayoutParams.dimensionRatio = "H,16:9";
            vimeoLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            vimeoLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            vimeoView.setLayoutParams(vimeoLayoutParams);

            containerLayoutParams.dimensionRatio = "H,16:9";
            containerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            containerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        }
        // The container's params are applied once after either branch, while the Vimeo view's
        // params are applied inside each branch.
        videoContainer.setLayoutParams(containerLayoutParams);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void loadReproducible(Reproducible reproducible) {
        this.loadVideo(reproducible.getStreamingProvider(), reproducible.getVideoId(), reproducible.getVideoUrl(), null);
    }

    public void playVideo() {
        // The spinner is shown only for Vimeo. When no player exists yet, this call only hides the
        // error layout.
        if ("vimeo".equalsIgnoreCase(provider)) {
            progressBar.setVisibility(View.VISIBLE);
        }
        errorLayout.setVisibility(View.GONE);
        if (videoPlayer != null) {
            videoPlayer.load(videoId, videoUrl, startPosition);
        }
    }

    public void showError(String message) {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // An empty message shows the connection-error text. Otherwise the unknown-error text is
        // shown with the given detail on the line below it.
        if (StringUtils.isEmpty(message)) {
            message = rootView.getContext().getString(StringIds.leccion_error_video_conexion);
        } else {
            String errorMessage = rootView.getContext().getString(StringIds.leccion_error_video_desconocido);
            message = errorMessage + "\n" + message;
        }
        errorInfoText.setText(message);
    }

}
