/*
 * Makes a JavaScript-enabled WebView the fragment's whole view and plays a video by loading the
 * YouTube embed URL into it. webView exists only once onCreateView has run, so play must wait for
 * that; onReady, if set beforehand, runs after view creation as the signal that play may be
 * called.
 */
package lib.video.player.youtube.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Shows the YouTube embed player in a web view. onReady runs once the view exists.
 */
public class YoutubePlayerFragment extends Fragment {

    public WebView webView;
    public Runnable onReady;

    public static YoutubePlayerFragment newInstance() {
        return new YoutubePlayerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the autoplay=1 request start playback without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (onReady != null) {
            onReady.run();
        }
    }

    public void play(String videoId, Integer startPosition) {
        // For videoId abc and start 30 the URL ends in /embed/abc?autoplay=1&start=30; a null
        // start drops the parameter.
        webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1"
                + (startPosition != null ? "&start=" + startPosition : ""));
    }
}
