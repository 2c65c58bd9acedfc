/*
 * Robolectric tests that inflate the lesson proof layout and wrap its proof item in a
 * LessonProofView. They check how each numeric state sets the title, status text, progress bar,
 * stars and check mark. They drive the view through setState, bindTicket, showUploadResult and
 * showUploadProgress, then read back the public state field and the item's TextViews.
 * AppConfig.debugMode is a static flag that these tests share, so the After method puts it back to
 * false.
 */
package app.lesson.proof2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalsavex.golf.R;
import com.norreto.sos.core.model.ticket.Ticket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mobile.modules.ticket.upload.UploadStatus;
import lib.sos.app.core.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LessonProofViewTest {
    /**
     * The same application both inflates the layout and resolves the expected strings, so the
     * assertions compare against the same resources the view uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private View item;
    private LessonProofView proof;

    @Before
    public void inflate() {
        // The layout is inflated with no parent and only the proof item is kept. Because this runs
        // before every test, each test starts from a fresh LessonProofView.
        View root = LayoutInflater.from(app).inflate(R.layout.fragment_leccion_proof, null);
        item = root.findViewById(R.id.act_leccion_lyProof);
        proof = new LessonProofView(item);
    }

    @After
    public void resetConfig() {
        // Without this reset, the debug taps enabled in the first test would stay on for any test
        // that runs after it.
        AppConfig.debugMode = false;
    }

    /**
     * Casts the found view to TextView, so it may only be given ids of text views.
     */
    private String text(int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private String title() {
        return text(R.id.act_leccion_proof_txTitulo);
    }

    private String status() {
        return text(R.id.act_leccion_proof_txEstado);
    }

    private ProgressBar progress() {
        return item.findViewById(R.id.act_leccion_subir_pbProgreso);
    }

    private int visibility(int id) {
        return item.findViewById(id).getVisibility();
    }

    /**
     * Only the step and the error are set; the tests rely on no other UploadStatus field.
     */
    private static UploadStatus upload(int step, String error) {
        UploadStatus status = new UploadStatus();
        status.step = step;
        status.error = error;
        return status;
    }

    @Test
    public void eachStateShowsItsTextsAndViewsAndDebugTapsCycleThem() {
        // Each row holds a state, its title string resource and its status string resource. State
        // 5 is checked separately below because its status text is empty.
        int[][] expected = {
                {1, R.string.enviar_ejercicio, R.string.proof_estado_enviar},
                {2, R.string.enviar_ejercicio, R.string.proof_estado_recortando},
                {3, R.string.enviar_ejercicio, R.string.proof_estado_subiendo},
                {4, R.string.error_subir_video, R.string.error_pulsar_reintentar},
                {6, R.string.enviar_ejercicio, R.string.proof_estado_completado}};
        for (int[] row : expected) {
            proof.setState(row[0]);
            assertEquals(row[0], proof.state);
            assertEquals(app.getString(row[1]), title());
            assertEquals(app.getString(row[2]), status());
            // Only states 2 and 3 count as busy; in every other state the bar is INVISIBLE rather
            // than GONE.
            boolean busy = row[0] == 2 || row[0] == 3;
            assertEquals(busy ? View.VISIBLE : View.INVISIBLE, progress().getVisibility());
            // Requires an indeterminate bar only when busy; for other states this assertion always
            // holds.
            assertTrue(!busy || progress().isIndeterminate());
            // The stars and check mark appear only in state 6 and are GONE in every other state.
            int done = row[0] == 6 ? View.VISIBLE : View.GONE;
            assertEquals(done, visibility(R.id.act_leccion_proof_lyEstrellas));
            assertEquals(done, visibility(R.id.act_leccion_proof_ivCheck));
        }
        proof.setState(5);
        assertEquals(app.getString(R.string.proof_estado_enviado), title());
        assertEquals("", status());
        // Loading a null lesson sends the view back to state 1, even from state 5.
        proof.onLessonLoaded(null);
        assertEquals(1, proof.state);

        View review = item.findViewById(R.id.act_leccion_subir_imgVideoReview);
        proof.setState(6);
        // With debug mode off, a tap on the review image leaves state 6 unchanged.
        review.performClick();
        assertEquals(6, proof.state);
        AppConfig.debugMode = true;
        // In debug mode, a tap on the item itself does nothing, but a tap on the review image
        // moves state 6 back to 1.
        item.performClick();
        assertEquals(6, proof.state);
        review.performClick();
        assertEquals(1, proof.state);
    }

    @Test
    public void ticketStandbyIsSentAndCompletedShowsTheDiagnosis() {
        Ticket ticket = new Ticket();
        // The ticket state "StandBy" maps to state 5 and puts the default drawable into the review
        // image.
        ticket.state = "StandBy";
        proof.bindTicket(ticket);
        assertEquals(5, proof.state);
        ImageView review = item.findViewById(R.id.act_leccion_subir_imgVideoReview);
        assertEquals(R.drawable.default_image, shadowOf(review.getDrawable()).getCreatedFromResId());

        // The lower-case state "completed" maps to state 6, and the ticket's diagnosis replaces
        // the title text.
        ticket.state = "completed";
        ticket.diagnostico = "Good tempo";
        proof.bindTicket(ticket);
        assertEquals(6, proof.state);
        assertEquals("Good tempo", title());
        assertEquals(app.getString(R.string.proof_estado_completado), status());

        // An unrecognised ticket state leaves the view in its current state, 6 here.
        ticket.state = "fail";
        proof.bindTicket(ticket);
        assertEquals(6, proof.state);
    }

    @Test
    public void uploadResultByStepAndErrorResolvedThroughTheApplication() {
        // Upload step 2 moves the view to state 3 with its own status text and shows the review
        // image. Step 3 with an empty error string is treated like no error. Step 4 ends in state
        // 5.
        proof.showUploadResult(upload(2, null));
        assertEquals(3, proof.state);
        assertEquals("Subiendo ejercicio...", status());
        assertEquals(View.VISIBLE, visibility(R.id.act_leccion_subir_imgVideoReview));
        proof.showUploadResult(upload(3, ""));
        assertEquals("Completando subida...", status());
        proof.showUploadResult(upload(4, null));
        assertEquals(5, proof.state);

        // A non-null error is a string resource name that is looked up through the application. It
        // moves the view to state 4, with the named string as the status and the retry prompt as
        // the title.
        proof.showUploadResult(upload(2, "error_subir_video"));
        assertEquals(4, proof.state);
        assertEquals(app.getString(R.string.error_pulsar_reintentar), title());
        assertEquals(app.getString(R.string.error_subir_video), status());
    }

    @Test
    public void uploadProgressShowsPercentagesOnlyForCutAndUpload() {
        proof.setState(1);
        // The percentage is truncated: 37 of 150 is 24.67 %, which shows as 24. The bar becomes
        // determinate with max 150 and progress 37. Step 3 is labelled as uploading and step 2 as
        // cutting, and neither changes the state.
        proof.showUploadProgress(3, 150, 37);
        assertEquals("Subiendo... 24 %", status());
        assertFalse(progress().isIndeterminate());
        assertEquals(150, progress().getMax());
        assertEquals(37, progress().getProgress());
        proof.showUploadProgress(2, 100, 50);
        assertEquals("Recortando v\u00eddeo... 50 %", status());
        assertEquals(1, proof.state);
        // Any other step is rejected with an IllegalArgumentException whose message ends with the
        // step number.
        try {
            proof.showUploadProgress(4, 100, 50);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().endsWith("4"));
        }
    }
}
