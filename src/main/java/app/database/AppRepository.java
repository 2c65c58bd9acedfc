package app.database;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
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
