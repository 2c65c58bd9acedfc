/*
 * Implements VideoPlayer on a WebView. init turns on JavaScript and autoplay, exposes this object
 * to the page as the android bridge, and then signals that it is ready. load writes an HTML page
 * with a Vimeo iframe and player.js, and its script forwards player events to onEvent. onEvent
 * posts each event to the UI thread, where dispatch maps it onto the VideoViewListener. init must
 * run before load or the page's android.onEvent calls have no bridge to reach.
 */
package com.norreto.sos.core.android.view.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Plays a Vimeo video in the Vimeo embed page; the page's player events come back through the
 * "android" JavaScript bridge.
 */
public class VimeoWebView extends WebView implements VideoPlayer {

    private VideoViewListener videoViewListener;
    private OnInitVideoViewListener onInitListener;

    public VimeoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The name must match the android.onEvent calls in the script that load writes.
        addJavascriptInterface(this, "android");
        if (onInitListener != null) {
            onInitListener.onInit();
        }
    }

    @Override
    public void load(String videoId, String videoUrl, Integer startPosition) {
        // A url ending in /123 with startPosition 42 becomes /123#t=42s, and null leaves the url
        // unchanged.
        String src = videoUrl + (startPosition != null ? "#t=" + startPosition + "s" : "");
        String html = "<html><body style=\"margin:0\"><iframe id=\"v\" src=\"" + src + "\" width=\"100%\""
                + " height=\"100%\" frameborder=\"0\" allow=\"autoplay; fullscreen\"></iframe>"
                + "<script src=\"https://player.vimeo.com/api/player.js\"></script><script>"
                + "var player = new Vimeo.Player(document.getElementById('v'));"
                + "['loaded','play','pause','seeked','ended','error'].forEach(function(e) {"
                + " player.on(e, function() { android.onEvent(e); }); });"
                + "</script></body></html>";
        // The Vimeo base URL loads the inline page as if from that origin rather than from a blank
        // one.
        loadDataWithBaseURL("https://player.vimeo.com", html, "text/html", "utf-8", null);
    }

    @Override
    public void pause() {
        // Relies on the player variable that load's page script defines.
        loadUrl("javascript:player.pause()");
    }

    @Override
    public void release() {
        // Replacing the page unloads the embedded player and so stops playback.
        loadUrl("about:blank");
    }

    /**
     * Called by the page's script on the bridge thread; the listener is called on the UI thread.
     */
    @JavascriptInterface
    public void onEvent(final String event) {
        post(new Runnable() {
            @Override
            public void run() {
                dispatch(event);
            }
        });
    }

    void dispatch(String event) {
        if (videoViewListener == null) {
            return;
        }
        switch (event) {
            case "loaded": videoViewListener.onPrepared(); break;
            case "play": videoViewListener.onPlay(); break;
            case "seeked": videoViewListener.onSeek(); break;
            case "ended": videoViewListener.onCompletion(); break;
            case "error": videoViewListener.onError(); break;
            // Vimeo's pause, and any other event name, reaches onStateChanged with its name and
            // marked as not programmatic.
            default: videoViewListener.onStateChanged(event, false);
        }
    }
}
