/*
 * Inflates the video-call layout into this frame and exposes its five control buttons for callers
 * to wire up, while the status text stays private behind two setters. The admin flag is fixed at
 * construction and only reported back. callStage starts at 1 and is stored and returned but never
 * read by the view itself, so its meaning lies with the callers of setCallStage.
 */
package session.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.jalsavex.golf.R;

/**
 * The video-call panel: a status line over the call controls. An admin starts calls, a client
 * accepts them.
 */
public class VideoCallView extends FrameLayout {

    public final FloatingActionButton acceptButton;
    public final FloatingActionButton muteButton;
    public final FloatingActionButton cameraButton;
    public final FloatingActionButton switchCameraButton;
    public final FloatingActionButton hangUpButton;
    private final TextView statusView;
    private final boolean admin;
    private int callStage = 1;

    public VideoCallView(Context context, boolean admin) {
        super(context);
        this.admin = admin;
        // Attaching to this frame lets the findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.video_call_view, this, true);
        statusView = findViewById(R.id.call_status);
        acceptButton = findViewById(R.id.call_accept);
        muteButton = findViewById(R.id.call_mute);
        cameraButton = findViewById(R.id.call_camera);
        switchCameraButton = findViewById(R.id.call_switch_camera);
        hangUpButton = findViewById(R.id.call_hang_up);
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setStatusMessage(String message) {
        statusView.setText(message);
    }

    public void setStatusVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden status gives up its space.
        statusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCallStage(int stage) {
        callStage = stage;
    }

    public int getCallStage() {
        return callStage;
    }
}
