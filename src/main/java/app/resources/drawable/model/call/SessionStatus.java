package app.resources.drawable.model.call;

/**
 * State of a video-call session as the server reports it, with the reason when it was cancelled.
 */
public class SessionStatus {

    private final String state;
    private final String cancelReason;

    public SessionStatus(String state, String cancelReason) {
        this.state = state;
        this.cancelReason = cancelReason;
    }

    public String getState() {
        return state;
    }

    public String getCancelReason() {
        return cancelReason;
    }
}
