/*
 * Robolectric tests across the quiz feature: score building from QuizState, rules over quiz
 * lessons, loading questions from lesson data, resource helpers, the view model's background load,
 * choice rows, the fade helper and the result screen. QuizState is a singleton, so each test sets
 * the questions it needs. The test instance registers on the default EventBus before each test and
 * records every posted event in events, so assertions read events in the order they were posted.
 * The static helpers build answered questions, lessons and scores.
 */
package app.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import app.drawable.Drawables;
import app.quiz.databinding.QuizResultBinding;
import app.quiz.event.*;
import app.quiz.items.QuizItemsProvider;
import app.quiz.model.*;
import app.quizkit.library.quiz.loader.QuizLoader;
import app.quizkit.library.quiz.model.Choice;
import app.quizkit.library.quiz.model.Question;
import app.quizkit.library.quiz.model.QuizHeader;
import app.quizkit.library.quiz.state.QuizState;
import app.util.ResourceHelper;
import com.jalsavex.golf.R;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.LessonQuestion;
import com.norreto.sos.core.model.QuizScore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuizTest {

    /** A quiz of total questions of which the first correct ones are answered right. */
    public static List<Question> answered(int total, int correct) {
        // Each question has one right and one wrong choice, the header topic "Putting" and its
        // index. The first `correct` questions select the right choice and the rest select the
        // wrong one.
        List<Question> questions = new ArrayList<Question>();
        for (int i = 0; i < total; i++) {
            Choice right = new Choice("r", new Date(), -1, true);
            Choice wrong = new Choice("w", new Date(), -1, false);
            Question q = new Question(new ArrayList<Choice>(Arrays.asList(right, wrong)), null, new QuizHeader("Putting", "q", null, new Date(), i));
            q.select(i < correct ? right : wrong);
            questions.add(q);
        }
        return questions;
    }

    public static AnalysisEntity lesson(int id, String type, QuizScore score) {
        AnalysisEntity lesson = new AnalysisEntity();
        lesson.id = id;
        // The course id is fixed at 7 and the name is built from the id, so the bundle checks
        // below can predict both.
        lesson.courseId = 7;
        lesson.name = "Lesson " + id;
        lesson.type = type;
        lesson.score = score;
        return lesson;
    }

    public static QuizScore score(boolean passed, int count) {
        QuizScore score = new QuizScore();
        score.quizPassed = passed;
        score.count = count;
        return score;
    }

    @Test
    public void buildQuizScoreScalesToTenPassesAtThreeQuartersAndTruncatesSeconds() throws Exception {
        QuizState state = QuizState.getInstance();
        // 6 of 8 right scales to 6 / 8 × 10 = 7.5, which passes at the three-quarter mark. 5 of 8
        // gives 6.25 and fails.
        state.setQuestions(answered(8, 6));
        // About 1.1 s pass between setting the questions and building the score, and quizTime
        // reports 1, so seconds are truncated.
        Thread.sleep(1100);
        QuizScore score = QuizUtils.buildQuizScore(state);
        assertEquals(7.5, score.quizScore, 1e-9);
        assertTrue(score.quizPassed);
        assertEquals(1, score.quizTime);
        state.setQuestions(answered(8, 5));
        assertFalse(QuizUtils.buildQuizScore(state).quizPassed);
        // An empty question list gives a score of 0 that does not pass.
        state.setQuestions(new ArrayList<Question>());
        score = QuizUtils.buildQuizScore(state);
        assertEquals(0, score.quizScore, 0);
        assertFalse(score.quizPassed);
    }

    @Test
    public void quizRulesLookOnlyAtQuizLessonsAndTheBundleNamesTheLesson() {
        // The lesson type is matched without regard to case ("QUIZ" and "quiz"), and lessons of
        // other types are ignored. allQuizzesPassed fails on a failed quiz or on a quiz with no
        // score. allQuizzesHaveScore fails on a null score or on a score whose count is 0.
        AnalysisEntity video = lesson(1, "video", null);
        AnalysisEntity passed = lesson(2, "QUIZ", score(true, 1));
        AnalysisEntity failed = lesson(3, "quiz", score(false, 2));
        AnalysisEntity untried = lesson(4, "quiz", null);
        assertTrue(QuizUtils.allQuizzesPassed(Arrays.asList(video, passed)));
        assertTrue(QuizUtils.allQuizzesHaveScore(Arrays.asList(video, passed, failed)));
        assertFalse(QuizUtils.allQuizzesPassed(Arrays.asList(passed, failed)));
        assertFalse(QuizUtils.allQuizzesPassed(Arrays.asList(untried, passed)));
        assertFalse(QuizUtils.allQuizzesHaveScore(Arrays.asList(passed, untried)));
        assertFalse(QuizUtils.allQuizzesHaveScore(Arrays.asList(lesson(5, "quiz", score(true, 0)))));

        // The bundle carries the course id, lesson id and lesson name; a null lesson gives an
        // empty bundle.
        Bundle bundle = QuizUtils.lessonBundle(failed);
        assertEquals(7, bundle.getInt("id_curso"));
        assertEquals(3, bundle.getInt("id_leccion"));
        assertEquals("Lesson 3", bundle.getString("nombre_leccion"));
        assertTrue(QuizUtils.lessonBundle(null).isEmpty());
    }

    static LessonQuestion question(String type, String correctIndex, String... answers) {
        LessonQuestion q = new LessonQuestion();
        q.question = "Q";
        q.question_type = type;
        q.correctIndex = correctIndex;
        // Passing no answers leaves answers null, not an empty list.
        q.answers = answers.length == 0 ? null : Arrays.asList(answers);
        return q;
    }

    @Test
    public void loadQuestionsBuildsTrueFalseAndSingleChoicesAndSkipsTheRest() {
        AnalysisEntity lesson = lesson(1, "quiz", null);
        // Nine inputs give six questions. The first four groups of flags show that correctIndex
        // counts from 1 ("1" marks True and "2" marks b of a, b, c), that "x" on a true/false
        // question marks False, that an out-of-range "5" marks nothing, and that the type is
        // matched without regard to case.
        lesson.questions = Arrays.asList(
                question("truefalse", "1"), question("truefalse", "x"), question("TrueFalse", "5"),
                question("single", "2", "a", "b", "c"), question("single", "9", "a", "b"),
                question("single", "?", "a", "b"), question("single", "1"), question("essay", "1"),
                question(null, "1"));
        List<Question> questions = new QuizItemsProvider(lesson).loadQuestions();

        StringBuilder flags = new StringBuilder();
        for (Question q : questions) {
            for (Choice c : q.getChoices()) flags.append(c.isCorrect() ? 'Y' : 'n');
            flags.append(' ');
        }
        assertEquals("Yn nY nn nYn nn Yn ", flags.toString());
        Question tf = questions.get(0);
        assertEquals("True", tf.getChoices().get(0).getText());
        assertEquals("False", tf.getChoices().get(1).getText());
        // Choices are built with their text colour set: the correct choice uses the correct-answer
        // colour, and the question header takes the lesson name as its title.
        assertEquals(ResourceHelper.getColor(R.color.button_quiz_choice_correct), tf.getChoices().get(0).getTextColor());
        assertEquals("Lesson 1", tf.getText().getTitle());
    }

    @Test
    public void resourceHelperReadsTheRawQuizAsUtf8AndResolvesThroughTheApplication() {
        // The inverted question mark is only read correctly if the raw file is decoded as UTF-8.
        assertTrue(ResourceHelper.readQuizJson().contains("\u00bfSe puede limpiar la bola"));
        assertEquals(0xFFC62828, ResourceHelper.getColor(R.color.button_quiz_choice_wrong));
        assertEquals("Next", ResourceHelper.getString(R.string.quiz_next));
    }
    /**
     * on(Object) subscribes to Object, so every posted event type lands in this list.
     */
    public final List<Object> events = new ArrayList<Object>();
    private Activity activity;

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        // A real activity gives the views a window and supplies the colours the assertions compare
        // against.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Advancing the main looper clock runs delayed posts and animation frames.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Blocks until released, then gives its questions or fails without them. */
    static class Loader implements QuizLoader {
        final CountDownLatch release = new CountDownLatch(1);
        final List<Question> questions;
        Thread thread;

        Loader(List<Question> questions) {
            this.questions = questions;
        }

        @Override
        public List<Question> loadQuestions() {
            thread = Thread.currentThread();
            // An interrupt is swallowed and loading carries on past the wait.
            try { release.await(); } catch (InterruptedException e) { }
            // A loader built with null questions fails with this exception instead of returning.
            if (questions == null) throw new IllegalStateException("no lesson");
            return questions;
        }
    }

    /**
     * The progress bar must be visible as soon as the load starts. The optional cancel happens
     * before the loader is released, so the loader finishes after the cancel. The helper then
     * polls up to 100 rounds of a 20 ms sleep plus 20 ms of looper time until the progress bar is
     * hidden.
     */
    private void load(QuizViewModel model, Loader loader, boolean cancel) throws InterruptedException {
        model.loadResults(loader);
        assertEquals(View.VISIBLE, model.getProgressVisibility());
        if (cancel) model.cancelLoad();
        loader.release.countDown();
        for (int i = 0; i < 100 && model.getProgressVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    @Test
    public void loadResultsStoresQuestionsOffTheMainThreadAndFailuresOrCancelsKeepThem() throws Exception {
        List<Question> loaded = answered(2, 0);
        QuizViewModel model = new QuizViewModel();
        Loader loader = new Loader(loaded);
        load(model, loader, false);
        // A successful load posts ResultsLoadedEvent, runs away from the main thread and stores
        // the same list in QuizState. The progress and button texts are then read from that list:
        // "Question 1 of 2" and "Next".
        assertTrue(events.get(0) instanceof ResultsLoadedEvent);
        assertNotSame(Looper.getMainLooper().getThread(), loader.thread);
        assertSame(loaded, QuizState.getInstance().getQuestions());
        assertEquals(View.GONE, model.getProgressVisibility());
        assertEquals("Question 1 of 2", model.getProgressText());
        assertEquals("Next", model.getNextButtonText());

        // A failing load hides the progress bar without posting an event or replacing the stored
        // questions.
        load(model, new Loader(null), false);
        assertEquals(View.GONE, model.getProgressVisibility());
        // A cancelled load also posts nothing, and calling cancelLoad again with nothing running
        // leaves the single event and the stored list as they were.
        load(model, new Loader(new ArrayList<Question>()), true);
        model.cancelLoad();
        assertEquals(1, events.size());
        assertSame(loaded, QuizState.getInstance().getQuestions());
        QuizState.getInstance().setQuestions(answered(1, 0));
        // With one question, the first question is also the last, so the button reads "See
        // results". The parcel round trip below gives a model that reports the same texts.
        assertEquals("See results", model.getNextButtonText());
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        QuizViewModel restored = QuizViewModel.CREATOR.createFromParcel(parcel);
        assertEquals("See results", restored.getNextButtonText());
        assertEquals("Question 1 of 1", restored.getProgressText());
    }

    private int color(int res) {
        return activity.getColor(res);
    }

    /**
     * Each child of the list is a LinearLayout row whose child 0 is the choice text, which carries
     * the background colour, and whose child 1 is the icon.
     */
    private static View row(LinearLayout layout, int index, int child) {
        return ((LinearLayout) layout.getChildAt(index)).getChildAt(child);
    }

    private static int background(LinearLayout layout, int index) {
        return ((ColorDrawable) row(layout, index, 0).getBackground()).getColor();
    }

    @Test
    public void aChoiceClickSelectsItPostsTheAnswerAndRestylesEveryRow() {
        Question question = answered(1, 0).get(0);
        // The wrong choice that answered selected is cleared, and a third choice is added so the
        // row for an unchosen wrong choice can be checked.
        question.select(null);
        question.getChoices().add(new Choice("other", new Date(), -1, false));
        ChoicesModel model = new ChoicesModel(question);
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        ChoicesModel.populateChoices(layout, model);
        // Idling lets the rows that populateChoices posted or animated reach their final state.
        idle(100);
        assertEquals(3, layout.getChildCount());
        assertEquals(color(R.color.button_quiz_choice_default), background(layout, 0));

        TextView wrong = (TextView) row(layout, 1, 0);
        assertEquals("w", wrong.getText().toString());
        // Clicking the wrong choice selects it, posts AnswerEvent and restyles every row. The
        // right choice is shown in the correct colour, the picked one in the wrong colour and the
        // third row stays default. The text turns to the primary colour and the row's icon becomes
        // visible.
        wrong.performClick();
        idle(100);
        assertSame(question.getChoices().get(1), question.getSelected());
        assertTrue(events.get(0) instanceof AnswerEvent);
        assertEquals(color(R.color.button_quiz_choice_correct), background(layout, 0));
        assertEquals(color(R.color.button_quiz_choice_wrong), background(layout, 1));
        assertEquals(color(R.color.button_quiz_choice_default), background(layout, 2));
        assertEquals(color(R.color.primary_text), wrong.getCurrentTextColor());
        assertEquals(Drawables.ico_wrong, model.getIconRes());
        assertEquals(View.VISIBLE, row(layout, 1, 1).getVisibility());

        // The next click posts ClearAnswerEvent as the second recorded event.
        model.onNextClicked(layout);
        assertTrue(events.get(1) instanceof ClearAnswerEvent);
    }

    @Test
    public void fadeVisibleSetsTheFirstStateFadesLaterOnesAndTheChoiceParcelsBack() {
        View view = new View(activity);
        activity.setContentView(view);
        // The first two calls take effect at once: false gives GONE and true gives VISIBLE with no
        // looper time passing. Hiding after that takes animation time, and once it ends the view
        // is GONE with alpha back at 1.
        AnimatedChoice.setFadeVisible(view, false);
        assertEquals(View.GONE, view.getVisibility());
        AnimatedChoice.setFadeVisible(view, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        idle(100);
        AnimatedChoice.setFadeVisible(view, false);
        idle(1000);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0);

        Parcel in = Parcel.obtain();
        // The parcel holds a Question parcelable, a byte and an int. Reading a choice from it and
        // writing it back gives identical bytes, so the choice writes its fields in the order it
        // reads them.
        in.writeParcelable(answered(1, 1).get(0), 0);
        in.writeByte((byte) 1);
        in.writeInt(4);
        in.setDataPosition(0);
        Parcel out = Parcel.obtain();
        AnimatedChoice.CREATOR.createFromParcel(in).writeToParcel(out, 0);
        assertArrayEquals(in.marshall(), out.marshall());
    }

    @Test
    public void resultScreenShowsHeaderScoreSummaryAndFooterByScore() {
        // 3 of 4 right is 75 %, which gives the "Well done" header, the topic summary, the
        // percentage in the correct colour and the passed footer. Card child 3 is not read.
        QuizState.getInstance().setQuestions(answered(4, 3));
        QuizResultBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.quiz_result, null, false);
        binding.setModel(new QuizResult());
        binding.executePendingBindings();
        LinearLayout card = (LinearLayout) binding.resultsCardview.getChildAt(0);
        String[] texts = new String[5];
        for (int i : new int[]{0, 1, 2, 4}) texts[i] = ((TextView) card.getChildAt(i)).getText().toString();
        assertArrayEquals(new String[]{"Well done", "Putting: 3 of 4 answers correct", "75%", null, "You passed the quiz."}, texts);
        assertEquals(color(R.color.button_quiz_choice_correct), ((TextView) card.getChildAt(2)).getCurrentTextColor());

        // 2 of 4 (50 %) gives the failing header, footer and colour, and 4 of 4 gives the top
        // header and footer.
        QuizState.getInstance().setQuestions(answered(4, 2));
        QuizResult low = new QuizResult();
        assertEquals("Keep practising", low.getHeader());
        assertEquals("You need 75% to pass. Try again.", low.getFooter());
        assertEquals(color(R.color.button_quiz_choice_wrong), low.getScoreColor());
        QuizState.getInstance().setQuestions(answered(4, 4));
        assertEquals("Excellent", new QuizResult().getHeader());
        assertEquals("You answered every question correctly.", new QuizResult().getFooter());

        // The results button posts ResultsRequestEvent and the next button posts NextEvent,
        // recorded in click order.
        binding.resultsButton.performClick();
        binding.nextButton.performClick();
        assertTrue(events.get(0) instanceof ResultsRequestEvent);
        assertTrue(events.get(1) instanceof NextEvent);
    }
}
