/*
 * Checks the application class under Robolectric: what start-up builds and wires, what a restart
 * keeps, what sign-out clears, which intents it builds, the catalog lookup, the payment gateway
 * callback and the throttle on session validation. Every test shares the Robolectric application,
 * on which Robolectric has already run onCreate, and an AppPreferences over it. Calling
 * app.onCreate() again stands in for a restart. Broadcasts and LiveData values reach their
 * observers only after the main looper is idled, so sign-out checks idle it before asserting.
 */
package com.norreto.sswing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.braranex.www.chat.mvp.view.activity.PreviewChatActivity;
import com.norreto.sos.analisis.AnalisisModule;
import com.norreto.sos.analisis.activity.CierresTicketsActivity;
import com.norreto.sos.analisis.vimeo.VimeoHelper;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.TipoSuscripcion;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.webservices.responsemodel.Contenido;
import com.norreto.sos.onesignal.OneSignalManager;
import com.norreto.sos.ticket.service.SubirAnalisisService;
import com.norreto.sswing.activity.MainActivity;
import com.norreto.sswing.activity.TarjetaActivity;
import com.norreto.sswing.activity.UpdateAppActivity;
import com.norreto.sswing.notification.GolfNotificationHandler;
import com.norreto.sswing.service.SwingIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.SosDatabaseTest;
import app.payment.PaymentGateway;
import lib.chat.sdk.core.ChatSdk;
import lib.chat.sdk.core.push.PushRegistration;
import lib.chat.sdk.core.session.SessionManager;
import lib.sos.app.core.base.catalog.CatalogProduct;
import lib.sos.app.core.base.catalog.CatalogType;
import lib.sos.app.core.ws.WebServices;

@RunWith(RobolectricTestRunner.class)
public class GolfAppTest {
    private GolfApp app;
    private AppPreferences preferences;

    /**
     * Builds a fresh AppPreferences for each test, so preference reads see what the application's
     * own onCreate and the test wrote.
     */
    @Before
    public void setUp() {
        app = (GolfApp) RuntimeEnvironment.getApplication();
        preferences = new AppPreferences(app);
    }

    @Test
    public void startBuildsConfigFromResourcesAndInitialisesTheApp() {
        // Nothing is started here: the values come from the onCreate Robolectric ran before the
        // test.
        SwingConfig config = app.getConfig();
        assertEquals("golf", app.getClient());
        assertEquals("golfapp://config", config.configActivityUri);
        assertEquals("golfapp", config.stripeRedirectScheme);
        assertEquals("Golf no Limits", config.mainTitle);
        assertEquals("golf-web-client", config.googleSignInApiId);
        assertEquals(com.jalsavex.golf.R.drawable.logo_sos_circle_name, config.logo);
        // Start-up must hand the config's web services URL to WebServices, or later requests would
        // use another base.
        assertEquals(config.getWebServicesUrl(), WebServices.getBaseUrl());
        assertTrue(ChatSdk.getInstance().getDelegate() instanceof GolfChatSdkDelegate);
        // The first registered handler must be the golf one, so start-up registers it before any
        // other.
        assertTrue(((OneSignalManager) app.getNotificationManager()).getHandlers().get(0) instanceof GolfNotificationHandler);
        // The -1 default marks "never written", so any positive value proves the first start
        // recorded a timestamp.
        assertTrue(preferences.getLong("first_open_app_timestamp", -1) > 0);
        assertTrue(AnalisisModule.getInstance().chatFactory != null);
        assertSame(MainActivity.class, SubirAnalisisService.mainActivityClass);
        assertTrue(PushRegistration.getInstance().getUserId() != null);
    }

    @Test
    public void restartKeepsFirstOpenTimestampAndRestoresVimeoToken() {
        preferences.putLong("first_open_app_timestamp", 5L);
        preferences.putString("vimeo_token", "saved-token");
        // The in-memory token is cleared first, so the later match can only come from the
        // "vimeo_token" preference read back on restart.
        VimeoHelper.setAccessToken(app, null);
        app.onCreate();
        assertEquals(5L, preferences.getLong("first_open_app_timestamp", -1));
        assertEquals("saved-token", VimeoHelper.getAccessToken());
    }

    @Test
    public void contentListenerStoresOnlyANonEmptyVimeoToken() {
        Contenido contenido = new Contenido();
        contenido.vimeo_access_token_for_android = "new-token";
        app.getConfig().getContentListener().onContentLoaded(app, preferences, contenido);
        assertEquals("new-token", preferences.getString("vimeo_token"));
        // An empty token must be ignored: the stored and in-memory values both stay "new-token"
        // after this second call.
        contenido.vimeo_access_token_for_android = "";
        app.getConfig().getContentListener().onContentLoaded(app, preferences, contenido);
        assertEquals("new-token", preferences.getString("vimeo_token"));
        assertEquals("new-token", VimeoHelper.getAccessToken());
    }

    @Test
    public void signOutClearsEverythingAndBroadcastsOnlyWithTheFlag() {
        // One-slot array, because the anonymous receiver can only change state held by an
        // effectively final variable.
        final int[] broadcasts = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("com.norreto.sswing.action.INVALID_COOKIE"));
        app.getLoginManager().account = "user@example.com";
        preferences.putString("vimeo_token", "t");

        // With the flag false, sign-out must clear the push user id, account, Vimeo token and
        // first-open timestamp, but send no INVALID_COOKIE broadcast.
        CommonSOSApp.logout(app, false);
        // LocalBroadcastManager delivers through the main looper, so without idling the count
        // would stay 0 even if a broadcast had been sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PushRegistration.getInstance().getUserId());
        assertNull(app.getLoginManager().account);
        assertNull(preferences.getString("vimeo_token"));
        assertEquals(-1L, preferences.getLong("first_open_app_timestamp", -1));
        assertEquals(0, broadcasts[0]);

        // The same call with the flag true must send exactly one broadcast.
        CommonSOSApp.logout(app, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts[0]);
    }

    @Test
    public void signOutEndsTheSessionSoTheNextStartRestoresNone() throws Exception {
        SosDatabaseTest.forget();
        AuthCookie cookie = new AuthCookie();
        cookie.cookie = "c1";
        cookie.user = new User();
        // Saving the cookie and then restarting shows that start-up restores a stored session into
        // SessionManager.
        app.getRepository().saveCookie(cookie);
        app.onCreate();
        List<AuthCookie> seen = new ArrayList<>();
        // observeForever appends every emitted cookie, so the last element is the current value
        // after the looper is idled.
        SessionManager.getInstance().getCookie().observeForever(seen::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c1", seen.get(seen.size() - 1).cookie);

        // After cerrarSesion the last emitted value must be null, and a further restart must find
        // no stored cookie to restore.
        app.cerrarSesion(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(seen.get(seen.size() - 1));
        app.onCreate();
        assertNull(SessionManager.getInstance().getAuthCookie());
    }

    @Test
    public void navigationIntentsAndUpdateRestartTheTask() {
        Intent preview = app.getImagePreviewIntent("https://img.example/a.png");
        assertEquals(PreviewChatActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://img.example/a.png", preview.getStringExtra("key.url.image"));

        // The second argument true must come out as the "sobreescribir" extra.
        Intent card = app.getCardIntent(new TipoSuscripcion(), true);
        assertEquals(TarjetaActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.getBooleanExtra("sobreescribir", false));
        assertEquals(CierresTicketsActivity.class.getName(), app.getTicketClosuresIntent().getComponent().getClassName());

        app.showUpdateApp();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateAppActivity.class.getName(), started.getComponent().getClassName());
        // Masking checks only these two flags, so other flags on the intent do not break the test.
        // NEW_TASK is needed to start an activity from an application context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void findCatalogProductMatchesTypeAndCode() {
        // The real application has no product of type PRODUCT with code "a", so the lookup returns
        // null.
        assertNull(app.findCatalogProduct(CatalogType.PRODUCT, "a"));
        final CatalogProduct product = product(CatalogType.PRODUCT, "a");
        final CatalogProduct subscription = product(CatalogType.SUBSCRIPTION, "a");
        // The subclass swaps in a two-item catalog, which works only because findCatalogProduct
        // reads the products through the overridable getCatalogProducts.
        GolfApp withCatalog = new GolfApp() {
            @Override
            public List<CatalogProduct> getCatalogProducts() {
                return Arrays.asList(product, subscription);
            }
        };
        // Both products share code "a", so getting the right one for each type proves the lookup
        // matches type as well as code.
        assertSame(subscription, withCatalog.findCatalogProduct(CatalogType.SUBSCRIPTION, "a"));
        assertSame(product, withCatalog.findCatalogProduct(CatalogType.PRODUCT, "a"));
        assertNull(withCatalog.findCatalogProduct(CatalogType.PRODUCT, "b"));
    }

    private static CatalogProduct product(CatalogType type, String code) {
        CatalogProduct product = new CatalogProduct();
        product.type = type;
        product.code = code;
        return product;
    }

    @Test
    public void gatewayCallbackHandsEveryCallerTheSameGatewayAndNoTokenWithoutUser() throws Exception {
        // One slot per callback. The asserts run right after onReady, so the callbacks must be
        // invoked synchronously.
        final PaymentGateway[] gateways = new PaymentGateway[2];
        app.getGatewayCallback().onReady(result -> gateways[0] = result.getResult());
        app.getGatewayCallback().onReady(result -> gateways[1] = result.getResult());
        assertTrue(gateways[0] != null);
        // Both callers must receive the same gateway instance, not one built per call.
        assertSame(gateways[0], gateways[1]);
        assertNull(app.getAuthIdToken());
    }

    @Test
    public void sessionValidationStartsAtMostOnceAMinute() {
        // The first start has no recorded validation, so it must start SwingIntentService with the
        // VALIDATE_AUTH_COOKIE action.
        app.startSessionValidation(app);
        Intent first = shadowOf(app).getNextStartedService();
        assertEquals(SwingIntentService.class.getName(), first.getComponent().getClassName());
        assertEquals("com.norreto.sswing.action.VALIDATE_AUTH_COOKIE", first.getAction());

        // A check right after the first start launches nothing, so starting the validation must
        // itself count as a recent validation.
        SwingIntentService.startCookieValidationIfStale(app);
        assertNull(shadowOf(app).getNextStartedService());

        // 59 seconds ago is still fresh and 61 seconds ago is stale, so the threshold lies between
        // them, about one minute.
        preferences.putLong("auth_cookie_last_validated_timestamp", System.currentTimeMillis() - 59_000);
        SwingIntentService.startCookieValidationIfStale(app);
        assertNull(shadowOf(app).getNextStartedService());

        preferences.putLong("auth_cookie_last_validated_timestamp", System.currentTimeMillis() - 61_000);
        SwingIntentService.startCookieValidationIfStale(app);
        assertFalse(shadowOf(app).getNextStartedService() == null);
    }
}
