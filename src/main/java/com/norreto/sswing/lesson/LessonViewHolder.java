/*
 * Fills one lesson row of a RecyclerView from a course, a lesson entity, the current user and an
 * optional difficulty level. Either factory inflates a compact or a full row layout, and the
 * constructor looks up each child view once. bind then derives an access flag from the lesson's
 * free flag or the user's premium status, plus a three-state quiz result, and these drive the
 * lock, type, viewed and frame visuals. bind also stores the course and lesson that onClick later
 * passes to the listener set with setListener, so both calls must happen before a click has any
 * effect.
 */
package com.norreto.sswing.lesson;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.android.db.room.entity.CourseEntity;
import com.norreto.sos.core.android.glide.GlideApp;
import com.norreto.sos.core.model.Attachment;
import com.norreto.sos.core.model.DifficultyLevel;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.ticket.Ticket;

import lib.sos.app.core.AppConfig;
import lib.sos.app.core.util.StringUtils;
import app.support.core.common.util.IdListParser;
import app.resources.drawable.AppComponent;
import app.util.Logger;
import app.util.DimensionUtils;
import app.main.res.Drawables;
import app.main.res.Layouts;
import lib.app.res.ViewIds;

import java.util.List;

public class LessonViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
    implements View.OnClickListener {


    /**
     * Replaced on every bind and read by onClick; null until the first bind.
     */
    public AnalysisEntity lesson;
    public CourseEntity course;
    private ImageView viewedIcon;
    private ImageView proofIcon;
    private TextView newBadge;
    private ImageView typeIcon;
    private ImageView thumbnail;
    private ImageView avatarView;
    private TextView titleView;
    private View lessonContainer;
    /**
     * Null until setListener is called, and onClick does nothing while it is null.
     */
    private LessonListener listener;
    private ImageView attachmentsIcon;
    private ImageView lockIcon;
    private TextView difficultyView;

    private LessonViewHolder(View container) {
        super(container);
        // The whole row is the click target, so a tap anywhere reports the lesson from the most
        // recent bind.
        container.setOnClickListener(this);

                //find views by id
        lessonContainer = container.findViewById(ViewIds.list_item_leccionCL);
        // findViewById returns null when the inflated layout has no such id, which is why bind
        // null-checks most of these fields before use.
        titleView = container.findViewById(ViewIds.list_item_leccion_txTitulo);
        viewedIcon = container.findViewById(ViewIds.list_item_leccion_iconViewed);
        proofIcon = container.findViewById(ViewIds.list_item_leccion_iconProof);
        newBadge = container.findViewById(ViewIds.list_item_leccion_iconNew);
        typeIcon = container.findViewById(ViewIds.iconLessonType);
        thumbnail = container.findViewById(ViewIds.list_item_expandable_media_child_image);
        avatarView = container.findViewById(ViewIds.list_item_leccion_avatarIV);
        attachmentsIcon = container.findViewById(ViewIds.iconAttachments);
        lockIcon = container.findViewById(ViewIds.list_item_expandable_media_child_candado);
        difficultyView = container.findViewById(ViewIds.difficultyTV);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; compact true
     * selects list_item_leccion_compact, otherwise list_item_leccion_gauss. createView below does
     * exactly the same.
     */
    public static LessonViewHolder create(
        ViewGroup parent, boolean compact) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(compact?
                         Layouts.list_item_leccion_compact: Layouts.list_item_leccion_gauss
                , parent, false);
        return new LessonViewHolder(view);
    }

    public static LessonViewHolder createView(
            ViewGroup parent, boolean compact) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(compact?
                        Layouts.list_item_leccion_compact: Layouts.list_item_leccion_gauss
                        , parent, false);
        return new LessonViewHolder(view);
    }

    public void setListener(LessonListener lessonListener) {
        this.listener = lessonListener;
    }

    /**
     * Holders are reused, so each branch sets visibility or image explicitly instead of relying on
     * earlier state. lesson and lesson.type are dereferenced directly and must be non-null; user
     * and difficultyLevel may be null.
     */
    public  void bind(CourseEntity course,
                      AnalysisEntity lesson,
                      User user, boolean isSelected, DifficultyLevel difficultyLevel){

        Logger.log("LeccionViewHolder", "update: " + lesson);
        this.course = course;
        this.lesson = lesson;

        itemView.setSelected(isSelected);
        titleView.setText(DimensionUtils.formatText(lesson.title));

        // free lessons are open to everyone, the rest only to premium users
        boolean lessonAccess = lesson.isFree ||
                (user!=null && user.isPremium());

        if(lockIcon!=null){
            if(lessonAccess){
                lockIcon.setVisibility(View.GONE);
            }else{
                lockIcon.setVisibility(View.VISIBLE);
            }
        }

        // Three states: null means the quiz was not tried, true correct, false wrong. The value
        // feeds the type icon, the viewed icon and the container frame.
        Boolean isCorrect = lesson.getQuizResult();

        if (typeIcon != null) {
            // Cleared first because only video rows with a difficulty level get a tint, and a
            // reused holder would otherwise keep the previous row's tint.
            typeIcon.setColorFilter(null);
            if (lessonAccess){
                if (lesson.type.equalsIgnoreCase("quiz")) {
                    if(isCorrect==null){
                        typeIcon.setImageResource(Drawables.ic_school_not_tried_24dp);
                    }else if(isCorrect){
                        typeIcon.setImageResource(Drawables.ic_school_correct_24dp);
                    }else {
                        typeIcon.setImageResource(Drawables.ic_school_wrong_24dp);
                    }
                } else if (lesson.type.equalsIgnoreCase("pdf")) {
                    typeIcon.setImageResource(Drawables.pdf_file);
                } else if (lesson.type.equalsIgnoreCase("video")) {
                    if(difficultyLevel!=null){
                        // Color.parseColor throws IllegalArgumentException if bk_color is not a
                        // colour string such as "#RRGGBB".
                        typeIcon.setColorFilter(Color.parseColor(difficultyLevel.bk_color));
                    }
                    typeIcon.setImageResource(Drawables.ic_play_circle_outline_blue_24dp);
                } else if (lesson.type.equalsIgnoreCase("section")) {
                    // sections get no type icon
                    typeIcon.setImageDrawable(null);
                }
            }else{
                // Without access, every lesson type shows the lock icon, so a locked quiz hides
                // its result here.
                typeIcon.setImageResource(Drawables.ic_round_lock);

            }

        }

        if(attachmentsIcon!=null){
            List<Attachment> attachments = lesson.attachments;
            // A pdf lesson never shows this icon, even when it has attachments. INVISIBLE keeps
            // the icon's space in the layout.
            if (attachments!=null && attachments.size()>0
            && !lesson.type.equalsIgnoreCase("pdf")) {
                attachmentsIcon.setVisibility(View.VISIBLE);
            }else{
                attachmentsIcon.setVisibility(View.INVISIBLE);

            }
        }
        //proof

        if (proofIcon != null) {


            // The ticket is looked up by lesson id, and a null user yields the grey icon. Stand-by
            // is tested before fail and fail before completed, so the first matching state wins.
            Ticket ticket = user == null ? null : user.getTicketSilabus(lesson.id);

            if (ticket!=null){

                if(ticket.isStandBy()){
                    proofIcon.setImageResource(Drawables.ic_proof_naranja);
                }else if(ticket.isFail()){
                    proofIcon.setImageResource(Drawables.ic_proof_rojo);
                }else if(ticket.completed()){
                    proofIcon.setImageResource(Drawables.ic_proof_verde);
                }else{
                    proofIcon.setImageResource(Drawables.ic_proof_gris);
                }
            }else{
                proofIcon.setImageResource(Drawables.ic_proof_gris);
            }
        }

        if(viewedIcon != null) {

            // Quiz rows always show this icon with their result. Other rows show the green eye
            // only when viewed and otherwise keep the slot empty.
            if (lesson.type.equalsIgnoreCase("quiz")) {
                if(isCorrect==null){
                    viewedIcon.setImageResource(Drawables.ic_school_not_tried_24dp);
                }else if(isCorrect == true){
                    viewedIcon.setImageResource(Drawables.ic_school_correct_24dp);
                }else {
                    viewedIcon.setImageResource(Drawables.ic_school_wrong_24dp);
                }
                viewedIcon.setVisibility(View.VISIBLE);
            }else {

                if (lesson.viewed){
                    viewedIcon.setImageResource(Drawables.ic_ojo_verde);
                    viewedIcon.setVisibility(View.VISIBLE);
                }else {
                    viewedIcon.setVisibility(View.INVISIBLE);
                }
            }
        }


        //set container shape
        if (lessonContainer!=null){
            // Boolean.TRUE.equals tolerates null, so untried and wrong quizzes both get the white
            // frame. Only a correct quiz result gets the green one.
            if(Boolean.TRUE.equals(isCorrect)){
                lessonContainer.setBackgroundResource(Drawables.marco_verde_leccion);
            }else{
                lessonContainer.setBackgroundResource(Drawables.marco_blanco);
            }
        }
        if (proofIcon != null) {
            // The image chosen above is kept, but the icon is shown only when the lesson has a
            // proof.
            proofIcon.setVisibility(lesson.hasProof?View.VISIBLE:View.INVISIBLE);
        }

        // Not null-checked, so every row layout must contain this view.
        newBadge.setVisibility(lesson.isNew?View.VISIBLE:View.INVISIBLE);

        if(thumbnail!=null){
            // When the app is configured for default images, no network load is made.
            if(AppConfig.useDefaultImages){
                thumbnail.setImageResource(Drawables.default_image);
            }else{

                String coverUrl = lesson.getCoverUrl();

                boolean noCover = StringUtils.isBlank(coverUrl);
                // A blank cover URL falls back to the default image URL; if loading then fails,
                // Glide shows the default drawable.
                if(noCover) {

                    coverUrl = AppComponent.getDefaultImageUrl(thumbnail.getContext());
                }

                GlideApp.with(thumbnail)
                    .load(coverUrl)
                    .error(Drawables.default_image)
                    .into(thumbnail);
            }

        }

        if(avatarView!=null){
            if(StringUtils.isEmpty(lesson.avatarUrl)){
                avatarView.setVisibility(View.INVISIBLE);
            }else{
                avatarView.setVisibility(View.VISIBLE);
                // Cleared before the asynchronous load so a reused row does not briefly show the
                // previous lesson's avatar.
                avatarView.setImageDrawable(null);

                GlideApp.with(avatarView)
                        .load(lesson.avatarUrl)
                        .error(Drawables.default_image)
                        .into(avatarView);
            }
        }

        if(difficultyView!=null){
            // GONE, unlike INVISIBLE elsewhere, removes the label's space when the level is absent
            // or not meant for thumbnails.
            if(difficultyLevel!=null && difficultyLevel.show_in_thumbnail){
                difficultyView.setText(IdListParser.formatTitle(difficultyLevel.title));
                difficultyView.setTextColor(Color.parseColor(difficultyLevel.txt_color));
                difficultyView.setBackgroundColor(Color.parseColor(difficultyLevel.bk_color));
                difficultyView.setVisibility(View.VISIBLE);
            }else{
                difficultyView.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onClick(View v) {

        if(listener!=null){
            // Passes the course and lesson from the last bind.
            listener.onLessonClick(course, lesson);
        }
    }
}
