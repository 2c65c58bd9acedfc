package app.database;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.mobile.modules.core.base.callback.ActivityResultCallback;
import app.mobile.modules.ticket.upload.UploadStatus;
import lib.sos.app.core.TaskResult;
import com.norreto.sos.core.model.AuthCookie;

/** The app's local data as the screens and tasks save it. */
public class AppRepository {
    private final Context context;
    private final Map<Integer, MutableLiveData<UploadStatus>> uploads = new HashMap<>();

    public AppRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Keeps the lesson's pending upload, for the upload service and the screens observing it. */
    public void saveUploadTicket(UploadStatus uploadStatus, ActivityResultCallback<Void> callback) {
        uploadStatusOf(uploadStatus.lessonId).setValue(uploadStatus);
        callback.onResult(new TaskResult<Void>());
    }

    public LiveData<UploadStatus> getUploadStatus(int lessonId) {
        return uploadStatusOf(lessonId);
    }

    /** The saved uploads not sent yet (sent is step 4), for the upload service. */
    public synchronized List<UploadStatus> getPendingUploads() {
        List<UploadStatus> pending = new ArrayList<>();
        for (MutableLiveData<UploadStatus> status : uploads.values()) {
            if (status.getValue() != null && status.getValue().step < 4) {
                pending.add(status.getValue());
            }
        }
        return pending;
    }

    /** Tells the screens observing the upload of its new step, progress or error, from any thread. */
    public void postUploadStatus(UploadStatus uploadStatus) {
        uploadStatusOf(uploadStatus.lessonId).postValue(uploadStatus);
    }

    private synchronized MutableLiveData<UploadStatus> uploadStatusOf(int lessonId) {
        MutableLiveData<UploadStatus> status = uploads.get(lessonId);
        if (status == null) {
            status = new MutableLiveData<>();
            uploads.put(lessonId, status);
        }
        return status;
    }

    /** Replaces the stored session cookie and its user. */
    public void saveCookie(AuthCookie cookie) {
        SosDatabase db = SosDatabase.getInstance(context);
        db.cookieDao.save(cookie);
        db.userDao.save(cookie.user);
    }
}
