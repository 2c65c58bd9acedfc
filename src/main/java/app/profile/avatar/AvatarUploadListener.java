/*
 * Reacts to the events of an avatar image upload on behalf of an AvatarUploadJob. Progress is
 * forwarded to the job's callback. An upload failure ends the job with the connection-error text.
 * On success, the returned URL is sent as the "avatar" profile field with the session cookie, and
 * ProfileUpdateCallback completes the job from that response.
 */
package app.profile.avatar;

import com.norreto.sos.core.model.AuthCookie;

import app.media.storage.remote.upload.listener.UploadListener;
import app.resources.drawable.StringRes;
import app.util.Logger;
import app.mobile.modules.core.webservice.ApiClient;

import java.util.HashMap;
import java.util.Map;

class AvatarUploadListener implements UploadListener {

    final AuthCookie cookie;
    final AvatarUploadJob job;

    AvatarUploadListener(AvatarUploadJob job, AuthCookie cookie) {
        this.job = job;
        this.cookie = cookie;
    }

    @Override
    public void onError(Exception e) {
        // Only the upload failing ends the job here. A failure of the later profile update is
        // reported by ProfileUpdateCallback with the server-error text.
        job.taskResult.setError(job.context.getString(StringRes.error_conexion));
        job.resultCallback.onResult(job.taskResult);
    }

    @Override
    public void onSuccess(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", url);
        ApiClient.getService().updateProfile(cookie.cookie, params).enqueue(new ProfileUpdateCallback(this));
    }

    @Override
    public void onProgress(int percent) {
        Logger.debug("UpdateProfileAvatarTask", "onProgress: " + percent);
        job.resultCallback.onProgress(percent);
    }
}
