/*
 * The abstract application the rest of the code works through. It supplies shared helpers itself
 * and leaves screen intents, payments, background tasks and branding to the concrete application.
 * Every session accessor returns the same SessionManager singleton. The sign-in client and the
 * repository are created on first use and then kept, and analytics events go to one Analytics
 * instance that lives as long as this object.
 */
package app.resources.drawable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.jalsavex.golf.R;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.norreto.sos.core.android.db.room.entity.ResultadoBusquedaEntity;
import com.norreto.sos.core.model.PayOption;
import com.norreto.sos.core.model.Product;
import com.norreto.sos.core.model.Reproducible;
import com.norreto.sos.core.model.TipoSuscripcion;
import com.norreto.sos.core.model.WizardStepsPlans;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.core.webservices.responsemodel.ChargeUser;

import java.util.HashMap;
import java.util.List;

import app.drawable.App;
import app.database.AppRepository;
import app.payment.PaymentGateway;
import lib.chat.sdk.core.session.SessionManager;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.FeatureProvider;
import lib.sos.app.core.base.billing.PaymentMethodHandler;
import lib.sos.app.core.base.catalog.CatalogProduct;
import lib.sos.app.core.base.module.ModuleRegistry;
import lib.sos.app.core.base.task.BaseTask;
import lib.sos.app.core.notification.PushNotificationManager;

/**
 * The application as the rest of the code sees it: what the screens, services and tasks ask of it.
 */
public abstract class AppComponent extends App {
    /**
     * Created on the first call to getLoginManager and reused afterwards.
     */
    private GoogleSignInClient loginManager;
    /**
     * The one Analytics instance for the application; logEvent below forwards to it.
     */
    private final Analytics analytics = new Analytics();

    /**
     * getSession, getSessionManager, getComponent and getDataManager all return the same
     * SessionManager singleton.
     */
    public SessionManager getSession() {
        return SessionManager.getInstance();
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public void logEvent(String name, Bundle params) {
        analytics.logEvent(name, params);
    }

    public SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    public SessionManager getComponent() {
        return getSessionManager();
    }

    /** The session's data: cookie, lessons and what the screens keep for it. */
    public SessionManager getDataManager() {
        return SessionManager.getInstance();
    }

    public GoogleSignInClient getLoginManager() {
        if (loginManager == null) {
            loginManager = new GoogleSignInClient(this);
        }
        return loginManager;
    }

    /**
     * The activity is not used; logging out calls cerrarSesion with false for
     * byInvalidCookieResponse.
     */
    public void logout(Activity activity) {
        cerrarSesion(false);
    }

    public ModuleRegistry buildModuleRegistry() {
        return new ModuleRegistry();
    }

    /**
     * The abstract methods below are what a concrete application must supply: logout, version
     * info, intents for other screens, login and payment flows, notification and feature settings,
     * branding drawables and background tasks.
     */
    public abstract void cerrarSesion(boolean byInvalidCookieResponse);
    public abstract int getVersionCode();
    public abstract String getVersionName();
    public abstract String getClient();
    /**
     * Declared to throw InterruptedException, so callers must handle the wait for the token being
     * interrupted.
     */
    public abstract String getAuthIdToken() throws InterruptedException;
    public abstract Intent getVideoPreviewIntent(Reproducible reproducible);
    public abstract Intent getImagePreviewIntent(String imageUrl);
    public abstract Intent getChatIntent(Context context);
    public abstract Intent getSubscriptionDossierIntent(TipoSuscripcion tipoSuscripcion);
    public abstract Intent getPaymentMethodIntent(TipoSuscripcion tipoSuscripcion);
    public abstract Intent getCardIntent(TipoSuscripcion tipoSuscripcion, boolean sobreescribir);
    public abstract Intent getTicketClosuresIntent();
    public abstract Intent getSubscriptionsIntent();
    public abstract void showLoginInfoDialog(FragmentManager fragmentManager);
    public abstract void startLogin(Activity activity);
    public abstract void startCardPayment(Activity activity, PayOption payOption, Product product);
    public abstract void startSessionValidation(Context context);
    public abstract void startSubscriptionDossier(Activity activity, int requestCode);
    public abstract void showUpdateApp();
    public abstract PaymentMethodHandler getPaymentMethodHandler();
    public abstract PaymentGateway.GatewayCallback getGatewayCallback();
    public abstract PushNotificationManager getNotificationManager();
    public abstract FeatureProvider createFeatureProvider();
    public abstract boolean isFeatureFlagEnabled();
    public abstract List<CatalogProduct> getCatalogProducts();
    public abstract int getLogoBackground();
    public abstract int getNotificationSmallIcon();
    public abstract int getRegisterHeaderDrawable();
    /**
     * PlansViewModel calls this with forzar set to false and waits on the returned task's result
     * off the main thread.
     */
    public abstract BaseTask<?, ?, TaskResult<WizardStepsPlans>> loadWizardStepsPlans(Context context, boolean forzar);
    public abstract BaseTask<?, ?, TaskResult<Boolean>> sendData(Context context, HashMap<String, String> params);
    public abstract TaskResult<ChargeUser> chargeSubscription(Context context, TipoSuscripcion sub);
    public abstract BaseTask<Void, Void, TaskResult<List<ResultadoBusquedaEntity>>> createSearchTask(String query);
    public abstract BaseTask<Void, Void, TaskResult<Ticket>> createTicketSearchTask(Context context, int type, String param, String value);
    public abstract BaseTask<Void, Void, TaskResult<Ticket>> createTicketSearchPageTask(Context context, int type, String param, String value, int page, long timestamp);
    public abstract BaseTask<Void, Void, TaskResult<Ticket>> createTicketFilterTask(Context context, int type, int page, long timestamp, String param, int count, String value);

    /** The bundled default image, as a url that image loaders open locally. */
    public static String getDefaultImageUrl(Context context) {
        return "android.resource://" + context.getPackageName() + "/" + R.drawable.default_image;
    }

    public static String getDefaultThumbnail(Context context) {
        // Gives the same url as getDefaultImageUrl.
        return getDefaultImageUrl(context);
    }

    /** The message for an error: the string resource of that name, else the error itself. */
    public String getErrorMessage(String error) {
        // getIdentifier looks for a string resource whose name is exactly the error text and
        // returns 0 when there is none. So a name such as error_conexion becomes its localized
        // text, and any other message is shown as given.
        int id = getResources().getIdentifier(error, "string", getPackageName());
        return id == 0 ? error : getString(id);
    }

    /** The image a ticket row shows while its thumbnail loads, or when it has none. */
    public int getPlaceholderImage() {
        // The same drawable as getDefaultImageUrl, given as a resource id.
        return R.drawable.default_image;
    }

    /**
     * Created on the first call to getRepository with this application as its context, then
     * reused.
     */
    private AppRepository repository;

    public AppRepository getRepository() {
        if (repository == null) {
            repository = new AppRepository(this);
        }
        return repository;
    }
}
