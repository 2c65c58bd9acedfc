/*
 * Runs the app's issue, recommendation, session-check and push-id web-service calls away from the
 * UI. The static start methods pack an action constant and extras into an Intent for this service,
 * and onHandleIntent reads the action back and dispatches to one private handler per action. Each
 * handler takes the session cookie from the Application object, which must implement AppComponent,
 * and calls WebServices synchronously. The preference key auth_cookie_last_validated_timestamp is
 * written both by the caller-side throttle and by the validation handler, which ties those two
 * paths together. Push-id updates store the new id in preferences before any network call.
 */
package com.norreto.sswing.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.webservices.responsemodel.CloseIssue;
import com.norreto.sos.core.webservices.responsemodel.ResultadoSuccess;
import com.norreto.sos.core.webservices.responsemodel.ValidateAuthCookie;
import com.norreto.sswing.AppPreferences;
import com.norreto.sswing.CommonSOSApp;
import com.norreto.sswing.activity.DialogActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;

import app.resources.drawable.AppComponent;
import lib.core.shared.common.android.service.BaseIntentService;
import lib.core.app.common.android.tasks.RefreshTicketsTask;
import app.util.Logger;
import lib.sos.app.core.ws.WebServices;
import lib.sos.app.core.util.StringUtils;

import java.io.IOException;

import retrofit2.Response;

import okhttp3.ResponseBody;

/**
 * Each action constant is written into the Intent by a start method and also serves as a routing
 * key in onHandleIntent. A start method and the dispatcher must use the same constant; otherwise
 * the Intent matches no branch and is silently dropped.
 */
public class SwingIntentService extends BaseIntentService {
    private static final String TAG = "SwingIntentService";
    private static final String ACTION_ACTIVAR_SUSCRIPCION = "com.norreto.sswing.action.ACTIVAR_SUSCRIPCION";
    private static final String ACTION_CLOSE_ISSUE = "com.norreto.sswing.action.ACTION_CLOSE_ISSUE";
    private static final String ACTION_RATE_AN_ISSUE = "com.norreto.sswing.action.RATE_AN_ISSUE";
    private static final String ACTION_RECOMMEND_APP = "com.norreto.sswing.action.RECOMMEND_APP";
    private static final String ACTION_VALIDATE_AUTH_COOKIE = "com.norreto.sswing.action.VALIDATE_AUTH_COOKIE";
    private static final String ACTION_UPDATE_PUSH_NOTIFICATION_USER_ID = "com.norreto.sswing.action.ACTION_UPDATE_PUSH_NOTIFICATION_USER_ID";
    private static final String EXTRA_ID_ISSUE = "id_issue";
    /**
     * The sender and the reader both refer to this constant, so the literal only needs to differ
     * from the other extra keys.
     */
    private static final String EXTRA_RATE_STARS = "rate_starts";
    private static final String EXTRA_CLIENT_COMMENTS = "client_comments";
    private static final String EXTRA_CLIENT_EMAIL = "client_email";
    private static final String EXTRA_SUPPORT_CHANNEL = "support_channel";
    private static final String EXTRA_NEW_USER_ID = "new_user_id";
    private static final String EXTRA_OLD_USER_ID = "old_user_id";

    public SwingIntentService() {
        super("SwingIntentService");
    }

    /**
     * Reads the current session's cookie through the application object, so the Application class
     * must implement AppComponent or this cast throws ClassCastException. validateAuthCookie and
     * the push-id update both skip their network work when the cookie is null.
     */
    private AuthCookie getAuthCookie() {
        AppComponent dependencyInjector = (AppComponent) getApplication();
        return dependencyInjector.getSessionManager().getAuthCookie();
    }

    /**
     * Starts this service to perform action Close Issue with the given parameters.
     */
    public static void startCloseIssue(Context context, String idIssue, String clientEmail, String webStoreCode) {
        // webStoreCode travels as the support-channel extra. closeIssue later trims it at the
        // first hyphen and uses it to choose between the tarot endpoint and the general endpoint.
        Intent intent = new Intent(context, SwingIntentService.class);
        intent.setAction(ACTION_CLOSE_ISSUE);
        intent.putExtra(EXTRA_ID_ISSUE, idIssue);
        intent.putExtra(EXTRA_CLIENT_EMAIL, clientEmail);
        intent.putExtra(EXTRA_SUPPORT_CHANNEL, webStoreCode);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Rate An Issue with the given parameters.
     */
    public static void startRateIssue(Context context, String idIssue, int rateStars, String clientComments, String webStoreCode) {
        // The star count is sent as an int extra. The handler reads it with a default of 0, so an
        // Intent built without this extra rates as 0 stars.
        Intent intent = new Intent(context, SwingIntentService.class);
        intent.setAction(ACTION_RATE_AN_ISSUE);
        intent.putExtra(EXTRA_ID_ISSUE, idIssue);
        intent.putExtra(EXTRA_RATE_STARS, rateStars);
        intent.putExtra(EXTRA_CLIENT_COMMENTS, clientComments);
        intent.putExtra(EXTRA_SUPPORT_CHANNEL, webStoreCode);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Recommend App with the given parameters.
     */
    public static void startRecommendApp(Context context, String clientEmail) {
        Intent intent = new Intent(context, SwingIntentService.class);
        intent.setAction(ACTION_RECOMMEND_APP);
        intent.putExtra(EXTRA_CLIENT_EMAIL, clientEmail);
        context.startService(intent);
    }

    public static void startPushUserIdUpdate(Context context) {
        // Puts no user-id extras. This makes onHandleIntent take the branch that asks the
        // notification manager for the current id, instead of the branch that uses a supplied
        // pair.
        Intent intent = new Intent(context, SwingIntentService.class);
        intent.setAction(SwingIntentService.ACTION_UPDATE_PUSH_NOTIFICATION_USER_ID);
        context.startService(intent);
    }

    /**
     * Starts this service to replace the old push notification user id with the new one.
     */
    public static void startPushUserIdChange(final Context context, String newUserId, String oldUserId) {
        // Both extras are always put, even when a value is null, so hasExtra reports both as
        // present. The handler therefore takes the explicit-pair branch.
        Intent intent = new Intent(context, SwingIntentService.class);
        intent.setAction(SwingIntentService.ACTION_UPDATE_PUSH_NOTIFICATION_USER_ID);
        intent.putExtra(EXTRA_NEW_USER_ID, newUserId);
        intent.putExtra(EXTRA_OLD_USER_ID, oldUserId);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action VALIDATE_AUTH_COOKIE.
     * Auth validation samples limited to 1 per minute
     */
    public static void startCookieValidationIfStale(final Context context) {
        try {
            AppPreferences appPreferences = new AppPreferences(context);
            long now = System.currentTimeMillis();
            // A stored value of -1 means validation has never been started on this device.
            long lastValidatedMillis = appPreferences.getLong("auth_cookie_last_validated_timestamp", -1);
            // Worked example: with the last start at 1,000,000 ms and now at 1,050,000 ms, the gap
            // is 50,000 ms, which is not above 60,000, so no Intent is sent. At 1,061,000 ms the
            // gap is 61,000 ms and validation starts.
            boolean isLimitExpired = lastValidatedMillis < 0 || (now - lastValidatedMillis) > 60 * 1000;
            if (isLimitExpired) {
                Intent intent = new Intent(context, SwingIntentService.class);
                intent.setAction(ACTION_VALIDATE_AUTH_COOKIE);
                context.startService(intent);
                // The timestamp is written only after startService returns. If startService
                // throws, the catch below logs the error and the next call can try again.
                // validateAuthCookie rewrites the same key once its request returns.
                appPreferences.putLong("auth_cookie_last_validated_timestamp", now);
            }
        } catch (Exception e) {
            Logger.logError(TAG, e);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Base-class handling runs first for every Intent, before the null check.
        super.onHandleIntent(intent);
        if (intent != null) {
            final String action = intent.getAction();
            Logger.debug(TAG, "action: " + action);
            // The action is compared against each constant in turn. An action that matches none of
            // them leaves only the debug log line behind.
            if (ACTION_VALIDATE_AUTH_COOKIE.equals(action)) {
                validateAuthCookie();
            } else if (ACTION_ACTIVAR_SUSCRIPCION.equals(action)) {
                // Subscription activation is no longer handled here
            } else if (ACTION_CLOSE_ISSUE.equals(action)) {
                closeIssue(intent.getStringExtra(EXTRA_ID_ISSUE),
                        intent.getStringExtra(EXTRA_CLIENT_EMAIL),
                        intent.getStringExtra(EXTRA_SUPPORT_CHANNEL));
            } else if (ACTION_RATE_AN_ISSUE.equals(action)) {
                rateIssue(intent.getStringExtra(EXTRA_ID_ISSUE),
                        intent.getIntExtra(EXTRA_RATE_STARS, 0),
                        intent.getStringExtra(EXTRA_CLIENT_COMMENTS),
                        intent.getStringExtra(EXTRA_SUPPORT_CHANNEL));
            } else if (ACTION_RECOMMEND_APP.equals(action)) {
                recommendApp(intent.getStringExtra(EXTRA_CLIENT_EMAIL));
            } else if (SwingIntentService.ACTION_UPDATE_PUSH_NOTIFICATION_USER_ID.equals(action)) {
                // The explicit change path needs both extras to be present. startPushUserIdUpdate
                // sends neither, so it falls through to the else branch.
                if (intent.hasExtra(SwingIntentService.EXTRA_NEW_USER_ID) && intent.hasExtra(SwingIntentService.EXTRA_OLD_USER_ID)) {
                    String newPushUserId = intent.getStringExtra(SwingIntentService.EXTRA_NEW_USER_ID);
                    String oldPushUserId = intent.getStringExtra(SwingIntentService.EXTRA_OLD_USER_ID);
                    updatePushUserId(this, getAuthCookie(), newPushUserId, oldPushUserId);
                } else {
                    // Here the application must be a CommonSOSApp. The current id comes from its
                    // notification manager, and an empty id skips the update entirely, leaving the
                    // stored preferences untouched. The old id is passed as null.
                    CommonSOSApp application = (CommonSOSApp) getApplication();
                    // Exceptions from the cookie lookup or from the update are logged and not
                    // rethrown.
                    try {
                        AuthCookie authCookie = getAuthCookie();
                        String newPushUserId = application.getNotificationManager().getUserId();
                        if (!StringUtils.isEmpty(newPushUserId)) {
                            AppPreferences appPreferences = new AppPreferences(this);
                            updatePushUserIdWithStore(this, authCookie, appPreferences, newPushUserId, null);
                        }
                    } catch (Exception e) {
                        Logger.logError(TAG, e);
                    }
                }
            }
        }
    }

    /**
     * Asks the server whether the stored cookie is still valid, and logs the user out when the
     * server says it is not. With no cookie, nothing is sent. The timestamp is refreshed after the
     * request returns, so the one-minute window in startCookieValidationIfStale counts from the
     * answer; an IOException skips that refresh.
     */
    private void validateAuthCookie() {
        final AuthCookie authCookie = getAuthCookie();
        if (authCookie != null) {
            try {
                Response<ValidateAuthCookie> response = WebServices.validateAuthCookie(authCookie);
                AppPreferences appPreferences = new AppPreferences(this);
                long now = System.currentTimeMillis();
                appPreferences.putLong("auth_cookie_last_validated_timestamp", now);
                // When handleSessionError returns true, the body is not read and no logout happens
                // here. A non-successful response that it does not claim is ignored.
                if (!RefreshTicketsTask.handleSessionError(this, response)) {
                    if (response.isSuccessful()) {
                        ValidateAuthCookie validateAuthCookie = response.body();
                        if (!validateAuthCookie.valid) {
                            CommonSOSApp.logout(this, true);
                        }
                    }
                }
            } catch (IOException e) {
                Logger.logError(TAG, e);
            }
        }
    }

    /**
     * Handle action ACTION_CLOSE_ISSUE in the provided background thread with the provided
     * parameters.
     */
    private void closeIssue(String idIssue, String clientEmail, String webStoreCode) {
        // Reads the cookie from the same session manager that getAuthCookie uses. The server call
        // is made only when the cookie has a user.
        final AuthCookie authCookie = ((AppComponent) getApplication()).getSessionManager().getAuthCookie();
        try {
            if (authCookie.user != null) {
                // The channel code is cut at its first hyphen before routing. For example,
                // "tarot-x" becomes "tarot" and goes to closeTarotIssue along with that code,
                // while "main-x" becomes "main" and goes to closeIssue, which takes no channel. A
                // code with no hyphen is used unchanged.
                int pos = webStoreCode.indexOf("-");
                if (pos >= 0) {
                    webStoreCode = webStoreCode.substring(0, pos);
                }
                Response<CloseIssue> response;
                if (webStoreCode.contains("tarot")) {
                    response = WebServices.closeTarotIssue(authCookie, idIssue, webStoreCode, clientEmail);
                } else {
                    response = WebServices.closeIssue(authCookie, idIssue, clientEmail);
                }
                if (response.isSuccessful()) {
                    String error = response.body().error;
                    StringUtils.isEmpty(error);
                } else {
                    String info = "";
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        info = error.string();
                    }
                    final int codigoRespuesta = response.code();
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed responses are ignored
        } catch (IOException e) {
            // I/O errors and any other exceptions are written to Logcat only. Unlike in rateIssue,
            // nothing is shown to the user or sent to Crashlytics.
            Log.e(TAG, "handleActionCloseAnIssue", e);
        } catch (Exception e) {
            Log.e(TAG, "handleActionCloseAnIssue", e);
        }
    }

    /**
     * Handle action RATE_AN_ISSUE in the provided background thread with the provided
     * parameters.
     */
    private void rateIssue(String idIssue, final int rateStars, String clientComments, String webStoreCode) {
        // Rating makes no user check on the cookie, and it surfaces problems. A server-reported
        // error and an HTTP failure are both recorded in Crashlytics and shown through
        // DialogActivity, while a clean success returns silently.
        final AuthCookie authCookie = getAuthCookie();
        try {
            // Trims at the hyphen in the same way as closeIssue. Codes containing tarot go to
            // rateTarotIssue together with the code, and all others go to rateIssue.
            int pos = webStoreCode.indexOf("-");
            if (pos >= 0) {
                webStoreCode = webStoreCode.substring(0, pos);
            }

            Response<CloseIssue> response;
            if (!webStoreCode.contains("tarot")) {
                response = WebServices.rateIssue(authCookie, idIssue, rateStars, clientComments);
            } else {
                response = WebServices.rateTarotIssue(authCookie, idIssue, rateStars, clientComments, webStoreCode);
            }
            if (response.isSuccessful()) {
                String message;
                CloseIssue resultado = response.body();
                String error = resultado.error;
                // An empty error field means success and returns before any dialog. Any text in it
                // is treated as the failure message.
                if (StringUtils.isEmpty(error)) {
                    return;
                } else {
                    RuntimeException runtimeException = new RuntimeException("SwingIntentService.rateServiceTicket.WebService Error: " + error + ", issueId: " + idIssue);
                    FirebaseCrashlytics.getInstance().recordException(runtimeException);
                    message = error;
                }
                DialogActivity.show(this, "Rate An Issue", message);
            } else {
                // For an HTTP failure, the raw error-body text appears in both the Crashlytics
                // report and the dialog. For example, status 500 with body X shows "Webservice
                // error", then "500: X" on the next line.
                String info = "";
                ResponseBody error = response.errorBody();
                if (error != null) {
                    info = error.string();
                }
                final int codigoRespuesta = response.code();
                RuntimeException runtimeException = new RuntimeException("SwingIntentService.rateServiceTicket.WebService Error status: " + codigoRespuesta + ", msg: " + info);
                FirebaseCrashlytics.getInstance().recordException(runtimeException);
                DialogActivity.show(this, "Rate An Issue", "Webservice error\n" + codigoRespuesta + ": " + info);
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is the only exception case that also shows a dialog. I/O errors and
            // other exceptions are only recorded and logged.
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(TAG, "handleActionRateAnIssue", e);
            DialogActivity.show(this, "Rate An Issue", "Respuesta incorrecta del servidor\n" + e.toString());
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(TAG, "handleActionRateAnIssue", e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(TAG, "handleActionRateAnIssue", e);
        }
    }

    /**
     * Handle action RECOMMEND_APP in the provided background thread with the provided
     * parameters.
     */
    private void recommendApp(String clientEmail) {
        // Sends the email to the recommendation endpoint with the session cookie. IOException and
        // other exceptions are written to Logcat, and a JSON parse failure leaves no trace.
        final AuthCookie authCookie = getAuthCookie();
        try {
            Response<CloseIssue> response = WebServices.recommendApp(authCookie, clientEmail);
            if (response.isSuccessful()) {
                String error = response.body().error;
                StringUtils.isEmpty(error);
            } else {
                String info = "";
                ResponseBody error = response.errorBody();
                if (error != null) {
                    info = error.string();
                }
                final int codigoRespuesta = response.code();
            }
        } catch (JsonSyntaxException e) {
            // Malformed responses are ignored
        } catch (IOException e) {
            Log.e(TAG, "handleActionRecommendApp", e);
        } catch (Exception e) {
            Log.e(TAG, "handleActionRecommendApp", e);
        }
    }

    /**
     * Handle action ACTION_UPDATE_PUSH_NOTIFICATION_USER_ID in the provided background thread
     * with the provided parameters.
     */
    private static void updatePushUserId(Context context, AuthCookie authCookie, String newUserId, String oldUserId) {
        // Builds the preference store from the given Context and delegates the work.
        AppPreferences appPreferences = new AppPreferences(context);
        updatePushUserIdWithStore(context, authCookie, appPreferences, newUserId, oldUserId);
    }

    /**
     * Saves the new id locally first, so it is kept even when there is no valid session or the
     * request fails. With a valid cookie, it registers the new id on the server and then, if the
     * old id is non-empty and different, asks the server to remove the old one.
     */
    private static void updatePushUserIdWithStore(Context context, AuthCookie authCookie, AppPreferences appPreferences, String newUserId, String oldUserId) {
        Logger.debug(TAG, "updatePushNotificationUserId.new: " + newUserId);
        Logger.debug(TAG, "updatePushNotificationUserId.old: " + oldUserId);
        appPreferences.putString("one_signal_user_id", newUserId);
        if (authCookie != null && authCookie.isValid()) {
            try {
                Response<ResultadoSuccess> response = WebServices.updatePushUserId(authCookie, newUserId);
                // If handleSessionError returns true, the removal of the old id is skipped as
                // well.
                if (!RefreshTicketsTask.handleSessionError(context, response)) {
                    if (response != null && response.isSuccessful()) {
                        ResultadoSuccess resultadoSuccess = response.body();
                    }
                    // Example: an old id "a" with a new id "b" removes "a". An old id that is
                    // empty, or equal to the new one, removes nothing. A failed removal is logged
                    // and does not undo the registration.
                    if (!StringUtils.isEmpty(oldUserId) && !oldUserId.equals(newUserId)) {
                        try {
                            WebServices.removePushUserId(authCookie, oldUserId).isSuccessful();
                        } catch (Exception e) {
                            Logger.logError(TAG, e);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure of the registration call is recorded in Crashlytics and logged. The
                // id stored in preferences stays as written above.
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(TAG, "updatePushNotificationUserId", e);
            }
        } else {
            appPreferences.putString("one_signal_user_id", newUserId);
        }
    }

}
