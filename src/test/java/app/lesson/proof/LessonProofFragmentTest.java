package app.lesson.proof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

import app.dialog.LoginInfoDialog;
import app.mobile.modules.core.base.callback.ActivityResultCallback;
import app.mobile.modules.ticket.upload.CutVideoResult;
import app.mobile.modules.ticket.upload.UploadStatus;
import app.resources.drawable.AppComponent;
import app.viewmodel.SessionViewModel;
import lib.chat.sdk.core.session.SessionManager;
import lib.sos.app.core.TaskResult;

@RunWith(RobolectricTestRunner.class)
public class LessonProofFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;
    private LessonProofFragment fragment;
    private AnalysisEntity lesson;
    private User user;

    @Before
    public void open() {
        SessionManager.getInstance().setAuthCookie(null);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = LessonProofFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        lesson = new AnalysisEntity();
        lesson.id = 12;
        lesson.hasProof = true;
        user = new User();
        user.premium_analysis = new User.PremiumAnalysis();
        user.historial_de_tickets = new ArrayList<>();
    }

    private void signIn(boolean premium) {
        AuthCookie cookie = new AuthCookie();
        cookie.cookie = "c-1";
        cookie.user = user;
        user.premium = premium;
        SessionManager.getInstance().setAuthCookie(cookie);
        showLesson();
    }

    private void showLesson() {
        ViewModelProviders.of(activity).get(SessionViewModel.class).getCurrentLesson().setValue(lesson);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap() {
        fragment.getView().findViewById(R.id.act_leccion_lyProof).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void tapAsksALoggedOutUserToLogInAndANonPremiumUserToSubscribe() {
        showLesson();
        assertEquals(1, fragment.proofController.state);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.act_leccion_lyProof).getVisibility());
        tap();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginInfoDialog));

        signIn(false);
        tap();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.video_completo_hazte_premium_proof_titulo), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DossierSuscripcionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cutVideoResultSavesTheUploadAndStartsTheService() {
        user.premium_analysis.allow_new_analysis = true;
        signIn(true);
        assertEquals(1, fragment.proofController.state);
        tap();
        ShadowActivity.IntentForResult cut = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CortarVideoActivity.class.getName(), cut.intent.getComponent().getClassName());

        CutVideoResult video = new CutVideoResult();
        video.path = "/sdcard/swing.mp4";
        shadowOf(activity).receiveResult(cut.intent, Activity.RESULT_OK, new Intent().putExtra("cut_video_result", video));
        shadowOf(Looper.getMainLooper()).idle();
        UploadStatus saved = ((AppComponent) app).getRepository().getUploadStatus(12).getValue();
        assertEquals("silabus", saved.type);
        assertEquals("premium", saved.paymentType);
        assertEquals(video, saved.video);
        assertEquals(SubirTicketSilabusService.class.getName(), nextService().getComponent().getClassName());
        assertEquals(3, fragment.proofController.state);
    }

    @Test
    public void failedUploadTapRestartsTheService() {
        signIn(true);
        UploadStatus failed = new UploadStatus();
        failed.lessonId = 12;
        failed.error = "error_subir_video";
        ((AppComponent) app).getRepository().saveUploadTicket(failed, new ActivityResultCallback<Void>(activity) {
            @Override
            public void onSuccess(TaskResult<Void> taskResult) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, fragment.proofController.state);
        tap();
        assertEquals(SubirTicketSilabusService.class.getName(), nextService().getComponent().getClassName());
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
        assertEquals(6, fragment.proofController.state);
        assertEquals("Keep the left arm straight",
                ((TextView) fragment.getView().findViewById(R.id.txComentarios)).getText().toString());
        tap();
        assertEquals(VideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
