/*
 * Runs one blocking request that tells the server a video room session has started or ended, and
 * wraps the reply in a TaskResult. The two static factories fix the start or end flag and whether
 * the end-of-session details are present. doInBackground then reads the auth cookie from the
 * session manager, picks a ticket type, chooses the matching SessionApi call and executes it
 * synchronously. A successful body is normalized and stored as data, a non-success status sets an
 * error key, and a thrown exception is logged and stored instead.
 */
package session.task;

import androidx.annotation.Nullable;

import com.norreto.sos.core.model.AuthCookie;

import lib.sos.app.core.TaskResult;
import app.resources.drawable.AppComponent;
import app.util.Logger;
import lib.sos.app.core.base.task.BaseTask;
import lib.sos.app.core.util.StringUtils;

import com.google.android.gms.common.internal.Preconditions;

import retrofit2.Response;

import okhttp3.ResponseBody;

import session.api.SessionApi;
import session.api.SessionApiProvider;

/**
 * The String in the result holds the normalized response body on success.
 */
public class StartEndSessionTask extends BaseTask<Void, Void, TaskResult<String>> {

      static final String TAG        = "StartEndSession";

      private final AppComponent appComponent;
      @Nullable
      private final String       diagnosis;
      @Nullable
      private final String       comments;

      @Nullable
      private final String       recommendedVideos;
      private final String       clientEmail;
      private final String       roomSid;
      private final String       roomName;
      /**
       * Picks startSession or endSession in doInBackground.
       */
      private final boolean      isStart;

      /**
       * Requiere todos los parametros posibles
       */
      private StartEndSessionTask(
            AppComponent appComponent,
            String clientEmail,
            String roomSid,
            String roomName,
            boolean isStart,
            @Nullable String diagnosis,
            @Nullable String comments,
            @Nullable String recommendedVideos
                               ) {
            // The same tag is used for the log call in doInBackground.
            super(TAG);

            this.appComponent      = appComponent;
            // Only the email passes through checkNotEmpty before it is stored. The other values are kept
            // as given.
            this.clientEmail       = Preconditions.checkNotEmpty(clientEmail);
            this.roomSid           = roomSid;
            this.roomName          = roomName;
            this.isStart           = isStart;
            this.diagnosis         = diagnosis;
            this.comments          = comments;
            this.recommendedVideos = recommendedVideos;
      }

      /**
       * Crea la tarea de inicio de sesion; diagnostico, comentarios y videos recomendados quedan en null.
       */
      public static StartEndSessionTask startSession(AppComponent appComponent, String clientEmail, String roomSid, String roomName) {
            // The start branch of doInBackground never reads the three details, so they are passed
            // as null here.
            return new StartEndSessionTask(
                  appComponent, clientEmail, roomSid, roomName, true, null, null, null);
      }

      /**
       * Crea la tarea de fin de sesion, con diagnostico, comentarios y videos recomendados.
       */
      public static StartEndSessionTask endSession(AppComponent appComponent, String clientEmail, String roomSid, String roomName,
                                                   String diagnosis, String comments, String recommendedVideos) {
            return new StartEndSessionTask(
                  appComponent, clientEmail, roomSid, roomName, false, diagnosis, comments, recommendedVideos);
      }

      @Override
      protected TaskResult<String> doInBackground(Void... voids) {
            // Each path below sets only one of data, error or exception on this result.
            final TaskResult<String> result = new TaskResult<>();

            try {
                  // A failure here, as anywhere in the try, is caught below and returned as the
                  // result's exception.
                  final AuthCookie cookie = appComponent.getSessionManager().getAuthCookie();

                  // El tipo de ticket depende de si el correo del usuario contiene "tarot"
                  String ticketType = cookie.user.email.contains("tarot")?"tarot":"natal_chart";

                  final SessionApi api = SessionApiProvider.get();

                  // execute() runs the call synchronously on the current thread, so it belongs in
                  // doInBackground and not on the UI thread.
                  Response<ResponseBody> response =
                        (isStart ? api.startSession(cookie.cookie, clientEmail, roomSid, roomName, "start",ticketType)
                                 : api.endSession(cookie.cookie, clientEmail, roomSid, roomName, "end",
                                                  diagnosis,
                                                  comments,
                                                  recommendedVideos,ticketType))
                                 .execute();

                  // When isSuccessful() is false the body is never read, and callers only get the fixed key.
                  if (response.isSuccessful()) {

                        // string() reads the whole body into memory before it is normalized.
                        result.setData(StringUtils.normalize(response.body().string()));

                  } else {
                        result.setError("error_servidor");
                  }

            } catch (Exception e) {
                  Logger.error(TAG, e);
                  // Storing the exception lets callers tell a thrown failure apart from the
                  // "error_servidor" key.
                  result.setException(e);
            }

            return result;

      }

}
