/*
 * Runs analysis, session and charge tasks, and the application's task factories, against a local
 * test backend shared by the class. setUp makes AsyncTask run inline on execute, and run() waits
 * for the result and idles the main looper so post-execute effects are applied before any assert.
 * signIn registers a backend user and stores a session whose user has the backend id and an empty,
 * editable ticket list. Each test uses its own email because backend state persists between tests,
 * and the data manager's lesson list is cleared before each test.
 */
package com.norreto.sswing.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.norreto.sos.analisis.api.AnalysisResponse;
import com.norreto.sos.analisis.tasks.DeleteTicketAnalysisTask;
import com.norreto.sos.analisis.tasks.ResetAnalysisTask;
import com.norreto.sos.analisis.tasks.SimulationAnalysisTask;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.android.db.room.entity.ResultadoBusquedaEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.Product;
import com.norreto.sos.core.model.TipoSuscripcion;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.WizardStepsPlans;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.core.webservices.responsemodel.ChargeUser;
import com.norreto.sswing.GolfApp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.TestBackend;
import lib.core.app.progress.model.ProgressResult;
import lib.sos.app.core.TaskResult;
import session.task.StartEndSessionTask;

@RunWith(RobolectricTestRunner.class)
public class BackendTasksTest {
    private static BackendServer backend;
    private GolfApp app;
    private AuthCookie session;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop(backend);
    }

    @Before
    public void setUp() {
        app = (GolfApp) RuntimeEnvironment.getApplication();
        // With Runnable::run as executor, doInBackground finishes inside execute(), so get() below
        // never blocks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The lesson list is shared application state. Clearing it lets the simulation test start
        // with no proof lesson.
        app.getDataManager().getLessons().clear();
    }

    private AuthCookie signIn(String email) {
        session = new AuthCookie();
        session.cookie = backend.addUser(email, "Golfer");
        session.user = new User();
        session.user.email = email;
        session.user.id = backend.user(email).id;
        // Must be editable, because the delete test adds a stale local ticket to it.
        session.user.historial_de_tickets = new ArrayList<>();
        app.getSessionManager().setAuthCookie(session);
        return session;
    }

    /**
     * get() returns the result that is already computed, and idling then runs what was posted to
     * the main thread.
     */
    private static <R> R run(AsyncTask<?, ?, R> task) throws Exception {
        R result = task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void deleteTicketAnalysisClearsProgressResetsStateAndAlwaysRefreshesTickets() throws Exception {
        signIn("del@example.com");
        // The backend holds one analysis ticket while the local history holds a stale one, so an
        // empty list afterwards shows the history was reloaded from the server.
        backend.addTicket("del@example.com", "analysis", "golf", 0);
        Ticket local = new Ticket();
        local.ticket_type = "analysis";
        session.user.historial_de_tickets.add(local);
        app.getDataManager().put(ProgressResult.class, new ProgressResult());

        TaskResult<AnalysisResponse> deleted = run(new DeleteTicketAnalysisTask(app).execute());
        assertTrue(deleted.data.success);
        assertNull(app.getDataManager().get(ProgressResult.class));
        assertTrue(session.user.historial_de_tickets.isEmpty());

        app.getDataManager().put(ProgressResult.class, new ProgressResult());
        backend.addTicket("del@example.com", "silabus", "golf", 3);
        // The backend now has only a silabus ticket, so deletion fails. The progress result is
        // still cleared and the ticket list still refreshed to that one ticket.
        TaskResult<AnalysisResponse> failed = run(new DeleteTicketAnalysisTask(app).execute());
        assertEquals("No analysis ticket to delete", failed.getError());
        assertNull(app.getDataManager().get(ProgressResult.class));
        List<Ticket> refreshed = app.getSessionManager().getAuthCookie().user.historial_de_tickets;
        assertEquals("silabus", refreshed.get(0).ticket_type);
        assertEquals(1, refreshed.size());
    }

    @Test
    public void resetAnalysisNormalizesTheTokenOrGivesTheErrorKey() throws Exception {
        signIn("reset@example.com");
        Map<String, Object> ticket = backend.addTicket("reset@example.com", "analysis", "golf", 0);
        // Marked completed first, so the "standby" check proves the reset changed the state.
        ticket.put("state", "completed");

        TaskResult<String> reset = run(new ResetAnalysisTask(app, ticket.get("id_ticket").toString()).execute());
        assertEquals(ticket.get("token"), reset.data);
        assertEquals("standby", ticket.get("state"));

        // Id "0" matches no ticket, and the error comes back as a resource-style key, not as text.
        assertEquals("error_respuesta_servidor", run(new ResetAnalysisTask(app, "0").execute()).getError());
    }

    @Test
    public void simulationOfSilabusNeedsAProofLesson() throws Exception {
        signIn("sim@example.com");
        // With the lesson list cleared there is no proof lesson, so a "Silabus" simulation fails.
        assertEquals("Lección proof no encontrada", run(new SimulationAnalysisTask(app, "Silabus").execute()).getError());

        AnalysisEntity lesson = new AnalysisEntity();
        lesson.lessonId = 12;
        lesson.proof = true;
        app.getDataManager().getLessons().add(lesson);
        // The proof lesson's lessonId 12 becomes the silabus ticket's id_leccion. The user is new,
        // so the two tickets land at index 0 and 1 in order.
        TaskResult<String> silabus = run(new SimulationAnalysisTask(app, "Silabus").execute());
        TaskResult<String> analysis = run(new SimulationAnalysisTask(app, "analysis").execute());

        List<Map<String, Object>> tickets = backend.user("sim@example.com").tickets;
        assertEquals(silabus.data, tickets.get(0).get("token"));
        assertEquals(12, tickets.get(0).get("id_leccion"));
        assertEquals(analysis.data, tickets.get(1).get("token"));
        assertEquals("analysis", tickets.get(1).get("ticket_type"));
    }

    @Test
    public void startAndEndReportsCarryTheTicketTypeFromTheEmail() throws Exception {
        signIn("tarot.fan@example.com");
        // For the tarot.fan address the room gets ticket type "tarot". For the golfer address
        // below it gets "natal_chart".
        TaskResult<String> start = run(StartEndSessionTask.startSession(app, "client@example.com", "RM1", "Room").execute());
        assertTrue(start.data.contains("\"state\":\"started\""));
        assertEquals("tarot", backend.rooms.get("RM1").get("ticket_type"));

        run(StartEndSessionTask.endSession(app, "client@example.com", "RM1", "Room", "Slice", "Keep the head", "7").execute());
        assertEquals("ended", backend.rooms.get("RM1").get("state"));
        assertEquals("Slice", backend.rooms.get("RM1").get("diagnostico"));
        // Ending without diagnosis, advice or rating gives the "error_servidor" key.
        assertEquals("error_servidor", run(StartEndSessionTask.endSession(app, "client@example.com", "RM1", "Room", null, null, null).execute()).getError());

        signIn("golfer@example.com");
        run(StartEndSessionTask.startSession(app, "client@example.com", "RM2", "Room").execute());
        assertEquals("natal_chart", backend.rooms.get("RM2").get("ticket_type"));
    }

    @Test
    public void applicationTasksAskTheBackendAndChargesAreAnsweredUnpaid() throws Exception {
        signIn("app@example.com");
        WizardStepsPlans plans = run(app.loadWizardStepsPlans(app, false)).data;
        // A second load with false returns the cached plans object, while true forces a new one.
        assertSame(plans, run(app.loadWizardStepsPlans(app, false)).data);
        assertNotSame(plans, run(app.loadWizardStepsPlans(app, true)).data);

        HashMap<String, String> form = new HashMap<>();
        form.put("handicap", "12");
        assertTrue(run(app.sendData(app, form)).data);
        assertEquals("12", backend.user("app@example.com").sentData.get("handicap"));

        // The search "DRIVER" yields exactly one hit, titled "Driver swing".
        List<ResultadoBusquedaEntity> hits = run(app.createSearchTask("DRIVER").execute()).data;
        assertEquals(1, hits.size());
        assertEquals("Driver swing", hits.get(0).title);

        Product product = new Product();
        product.code = "lesson-pack";
        TaskResult<ChargeUser> charge = run(new ChargeUserTask(app, session, "ref-1", product).execute());
        TipoSuscripcion plan = new TipoSuscripcion();
        plan.codigo = "gold";
        // chargeSubscription returns its result directly, not as a task to run.
        TaskResult<ChargeUser> subscription = app.chargeSubscription(app, plan);

        assertEquals("not_paid", charge.getError());
        assertEquals("not_paid", subscription.getError());
        // Each charge is recorded as email:code in call order, and both come back with "not_paid".
        assertEquals(List.of("app@example.com:lesson-pack", "app@example.com:gold"), backend.charges);
    }
}
