/*
 * Static helpers for quiz lessons: two checks over a lesson list, a Bundle of lesson identifiers
 * used as event parameters, and conversion of a finished quiz's state into a score. They keep no
 * state of their own; SaveQuizResultTask combines all four after a quiz ends.
 */
package app.quiz;

import android.os.Bundle;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.QuizScore;

import app.util.Logger;
import app.quizkit.library.quiz.state.QuizState;

import java.util.List;

public class QuizUtils {
    /**
     * True when every lesson typed "quiz" (any case) has a score marked passed. Other types are
     * ignored, so an empty list or one with no quizzes gives true. The loop stops at the first
     * failing quiz.
     */
    public static boolean allQuizzesPassed(List<AnalysisEntity> lessons) {
        boolean allPass = true;
        for(AnalysisEntity lesson : lessons) {
            if(lesson.type.equalsIgnoreCase("quiz")) {
                allPass = allPass && lesson.score != null && lesson.score.quizPassed;
            }
            if(!allPass) {
                break;
            }
        }
        return allPass;
    }

    /**
     * Same walk as allQuizzesPassed, but a quiz counts once its score has been saved at least once
     * (count above zero), whether it passed or not.
     */
    public static boolean allQuizzesHaveScore(List<AnalysisEntity> lessons) {
        boolean allScored = true;
        for(AnalysisEntity lesson : lessons) {
            if(lesson.type.equalsIgnoreCase("quiz")) {
                allScored = allScored && lesson.score != null && lesson.score.count > 0;
            }
            if(!allScored) {
                break;
            }
        }
        return allScored;
    }

    /**
     * A null lesson yields an empty Bundle rather than null, so callers can add keys without a
     * check.
     */
    public static Bundle lessonBundle(AnalysisEntity lesson) {
        Bundle params = new Bundle();
        if(lesson != null){
            params.putInt("id_curso", lesson.courseId);
            params.putInt("id_leccion", lesson.id);
            params.putString("nombre_leccion", lesson.name);
        }
        return params;
    }

    /**
     * Turns correct answers into a 0 to 10 score with a pass mark at 75 percent: 6 of 8 correct
     * gives 0.75, percentage 75, passed, and quizScore 7.5. With no questions both values stay 0
     * and the quiz fails. Elapsed time runs from the quiz's start time to now and is truncated to
     * whole seconds, e.g. 90,500 ms gives 90. The count field is left for the caller to fill.
     */
    public static QuizScore buildQuizScore(QuizState quizState) {

        int totalQuestions = quizState.getTotalQuestions();
        int totalCorrect = quizState.getTotalCorrect();
        long time = System.currentTimeMillis() - quizState.getStartTime();

        Logger.logMessage("SOSQuizUtils", "getQuizScore(totalQuestions: "+totalQuestions+", totalCorrect: "+totalCorrect+", time: "+time+")");

        double quizScoreDecimal = 0;
        double quizScorePercentage = 0;

        if (totalQuestions > 0) {
            quizScoreDecimal = ((double) totalCorrect) / ((double) totalQuestions);
            quizScorePercentage = quizScoreDecimal * 100f;
            quizScoreDecimal = quizScoreDecimal * 10f;
        }
        boolean quizPassed = quizScorePercentage >= 75;

        int quizTime = (int) (time / 1000);

        Logger.logMessage("SOSQuizUtils", "getQuizScore(quizScorePercentage: "+quizScorePercentage+", quizScore: "+quizScoreDecimal+", quizPassed: "+quizPassed+", quizTime: "+quizTime+")");

        QuizScore quizScore = new QuizScore();
        quizScore.quizScore = quizScoreDecimal;
        quizScore.quizPassed = quizPassed;
        quizScore.quizTime = quizTime;

        return quizScore;
    }
}
