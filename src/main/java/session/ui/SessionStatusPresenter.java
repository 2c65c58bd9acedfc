/*
 * Maps the state string of a SessionStatus onto the video call screen: the status message, the
 * call stage number, whether the status is visible, and which call buttons show. updateStatus asks
 * the view whether the user is the admin and routes to one of two handlers, so the same state can
 * give different text and controls on each side. When the status or its state is null, both
 * handlers only clear the message. Otherwise they first hide the accept button and then branch on
 * the state.
 */
package session.ui;

import android.view.View;

import app.resources.drawable.model.call.SessionStatus;

import session.video.VideoCallView;

public class SessionStatusPresenter {

    /**
     * Every update writes straight to this view's setters and public buttons.
     */
    private final VideoCallView view;

    public SessionStatusPresenter(VideoCallView view) {
        this.view = view;
    }

    // El administrador y el cliente muestran mensajes y botones distintos para el mismo estado
    public void updateStatus(SessionStatus status) {
        if (view.isAdmin()) {
            applyAdminStatus(status);
        } else {
            applyClientStatus(status);
        }
    }

    private void applyAdminStatus(SessionStatus status) {
        if (status != null && status.getState() != null) {
            String state = status.getState();
            //<editor-fold desc="applyAdminStatus">
            view.acceptButton.setVisibility(View.GONE);

            // The states before connection keep stage 2 and fall through to the
            // setStatusVisible(true) at the end.
            if ("INVITED_FROM_ADMIN".equals(state))                      {
                view.setStatusMessage("Invitación enviada...");
                view.setCallStage(2);
            } else if ("ACCEPTED_FROM_CLIENT".equals(state)) {
                view.setStatusMessage("Cliente ha aceptado...");
                view.setCallStage(2);
            } else if ("ACCEPTED_FROM_ADMIN".equals(state))              {
                view.setStatusMessage("Solicitando tokens...");
                view.setCallStage(2);
            } else if ("TOKENS_READY".equals(state))                     {
                view.setStatusMessage("Tokens recibidos. Conectando...");
                view.setCallStage(2);
            } else if ("CONNECTED".equals(state))                        {
                // Connecting clears and hides the status and returns early, so the visibility call
                // at the end is skipped.
                view.setStatusMessage("");
                view.setCallStage(3);
                view.setStatusVisible(false);
                return;
            } else if ("WAITING_CLOSE_SESSION".equals(state)) {
                // These two states change only the message and leave the call stage as it was.
                view.setStatusMessage("Videollamada finalizada, ahora puede finalizar la sesión");
            } else if ("SESSION_CLOSED".equals(state))                   {
                view.setStatusMessage("La sesión se ha completado");
            } else if ("CANCELLED".equals(state))                        {
                // CLIENT_ERROR and CLIENT_LEFT are compared exactly but ADMIN_LEFT ignores case,
                // so "admin_left" matches while "client_left" falls to the unknown-cause message.
                String motivo_cancelacion = status.getCancelReason();

                if (motivo_cancelacion.equals("CLIENT_ERROR"))                   {
                    view.setStatusMessage("El cliente sufrió un error");
                } else if (motivo_cancelacion.equals("CLIENT_LEFT"))             {
                    view.setStatusMessage("El cliente canceló la invitación");
                } else if (motivo_cancelacion.equalsIgnoreCase("ADMIN_LEFT"))    {
                    view.setStatusMessage("Canceló la videollamada");
                } else {
                    view.setStatusMessage("Se canceló por causa desconocida");
                }

                // Every cancel reason moves to stage 3, as CONNECTED does, but here the status
                // stays visible.
                view.setCallStage(3);
            } else {
                // Any state not listed clears and hides the status and returns before the
                // visibility call below.
                view.setStatusMessage("");
                view.setStatusVisible(false);
                return;
            }

            // Reached by every handled admin state except CONNECTED.
            view.setStatusVisible(true);
            //</editor-fold>
        } else {
            // Visibility, stage and buttons stay untouched in this case.
            view.setStatusMessage("");
        }

    }

    /**
     * The client side handles fewer states than the admin side, and any state it does not list
     * falls through to the final else.
     */
    private void applyClientStatus(SessionStatus status) {
        if (status != null && status.getState() != null) {
            //<editor-fold desc="applyClientStatus">
            view.acceptButton.setVisibility(View.GONE);
            String state = status.getState();

            // Only this state calls show() on the accept button after it was hidden above. The
            // hang-up button is handled here too, unlike the accepted states.
            if ("INVITED_FROM_ADMIN".equals(state)) {
                view.setStatusMessage("Invitación recibida, acepta ahora para comenzar la videollamada");
                view.setCallStage(2);
                view.setStatusVisible(true);
                view.acceptButton.show();
                view.muteButton.hide();
                view.cameraButton.hide();
                view.switchCameraButton.hide();
                view.hangUpButton.hide();
                return;
            } else if (
                    "ACCEPTED_FROM_CLIENT".equals(state)
                            ||
                    "ACCEPTED_FROM_ADMIN".equals(state)
            ) {
                // Both accepted states give the same message, and the accept button stays hidden
                // from the reset above.
                view.setStatusMessage( "Iniciando video llamada...");
                view.setCallStage(2);
                view.setStatusVisible(true);
                view.muteButton.hide();
                view.cameraButton.hide();
                view.switchCameraButton.hide();
                return;
            } else if (
                  "CONNECTED".equals(state)
            ) {
                // Matches the admin handling of CONNECTED: an empty message, stage 3, status
                // hidden.
                view.setStatusMessage("");
                view.setCallStage(3);
                view.setStatusVisible(false);
                return;
            } else if (
                            "CANCELLED".equals(state)
            ) {
                // Shows the status with an empty message and leaves the stage alone, whereas the
                // admin side names the cancel reason.
                view.setStatusMessage("");
                view.setStatusVisible(true);
                return;
            } else {
                // Covers TOKENS_READY, WAITING_CLOSE_SESSION, SESSION_CLOSED and unknown states,
                // all of which end hidden by the call below.
                view.setStatusMessage("");
            }

            // Reached only from the final else branch.
            view.setStatusVisible(false);

            //</editor-fold>
        } else {
            view.setStatusMessage("");
        }
    }
}
