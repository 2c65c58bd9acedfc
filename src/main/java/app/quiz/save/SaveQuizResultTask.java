/*
 * Saves the result of a finished quiz in doInBackground and reports what it means for the whole
 * course. The task scores the quiz with QuizUtils and logs a per-quiz event. It keeps the new
 * score in the session only if it is not lower than the stored one, then posts it to the server
 * when a session cookie exists, and the server's reply may replace the local score. Next it checks
 * all quiz lessons, picks a follow-up message for users in the wizard case, and logs two
 * course-level events at most once each, remembered through AppPreferences flags. The passed
 * lesson object is changed in place before each save.
 */
package app.quiz.save;

import android.os.Bundle;

import com.norreto.sos.core.android.db.room.dao.LessonDao;
import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.CertificateFile;
import com.norreto.sos.core.model.QuizScore;
import com.norreto.sos.core.model.UserPayment;
import com.norreto.sos.core.model.WizardStepsPlans;
import com.norreto.sos.core.webservices.responsemodel.ViewedLesson;
import com.norreto.sswing.AppPreferences;

import app.resources.drawable.AppComponent;
import app.util.Logger;
import lib.sos.app.core.base.task.BaseTask;
import app.main.core.common.api.ApiClient;
import lib.sos.app.core.util.StringUtils;
import app.quiz.QuizUtils;
import app.quizkit.library.quiz.state.QuizState;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SaveQuizResultTask extends BaseTask<Void,Void,SaveQuizResultTask.TaskResult> {

    private static final String TAG = "SaveQuizResultTask";

    private final AppComponent appContext;
    private final LessonDao lessonDao;
    private final AnalysisEntity lesson;
    /**
     * Answers and start time of the quiz just finished; buildQuizScore reads them once.
     */
    private final QuizState quizAnswers;

    public SaveQuizResultTask(AppComponent appContext, LessonDao lessonDao, AnalysisEntity lesson, QuizState quizAnswers) {
        super("SaveQuizResultTask");
        this.appContext = appContext;
        this.lessonDao = lessonDao;
        this.lesson = lesson;
        this.quizAnswers = quizAnswers;
    }

    // 1-based position of the lesson among lessons of its type, or -1 if not found
    private int findQuizIndex() {
        int index = 0;
        // Counts only lessons of the same type, in the DAO's list order. For types quiz, video,
        // quiz, with the target being the second quiz, it returns 2.
        for(AnalysisEntity item : lessonDao.lessons) {
            if(item.type.equalsIgnoreCase(lesson.type)) {
                index ++;
                if(item.id == lesson.id) {
                    return index;
                }
            }
        }
        return -1;
    }

    @Override
    protected TaskResult doInBackground(Void... params) {

        QuizScore quizScore = QuizUtils.buildQuizScore(quizAnswers);

        Bundle quizParams = QuizUtils.lessonBundle(lesson);
        quizParams.putDouble("quiz_score", quizScore.quizScore);
        quizParams.putBoolean("quiz_passed", quizScore.quizPassed);
        quizParams.putInt("quiz_time", quizScore.quizTime);

        int index = findQuizIndex();
        // Event names carry the quiz position and outcome, e.g. a failed third quiz logs
        // quiz_3_fail. When the position is unknown, the problem is reported and a generic
        // quiz_finish event is logged with the same parameters.
        if(index > 0) {
            String eventName = "quiz_"+index+"_"+(quizScore.quizPassed ? "passed" : "fail");
            appContext.logEvent(eventName, quizParams);
        }else{
            String errorMessage = "quizIndex is "+index+" for lesson: "+lesson.id+" - "+lesson.name;
            Logger.reportException(TAG, new RuntimeException(errorMessage));
            appContext.logEvent("quiz_finish", quizParams);
        }

        AuthCookie authCookie = appContext.getSession().getAuthCookie();
        Logger.logMessage(TAG,"authCookie: "+authCookie );

        QuizScore quizScoreAnt = lesson.score;

        // guardamos resultado en local si es mejor que el anterior
        if (quizScoreAnt == null || quizScore.quizScore >= quizScoreAnt.quizScore) {
            // actualizamos los datos
            lesson.viewed = true;
            quizScore.count = quizScoreAnt != null ? quizScoreAnt.count + 1 : 1;
            lesson.score = quizScore;
            appContext.getSession().saveLesson(lesson);

            // Without a cookie the score is stored locally only.
            if(authCookie != null) {
                sendQuizScore(authCookie);
            }
        }

        List<AnalysisEntity> lessons = appContext.getSession().getLessons();
        boolean allQuizPassed = QuizUtils.allQuizzesPassed(lessons);
        boolean allQuizzesHaveScore = QuizUtils.allQuizzesHaveScore(lessons);
        String message = null;
        if(allQuizPassed) {

            // The wizard message is wanted when there is no cookie, or when a valid cookie's user
            // has neither certificates nor service credits. A cookie that is present but invalid
            // never counts as the wizard case.
            boolean isWizardScreen = authCookie == null;
            if( authCookie != null ){
                isWizardScreen = false;
                if(authCookie.isValid()) {
                    Map<String, Map<String, List<CertificateFile>>> certificates = authCookie.user.certificates;
                    isWizardScreen = certificates == null || certificates.isEmpty();
                    if( isWizardScreen ){
                        Map<String, UserPayment.ServiceCredit> servicesCredits = authCookie.user.services_credits;
                        isWizardScreen = servicesCredits == null || servicesCredits.isEmpty();
                    }
                }
            }
            if( isWizardScreen ) {
                // check if step is after_all_quizes_passed
                WizardStepsPlans wizardSteps = appContext.getSession().getWizardSteps();
                // A missing wizard or an empty message is reported, and the result then carries no
                // usable text.
                if(wizardSteps != null) {
                    message = wizardSteps.msn_after_all_quizes_passed;
                    if(StringUtils.isEmpty(message)) {
                        String errorMessage = "allQuizzesPassed but msn_after_all_quizes_passed is empty: "+message;
                        Logger.reportException(TAG, new RuntimeException(errorMessage));
                    }
                } else {
                    String errorMessage = "allQuizzesPassed but wizard is null";
                    Logger.reportException(TAG, new RuntimeException(errorMessage));
                }

            }
        }

        TaskResult result = new TaskResult(allQuizPassed, allQuizzesHaveScore, message);

        appContext.getAnalytics().clearEvent("all_quizzes_passed");
        appContext.getAnalytics().clearEvent("all_quizzes_tried");
        AppPreferences preferences = new AppPreferences(appContext);
        // all_quizzes_passed is logged the first time all quizzes are passed; the persisted flag
        // stops it from being logged again.
        boolean allQuizzesPassedEventSent = preferences.getBoolean("all_quizzes_passed_event_sent", false);
        if(!allQuizzesPassedEventSent && allQuizPassed) {
            appContext.logEvent("all_quizzes_passed", quizParams);
            allQuizzesPassedEventSent = true;
            preferences.putBoolean("all_quizzes_passed_event_sent", true);
        }
        boolean allQuizzesTriedEventSent = preferences.getBoolean("all_quizzes_tried_event_sent", false);
        // all_quizzes_tried is logged once every quiz has a score, but only if the passed event
        // was never sent, including earlier in this same run. A run that sends the passed event
        // therefore skips this one.
        if(!allQuizzesPassedEventSent && !allQuizzesTriedEventSent && allQuizzesHaveScore) {
            appContext.logEvent("all_quizzes_tried", quizParams);
            preferences.putBoolean("all_quizzes_tried_event_sent", true);
        }

        return result;
    }

    /**
     * Posts the lesson's current score with a blocking execute() call, reading lesson.score, so
     * that score must be set first. On success the server's viewed flag and score replace the
     * local ones and the lesson is saved again. A failed response or any exception is only logged,
     * and the earlier local save stays in place.
     */
    public void sendQuizScore(AuthCookie authCookie) {
        try {

            // enviamos resultado al servidor.
            Response<ViewedLesson> response = ApiClient.getService().postViewedLesson(
                    authCookie.cookie,
                    "quiz",
                    Integer.toString(lesson.id),
                    lesson.score.quizPassed,
                    lesson.score.quizScore,
                    lesson.score.quizTime
            ).execute();

            if (response.isSuccessful()) {
                ViewedLesson viewedLesson = response.body();
                lesson.viewed = viewedLesson.viewedLesson;
                lesson.score = viewedLesson.score;
                appContext.getSession().saveLesson(lesson);
            }else{
                Logger.logException(TAG, new RuntimeException("Server response isn't success"));
            }
        }catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }

    /**
     * Outcome handed back to the caller: whether every quiz is passed, and the wizard message. The
     * message is null or empty unless all quizzes passed, the user is in the wizard case and the
     * wizard has a message.
     */
    public static class TaskResult {
        public final boolean allPassed;
        public final String message;

        public TaskResult(boolean allPassed, boolean allQuizzesHaveScore, String message) {
            this.allPassed = allPassed;
            this.message = message;
        }
    }
}
