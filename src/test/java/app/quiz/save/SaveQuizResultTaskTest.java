/*
 * Runs SaveQuizResultTask against a local backend started once for the class and checks three
 * results: what the task posts, what it writes back to the lesson's score, and which analytics
 * events and message it reports. Each test gets three lessons: a video and two quizzes, only the
 * first of which starts with a score. They are saved into the session and handed to the task
 * through LessonDao. The save helper loads four answered questions into the shared QuizState, runs
 * the task and blocks on its result, so every assertion sees the finished work.
 */
package app.quiz.save;

import static org.junit.Assert.*;

import com.norreto.sos.core.android.db.room.dao.LessonDao;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.CertificateFile;
import com.norreto.sos.core.model.QuizScore;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.WizardStepsPlans;

import app.quiz.QuizTest;
import app.quizkit.library.quiz.state.QuizState;
import app.resources.drawable.AppComponent;
import backend.BackendServer;
import backend.TestBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Saves quiz results against the backend stand-in, which the app reaches through backend.url. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SaveQuizResultTaskTest {
    /**
     * Shared by every test in the class and bracketed by startBackend and stopBackend, so users
     * and scores added by one test stay on the server for the next.
     */
    private static BackendServer backend;
    private AppComponent app;
    private final LessonDao lessonDao = new LessonDao();
    /**
     * Lesson ids are 1, 2 and 3; quiz1 starts with a score and quiz2 with none, so passing quiz2
     * is what completes the set.
     */
    private final AnalysisEntity video = QuizTest.lesson(1, "video", null);
    private final AnalysisEntity quiz1 = QuizTest.lesson(2, "quiz", QuizTest.score(true, 1));
    private final AnalysisEntity quiz2 = QuizTest.lesson(3, "quiz", null);

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop(backend);
    }

    @Before
    public void setUp() {
        app = (AppComponent) RuntimeEnvironment.getApplication();
        // JUnit builds a new instance per test, so these entities are fresh each time even though
        // the second test changes their scores.
        lessonDao.lessons = Arrays.asList(video, quiz1, quiz2);
        for (AnalysisEntity lesson : lessonDao.lessons) {
            app.getSession().saveLesson(lesson);
        }
    }

    @After
    public void tearDown() {
        // The second test never signs in and relies on this sign-out to run without a cookie.
        app.getSession().setAuthCookie(null);
    }

    /**
     * Four questions with correctOfFour right give a score out of 10: 3 gives 7.5 and 4 gives
     * 10.0, as the assertions show. get waits up to ten seconds and throws TimeoutException if the
     * task has not finished.
     */
    private SaveQuizResultTask.TaskResult save(AnalysisEntity lesson, int correctOfFour) throws Exception {
        QuizState.getInstance().setQuestions(QuizTest.answered(4, correctOfFour));
        SaveQuizResultTask task = new SaveQuizResultTask(app, lessonDao, lesson, QuizState.getInstance());
        task.execute();
        return task.get(10, TimeUnit.SECONDS);
    }

    private void signIn(User user, String cookieValue) {
        AuthCookie cookie = new AuthCookie();
        cookie.cookie = cookieValue;
        cookie.user = user;
        app.getSession().setAuthCookie(cookie);
    }

    @Test
    public void aPassedLastQuizIsPostedLoggedAndReportsAllPassedWithTheWizardMessageOnce() throws Exception {
        // addUser returns the cookie value the backend accepts for that user, so the posted score
        // lands under that user.
        signIn(new User(), backend.addUser("quiz@example.com", "Quiz"));
        WizardStepsPlans wizard = new WizardStepsPlans();
        wizard.msn_after_all_quizes_passed = "Book your first lesson";
        app.getSession().setWizardSteps(wizard);

        SaveQuizResultTask.TaskResult result = save(quiz2, 3);

        assertTrue(result.allPassed);
        assertEquals("Book your first lesson", result.message);
        Map<String, Object> posted = backend.user("quiz@example.com").quizScores.get("3");
        assertEquals(7.5, posted.get("quizScore"));
        assertEquals(true, posted.get("quizPassed"));
        assertEquals(1, backend.user("quiz@example.com").quizScores.size());
        assertTrue(quiz2.viewed);
        assertEquals(1, quiz2.score.count);
        // The event number follows the quiz's place among quiz lessons (quiz2 is the second),
        // while id_leccion carries the lesson id 3.
        assertEquals(7.5, app.getAnalytics().getEvent("quiz_2_passed").getDouble("quiz_score"), 0);
        assertEquals(3, app.getAnalytics().getEvent("all_quizzes_passed").getInt("id_leccion"));
        assertNull(app.getAnalytics().getEvent("all_quizzes_tried"));

        User certified = new User();
        certified.certificates = Collections.singletonMap("golf", Collections.singletonMap("2024", Collections.<CertificateFile>emptyList()));
        // A cookie value not returned by addUser, with a user holding a certificate; the local
        // score and count are still updated.
        signIn(certified, "unknown-cookie");
        result = save(quiz2, 4);
        assertTrue(result.allPassed);
        assertNull(result.message);
        assertEquals(10.0, quiz2.score.quizScore, 0);
        assertEquals(2, quiz2.score.count);
        assertNull(app.getAnalytics().getEvent("all_quizzes_passed"));
    }

    @Test
    public void aWorseUnknownQuizIsNotSavedAndReportsTriedOnce() throws Exception {
        QuizScore before = QuizTest.score(false, 2);
        before.quizScore = 5.0;
        quiz1.score = before;
        quiz2.score = QuizTest.score(false, 1);
        AnalysisEntity unknown = QuizTest.lesson(9, "quiz", QuizTest.score(true, 1));
        unknown.score.quizScore = 9.0;

        // Lesson 9 is not in the DAO; one of four right scores 2.5, below its stored 9.0, so the
        // stored score stays.
        SaveQuizResultTask.TaskResult result = save(unknown, 1);
        assertFalse(result.allPassed);
        assertNull(result.message);
        assertEquals(9.0, unknown.score.quizScore, 0);
        assertNotNull(app.getAnalytics().getEvent("quiz_finish"));
        assertNotNull(app.getAnalytics().getEvent("all_quizzes_tried"));

        // Two of four right scores 5.0, equal to quiz1's stored 5.0, yet the count still goes from
        // 2 to 3 and quiz_1_fail is logged.
        save(quiz1, 2);
        assertNotNull(app.getAnalytics().getEvent("quiz_1_fail"));
        assertEquals(3, quiz1.score.count);
        assertNull(app.getAnalytics().getEvent("all_quizzes_tried"));
    }
}
