package app.quiz.save;

import static org.junit.Assert.*;

import com.norreto.sos.core.android.db.room.dao.LessonDao;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.CertificateFile;
import com.norreto.sos.core.model.QuizScore;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.model.WizardStepsPlans;
import com.sun.net.httpserver.HttpServer;

import app.quiz.QuizTest;
import app.quizkit.library.quiz.state.QuizState;
import app.resources.drawable.AppComponent;
import lib.sos.app.core.ws.WebServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/** Saves quiz results against a local server that answers viewed_lesson from the posted fields. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SaveQuizResultTaskTest {
    private final List<String> posted = new ArrayList<String>();
    private int status = 200;
    private HttpServer server;
    private AppComponent app;
    private final LessonDao lessonDao = new LessonDao();
    private final AnalysisEntity video = QuizTest.lesson(1, "video", null);
    private final AnalysisEntity quiz1 = QuizTest.lesson(2, "quiz", QuizTest.score(true, 1));
    private final AnalysisEntity quiz2 = QuizTest.lesson(3, "quiz", null);

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/viewed_lesson", exchange -> {
            String form = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            posted.add(form);
            String passed = form.replaceAll(".*quiz_passed=(\\w+).*", "$1");
            String score = form.replaceAll(".*quiz_score=([\\d.]+).*", "$1");
            byte[] body = ("{\"viewedLesson\":true,\"score\":{\"quizScore\":" + score + ",\"quizPassed\":" + passed
                    + ",\"count\":" + posted.size() + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        WebServices.init(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/api/", null);
        app = (AppComponent) RuntimeEnvironment.getApplication();
        lessonDao.lessons = Arrays.asList(video, quiz1, quiz2);
        for (AnalysisEntity lesson : lessonDao.lessons) {
            app.getSession().saveLesson(lesson);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
        app.getSession().setAuthCookie(null);
    }

    private SaveQuizResultTask.TaskResult save(AnalysisEntity lesson, int correctOfFour) throws Exception {
        QuizState.getInstance().setQuestions(QuizTest.answered(4, correctOfFour));
        SaveQuizResultTask task = new SaveQuizResultTask(app, lessonDao, lesson, QuizState.getInstance());
        task.execute();
        return task.get(10, TimeUnit.SECONDS);
    }

    private void signIn(User user) {
        AuthCookie cookie = new AuthCookie();
        cookie.cookie = "c1";
        cookie.user = user;
        app.getSession().setAuthCookie(cookie);
    }

    @Test
    public void aPassedLastQuizIsPostedLoggedAndReportsAllPassedWithTheWizardMessageOnce() throws Exception {
        signIn(new User());
        WizardStepsPlans wizard = new WizardStepsPlans();
        wizard.msn_after_all_quizes_passed = "Book your first lesson";
        app.getSession().setWizardSteps(wizard);

        SaveQuizResultTask.TaskResult result = save(quiz2, 3);

        assertTrue(result.allPassed);
        assertEquals("Book your first lesson", result.message);
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).matches("cookie=c1&type=quiz&lesson_id=3&quiz_passed=true&quiz_score=7\\.5&quiz_time=\\d+"));
        assertTrue(quiz2.viewed);
        assertEquals(1, quiz2.score.count);
        assertEquals(7.5, app.getAnalytics().getEvent("quiz_2_passed").getDouble("quiz_score"), 0);
        assertEquals(3, app.getAnalytics().getEvent("all_quizzes_passed").getInt("id_leccion"));
        assertNull(app.getAnalytics().getEvent("all_quizzes_tried"));

        User certified = new User();
        certified.certificates = Collections.singletonMap("golf", Collections.singletonMap("2024", Collections.<CertificateFile>emptyList()));
        signIn(certified);
        status = 500;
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

        SaveQuizResultTask.TaskResult result = save(unknown, 1);
        assertFalse(result.allPassed);
        assertNull(result.message);
        assertTrue(posted.isEmpty());
        assertEquals(9.0, unknown.score.quizScore, 0);
        assertNotNull(app.getAnalytics().getEvent("quiz_finish"));
        assertNotNull(app.getAnalytics().getEvent("all_quizzes_tried"));

        save(quiz1, 2);
        assertNotNull(app.getAnalytics().getEvent("quiz_1_fail"));
        assertEquals(3, quiz1.score.count);
        assertTrue(posted.isEmpty());
        assertNull(app.getAnalytics().getEvent("all_quizzes_tried"));
    }
}
