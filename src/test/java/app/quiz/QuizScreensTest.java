package app.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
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
import app.quiz.model.*;
import app.quizkit.library.quiz.loader.QuizLoader;
import app.quizkit.library.quiz.model.Choice;
import app.quizkit.library.quiz.model.Question;
import app.quizkit.library.quiz.state.QuizState;

import com.jalsavex.golf.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuizScreensTest {
    public final List<Object> events = new ArrayList<Object>();
    private Activity activity;

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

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
            try { release.await(); } catch (InterruptedException e) { }
            if (questions == null) throw new IllegalStateException("no lesson");
            return questions;
        }
    }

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
        List<Question> loaded = QuizScoringTest.answered(2, 0);
        QuizViewModel model = new QuizViewModel();
        Loader loader = new Loader(loaded);
        load(model, loader, false);
        assertTrue(events.get(0) instanceof ResultsLoadedEvent);
        assertNotSame(Looper.getMainLooper().getThread(), loader.thread);
        assertSame(loaded, QuizState.getInstance().getQuestions());
        assertEquals(View.GONE, model.getProgressVisibility());
        assertEquals("Question 1 of 2", model.getProgressText());
        assertEquals("Next", model.getNextButtonText());

        load(model, new Loader(null), false);
        assertEquals(View.GONE, model.getProgressVisibility());
        load(model, new Loader(new ArrayList<Question>()), true);
        model.cancelLoad();
        assertEquals(1, events.size());
        assertSame(loaded, QuizState.getInstance().getQuestions());
        QuizState.getInstance().setQuestions(QuizScoringTest.answered(1, 0));
        assertEquals("See results", model.getNextButtonText());
    }

    private int color(int res) {
        return activity.getColor(res);
    }

    private static View row(LinearLayout layout, int index, int child) {
        return ((LinearLayout) layout.getChildAt(index)).getChildAt(child);
    }

    private static int background(LinearLayout layout, int index) {
        return ((ColorDrawable) row(layout, index, 0).getBackground()).getColor();
    }

    @Test
    public void aChoiceClickSelectsItPostsTheAnswerAndRestylesEveryRow() {
        Question question = QuizScoringTest.answered(1, 0).get(0);
        question.select(null);
        question.getChoices().add(new Choice("other", new Date(), -1, false));
        ChoicesModel model = new ChoicesModel(question);
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        ChoicesModel.populateChoices(layout, model);
        idle(100);
        assertEquals(3, layout.getChildCount());
        assertEquals(color(R.color.button_quiz_choice_default), background(layout, 0));

        TextView wrong = (TextView) row(layout, 1, 0);
        assertEquals("w", wrong.getText().toString());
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

        model.onNextClicked(layout);
        assertTrue(events.get(1) instanceof ClearAnswerEvent);
    }

    @Test
    public void fadeVisibleSetsTheFirstStateFadesLaterOnesAndTheChoiceParcelsBack() {
        View view = new View(activity);
        activity.setContentView(view);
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
        in.writeParcelable(QuizScoringTest.answered(1, 1).get(0), 0);
        in.writeByte((byte) 1);
        in.writeInt(4);
        in.setDataPosition(0);
        Parcel out = Parcel.obtain();
        AnimatedChoice.CREATOR.createFromParcel(in).writeToParcel(out, 0);
        assertArrayEquals(in.marshall(), out.marshall());
    }

    @Test
    public void resultScreenShowsHeaderScoreSummaryAndFooterByScore() {
        QuizState.getInstance().setQuestions(QuizScoringTest.answered(4, 3));
        QuizResultBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.quiz_result, null, false);
        binding.setModel(new QuizResult());
        binding.executePendingBindings();
        LinearLayout card = (LinearLayout) binding.resultsCardview.getChildAt(0);
        String[] texts = new String[5];
        for (int i : new int[]{0, 1, 2, 4}) texts[i] = ((TextView) card.getChildAt(i)).getText().toString();
        assertArrayEquals(new String[]{"Well done", "Putting: 3 of 4 answers correct", "75%", null, "You passed the quiz."}, texts);
        assertEquals(color(R.color.button_quiz_choice_correct), ((TextView) card.getChildAt(2)).getCurrentTextColor());

        QuizState.getInstance().setQuestions(QuizScoringTest.answered(4, 2));
        QuizResult low = new QuizResult();
        assertEquals("Keep practising", low.getHeader());
        assertEquals("You need 75% to pass. Try again.", low.getFooter());
        assertEquals(color(R.color.button_quiz_choice_wrong), low.getScoreColor());
        QuizState.getInstance().setQuestions(QuizScoringTest.answered(4, 4));
        assertEquals("Excellent", new QuizResult().getHeader());
        assertEquals("You answered every question correctly.", new QuizResult().getFooter());

        binding.resultsButton.performClick();
        binding.nextButton.performClick();
        assertTrue(events.get(0) instanceof ResultsRequestEvent);
        assertTrue(events.get(1) instanceof NextEvent);
    }
}
