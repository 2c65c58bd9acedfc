package session.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resources.drawable.model.call.SessionStatus;

import com.jalsavex.golf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.video.VideoCallView;

@RunWith(RobolectricTestRunner.class)
public class SessionStatusPresenterTest {

    private VideoCallView view(boolean admin) {
        return new VideoCallView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), admin);
    }

    private static String status(VideoCallView view) {
        TextView text = view.findViewById(R.id.call_status);
        return (text.getVisibility() == View.VISIBLE ? "shown:" : "hidden:") + text.getText() + ":" + view.getCallStage();
    }

    private static String update(VideoCallView view, String state, String reason) {
        new SessionStatusPresenter(view).updateStatus(new SessionStatus(state, reason));
        return status(view);
    }

    @Test
    public void adminStatesGiveMessageStageAndVisibility() {
        VideoCallView view = view(true);
        assertEquals("shown:Invitación enviada...:2", update(view, "INVITED_FROM_ADMIN", null));
        assertEquals(View.GONE, view.acceptButton.getVisibility());
        assertEquals("shown:Tokens recibidos. Conectando...:2", update(view, "TOKENS_READY", null));
        assertEquals("hidden::3", update(view, "CONNECTED", null));
        assertEquals("shown:La sesión se ha completado:3", update(view, "SESSION_CLOSED", null));
        assertEquals("hidden::3", update(view, "SOMETHING_ELSE", null));
        new SessionStatusPresenter(view).updateStatus(null);
        assertEquals("hidden::3", status(view));
    }

    @Test
    public void adminCancelReasons() {
        VideoCallView view = view(true);
        assertEquals("shown:El cliente sufrió un error:3", update(view, "CANCELLED", "CLIENT_ERROR"));
        assertEquals("shown:El cliente canceló la invitación:3", update(view, "CANCELLED", "CLIENT_LEFT"));
        assertEquals("shown:Canceló la videollamada:3", update(view, "CANCELLED", "admin_left"));
        assertEquals("shown:Se canceló por causa desconocida:3", update(view, "CANCELLED", "client_left"));
    }

    @Test
    public void clientStatesShowAndHideButtons() {
        VideoCallView view = view(false);
        assertEquals("shown:Invitación recibida, acepta ahora para comenzar la videollamada:2", update(view, "INVITED_FROM_ADMIN", null));
        assertEquals(View.VISIBLE, view.acceptButton.getVisibility());
        assertEquals(View.GONE, view.muteButton.getVisibility());
        assertEquals(View.GONE, view.hangUpButton.getVisibility());

        view.hangUpButton.setVisibility(View.VISIBLE);
        assertEquals("shown:Iniciando video llamada...:2", update(view, "ACCEPTED_FROM_ADMIN", null));
        assertEquals(View.GONE, view.acceptButton.getVisibility());
        assertEquals(View.GONE, view.switchCameraButton.getVisibility());
        assertEquals(View.VISIBLE, view.hangUpButton.getVisibility());

        assertEquals("hidden::3", update(view, "CONNECTED", null));
        assertEquals("shown::3", update(view, "CANCELLED", "CLIENT_LEFT"));
        assertEquals("hidden::3", update(view, "SESSION_CLOSED", null));
    }
}
