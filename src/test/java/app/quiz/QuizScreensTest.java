package app.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.drawable.ColorResources;
import app.drawable.Drawables;
import app.quiz.databinding.QuizResultBinding;
import app.quiz.event.AnswerEvent;
import app.quiz.event.ClearAnswerEvent;
import app.quiz.event.NextEvent;
import app.quiz.event.ResultsLoadedEvent;
import app.quiz.event.ResultsRequestEvent;
import app.quiz.model.AnimatedChoice;
import app.quiz.model.ChoicesModel;
import app.quiz.model.QuizResult;
import app.quiz.model.QuizViewModel;
import app.quizkit.library.quiz.loader.QuizLoader;
import app.quizkit.library.quiz.model.Question;
import app.quizkit.library.quiz.state.QuizState;
import app.util.ResourceHelper;

import com.jalsavex.golf.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuizScreensTest {
    public final List<Object> events = new ArrayList<Object>();

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void loadResultsRunsTheLoaderInTheBackgroundAndStoresTheQuestions() throws Exception {
        final List<Question> loaded = QuizScoringTest.answered(2, 0);
        final CountDownLatch release = new CountDownLatch(1);
        final Thread[] loaderThread = new Thread[1];
        QuizViewModel model = new QuizViewModel();
        model.loadResults(new QuizLoader() {
            @Override
            public List<Question> loadQuestions() {
                loaderThread[0] = Thread.currentThread();
                try { release.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
                return loaded;
            }
        });
        assertEquals(View.VISIBLE, model.getProgressVisibility());
        release.countDown();
        awaitEvents(1);

        assertTrue(events.get(0) instanceof ResultsLoadedEvent);
        assertNotSame(Looper.getMainLooper().getThread(), loaderThread[0]);
        assertSame(loaded, QuizState.getInstance().getQuestions());
        assertEquals(View.GONE, model.getProgressVisibility());
        assertEquals("Question 1 of 2", model.getProgressText());
        assertEquals("Next", model.getNextButtonText());
        QuizState.getInstance().setQuestions(QuizScoringTest.answered(1, 0));
        assertEquals("See results", model.getNextButtonText());
    }

    @Test
    public void aFailedOrCancelledLoadHidesProgressAndKeepsTheQuestions() throws Exception {
        List<Question> before = QuizScoringTest.answered(1, 1);
        QuizState.getInstance().setQuestions(before);
        QuizViewModel model = new QuizViewModel();
        model.loadResults(new QuizLoader() {
            @Override
            public List<Question> loadQuestions() {
                throw new IllegalStateException("no lesson");
            }
        });
        for (int i = 0; i < 500 && model.getProgressVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(View.GONE, model.getProgressVisibility());

        final CountDownLatch release = new CountDownLatch(1);
        model.loadResults(new QuizLoader() {
            @Override
            public List<Question> loadQuestions() {
                try { release.await(); } catch (InterruptedException e) { }
                return new ArrayList<Question>();
            }
        });
        model.cancelLoad();
        model.cancelLoad();
        release.countDown();
        awaitEvents(1);
        assertTrue(events.isEmpty());
        assertSame(before, QuizState.getInstance().getQuestions());
    }

    private static int background(View row) {
        return ((ColorDrawable) ((LinearLayout) row).getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void aChoiceClickSelectsItPostsTheAnswerAndRestylesEveryRow() {
        Question question = QuizScoringTest.answered(1, 0).get(0);
        question.select(null);
        question.getChoices().add(new app.quizkit.library.quiz.model.Choice("other", new java.util.Date(), -1, false));
        ChoicesModel model = new ChoicesModel(question);
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        ChoicesModel.populateChoices(layout, model);
        idle();
        assertEquals(3, layout.getChildCount());
        int defaultColor = ResourceHelper.getColor(ColorResources.button_quiz_choice_default);
        assertEquals(defaultColor, background(layout.getChildAt(0)));
        TextView wrongButton = (TextView) ((LinearLayout) layout.getChildAt(1)).getChildAt(0);
        assertEquals("w", wrongButton.getText().toString());

        wrongButton.performClick();
        idle();
        assertSame(question.getChoices().get(1), question.getSelected());
        assertTrue(model.isAnswered());
        assertTrue(events.get(0) instanceof AnswerEvent);
        assertEquals(ResourceHelper.getColor(ColorResources.button_quiz_choice_correct), background(layout.getChildAt(0)));
        assertEquals(ResourceHelper.getColor(ColorResources.button_quiz_choice_wrong), background(layout.getChildAt(1)));
        assertEquals(defaultColor, background(layout.getChildAt(2)));
        assertEquals(ResourceHelper.getColor(ColorResources.primary_text), wrongButton.getCurrentTextColor());
        assertEquals(Drawables.ico_wrong, model.getIconRes());
        assertEquals(View.VISIBLE, ((LinearLayout) layout.getChildAt(1)).getChildAt(1).getVisibility());

        model.onNextClicked(layout);
        assertTrue(events.get(1) instanceof ClearAnswerEvent);
    }

    @Test
    public void fadeVisibleSetsTheFirstStateAndFadesLaterOnes() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        AnimatedChoice.setFadeVisible(view, false);
        assertEquals(View.GONE, view.getVisibility());
        AnimatedChoice.setFadeVisible(view, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        idle();
        AnimatedChoice.setFadeVisible(view, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0);
    }

    @Test
    public void animatedChoiceSurvivesAParcelRoundTrip() {
        Parcel in = Parcel.obtain();
        in.writeParcelable(QuizScoringTest.answered(1, 1).get(0), 0);
        in.writeByte((byte) 1);
        in.writeInt(4);
        in.setDataPosition(0);
        AnimatedChoice choice = AnimatedChoice.CREATOR.createFromParcel(in);
        Parcel out = Parcel.obtain();
        choice.writeToParcel(out, 0);
        assertArrayEquals(in.marshall(), out.marshall());
    }

    private QuizResultBinding showResult(int correctOfFour) {
        QuizState.getInstance().setQuestions(QuizScoringTest.answered(4, correctOfFour));
        QuizResultBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.quiz_result, null, false);
        binding.setModel(new QuizResult());
        binding.executePendingBindings();
        return binding;
    }

    @Test
    public void resultScreenShowsHeaderScoreSummaryAndFooterByScore() {
        QuizResultBinding binding = showResult(3);
        LinearLayout card = (LinearLayout) binding.resultsCardview.getChildAt(0);
        TextView score = (TextView) card.getChildAt(2);
        assertEquals("75%", score.getText().toString());
        assertEquals(0xFF2E7D32, score.getCurrentTextColor());
        assertEquals("Well done", ((TextView) card.getChildAt(0)).getText().toString());
        assertEquals("Putting: 3 of 4 answers correct", ((TextView) card.getChildAt(1)).getText().toString());
        assertEquals("You passed the quiz.", ((TextView) card.getChildAt(4)).getText().toString());
        assertNotNull(binding.topPanel);

        QuizState.getInstance().setQuestions(QuizScoringTest.answered(4, 2));
        QuizResult low = new QuizResult();
        assertEquals("Keep practising", low.getHeader());
        assertEquals("You need 75% to pass. Try again.", low.getFooter());
        assertEquals(0xFFC62828, low.getScoreColor());
        QuizState.getInstance().setQuestions(QuizScoringTest.answered(4, 4));
        assertEquals("Excellent", new QuizResult().getHeader());
        assertEquals("You answered every question correctly.", new QuizResult().getFooter());

        binding.resultsButton.performClick();
        binding.nextButton.performClick();
        assertTrue(events.get(0) instanceof ResultsRequestEvent);
        assertTrue(events.get(1) instanceof NextEvent);
    }
}
