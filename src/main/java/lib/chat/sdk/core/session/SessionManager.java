package lib.chat.sdk.core.session;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.WizardStepsPlans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    private final Map<Class<?>, Object> cache = new ConcurrentHashMap<>();

    /** Data of one kind kept for the session, e.g. the progress the screens last loaded. */
    public <T> void put(Class<T> type, T value) {
        cache.put(type, value);
    }

    public <T> T get(Class<T> type) {
        return type.cast(cache.get(type));
    }

    public void clear(Class<?> type) {
        cache.remove(type);
    }

    /** Forgets the user's analysis: its tickets of type "analysis" leave the ticket history. */
    public void resetAnalysisState() {
        AuthCookie current = authCookie;
        if (current != null && current.user != null && current.user.historial_de_tickets != null) {
            current.user.historial_de_tickets.removeIf(ticket -> "analysis".equals(ticket.ticket_type));
        }
    }

    public void release() {
        synchronized (SessionManager.class) {
            instance = null;
        }
    }
}
