/*
 * Robolectric tests of LessonProofFragment's proof area, read through proofController.state: the
 * tests expect 1 for a lesson just shown, 3 after a cut video is handed back, 5 after a successful
 * upload, 4 after a failed one, and 6 with a completed ticket. Each test adds the fragment to a
 * plain FragmentActivity with no session, signs in with a locally built user or an account at the
 * test backend, and pushes lesson 12 through the activity's SessionViewModel. The upload path runs
 * CortarVideoActivity to pick a file, then the SubirTicketSilabusService the fragment started,
 * against a local backend and storage server shared by all tests.
 */
package app.lesson.proof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalsavex.golf.R;
import com.norreto.sos.analisis.activity.CortarVideoActivity;
import com.norreto.sos.analisis.activity.VideoActivity;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.ticket.service.SubirTicketSilabusService;
import com.norreto.sswing.activity.DossierSuscripcionActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.dialog.LoginInfoDialog;
import app.mobile.modules.ticket.upload.UploadStatus;
import app.resources.drawable.AppComponent;
import app.viewmodel.SessionViewModel;
import backend.BackendServer;
import backend.TestBackend;
import lib.chat.sdk.core.session.SessionManager;
import lib.core.app.common.android.tasks.RefreshTicketsTask;
import storage.StorageServer;

@RunWith(RobolectricTestRunner.class)
public class LessonProofFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;
    private LessonProofFragment fragment;
    private AnalysisEntity lesson;
    private User user;

    private static BackendServer backend;
    private static StorageServer storage;

    @BeforeClass
    public static void startServers() throws Exception {
        backend = TestBackend.start();
        storage = TestBackend.startStorage();
    }

    @AfterClass
    public static void stopServers() {
        TestBackend.stop(backend);
        TestBackend.stopStorage(storage);
    }

    @Before
    public void open() {
        // Clearing the cookie makes every test start logged out, whatever the previous one left.
        SessionManager.getInstance().setAuthCookie(null);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = LessonProofFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        lesson = new AnalysisEntity();
        lesson.id = 12;
        // Lesson 12's id is the key the tests use for its upload status and tickets.
        lesson.hasProof = true;
        user = new User();
        user.premium_analysis = new User.PremiumAnalysis();
        // An empty ticket history, so the lesson has no proof ticket unless a test adds one.
        user.historial_de_tickets = new ArrayList<>();
    }

    private void signIn(boolean premium) {
        AuthCookie cookie = new AuthCookie();
        cookie.cookie = "c-1";
        cookie.user = user;
        // Set on the shared user before the cookie is published, so the fragment sees the flag
        // when it reacts.
        user.premium = premium;
        SessionManager.getInstance().setAuthCookie(cookie);
        showLesson();
    }

    private void showLesson() {
        // Publishing the lesson to the activity-scoped view model makes the fragment render it;
        // idling delivers the LiveData update.
        ViewModelProviders.of(activity).get(SessionViewModel.class).getCurrentLesson().setValue(lesson);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap() {
        fragment.getView().findViewById(R.id.act_leccion_lyProof).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextService() {
        // Robolectric records started services without running them; this takes the next start
        // intent so a test can run it by hand.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void tapAsksALoggedOutUserToLogInAndANonPremiumUserToSubscribe() {
        showLesson();
        assertEquals(1, fragment.proofController.state);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.act_leccion_lyProof).getVisibility());
        // Logged out, a tap opens the login dialog instead of starting a proof.
        tap();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginInfoDialog));

        signIn(false);
        tap();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.video_completo_hazte_premium_proof_titulo), shadowOf(dialog).getTitle().toString());
        // Accepting the premium prompt opens the subscription screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DossierSuscripcionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A premium user of the backend stand-in (made premium by this test), signed in with its user info. */
    private void signInAtBackend(String email) {
        AuthCookie cookie = new AuthCookie();
        // addUser gives the session cookie of the new account; refreshSessionUser then loads that
        // user into the session before the lesson is shown.
        cookie.cookie = backend.addUser(email, "Proof");
        backend.setPremium(email, true);
        SessionManager.getInstance().setAuthCookie(cookie);
        RefreshTicketsTask.refreshSessionUser((AppComponent) app);
        showLesson();
    }

    /** Taps the proof, picks a video file on the cut screen and hands its result to the fragment. */
    private void cutVideo() throws Exception {
        tap();
        // The tap starts the cut screen for a result; Robolectric does not launch it, so it is
        // built here from that intent.
        ShadowActivity.IntentForResult cut = shadowOf(activity).getNextStartedActivityForResult();
        CortarVideoActivity screen = Robolectric.buildActivity(CortarVideoActivity.class, cut.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("video/*", pick.intent.getType());
        File video = File.createTempFile("swing", ".mp4");
        // 20000 zero bytes give the picker a non-empty file.
        Files.write(video.toPath(), new byte[20000]);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Up to 200 rounds of 10 ms for the cut screen to finish, since its handling of the file
        // is asynchronous.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Hands the cut screen's result code and data to the fragment's activity, as Android would
        // on return.
        shadowOf(activity).receiveResult(cut.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the upload service as Android would on the fragment's start, until the proof shows the state. */
    private void runService(int state) throws Exception {
        Intent start = nextService();
        assertEquals(SubirTicketSilabusService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(SubirTicketSilabusService.class, start).create().startCommand(0, 1);
        // Up to 500 rounds of 10 ms, about five seconds; the assert after reports a timeout as a
        // wrong state.
        for (int i = 0; i < 500 && fragment.proofController.state != state; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(state, fragment.proofController.state);
    }

    @Test
    public void cutVideoIsUploadedAndItsTicketSentSoTheProofShowsSent() throws Exception {
        signInAtBackend("proof@example.com");
        assertEquals(1, fragment.proofController.state);
        cutVideo();
        // The cut result is saved as lesson 12's upload status before any upload, typed silabus,
        // paid as premium, with its video path inside the app's files directory.
        UploadStatus saved = ((AppComponent) app).getRepository().getUploadStatus(12).getValue();
        assertEquals("silabus", saved.type);
        assertEquals("premium", saved.paymentType);
        assertTrue(saved.video.path.startsWith(app.getFilesDir().getPath()));
        assertEquals(3, fragment.proofController.state);

        runService(5);
        // The status object read before the upload has been advanced to step 4 by the service.
        assertEquals(4, saved.step);
        Map<String, Object> ticket = backend.user("proof@example.com").tickets.get(0);
        assertEquals(12, ticket.get("id_leccion"));
        assertEquals("standby", ticket.get("state"));
        // The session user's ticket for lesson 12 is of type silabus once the ticket is sent.
        assertEquals("silabus", SessionManager.getInstance().getAuthCookie().user.getTicketSilabus(12).ticket_type);
    }

    @Test
    public void failedUploadShowsTheErrorAndATapSendsItAgain() throws Exception {
        signInAtBackend("retry@example.com");
        cutVideo();
        // Pointing storage.url at port 1 on the local host, where nothing listens, makes the
        // upload fail; finally restores it for later tests.
        System.setProperty("storage.url", "http://127.0.0.1:1/");
        try {
            runService(4);
        } finally {
            System.setProperty("storage.url", storage.getUrl());
        }
        assertEquals(app.getString(R.string.error_subir_video),
                ((TextView) fragment.getView().findViewById(R.id.act_leccion_proof_txEstado)).getText().toString());
        // A tap after the failure starts the upload again, and the backend still ends with one
        // ticket.
        tap();
        runService(5);
        assertEquals(1, backend.user("retry@example.com").tickets.size());
    }

    @Test
    public void completedTicketTapOpensItInTheVideoScreen() {
        Ticket ticket = new Ticket();
        ticket.ticket_type = "silabus";
        ticket.id_leccion = 12;
        ticket.state = "completed";
        ticket.comentarios = "Keep the left arm straight";
        user.historial_de_tickets = Collections.singletonList(ticket);
        signIn(true);
        // A completed ticket for lesson 12 in the user's history gives state 6 and shows its
        // comments.
        assertEquals(6, fragment.proofController.state);
        assertEquals("Keep the left arm straight",
                ((TextView) fragment.getView().findViewById(R.id.txComentarios)).getText().toString());
        tap();
        assertEquals(VideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
