package com.norreto.sswing.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavex.golf.R;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.android.db.room.entity.CourseEntity;
import com.norreto.sos.core.model.Attachment;
import com.norreto.sos.core.model.DifficultyLevel;
import com.norreto.sos.core.model.QuizScore;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sswing.view.LessonCompactItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.sos.app.core.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LessonRowsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetConfig() {
        AppConfig.useDefaultImages = false;
    }

    private static AnalysisEntity lesson(int id, String type) {
        AnalysisEntity lesson = new AnalysisEntity();
        lesson.id = id;
        lesson.type = type;
        lesson.title = " Grip basics ";
        return lesson;
    }

    private static QuizScore score(boolean passed) {
        QuizScore score = new QuizScore();
        score.quizPassed = passed;
        score.count = 1;
        return score;
    }

    private static int drawableOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void compactRowShowsQuizLessonAndHandsItToTheListener() {
        LessonCompactItemView view = new LessonCompactItemView(app);
        AnalysisEntity quiz = lesson(7, "Quiz");
        quiz.unlocked = true;
        quiz.score = score(true);
        quiz.hasProof = true;
        quiz.isNew = true;
        quiz.attachments = Collections.singletonList(new Attachment());
        DifficultyLevel level = new DifficultyLevel();
        level.title = "advanced";
        level.bk_color = "#003366";
        level.txt_color = "#FFFFFF";
        level.show_in_thumbnail = true;
        AppConfig.useDefaultImages = true;
        view.bindLesson(quiz, false, true, level);

        assertEquals("Grip basics", ((TextView) view.findViewById(R.id.list_item_leccion_txTitulo)).getText().toString());
        assertEquals(true, view.isSelected());
        assertEquals(View.GONE, visibility(view, R.id.list_item_expandable_media_child_candado));
        assertEquals(R.drawable.ic_school_correct_24dp, drawableOf(view, R.id.iconLessonType));
        assertEquals(R.drawable.ic_school_correct_24dp, drawableOf(view, R.id.list_item_leccion_iconViewed));
        assertEquals(View.VISIBLE, visibility(view, R.id.iconAttachments));
        assertEquals(R.drawable.marco_verde_leccion,
                shadowOf(view.findViewById(R.id.list_item_leccionCL).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, visibility(view, R.id.list_item_leccion_iconProof));
        assertEquals(View.VISIBLE, visibility(view, R.id.list_item_leccion_iconNew));
        assertEquals(R.drawable.default_image, drawableOf(view, R.id.list_item_expandable_media_child_image));
        assertEquals(View.INVISIBLE, visibility(view, R.id.list_item_leccion_avatarIV));
        TextView difficulty = view.findViewById(R.id.difficultyTV);
        assertEquals("Advanced", difficulty.getText().toString());
        assertEquals(Color.WHITE, difficulty.getCurrentTextColor());
        assertEquals(Color.parseColor("#003366"), ((ColorDrawable) difficulty.getBackground()).getColor());

        List<AnalysisEntity> selected = new ArrayList<>();
        view.clickListener = selected::add;
        view.performClick();
        assertEquals(Collections.singletonList(quiz), selected);
        assertSame(view, LessonCompactItemView.fromView(view));
        assertNull(LessonCompactItemView.fromView(new View(app)));
    }

    @Test
    public void compactRowLocksUnlessExpandedAndHidesPdfAttachments() {
        LessonCompactItemView view = new LessonCompactItemView(app);
        AnalysisEntity pdf = lesson(3, "pdf");
        pdf.attachments = Collections.singletonList(new Attachment());
        view.bindLesson(pdf, false, false, null);
        assertEquals(View.VISIBLE, visibility(view, R.id.list_item_expandable_media_child_candado));
        assertEquals(R.drawable.ic_round_lock, drawableOf(view, R.id.iconLessonType));
        assertEquals(View.INVISIBLE, visibility(view, R.id.iconAttachments));
        assertEquals(View.INVISIBLE, visibility(view, R.id.list_item_leccion_iconViewed));
        assertEquals(View.GONE, visibility(view, R.id.difficultyTV));

        pdf.viewed = true;
        view.bindLesson(pdf, true, false, null);
        assertEquals(View.GONE, visibility(view, R.id.list_item_expandable_media_child_candado));
        assertEquals(R.drawable.pdf_file, drawableOf(view, R.id.iconLessonType));
        assertEquals(R.drawable.ic_ojo_verde, drawableOf(view, R.id.list_item_leccion_iconViewed));
        assertEquals(R.drawable.marco_blanco,
                shadowOf(view.findViewById(R.id.list_item_leccionCL).getBackground()).getCreatedFromResId());
    }

    @Test
    public void listRowAppliesFreeAndPremiumRulesAndProofTicketColour() {
        LessonViewHolder holder = LessonViewHolder.create(new FrameLayout(app), false);
        View row = holder.itemView;
        AnalysisEntity video = lesson(5, "video");
        video.hasProof = true;
        User user = new User();
        holder.bind(null, video, user, false, null);
        assertEquals(View.VISIBLE, visibility(row, R.id.list_item_expandable_media_child_candado));
        assertEquals(R.drawable.ic_round_lock, drawableOf(row, R.id.iconLessonType));
        assertEquals(R.drawable.ic_proof_gris, drawableOf(row, R.id.list_item_leccion_iconProof));

        Ticket ticket = new Ticket();
        ticket.ticket_type = "silabus";
        ticket.id_leccion = 5;
        ticket.state = "standby";
        user.historial_de_tickets = Collections.singletonList(ticket);
        user.premium = true;
        DifficultyLevel level = new DifficultyLevel();
        level.bk_color = "#003366";
        holder.bind(null, video, user, false, level);
        assertEquals(View.GONE, visibility(row, R.id.list_item_expandable_media_child_candado));
        assertEquals(R.drawable.ic_play_circle_outline_blue_24dp, drawableOf(row, R.id.iconLessonType));
        assertEquals(R.drawable.ic_proof_naranja, drawableOf(row, R.id.list_item_leccion_iconProof));
        assertEquals(View.VISIBLE, visibility(row, R.id.list_item_leccion_iconProof));

        ticket.state = "completed";
        AnalysisEntity freeQuiz = lesson(5, "quiz");
        freeQuiz.isFree = true;
        freeQuiz.score = score(false);
        holder.bind(null, freeQuiz, null, false, null);
        assertEquals(R.drawable.ic_school_wrong_24dp, drawableOf(row, R.id.iconLessonType));
        assertEquals(R.drawable.ic_proof_gris, drawableOf(row, R.id.list_item_leccion_iconProof));
        assertEquals(View.INVISIBLE, visibility(row, R.id.list_item_leccion_iconProof));
        holder.bind(null, freeQuiz, user, false, null);
        assertEquals(R.drawable.ic_proof_verde, drawableOf(row, R.id.list_item_leccion_iconProof));
    }

    @Test
    public void listRowClickHandsCourseAndLessonToTheListener() {
        LessonViewHolder holder = LessonViewHolder.create(new FrameLayout(app), true);
        CourseEntity course = new CourseEntity();
        AnalysisEntity video = lesson(9, "video");
        video.avatarUrl = "https://backend.example/avatar.png";
        holder.bind(course, video, null, true, null);
        assertEquals(View.VISIBLE, visibility(holder.itemView, R.id.list_item_leccion_avatarIV));
        Object[] clicked = new Object[2];
        holder.setListener((c, l) -> {
            clicked[0] = c;
            clicked[1] = l;
        });
        holder.itemView.performClick();
        assertSame(course, clicked[0]);
        assertSame(video, clicked[1]);
    }
}
