/*
 * Shows the proof section of the current lesson and runs the upload of a proof video for it. The
 * session cookie and current lesson come from an activity-scoped SessionViewModel. Each loaded
 * lesson shows or hides the proof layout and subscribes to that lesson's upload status from
 * AnalysisViewModel. Cookie, lesson and upload-status changes all end in updateProofState, which
 * puts the LessonProofView into its state. Taps on the layout open a login or premium dialog, or,
 * by the controller's state, pick a video, restart the upload service or play the ticket's video.
 * A bound connection to the upload service tells whether an upload is running; it is bound in
 * onCreate and unbound in onDestroy.
 */
package app.lesson.proof;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.norreto.sos.analisis.activity.CortarVideoActivity;
import com.norreto.sos.analisis.activity.VideoActivity;
import com.norreto.sos.analisis.viewmodel.AnalysisViewModel;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.ticket.service.SubirTicketSilabusService;
import com.norreto.sswing.activity.DossierSuscripcionActivity;

import lib.sos.app.core.TaskResult;
import app.resources.drawable.AppComponent;
import app.mobile.modules.core.base.callback.ActivityResultCallback;
import app.fragment.LayoutFragment;
import app.viewmodel.SessionViewModel;
import lib.app.res.LayoutIds;
import app.mobile.modules.lesson.StringIds;
import lib.app.res.ViewIds;
import app.lesson.proof2.LessonProofView;
import app.mobile.modules.ticket.upload.CutVideoResult;
import app.mobile.modules.ticket.upload.UploadStatus;

public class LessonProofFragment extends LayoutFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Null until the session observer first fires; null or invalid means the user is treated as
     * logged out.
     */
    private AuthCookie authCookie;
    private View proofLayout;
    public LessonProofView proofController;
    private AnalysisViewModel analysisViewModel;
    private AnalysisEntity lesson;
    /**
     * Created with the fragment so the same instance is passed to both bindService and
     * unbindService.
     */
    private TicketServiceConnection serviceConnection = new TicketServiceConnection();
    /**
     * Latest upload status for the observed lesson, kept so updateProofState can use it when the
     * cookie or lesson changes.
     */
    private UploadStatus analysisState;
    private int currentAnalysisId = -1;
    /**
     * The status LiveData currently observed, kept so its observers can be removed when another
     * lesson is observed.
     */
    private LiveData<UploadStatus> analysisLiveData = null;
    /**
     * Kept so a new premium dialog can replace the old one and so onDestroyView can close it.
     */
    private Dialog premiumDialog;
    private TextView commentsView;

    public LessonProofFragment() {
        // Required empty public constructor
    }

    public static LessonProofFragment newInstance() {
        return new LessonProofFragment();
    }

    @Override
    public int getTitleId() {
        return StringIds.ejercicio;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_leccion_proof;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onViewCreated, so proofLayout, proofController and commentsView already
        // exist when the observers below use them.
        super.onActivityCreated(savedInstanceState);

        // ViewModels
        ViewModelProvider vmProvider = ViewModelProviders.of(this.getActivity());
        SessionViewModel sessionViewModel = vmProvider.get(SessionViewModel.class);

        // load session cookie
        sessionViewModel.getCookie().observe(this, new Observer<AuthCookie>() {
            @Override
            public void onChanged(AuthCookie cookie) {
                authCookie = cookie;
                LessonProofFragment.this.updateProofState();
            }
        });

        // observe analysis data
        sessionViewModel.getCurrentLesson().observe(this, new Observer<AnalysisEntity>() {
            @Override
            public void onChanged(AnalysisEntity analysis) {
                lesson = analysis;
                if (analysis != null) {
                    int visibility = lesson.hasProof ? View.VISIBLE : View.GONE;
                    proofLayout.setVisibility(visibility);
                    // Only a non-null lesson reaches the controller and starts status observation;
                    // a null lesson still refreshes the state below.
                    proofController.onLessonLoaded(analysis);

                    // observes ticket upload status
                    observeAnalysis(lesson.id);
                }
                LessonProofFragment.this.updateProofState();
            }
        });

        analysisViewModel = vmProvider.get(AnalysisViewModel.class);
    }

    private void observeAnalysis(int analysisId) {
        if (currentAnalysisId == analysisId) {
            // we are already observing this analysis upload
            return;
        }

        // remove the old observer if we got one
        if (analysisLiveData != null) {
            // Drops this fragment's observers on the previous lesson's status, so its updates
            // cannot overwrite analysisState for the new lesson.
            analysisLiveData.removeObservers(this);
        }

        // subscribe to analysis upload State
        analysisLiveData = analysisViewModel.getUploadStatus(analysisId);
        analysisLiveData.observe(this, new Observer<UploadStatus>() {
            @Override
            public void onChanged(UploadStatus data) {
                analysisState = data;
                updateProofState();
            }
        });
    }

    /**
     * Works through three cases in order of priority. No valid cookie sets state 1 and stops.
     * Otherwise, a ticket the user already has for this lesson is shown with its comments. Failing
     * that, the stored upload status decides between progress and result. With no ticket and no
     * status, the view is left as it is.
     */
    private void updateProofState() {
        if (authCookie == null || !authCookie.isValid()) {
            proofController.setState(1);
            return;
        }

        // check analysis status
        Ticket ticket = lesson == null ? null : authCookie.user.getTicketSilabus(lesson.id);
        if (ticket != null) {
            commentsView.setText(ticket.getComentarios());
            proofController.bindTicket(ticket);
        } else if (analysisState != null) {
            // Progress is shown only while the bound service reports an upload and progress is
            // above zero. For example, progress 40 with the service uploading gives
            // showUploadProgress(3, 100, 40). The same 40 with no upload running, or progress 0,
            // shows the upload result instead.
            int progress = analysisState.progress;
            if (!serviceConnection.isUploading() || progress <= 0) {
                proofController.showUploadResult(analysisState);
            } else {
                proofController.showUploadProgress(3, 100, progress);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 matches the one passed to startActivityForResult in onClick. Cancelled or
        // failed picks are ignored.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            CutVideoResult result = CortarVideoActivity.getResult(data);
            startTicketUpload(result);
        }
    }

    /**
     * Needs a non-null authCookie and lesson, since both are dereferenced. The upload is typed
     * "premium" when the user's premium analysis allows a new one, otherwise "paid".
     */
    private void startTicketUpload(CutVideoResult result) {
        AppComponent application = (AppComponent) getActivity().getApplication();

        String uploadType = "paid";
        if (authCookie.user.premium_analysis.allow_new_analysis) {
            uploadType = "premium";
        }

        // stores upload ticket info
        UploadStatus uploadStatus = new UploadStatus();
        uploadStatus.type = "silabus";
        uploadStatus.lessonId = lesson.id;
        uploadStatus.paymentType = uploadType;
        uploadStatus.video = result;

        // The upload service is started and the view moved to state 3 only from the save's success
        // callback, never before the ticket has been stored.
        application.getRepository().saveUploadTicket(uploadStatus, new ActivityResultCallback<Void>(getActivity()) {
            @Override
            public void onSuccess(TaskResult<Void> taskResult) {
                Intent serviceIntent = new Intent(application, SubirTicketSilabusService.class);
                application.startService(serviceIntent);

                proofController.setState(3);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.act_leccion_lyProof) {
            Activity activity = getActivity();
            AppComponent application = (AppComponent) activity.getApplication();
            // Logged-out users get the login dialog and nothing else happens.
            if (authCookie == null || !authCookie.isValid()) {
                application.showLoginInfoDialog(getFragmentManager());
                return;
            }
            // Non-premium users get an upsell dialog instead of any upload action. An open one is
            // dismissed first so the dialogs do not stack.
            if (!authCookie.user.isPremium()) {
                // if premium dialog currently visible
                if (premiumDialog != null) {
                    // close it
                    premiumDialog.dismiss();
                }

                Context context = view.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(StringIds.video_completo_hazte_premium_proof_titulo);
                builder.setMessage(StringIds.video_completo_hazte_premium_msg);
                builder.setPositiveButton(StringIds.video_completo_hazte_premium_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DossierSuscripcionActivity.start(activity);
                    }
                });
                builder.setNegativeButton(StringIds.video_completo_hazte_premium_button_cancelar, null);
                premiumDialog = builder.show();
                return;
            }
            // The action depends on the controller's current state. State 4 starts the upload
            // service again without picking a new video. State 6 opens the lesson's existing
            // ticket. Any other state does nothing.
            switch (proofController.state) {
                case 1: // Prompt user to upload a video
                    startActivityForResult(new Intent(activity, CortarVideoActivity.class), 3);
                    break;
                case 4:
                    Intent serviceIntent = new Intent(application, SubirTicketSilabusService.class);
                    application.startService(serviceIntent);
                    break;
                case 6: {
                    // The ticket is looked up again from the user record rather than cached, so it
                    // matches what updateProofState last bound.
                    Ticket ticket = lesson == null ? null : authCookie.user.getTicketSilabus(lesson.id);
                    startActivity(VideoActivity.createVideoIntent(activity, ticket));
                    break;
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();
        // The service is bound through the application context. onDestroy unbinds through the same
        // context, and the two must match. BIND_AUTO_CREATE creates the service if needed, so
        // isUploading can be asked before any upload starts.
        AppComponent application = (AppComponent) context.getApplicationContext();

        // bind to the ticket upload service
        Intent service = new Intent(context, SubirTicketSilabusService.class);
        application.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragment_leccion_proof, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.proofLayout = view.findViewById(ViewIds.act_leccion_lyProof);
        proofLayout.setClickable(true);
        proofLayout.setFocusable(true);

        // The controller wraps the proof layout. It must exist before onActivityCreated's
        // observers call it.
        proofController = new LessonProofView(proofLayout);

        proofLayout.setOnClickListener(this);

        commentsView = view.findViewById(ViewIds.txComentarios);
    }

    @Override
    public void onDestroy() {
        AppComponent application = (AppComponent) getContext().getApplicationContext();
        application.unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Closes any open premium dialog so it does not outlive the view it was shown from.
        if (premiumDialog != null) {
            premiumDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Keeps the upload service's binder while connected. uploadBinder is null before connection
     * and after disconnection, so isUploading returns false then.
     */
    public class TicketServiceConnection implements ServiceConnection {
        private SubirTicketSilabusService.TicketBinder uploadBinder;

        public boolean isUploading() {
            return uploadBinder != null && uploadBinder.isUploading();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("LeccionProofFragment", "onServiceConnected");
            uploadBinder = (SubirTicketSilabusService.TicketBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("LeccionProofFragment", "onServiceDisconnected");
            uploadBinder = null;
        }
    }
}
