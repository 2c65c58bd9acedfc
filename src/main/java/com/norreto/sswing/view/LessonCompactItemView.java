/*
 * Shows one lesson as a compact list row. The constructor inflates the row layout into this
 * FrameLayout and caches its child views. bindLesson fills those views from an AnalysisEntity and
 * an optional DifficultyLevel, and a tap on the row passes the most recently bound lesson to
 * clickListener. The view stores itself as a tag on the row, so fromView can recover the wrapper
 * from the row View that a list hands back. Several child views are null-checked before use, so
 * layouts that omit them still bind.
 */
package com.norreto.sswing.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.android.glide.GlideApp;
import com.norreto.sos.core.model.Attachment;
import com.norreto.sos.core.model.DifficultyLevel;

import lib.app.res.DrawableIds;
import lib.app.res.LayoutIds;
import lib.app.res.ViewIds;
import lib.sos.app.core.AppConfig;
import app.resources.drawable.AppComponent;
import app.util.DimensionUtils;
import app.util.Logger;
import app.support.core.common.util.IdListParser;
import common.LessonSelector;
import lib.sos.app.core.util.StringUtils;

import java.util.List;

public class LessonCompactItemView extends FrameLayout implements View.OnClickListener {

    private View itemView;
    /**
     * Holds the most recently bound lesson and is read by onClick. It is null until bindLesson
     * first runs.
     */
    public AnalysisEntity lesson;
    private View lessonContainer;
    private TextView titleText;
    private ImageView viewedIcon;
    private View proofIcon;
    private TextView newLabel;
    private ImageView lessonTypeIcon;
    private ImageView lockIcon;
    private ImageView thumbnail;
    private ImageView avatarImage;
    private ImageView attachmentsIcon;
    private TextView difficultyText;
    /**
     * Optional listener; when it is null, taps do nothing.
     */
    public LessonSelector<AnalysisEntity> clickListener;

    public LessonCompactItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, inflate returns the root, so itemView is this view
        // itself. The click listener and the tag therefore sit on the whole row.
        itemView = LayoutInflater.from(getContext()).inflate(LayoutIds.list_item_leccion_compact, this, true);
        itemView.setOnClickListener(this);
        itemView.setTag(ViewIds.leccion_compat_item_view, this);
        lessonContainer = itemView.findViewById(ViewIds.list_item_leccionCL);
        titleText = itemView.findViewById(ViewIds.list_item_leccion_txTitulo);
        viewedIcon = itemView.findViewById(ViewIds.list_item_leccion_iconViewed);
        proofIcon = itemView.findViewById(ViewIds.list_item_leccion_iconProof);
        newLabel = itemView.findViewById(ViewIds.list_item_leccion_iconNew);
        lessonTypeIcon = itemView.findViewById(ViewIds.iconLessonType);
        thumbnail = itemView.findViewById(ViewIds.list_item_expandable_media_child_image);
        avatarImage = itemView.findViewById(ViewIds.list_item_leccion_avatarIV);
        attachmentsIcon = itemView.findViewById(ViewIds.iconAttachments);
        lockIcon = itemView.findViewById(ViewIds.list_item_expandable_media_child_candado);
        difficultyText = itemView.findViewById(ViewIds.difficultyTV);
    }

    /**
     * Returns null if the tag was never set on the view, and throws ClassCastException if that tag
     * key holds another type.
     */
    public static LessonCompactItemView fromView(View view) {
        return (LessonCompactItemView) view.getTag(ViewIds.leccion_compat_item_view);
    }

    public void setItemSelected(boolean isSelected) {
        itemView.setSelected(isSelected);
    }

    public void bindLesson(AnalysisEntity lesson, boolean isExpanded, boolean isSelected, DifficultyLevel difficultyLevel) {
        Logger.debug("LeccionCompactItemView", "update: " + lesson);
        this.lesson = lesson;
        itemView.setSelected(isSelected);
        titleText.setText(DimensionUtils.formatText(lesson.title));

        // A lesson counts as locked only when it is not unlocked and the row is not expanded. For
        // example, unlocked=false with isExpanded=true gives not locked, so the lock icon is
        // hidden and the type icon is shown.
        boolean isLessonLocked = !lesson.unlocked && !isExpanded;
        if (lockIcon != null) {
            if (!isLessonLocked) {
                lockIcon.setVisibility(View.GONE);
            } else {
                lockIcon.setVisibility(View.VISIBLE);
            }
        }
        // The quiz result has three states: null means not tried, true means correct and false
        // means wrong. It drives the type icon, the viewed icon and the green frame.
        Boolean isCorrect = lesson.getQuizResult();
        if (lessonTypeIcon != null) {
            // The filter is cleared first, so a video row's tint does not stay on the icon after
            // the row is rebound to another type.
            lessonTypeIcon.setColorFilter(null);
            if (!isLessonLocked) {
                // Types are compared ignoring case, so "QUIZ" matches "quiz". lesson.type must be
                // non-null here and in the checks below.
                if (lesson.type.equalsIgnoreCase("quiz")) {
                    if (isCorrect == null) {
                        lessonTypeIcon.setImageResource(DrawableIds.ic_school_not_tried_24dp);
                    } else if (isCorrect) {
                        lessonTypeIcon.setImageResource(DrawableIds.ic_school_correct_24dp);
                    } else {
                        lessonTypeIcon.setImageResource(DrawableIds.ic_school_wrong_24dp);
                    }
                } else if (lesson.type.equalsIgnoreCase("pdf")) {
                    lessonTypeIcon.setImageResource(DrawableIds.pdf_file);
                } else if (lesson.type.equalsIgnoreCase("video")) {
                    if (difficultyLevel != null) {
                        // The video icon is tinted with the level's background color.
                        // Color.parseColor throws IllegalArgumentException on a malformed color
                        // string.
                        lessonTypeIcon.setColorFilter(Color.parseColor(difficultyLevel.bk_color));
                    }
                    lessonTypeIcon.setImageResource(DrawableIds.ic_play_circle_outline_blue_24dp);
                } else if (lesson.type.equalsIgnoreCase("section")) {
                    // Sections keep their current icon
                }
            } else {
                lessonTypeIcon.setImageResource(DrawableIds.ic_round_lock);
            }
        }
        if (attachmentsIcon != null) {
            List<Attachment> attachments = lesson.attachments;
            // PDF lessons keep the attachments icon hidden. INVISIBLE rather than GONE keeps the
            // icon's space in the layout.
            if (attachments != null && attachments.size() > 0 && !lesson.type.equalsIgnoreCase("pdf")) {
                attachmentsIcon.setVisibility(View.VISIBLE);
            } else {
                attachmentsIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (viewedIcon != null) {
            // Quiz rows always show this icon with their result state. Other lesson types show the
            // green eye only once the lesson has been viewed.
            if (lesson.type.equalsIgnoreCase("quiz")) {
                if (isCorrect == null) {
                    viewedIcon.setImageResource(DrawableIds.ic_school_not_tried_24dp);
                } else if (isCorrect) {
                    viewedIcon.setImageResource(DrawableIds.ic_school_correct_24dp);
                } else {
                    viewedIcon.setImageResource(DrawableIds.ic_school_wrong_24dp);
                }
                viewedIcon.setVisibility(View.VISIBLE);
            } else {
                if (!lesson.viewed) {
                    viewedIcon.setVisibility(View.INVISIBLE);
                } else {
                    viewedIcon.setImageResource(DrawableIds.ic_ojo_verde);
                    viewedIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        if (lessonContainer != null) {
            // Boolean.TRUE.equals handles the null not-tried state, so both not-tried and wrong
            // quizzes get the white frame.
            if (Boolean.TRUE.equals(isCorrect)) {
                lessonContainer.setBackgroundResource(DrawableIds.marco_verde_leccion);
            } else {
                lessonContainer.setBackgroundResource(DrawableIds.marco_blanco);
            }
        }

        proofIcon.setVisibility(lesson.hasProof ? View.VISIBLE : View.INVISIBLE);
        newLabel.setVisibility(lesson.isNew ? View.VISIBLE : View.INVISIBLE);
        if (thumbnail != null) {
            // A global config flag overrides remote images. Otherwise a blank URL loads the app's
            // default thumbnail and any other URL is loaded remotely, with the default image as
            // the placeholder in both cases.
            if (AppConfig.useDefaultImages) {
                thumbnail.setImageResource(DrawableIds.default_image);
            } else {
                String urlThumbnail = lesson.getThumbnailUrl();
                (StringUtils.isBlank(urlThumbnail)
                        ? GlideApp.with(thumbnail).load(AppComponent.getDefaultThumbnail(thumbnail.getContext()))
                        : GlideApp.with(thumbnail).load(urlThumbnail))
                        .placeholder(DrawableIds.default_image).into(thumbnail);
            }
        }
        if (avatarImage != null) {
            if (!StringUtils.isEmpty(lesson.avatarUrl)) {
                avatarImage.setVisibility(View.VISIBLE);
                avatarImage.setImageDrawable(null);
                GlideApp.with(avatarImage).load(lesson.avatarUrl)
                        .placeholder(DrawableIds.default_image).into(avatarImage);
            } else {
                avatarImage.setVisibility(View.INVISIBLE);
            }
        }
        if (difficultyText != null) {
            // Only levels flagged show_in_thumbnail get a label, colored from the level's text and
            // background color strings. In every other case GONE removes the label's space.
            if (difficultyLevel != null && difficultyLevel.show_in_thumbnail) {
                difficultyText.setText(IdListParser.formatTitle(difficultyLevel.title));
                difficultyText.setTextColor(Color.parseColor(difficultyLevel.txt_color));
                difficultyText.setBackgroundColor(Color.parseColor(difficultyLevel.bk_color));
                difficultyText.setVisibility(View.VISIBLE);
            } else {
                difficultyText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.select(lesson);
        }
    }

}
