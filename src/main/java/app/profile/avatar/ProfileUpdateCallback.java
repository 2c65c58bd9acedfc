package app.profile.avatar;

import com.norreto.sos.core.webservices.responsemodel.ResultadoUpdateProfileData;

import app.resources.drawable.StringRes;
import app.util.Logger;
import lib.sos.app.core.util.StringUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the profile update reply for AvatarUploadListener. Every path, including failure, ends
 * in exactly one onResult call on the job's result callback.
 */
class ProfileUpdateCallback implements Callback<ResultadoUpdateProfileData> {

    final AvatarUploadListener listener;

    ProfileUpdateCallback(AvatarUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ResultadoUpdateProfileData> call, Throwable t) {
        // The throwable only goes to the log; the caller gets the generic server error text
        // instead.
        Logger.error("UpdateProfileAvatarTask", t);
        listener.job.taskResult.setError(listener.job.context.getString(StringRes.error_servidor));
        listener.job.resultCallback.onResult(listener.job.taskResult);
    }

    @Override
    public void onResponse(Call<ResultadoUpdateProfileData> call, Response<ResultadoUpdateProfileData> response) {
        ResultadoUpdateProfileData data = response.body();
        // An error status has no body. A non-null datosPerfil counts as success. Only then is the
        // cookie changed, and missing nombre or apellidos become empty strings, not null.
        if (data != null && data.datosPerfil != null) {
            Map<String, String> json = data.datosPerfil;

            // save info in cookie
            listener.cookie.user.firstname = StringUtils.orEmpty(json.get("nombre"));
            listener.cookie.user.lastname = StringUtils.orEmpty(json.get("apellidos"));
            listener.cookie.user.datos_perfil = data.datosPerfil;
            // The cookie is saved before the result is delivered, so receivers see data that is
            // already stored.
            listener.job.context.getRepository().saveCookie(listener.cookie);

            listener.job.taskResult.setData(listener.cookie);
            listener.job.resultCallback.onResult(listener.job.taskResult);
        } else {
            // No body, or an empty or missing error text, falls back to the generic server error.
            if (data == null || StringUtils.isEmpty(data.error)) {
                listener.job.taskResult.setError(listener.job.context.getString(StringRes.error_servidor));
                listener.job.resultCallback.onResult(listener.job.taskResult);
            } else {
                listener.job.taskResult.setError(data.error);
                listener.job.resultCallback.onResult(listener.job.taskResult);
            }
        }
    }
}
