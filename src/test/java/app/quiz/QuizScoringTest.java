package app.quiz;

import static org.junit.Assert.*;

import android.os.Bundle;

import app.quiz.items.QuizItemsProvider;
import app.quizkit.library.quiz.model.Choice;
import app.quizkit.library.quiz.model.Question;
import app.quizkit.library.quiz.model.QuizHeader;
import app.quizkit.library.quiz.state.QuizState;
import app.util.ResourceHelper;

import com.jalsavex.golf.R;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.LessonQuestion;
import com.norreto.sos.core.model.QuizScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuizScoringTest {

    /** A quiz of total questions of which the first correct ones are answered right. */
    public static List<Question> answered(int total, int correct) {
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
        state.setQuestions(answered(8, 6));
        Thread.sleep(1100);
        QuizScore score = QuizUtils.buildQuizScore(state);
        assertEquals(7.5, score.quizScore, 1e-9);
        assertTrue(score.quizPassed);
        assertEquals(1, score.quizTime);
        state.setQuestions(answered(8, 5));
        assertFalse(QuizUtils.buildQuizScore(state).quizPassed);
        state.setQuestions(new ArrayList<Question>());
        score = QuizUtils.buildQuizScore(state);
        assertEquals(0, score.quizScore, 0);
        assertFalse(score.quizPassed);
    }

    @Test
    public void quizRulesLookOnlyAtQuizLessonsAndTheBundleNamesTheLesson() {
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
        q.answers = answers.length == 0 ? null : Arrays.asList(answers);
        return q;
    }

    @Test
    public void loadQuestionsBuildsTrueFalseAndSingleChoicesAndSkipsTheRest() {
        AnalysisEntity lesson = lesson(1, "quiz", null);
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
        assertEquals(ResourceHelper.getColor(R.color.button_quiz_choice_correct), tf.getChoices().get(0).getTextColor());
        assertEquals("Lesson 1", tf.getText().getTitle());
    }

    @Test
    public void resourceHelperReadsTheRawQuizAsUtf8AndResolvesThroughTheApplication() {
        assertTrue(ResourceHelper.readQuizJson().contains("\u00bfSe puede limpiar la bola"));
        assertEquals(0xFFC62828, ResourceHelper.getColor(R.color.button_quiz_choice_wrong));
        assertEquals("Next", ResourceHelper.getString2(R.string.quiz_next));
    }
}
