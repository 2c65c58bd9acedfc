/*
 * Base Android application that wires shared startup and session teardown, and answers the
 * AppComponent hooks with intents, tasks and activity launches. During onCreate it first builds a
 * SwingConfig through the subclass's configure hook. Chat tracking, web services and the
 * notification handler are set up after that, and the stored auth cookie is then loaded into
 * SessionManager. cerrarSesion undoes the session side in a fixed order. State shared across the
 * process lives in two statics: a cached text read from preferences and a lazily created
 * notification manager.
 */
package com.norreto.sswing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norreto.sos.core.android.db.room.entity.ResultadoBusquedaEntity;
import com.norreto.sos.core.model.PayOption;
import com.norreto.sos.core.model.Product;
import com.norreto.sos.core.model.Reproducible;
import com.norreto.sos.core.model.TipoSuscripcion;
import com.norreto.sos.core.model.WizardStepsPlans;
import com.norreto.sos.core.webservices.responsemodel.ChargeUser;
import com.norreto.sos.onesignal.OneSignalManager;
import com.norreto.sswing.activity.DossierSuscripcionActivity;
import com.norreto.sswing.activity.MetodoPagoActivity;
import com.norreto.sswing.activity.NewLoginActivity;
import com.norreto.sswing.activity.TarjetaActivity;
import com.norreto.sswing.activity.UpdateAppActivity;
import com.norreto.sswing.activity.VideoPreviewActivity;
import com.norreto.sswing.fragment.SessionFragment;
import com.norreto.sswing.notification.DefaultNotificationHandler;
import com.norreto.sswing.service.SwingIntentService;
import com.norreto.sswing.tasks.SearchTask;
import com.norreto.sswing.tasks.SendDataTask;
import com.norreto.sswing.tasks.WizardStepsPlansTask;
import com.norreto.sswing.ws.WebServicesLogger;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.braranex.www.chat.mvp.view.activity.MainChatActivity;
import com.braranex.www.chat.mvp.view.activity.PreviewChatActivity;

import app.database.SosDatabase;
import app.drawable.StartupHook;
import lib.chat.sdk.core.ChatSdk;
import lib.chat.sdk.core.push.PushInitializer;
import lib.chat.sdk.core.push.PushRegistration;
import lib.chat.sdk.core.session.SessionManager;
import lib.sos.app.core.AppConfig;
import lib.sos.app.core.TaskResult;
import app.resources.drawable.AppComponent;
import lib.sos.app.core.base.billing.PaymentMethodHandler;
import lib.sos.app.core.base.catalog.CatalogProduct;
import lib.sos.app.core.base.catalog.CatalogType;
import app.dialog.LoginInfoDialog;
import app.util.Logger;
import lib.sos.app.core.base.log.LoggingConfig;
import lib.sos.app.core.base.task.BaseTask;
import lib.sos.app.core.notification.NotificationHandler;
import lib.sos.app.core.notification.PushNotificationManager;
import lib.sos.app.core.ws.WebServices;
import lib.sos.app.core.ws.logging.LogLevel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public abstract class CommonSOSApp extends AppComponent {
    /**
     * Read from preferences on the first call to getImageNotAvailable and kept for the life of the
     * process. It is only re-read while the stored value is still null.
     */
    private static String imageNotAvailableText;

    static {
        // The static initializer runs when the class loads, before any instance exists, so both
        // flags are already off when onCreate starts.
        AppConfig.debugLogs = false;
        AppConfig.verboseLogs = false;
    }

    /**
     * Static, so every caller shares one manager. It is created on first use in
     * getNotificationManager.
     */
    private static PushNotificationManager notificationManager;

    /**
     * Stays null until onCreate assigns buildConfig(). getConfig, getClient and initWebServices
     * dereference it, so calling them before onCreate throws a NullPointerException.
     */
    private SwingConfig config;

    /**
     * The application context must be a CommonSOSApp, or the cast throws ClassCastException.
     */
    @Deprecated
    public static void logout(Context context, boolean byInvalidCookieResponse) {
        ((CommonSOSApp)context.getApplicationContext()).cerrarSesion(byInvalidCookieResponse);
    }

    /**
     * Goes through getNotificationManager, so the shared manager is created here if nothing
     * earlier asked for it. The handler comes from the overridable createNotificationHandler.
     */
    private void registerNotifications() {
        getNotificationManager().registerHandler(createNotificationHandler());
    }

    /**
     * configure's return value is ignored and the same builder is built, so subclasses must fill
     * in the builder they receive.
     */
    private SwingConfig buildConfig() {
        SwingConfig.Builder builder = new SwingConfig.Builder();
        this.configure(builder);
        return builder.build(this);
    }

    private void initWebServices() {
        boolean verboseLogging = this.getConfig().isVerboseLogging();

        String baseUrl = this.getConfig().getWebServicesUrl();

        // General logging follows the config's verbose flag, while web service traffic is always
        // logged at VERBOSE. For example, verbose=false gives (NONE, VERBOSE).
        LogLevel loggingLevel = verboseLogging ? LogLevel.VERBOSE : LogLevel.NONE;
        LogLevel wsLoggingLevel = LogLevel.VERBOSE;
        LoggingConfig loggingConfig = new LoggingConfig("WebServices", loggingLevel, wsLoggingLevel);
        WebServices.init(new WebServicesLogger(loggingConfig), baseUrl, getConfig().getWebServicesOptions());
    }

    /**
     * The first call reads the "image_not_available" preference. Later calls return the cached
     * static, so the context only matters on that first read.
     */
    public static String getImageNotAvailable(Context context) {
        if(imageNotAvailableText == null) {
            AppPreferences appPreferences = new AppPreferences(context);

            imageNotAvailableText = appPreferences.getString("image_not_available");
        }
        return imageNotAvailableText;
    }

    @Override
    public Intent getVideoPreviewIntent(Reproducible reproducible) {
        return VideoPreviewActivity.createIntent(this, reproducible);
    }

    @Override
    public Intent getImagePreviewIntent(final String imageUrl) {
        Bundle parameters = new Bundle();
        parameters.putString("key.url.image", imageUrl);

        Intent previewImageIntent = new Intent(this, PreviewChatActivity.class);
        previewImageIntent.putExtras(parameters);
        return previewImageIntent;
    }

    @Override
    public Intent getChatIntent(Context context) {
        return MainChatActivity.createIntent(context);
    }

    @Override
    public PaymentMethodHandler getPaymentMethodHandler() {
        return null;
    }

    @Override
    public void showLoginInfoDialog(FragmentManager fragmentManager) {
        LoginInfoDialog.show(fragmentManager);
    }

    @Override
    public void startLogin(Activity activity) {
        NewLoginActivity.start(activity);
    }

    @Override
    public void startCardPayment(Activity activity, PayOption payOption, Product product) {
        activity.startActivity(TarjetaActivity.createProductIntent(activity, payOption, product));
    }

    @Override
    public void startSessionValidation(Context context) {
        // Uses the application itself rather than the passed context.
        SwingIntentService.startCookieValidationIfStale(this);
    }

    /**
     * Package-private, so overriding subclasses must sit in this package. It is called once, from
     * buildConfig during onCreate.
     */
    abstract SwingConfig.Builder configure(SwingConfig.Builder builder);

    public final SessionFragment buildFragment(boolean byInvalidCookieResponse) {
        return SessionFragment.newInstance(byInvalidCookieResponse);
    }

    public final SessionFragment buildFragmentFromBundle(Bundle bundle) {
        return SessionFragment.fromBundle(bundle);
    }

    @Override
    public String getClient() {
        return getConfig().getAppClient();
    }

    @Override
    public Intent getSubscriptionDossierIntent(TipoSuscripcion tipoSuscripcion) {
        return DossierSuscripcionActivity.createIntent(this, tipoSuscripcion);
    }

    /**
     * Linear search that returns the first product matching both type and code. It returns null
     * when the catalog list is null or nothing matches. code must be non-null, because code.equals
     * is called on it.
     */
    public CatalogProduct findCatalogProduct(CatalogType type, String code) {
        List<CatalogProduct> list = getCatalogProducts();
        CatalogProduct found = null;
        if(list == null) {
            return null;
        }
        for(CatalogProduct item : getCatalogProducts()) {
            if(item.type.equals(type) && code.equals(item.code)) {
                found = item;
                break;
            }
        }
        return found;
    }

    @Override
    public void startSubscriptionDossier(Activity activity, int requestCode) {
        DossierSuscripcionActivity.start(activity, requestCode);
    }

    public final SwingConfig getConfig() {
        return config;
    }

    @Override
    public Intent getPaymentMethodIntent(TipoSuscripcion tipoSuscripcion) {
        return MetodoPagoActivity.createIntent(this, tipoSuscripcion);
    }

    /**
     * Subclasses override this to replace the default handler, which gets the application context.
     * It is consulted once, during registerNotifications.
     */
    protected NotificationHandler createNotificationHandler() {
        return new DefaultNotificationHandler(this.getApplicationContext());
    }

    @Override
    public Intent getCardIntent(TipoSuscripcion tipoSuscripcion, boolean sobreescribir) {
        // No pay option is passed for subscription card payments, and the overwrite flag goes
        // straight through to the activity.
        return TarjetaActivity.createSubscriptionIntent(this, null, tipoSuscripcion, sobreescribir);
    }

    /**
     * Called from onCreate after the config is built. Subclasses may swap in their own delegate.
     */
    protected void initTracking() {
        ChatSdk.init(new ChatSdkDelegate(this));
    }

    @Override
    public BaseTask<?, ?, TaskResult<WizardStepsPlans>> loadWizardStepsPlans(Context context, boolean forzar) {
        WizardStepsPlansTask task = new WizardStepsPlansTask(this, forzar);
        task.execute();
        return task;
    }

    @Override
    public BaseTask<?, ?, TaskResult<Boolean>> sendData(Context context, HashMap<String, String> params) {
        SendDataTask task = new SendDataTask(this);
        task.execute(params);
        return task;
    }

    @Override
    public TaskResult<ChargeUser> chargeSubscription(Context context, TipoSuscripcion sub) {
        return ChargeHelper.charge(context, sub);
    }

    @Override
    public PushNotificationManager getNotificationManager() {
        // Created on first call and stored in the static field, so later calls and all instances
        // share it.
        if(notificationManager == null) {
            notificationManager = new OneSignalManager(this);
        }
        return notificationManager;
    }

    @Override
    public void showUpdateApp() {
        Intent intent = new Intent(this, UpdateAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Starts UpdateAppActivity as the root of a new task, clearing the task that was there.
        startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
    }

    /**
     * Remote steps come first and their failures are only logged. The local preferences, stored
     * cookie and in-memory session are therefore cleared even if push unregistration or sign-out
     * throws.
     */
    @Override
    public void cerrarSesion(boolean byInvalidCookieResponse) {
        Logger.debug("CommonSOSApp", "cerrarSesion() { byInvalidCookieResponse: " + byInvalidCookieResponse + " }");

        try {
            PushRegistration.getInstance().unregister();
        } catch (PushRegistration.RegistrationException e) {
            Logger.error("CommonSOSApp", e);
        }

        try {
            getLoginManager().signOut();
            getLoginManager().revokeAccess();
        } catch (Exception e) {
            Logger.error("CommonSOSApp", e);
        }

        // Runs after sign-out, so every stored preference is gone before the session state is
        // reset.
        new AppPreferences(this).clearAll();

        // The stored session ends too, so the next start restores none, and observers see null.
        SosDatabase database = SosDatabase.openIfExists(this);
        // openIfExists gives null when there is no database, in which case there is nothing to
        // clear.
        if(database != null) {
            database.clearAuthCookie();
        }
        SessionManager.getInstance().setAuthCookie(null);

        // Emitimos una señal indicando que la cookie de sesión se declaró inválida
        if(byInvalidCookieResponse) {
            // The broadcast goes out after preferences and the session are cleared, so receivers
            // already see the signed-out state.
            Intent message = new Intent("com.norreto.sswing.action.INVALID_COOKIE");
            LocalBroadcastManager.getInstance(this).sendBroadcast(message);
        }
    }

    @Override
    public void onCreate() {
        // Order matters here. The config must exist before initWebServices reads it, and the
        // cookie is restored only after push setup.
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        config = buildConfig();
        initTracking();
        initWebServices();
        registerNotifications();
        StartupHook.init(this);

        PushInitializer.init(this);
        // The stored session (none on a fresh install) is what the screens observe first.
        SosDatabase database = SosDatabase.openIfExists(this);
        // A null database yields a null cookie, which observers treat as signed out.
        SessionManager.getInstance().setAuthCookie(database == null ? null : database.getAuthCookie());

        AppPreferences appPreferences = new AppPreferences(this);
        // -1 marks the value as absent. The current time is stored only when no non-negative
        // timestamp exists, so the first-launch time is kept across later starts.
        long first_open_timestamp = appPreferences.getLong("first_open_app_timestamp", -1L);
        if(first_open_timestamp < 0L) {
            appPreferences.putLong("first_open_app_timestamp", System.currentTimeMillis());
        }

        // The security provider update runs asynchronously. Both outcomes are only logged, so a
        // failure does not stop startup.
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
                Logger.debug("CommonSOSApp", "onProviderInstalled");
            }

            @Override
            public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                Logger.debug("CommonSOSApp", "onProviderInstallFailed: { errorCode: " + errorCode + ", recoveryIntent: " + recoveryIntent + "}");
            }
        });
    }

    @Override
    public void onTerminate() {
        // The session manager is released before the superclass teardown.
        SessionManager.getInstance().release();
        super.onTerminate();
    }

    /**
     * Blocks the calling thread until Firebase finishes a forced token refresh. The completion
     * listener is registered without an executor, so it runs on the main thread, and calling this
     * method from the main thread would wait forever. Returns null when no Firebase user is signed
     * in.
     */
    @Override
    public String getAuthIdToken() throws InterruptedException {
        // Get idToken

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if(currentUser == null) {
            Logger.error("CommonSOSApp",  new RuntimeException("Sin información del usuario Firebase"));
            return null;
        }

        // Capacity 1 is enough because the listener delivers exactly one completed task.
        final ArrayBlockingQueue<Task<GetTokenResult>> queue = new ArrayBlockingQueue(1);

        // Passing true forces a refresh instead of returning a cached token.
        currentUser.getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {

                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        queue.offer(task);
                    }
                });

        // Se espera de forma bloqueante a que termine la tarea
        Task<GetTokenResult> tokenTask = queue.take();

        String idToken = null;
        // Task.getResult throws when the task failed, so a failed refresh reaches the caller as an
        // exception rather than a null token.
        GetTokenResult authResult = tokenTask.getResult();
        if(authResult != null) {
            idToken = authResult.getToken();
        }

        // Only a placeholder is logged, never the token itself.
        Logger.debug("CommonSOSApp", "getAuthIdToken: " + (idToken != null ? "<token recibido>" : null));

        return idToken;
    }

    @Override
    public Intent getTicketClosuresIntent() {
        return null;
    }

    @Override
    public int getLogoBackground() {
        return lib.resources.sos.R.drawable.logo_sos_circle_name_background;
    }

    @Override
    public BaseTask<Void, Void, TaskResult<List<ResultadoBusquedaEntity>>> createSearchTask(String query) {
        return new SearchTask(this, query);
    }

    @Override
    public Intent getSubscriptionsIntent() {
        return DossierSuscripcionActivity.createDefaultIntent(this);
    }
}
