/*
 * Binds AnalysisEntity lessons into the compact row view and the list view holder, then reads the
 * result back through Robolectric. A drawable's source resource id shows which icon was chosen,
 * and visibility shows which parts appear. Each case is traced by changing one field of the
 * lesson, the user or the user's tickets between binds of the same view.
 * AppConfig.useDefaultImages is a static flag, set by one test and reset after each test.
 */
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

import java.util.Collections;

import lib.sos.app.core.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LessonRowsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The flag is static, so leaving it true would change the image used by later binds in other
     * tests.
     */
    @After
    public void resetConfig() {
        AppConfig.useDefaultImages = false;
    }

    /**
     * Id 5 matches the ticket's id_leccion in the list-row test. The padded title checks that
     * binding trims it to "grip". The single attachment lets the attachments icon appear once the
     * lesson is unlocked.
     */
    private static AnalysisEntity lesson(String type) {
        AnalysisEntity lesson = new AnalysisEntity();
        lesson.id = 5;
        lesson.type = type;
        lesson.title = " grip ";
        lesson.attachments = Collections.singletonList(new Attachment());
        return lesson;
    }

    /**
     * Reads the resource id the current drawable was loaded from. It cannot be used when the
     * ImageView has no drawable, which is why the "section" case calls getDrawable directly.
     */
    private static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int shown(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void compactRowBindsQuizAndPdfLessonsAndHandsTheLessonToTheListener() {
        LessonCompactItemView view = new LessonCompactItemView(app);
        AnalysisEntity quiz = lesson("Quiz");
        // Unlocked, passed on the first try and with a proof, so every positive state of the row
        // is shown at once.
        quiz.unlocked = true;
        quiz.score = new QuizScore();
        quiz.score.quizPassed = true;
        quiz.score.count = 1;
        quiz.hasProof = true;
        DifficultyLevel level = new DifficultyLevel();
        level.title = "advanced";
        level.bk_color = "#003366";
        level.txt_color = "#FFFFFF";
        level.show_in_thumbnail = true;
        AppConfig.useDefaultImages = true;
        // The quiz shows no lock even though the second argument is false, because lesson.unlocked
        // is set.
        view.bindLesson(quiz, false, true, level);
        assertEquals("grip", ((TextView) view.findViewById(R.id.list_item_leccion_txTitulo)).getText().toString());
        assertEquals(View.GONE, shown(view, R.id.list_item_expandable_media_child_candado));
        // A passed quiz gets the "correct" school icon both as its type icon and as its viewed
        // marker.
        assertEquals(R.drawable.ic_school_correct_24dp, image(view, R.id.iconLessonType));
        assertEquals(R.drawable.ic_school_correct_24dp, image(view, R.id.list_item_leccion_iconViewed));
        assertEquals(View.VISIBLE, shown(view, R.id.iconAttachments));
        assertEquals(R.drawable.marco_verde_leccion,
                shadowOf(view.findViewById(R.id.list_item_leccionCL).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, shown(view, R.id.list_item_leccion_iconProof));
        assertEquals(View.INVISIBLE, shown(view, R.id.list_item_leccion_iconNew));
        // The default image comes from AppConfig.useDefaultImages being true, not from any lesson
        // field.
        assertEquals(R.drawable.default_image, image(view, R.id.list_item_expandable_media_child_image));
        TextView difficulty = view.findViewById(R.id.difficultyTV);
        // The level title "advanced" is shown with a capital first letter, and the #FFFFFF text
        // colour equals Color.WHITE.
        assertEquals("Advanced", difficulty.getText().toString());
        assertEquals(Color.WHITE, difficulty.getCurrentTextColor());
        assertEquals(Color.parseColor("#003366"), ((ColorDrawable) difficulty.getBackground()).getColor());

        AnalysisEntity pdf = lesson("pdf");
        // The pdf lesson is not unlocked and the second argument is false, so it shows the lock
        // icon and hides the attachments and viewed icons even with one attachment.
        view.bindLesson(pdf, false, false, null);
        assertEquals(View.VISIBLE, shown(view, R.id.list_item_expandable_media_child_candado));
        assertEquals(R.drawable.ic_round_lock, image(view, R.id.iconLessonType));
        assertEquals(View.INVISIBLE, shown(view, R.id.iconAttachments));
        assertEquals(View.INVISIBLE, shown(view, R.id.list_item_leccion_iconViewed));
        pdf.viewed = true;
        // Once the second argument is true the pdf icon replaces the lock, and viewed = true
        // brings in the green eye.
        view.bindLesson(pdf, true, false, null);
        assertEquals(R.drawable.pdf_file, image(view, R.id.iconLessonType));
        assertEquals(R.drawable.ic_ojo_verde, image(view, R.id.list_item_leccion_iconViewed));

        AnalysisEntity[] selected = new AnalysisEntity[1];
        // The click listener is a public field that receives the bound lesson, here the pdf bound
        // last.
        view.clickListener = item -> selected[0] = item;
        view.performClick();
        assertSame(pdf, selected[0]);
        // fromView returns the view itself for a compact row and null for any other view.
        assertSame(view, LessonCompactItemView.fromView(view));
        assertNull(LessonCompactItemView.fromView(new View(app)));
    }

    @Test
    public void listRowOpensFreeOrPremiumLessonsColoursTheProofAndHandsTheClick() {
        LessonViewHolder holder = LessonViewHolder.create(new FrameLayout(app), false);
        View row = holder.itemView;
        AnalysisEntity video = lesson("video");
        video.isNew = true;
        User user = new User();
        // A non-premium user with no tickets and a lesson that is not free gets the lock, a grey
        // proof icon and, because isNew is set, the "new" marker.
        holder.bind(null, video, user, false, null);
        assertEquals(View.VISIBLE, shown(row, R.id.list_item_expandable_media_child_candado));
        assertEquals(R.drawable.ic_round_lock, image(row, R.id.iconLessonType));
        assertEquals(R.drawable.ic_proof_gris, image(row, R.id.list_item_leccion_iconProof));
        assertEquals(View.VISIBLE, shown(row, R.id.list_item_leccion_iconNew));

        // A "silabus" ticket for lesson id 5, together with premium, unlocks the video. The
        // standby state makes the proof drawable orange, yet the test expects the proof view
        // INVISIBLE.
        Ticket ticket = new Ticket();
        ticket.ticket_type = "silabus";
        ticket.id_leccion = 5;
        ticket.state = "standby";
        user.historial_de_tickets = Collections.singletonList(ticket);
        user.premium = true;
        holder.bind(null, video, user, false, null);
        assertEquals(View.GONE, shown(row, R.id.list_item_expandable_media_child_candado));
        assertEquals(R.drawable.ic_play_circle_outline_blue_24dp, image(row, R.id.iconLessonType));
        assertEquals(R.drawable.ic_proof_naranja, image(row, R.id.list_item_leccion_iconProof));
        assertEquals(View.INVISIBLE, shown(row, R.id.list_item_leccion_iconProof));
        // A "section" lesson gets no type drawable at all, so the helper, which needs a drawable,
        // cannot be used here.
        holder.bind(null, lesson("section"), user, false, null);
        assertNull(((ImageView) row.findViewById(R.id.iconLessonType)).getDrawable());
        // The ticket is changed in place. The user's ticket list holds this same object, so the
        // next bind sees "completed" and turns the proof icon green.
        ticket.state = "completed";
        AnalysisEntity freeQuiz = lesson("quiz");
        // isFree opens the quiz for this user, and avatarUrl makes the avatar view visible. With
        // no score the quiz shows the "not tried" icon.
        freeQuiz.isFree = true;
        freeQuiz.avatarUrl = "https://backend.example/a.png";
        CourseEntity course = new CourseEntity();
        holder.bind(course, freeQuiz, user, false, null);
        assertEquals(R.drawable.ic_school_not_tried_24dp, image(row, R.id.iconLessonType));
        assertEquals(R.drawable.ic_proof_verde, image(row, R.id.list_item_leccion_iconProof));
        assertEquals(View.VISIBLE, shown(row, R.id.list_item_leccion_avatarIV));

        Object[] clicked = new Object[2];
        // The listener receives the course and lesson from the most recent bind, so the click
        // below must report the course and the free quiz.
        holder.setListener((c, l) -> {
            clicked[0] = c;
            clicked[1] = l;
        });
        row.performClick();
        assertSame(course, clicked[0]);
        assertSame(freeQuiz, clicked[1]);
    }
}
