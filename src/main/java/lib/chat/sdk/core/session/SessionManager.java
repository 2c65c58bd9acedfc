package lib.chat.sdk.core.session;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.WizardStepsPlans;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the session cookie of the signed-in user for the whole process.
 */
public class SessionManager {
    private static SessionManager instance;
    private final MutableLiveData<AuthCookie> cookie = new MutableLiveData<>();
    private volatile AuthCookie authCookie;
    private final List<AnalysisEntity> lessons = new ArrayList<>();
    private WizardStepsPlans wizardSteps;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public AuthCookie getAuthCookie() {
        return authCookie;
    }

    public AuthCookie getSession() {
        return authCookie;
    }

    public void setAuthCookie(AuthCookie authCookie) {
        this.authCookie = authCookie;
        cookie.postValue(authCookie);
    }

    /** The lessons known to the session. */
    public List<AnalysisEntity> getLessons() {
        return lessons;
    }

    /** Stores the lesson, replacing the one with its id. */
    public synchronized void saveLesson(AnalysisEntity lesson) {
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).id == lesson.id) {
                lessons.set(i, lesson);
                return;
            }
        }
        lessons.add(lesson);
    }

    public WizardStepsPlans getWizardSteps() {
        return wizardSteps;
    }

    public void setWizardSteps(WizardStepsPlans wizardSteps) {
        this.wizardSteps = wizardSteps;
    }

    public LiveData<AuthCookie> getCookie() {
        return cookie;
    }

    public void release() {
        synchronized (SessionManager.class) {
            instance = null;
        }
    }
}
