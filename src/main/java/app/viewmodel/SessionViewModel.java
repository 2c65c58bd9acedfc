/*
 * Exposes the signed-in session to screens. The auth cookie and the lessons come from the
 * SessionManager singleton, while the current lesson is held here in a LiveData that callers set
 * and observe. Lesson lookup filters once and wraps the result.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.AuthCookie;

import java.util.ArrayList;
import java.util.List;

import lib.chat.sdk.core.session.SessionManager;

/**
 * The signed-in session as screens observe it.
 */
public class SessionViewModel extends ViewModel {
    /**
     * Starts with no value, so observers get nothing until a caller sets a lesson.
     */
    private final MutableLiveData<AnalysisEntity> currentLesson = new MutableLiveData<>();

    public LiveData<AuthCookie> getCookie() {
        return SessionManager.getInstance().getCookie();
    }

    public MutableLiveData<AnalysisEntity> getCurrentLesson() {
        return currentLesson;
    }

    /** The session's lessons whose id is in ids. */
    public LiveData<List<AnalysisEntity>> getLessonsByIds(List<Integer> ids) {
        List<AnalysisEntity> lessons = new ArrayList<>();
        for (AnalysisEntity lesson : SessionManager.getInstance().getLessons()) {
            if (ids.contains(lesson.id)) {
                lessons.add(lesson);
            }
        }
        // Built fresh on each call and set once, so it is a snapshot and won't follow later
        // changes to the session's lessons.
        MutableLiveData<List<AnalysisEntity>> result = new MutableLiveData<>();
        result.setValue(lessons);
        return result;
    }
}
