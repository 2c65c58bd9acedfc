package app.profile.avatar;

import com.norreto.sos.core.model.AuthCookie;

import app.media.storage.remote.upload.StorageUploader;
import app.resources.drawable.AppComponent;
import lib.sos.app.core.TaskResult;

import java.io.File;

/**
 * Changes the user's profile picture: uploads the image to the storage, then saves its url as the
 * "avatar" profile field (AvatarUploadListener, ProfileUpdateCallback).
 */
public class AvatarUploadJob {
    /** Told of the upload's progress, then once of the result: the updated cookie or an error. */
    public interface Callback {
        void onProgress(int percent);

        void onResult(TaskResult<AuthCookie> result);
    }

    final AppComponent context;
    final Callback resultCallback;
    final TaskResult<AuthCookie> taskResult = new TaskResult<>();

    public AvatarUploadJob(AppComponent context, Callback resultCallback) {
        this.context = context;
        this.resultCallback = resultCallback;
    }

    public void start(AuthCookie cookie, File image) {
        String path = "avatars/" + System.currentTimeMillis() + "-" + image.getName();
        new StorageUploader().upload(image, path, new AvatarUploadListener(this, cookie));
    }
}
