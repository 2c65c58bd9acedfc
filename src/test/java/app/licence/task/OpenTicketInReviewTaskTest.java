/*
 * Tests OpenTicketInReviewTask, which picks a ticket in runInBackground and, in onPostExecute,
 * starts VideoActivity with that ticket in the "video" extra. The ticket comes from the session's
 * ticket history, or from the backend's user data when that history is empty. A test backend is
 * started once for the class and stopped after the last test.
 */
package app.licence.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norreto.sos.analisis.activity.VideoActivity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.ticket.Ticket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.resources.drawable.AppComponent;
import backend.BackendServer;
import backend.TestBackend;
import lib.sos.app.core.TaskResult;

@RunWith(RobolectricTestRunner.class)
public class OpenTicketInReviewTaskTest {

    /**
     * The backend is static because the BeforeClass and AfterClass methods that start and stop it
     * are static and share it across tests.
     */
    private static BackendServer backend;
    private final AppComponent app = (AppComponent) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop(backend);
    }

    private static Ticket ticket(int id, long time) {
        Ticket ticket = new Ticket();
        ticket.id_ticket = id;
        ticket.timestampSec = time;
        return ticket;
    }

    private void login(List<Ticket> history) {
        AuthCookie cookie = new AuthCookie();
        cookie.cookie = "c";
        cookie.user = new User();
        cookie.user.historial_de_tickets = history;
        app.getSession().setAuthCookie(cookie);
    }

    @Test
    public void opensTheLatestTicketOfTheSessionHistory() {
        Ticket latest = ticket(2, 20);
        // The expected ticket has the larger timestamp and is also first in the history list.
        login(Arrays.asList(latest, ticket(1, 10)));
        OpenTicketInReviewTask task = new OpenTicketInReviewTask(app);
        TaskResult<Ticket> result = task.runInBackground();
        assertSame(latest, result.data);

        task.onPostExecute(result);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((Ticket) intent.getSerializableExtra("video")).id_ticket);
        // Only the NEW_TASK bit is checked. Android requires it when an activity is started from a
        // non-Activity context such as the application.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void withoutLocalHistoryTheBackendUserInfoDecides() {
        login(Collections.<Ticket>emptyList());
        // The session cookie is swapped for one the backend issued to a new user, so the task's
        // backend call is made for that user.
        app.getSession().getAuthCookie().cookie = backend.addUser("ana@example.com", "Ana");
        OpenTicketInReviewTask task = new OpenTicketInReviewTask(app);
        TaskResult<Ticket> result = task.runInBackground();
        // When neither the history nor the backend has a ticket, the result is a failure with this
        // message, and onPostExecute starts no activity.
        assertFalse(result.isSuccess());
        assertEquals("No ticket_in_review found", result.getError());
        task.onPostExecute(result);
        assertNull(shadowOf(app).getNextStartedActivity());

        backend.addTicket("ana@example.com", "analysis", "video", 0);
        // Two tickets are added, and the id of the second one is the one expected. The map value
        // comes back as an Object and is cast to Integer.
        int latest = (Integer) backend.addTicket("ana@example.com", "analysis", "video", 0).get("id_ticket");
        result = task.runInBackground();
        assertEquals(latest, result.data.id_ticket);
        task.onPostExecute(result);
        assertEquals(latest, ((Ticket) shadowOf(app).getNextStartedActivity().getSerializableExtra("video")).id_ticket);
    }
}
