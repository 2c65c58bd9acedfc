/*
 * Drives one lesson-proof row, a status card for sending a video exercise. The constructor looks
 * up the title, status, check mark, five stars, progress bar and video thumbnail, and the other
 * methods change those views. setState is the core: it maps a numbered stage to visibility and
 * texts. bindTicket, showUploadResult and onLessonLoaded choose a stage through setState and then
 * adjust texts or the thumbnail on top, so setState must come first or their texts would be
 * overwritten. showUploadProgress touches only the progress, stars, check and status views and
 * leaves state unchanged, while onClick steps the public state field in debug mode.
 */
package app.lesson.proof2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.android.glide.GlideApp;
import com.norreto.sos.core.model.ticket.Ticket;

import lib.sos.app.core.AppConfig;
import app.resources.drawable.AppComponent;
import lib.sos.app.core.util.StringUtils;
import lib.app.res.DrawableIds;
import app.mobile.modules.lesson.StringIds;
import lib.app.res.ViewIds;
import app.mobile.modules.ticket.upload.UploadStatus;

public class LessonProofView implements View.OnClickListener {
    private TextView titleView;
    private TextView statusView;
    private View checkView;
    private ImageView[] starViews;
    private View starsContainer;
    private Context context;
    private ProgressBar progressBar;
    private ImageView videoReviewView;
    /**
     * Last stage passed to setState, 1 to 6 in the normal flow; onClick reads and advances it in
     * debug mode.
     */
    public int state;

    /**
     * Both the whole row and the thumbnail image send clicks to onClick, which acts only on the
     * thumbnail's id.
     */
    public LessonProofView(View itemView) {
        context = itemView.getContext();

        itemView.setClickable(true);
        itemView.setFocusable(true);
        itemView.setOnClickListener(this);

        titleView = itemView.findViewById(ViewIds.act_leccion_proof_txTitulo);
        statusView = itemView.findViewById(ViewIds.act_leccion_proof_txEstado);

        checkView = itemView.findViewById(ViewIds.act_leccion_proof_ivCheck);

        starsContainer = itemView.findViewById(ViewIds.act_leccion_proof_lyEstrellas);

        starViews = new ImageView[5];
        starViews[0] = itemView.findViewById(ViewIds.act_leccion_proof_estrella1);
        starViews[1] = itemView.findViewById(ViewIds.act_leccion_proof_estrella2);
        starViews[2] = itemView.findViewById(ViewIds.act_leccion_proof_estrella3);
        starViews[3] = itemView.findViewById(ViewIds.act_leccion_proof_estrella4);
        starViews[4] = itemView.findViewById(ViewIds.act_leccion_proof_estrella5);

        progressBar = itemView.findViewById(ViewIds.act_leccion_subir_pbProgreso);

        videoReviewView = itemView.findViewById(ViewIds.act_leccion_subir_imgVideoReview);

        videoReviewView.setOnClickListener(this);

    }

    /**
     * Shows a frame taken from the local video file, or the default drawable when the status has
     * no video or an empty path. The frame is decoded on the calling thread, and if it cannot be
     * extracted ThumbnailUtils returns null and the view shows no image. The view is made visible
     * in every case.
     */
    public void showVideoThumbnail(UploadStatus uploadStatus) {
        String videoPath = uploadStatus.video == null ? null : uploadStatus.video.path;
        if(StringUtils.isEmpty(videoPath)) {
            videoReviewView.setImageResource(DrawableIds.default_image);
        } else {
            Bitmap videoReviewBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            videoReviewView.setImageBitmap(videoReviewBitmap);
        }
        videoReviewView.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses version of layout given the state specified and updates state parameter.
     * States: 1 send exercise, 2 trimming video, 3 uploading, 4 upload error, 5 sent, 6 completed.
     */
    public void setState(int currentState){
        // Stored first so that debug stepping in onClick continues from the stage actually shown.
        this.state = currentState;

        // setup others anim
        if(currentState == 3 || currentState == 2)
            {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);

            }
            else{
                progressBar.setVisibility(View.INVISIBLE);
        }

        // Stars and check mark appear only for stage 6; every other value, including ones outside
        // 1 to 6, hides them.
        starsContainer.setVisibility( currentState == 6 ? View.VISIBLE : View.GONE);
        checkView.setVisibility( currentState == 6 ? View.VISIBLE : View.GONE);

        // A value outside 1 to 6 matches no case, so the title and status keep their previous
        // texts.
        switch (currentState) {
            case 1:{
                titleView.setText(StringIds.enviar_ejercicio);
                statusView.setText(StringIds.proof_estado_enviar);
                break;
            }
            case 2: {
                titleView.setText(StringIds.enviar_ejercicio);
                statusView.setText(StringIds.proof_estado_recortando);
                break;
            }
            case 3:{
                titleView.setText(StringIds.enviar_ejercicio);
                statusView.setText(StringIds.proof_estado_subiendo);
                break;
            }
            case 4: {
                titleView.setText(StringIds.error_subir_video);
                statusView.setText(StringIds.error_pulsar_reintentar);
                break;
            }
            case 5: {
                titleView.setText(StringIds.proof_estado_enviado);
                // Stage 5 clears the status line so no earlier text stays on screen.
                statusView.setText("");
                break;
            }
            case 6:{
                titleView.setText(StringIds.enviar_ejercicio);
                statusView.setText(StringIds.proof_estado_completado);
                break;
            }
        }
    }

    /**
     * Maps a server ticket onto the row. State "standby" (any case) shows stage 5, and "completed"
     * shows stage 6 with the ticket's diagnosis as the title; any other state leaves stage and
     * texts as they were. The thumbnail is always refreshed from the ticket's URL through Glide,
     * falling back to the default image when the URL is blank or fails to load.
     */
    public void bindTicket(Ticket ticket) {
        if("standby".equalsIgnoreCase(ticket.state)) {
            setState(5);
        } else if("completed".equalsIgnoreCase(ticket.state)) {
            setState(6);
            // Replaces the title that setState(6) has just set, so it must follow that call.
            titleView.setText(ticket.getDiagnostico());
            statusView.setText(context.getString(StringIds.proof_estado_completado));
        }
        String thumbnailUrl = ticket.getThumbnailUrl();
        if(StringUtils.isBlank(thumbnailUrl)) {
            videoReviewView.setImageResource(DrawableIds.default_image);
        } else {
            GlideApp.with(videoReviewView)
                    .load(thumbnailUrl)
                    .error(DrawableIds.default_image)
                    .into(videoReviewView);
        }
    }

    /**
     * With no error text, stage 3 is shown first and the step refines it: steps 1 and 2 share one
     * fixed status text, step 3 gets another, and step 4 moves on to stage 5. Any other step keeps
     * stage 3's default text. With an error, stage 4 is shown, then its title is replaced by the
     * retry text and its status by the application's message for that error. The local video
     * thumbnail is shown in every case.
     */
    public void showUploadResult(UploadStatus uploadStatus) {
        if (StringUtils.isEmpty(uploadStatus.error)) {
            setState(3);
            switch (uploadStatus.step) {
                case 1:
                case 2:
                    statusView.setText("Subiendo ejercicio...");
                    break;
                case 3:
                    statusView.setText("Completando subida...");
                    break;
                case 4:
                    setState(5);
                    break;
            }
        } else {
            setState(4);
            titleView.setText(StringIds.error_pulsar_reintentar);
            // The application object must implement AppComponent, or this cast throws
            // ClassCastException.
            AppComponent appContext = (AppComponent) context.getApplicationContext();
            statusView.setText(appContext.getErrorMessage(uploadStatus.error));
        }
        showVideoThumbnail(uploadStatus);
    }

    /**
     * Switches the bar to determinate progress for step 2 or 3, the same numbers setState uses for
     * trimming and uploading; any other step throws. The percentage uses integer arithmetic, e.g.
     * value 37 of max 120 gives 3700 / 120 = 30 %. Stars and check are hidden here because this
     * method bypasses setState, so state keeps its old value.
     */
    public void showUploadProgress(int step, int max, int value) {
        if(step != 3 && step != 2) {
            throw new IllegalArgumentException("invalid estado subiendo: "+step);
        }
        starsContainer.setVisibility(View.GONE);
        checkView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(false);
        progressBar.setMax(max);
        progressBar.setProgress(value);
        if(step == 3) {
            statusView.setText("Subiendo... " + (value * 100 / max) + " %");
        } else if(step == 2) {
            statusView.setText("Recortando v\u00eddeo... " + (value * 100 / max) + " %");
        }
    }

    /**
     * Puts the row into stage 1, the starting send-exercise layout, when a lesson is loaded.
     */
    public void onLessonLoaded(AnalysisEntity item) {
        setState(1);
    }

    @Override
    public void onClick(View view) {
        // Only the thumbnail reacts. In debug mode each tap advances to the next stage and wraps
        // from 6 back to 1 (6 becomes 7, then 1), so every layout can be previewed.
        if (view.getId() == ViewIds.act_leccion_subir_imgVideoReview) {
            if(AppConfig.debugMode) {
                state++;
                if (state > 6) {
                    state = 1;
                }
                setState(state);
            }
        }
    }
}
