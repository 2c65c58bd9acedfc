/*
 * Finds the user's most recent ticket and opens it in VideoActivity. runInBackground first uses
 * the session's auth cookie when the cookie is valid and its user has a non-empty ticket history.
 * Otherwise it fetches the user info through RefreshTicketsTask and asks that user instead. Either
 * the ticket or an error message goes into a TaskResult. onPostExecute reads that result and, on
 * success, builds and starts the video Intent from the host.
 */
package app.licence.task;

import android.content.Intent;

import com.norreto.sos.analisis.activity.VideoActivity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.ticket.Ticket;

import lib.sos.app.core.TaskResult;
import app.resources.drawable.AppComponent;
import app.util.Logger;
import lib.sos.app.core.base.task.BaseTask;
import lib.core.app.common.android.tasks.RefreshTicketsTask;

import java.util.List;

public class OpenTicketInReviewTask extends BaseTask<Void, Void, TaskResult<Ticket>> {

    private final AppComponent host;

    public OpenTicketInReviewTask(AppComponent host) {
        super("OpenTicketInReviewTask");
        this.host = host;
    }

    @Override
    protected TaskResult<Ticket> runInBackground(Void... voids) {

        // Starts empty and receives exactly one of data or error below.
        final TaskResult<Ticket> result = new TaskResult<>();

        Ticket ticket = null;

        final AuthCookie cookie = host.getSession().getAuthCookie();
        List<Ticket> historial_de_tickets;
        // The history list is assigned inside the condition, so it is both captured and
        // null-checked before isEmpty is called.
        if(null != cookie && cookie.isValid()
                && null != (historial_de_tickets = cookie.user.historial_de_tickets) && !historial_de_tickets.isEmpty()) {

            ticket = cookie.user.getLastRecentlyTicket();
        }
        else {

            Logger.debug("OpenTicketInReviewTask", "No local ticket_in_review found. Perform get_userinfo.");

            // Reached whenever the cookie is missing or invalid, or its user has no tickets; this
            // makes a fresh request instead of trusting local data.
            final TaskResult<User> userRequest = RefreshTicketsTask.fetchUserInfo(host);
            // A failed request leaves ticket null, which ends in the error branch below.
            if (userRequest.isSuccess()) {

                final User user = userRequest.data;
                ticket = user.getLastRecentlyTicket();
            }
        }

        if(null != ticket) {

            result.setData(ticket);
        }
        else {

            // Logged with a new exception so the failure carries a stack trace; the same message
            // is stored as the result error.
            Logger.error("OpenTicketInReviewTask", new RuntimeException("No ticket_in_review found"));
            result.setError("No ticket_in_review found");
        }

        return result;
    }

    @Override
    protected void onPostExecute(TaskResult<Ticket> result) {
        super.onPostExecute(result);

        try {

            if (result.isSuccess()) {

                // Open activity to show the ticket
                final Intent intent = VideoActivity.createVideoIntent(host, result.data);

                // Android requires this flag when an activity is started from a context that is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                host.startActivity(intent);
            }
        }
        catch (Exception e) {

            Logger.error("OpenTicketInReviewTask", e);
        }
    }
}
