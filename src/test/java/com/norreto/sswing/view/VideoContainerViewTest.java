package com.norreto.sswing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.jalsavex.golf.R;
import com.norreto.sos.core.android.view.videoview.VimeoWebView;
import com.norreto.sos.core.model.Reproducible;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.video.player.youtube.fragment.YoutubePlayerFragment;

@RunWith(RobolectricTestRunner.class)
public class VideoContainerViewTest {

    private FragmentActivity activity;
    private VideoContainerView container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.fragment_video_player);
        container = new VideoContainerView(activity.getSupportFragmentManager(), activity.findViewById(android.R.id.content), null);
    }

    @Test
    public void vimeoPlaysInTheWebView() {
        container.loadReproducible(new Reproducible("Vimeo", "42", "https://player.vimeo.com/video/42"));
        assertTrue(container.videoPlayer instanceof VimeoWebView);
        assertTrue(shadowOf(container.vimeoView).getLastLoadDataWithBaseURL().data.contains("src=\"https://player.vimeo.com/video/42\""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void youtubePlaysOnceItsFragmentIsReadyAndKeepsItsPlayer() {
        container.loadReproducible(new Reproducible("youtube", "abc", "https://youtu.be/abc"));
        assertEquals(View.GONE, container.vimeoView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        YoutubePlayerFragment fragment = (YoutubePlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.act_leccion_contenedorVideo);
        assertEquals("https://www.youtube.com/embed/abc?autoplay=1", shadowOf(fragment.webView).getLastLoadedUrl());
        container.loadReproducible(new Reproducible("vimeo", "1", "https://player.vimeo.com/video/1"));
        assertTrue(container.videoPlayer instanceof YoutubeVideoPlayer);
    }

    @Test
    public void otherProviderShowsTheIncorrectVideoError() {
        container.loadReproducible(new Reproducible("dailymotion", "1", "u"));
        assertNull(container.videoPlayer);
        assertEquals(View.VISIBLE, container.errorLayout.getVisibility());
        assertEquals(activity.getString(R.string.leccion_error_video_desconocido) + "\n"
                + activity.getString(R.string.leccion_error_video_incorrecto), container.errorInfoText.getText().toString());
        container.showError("");
        assertEquals(activity.getString(R.string.leccion_error_video_conexion), container.errorInfoText.getText().toString());
    }

    @Test
    public void fullscreenStretchesTheViewsAndBackRestoresTheRatio() {
        ConstraintLayout.LayoutParams vimeo = (ConstraintLayout.LayoutParams) container.vimeoView.getLayoutParams();
        ConstraintLayout.LayoutParams video = (ConstraintLayout.LayoutParams) activity.findViewById(R.id.act_leccion_contenedorVideo).getLayoutParams();
        container.setFullscreen(true);
        assertNull(vimeo.dimensionRatio);
        assertEquals(ConstraintLayout.LayoutParams.MATCH_PARENT, vimeo.height);
        assertEquals(ConstraintLayout.LayoutParams.MATCH_PARENT, video.height);
        container.setFullscreen(false);
        assertEquals("H,16:9", video.dimensionRatio);
        assertEquals(0, vimeo.height);
    }
}
