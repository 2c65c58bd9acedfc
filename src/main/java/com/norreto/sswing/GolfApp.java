/*
 * Concrete golf application built on CommonSOSApp. It supplies the config values through
 * configure, and replaces the chat delegate and notification handler, which the base onCreate
 * picks up. It also registers extra modules, wires the analysis module's provider, and points the
 * upload services at MainActivity. A Vimeo access token arriving with loaded content is saved to
 * preferences and restored on each later start.
 */
package com.norreto.sswing;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norreto.sos.analisis.AnalisisModule;
import com.norreto.sos.analisis.activity.CierresTicketsActivity;
import com.norreto.sos.analisis.vimeo.VimeoHelper;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.Product;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.core.webservices.responsemodel.ChargeUser;
import com.norreto.sos.core.webservices.responsemodel.Contenido;
import com.norreto.sos.ticket.service.SubirAnalisisService;
import com.norreto.sos.ticket.service.SubirTicketSilabusService;
import com.norreto.sswing.activity.MainActivity;
import com.norreto.sswing.handlers.AppHandler;
import com.norreto.sswing.handlers.DefaultHandler;
import com.norreto.sswing.notification.GolfNotificationHandler;
import com.norreto.sswing.tasks.ChargeUserTask;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.braranex.www.chat.mvp.view.fragment.ChatFragment;
import com.braranex.www.chat.mvp.view.util.text.MessageFormatter;
import com.jalsavex.golf.R;

import lib.chat.sdk.core.ChatSdk;
import lib.chat.sdk.core.config.ProjectSettings;
import lib.modules.addons.core.module.AddonsModule;
import lib.modules.payments.DefaultPaymentGateway;
import lib.modules.shared.SharedModuleInfo;
import lib.modules.shared.module.SharedModule;
import lib.sos.app.core.TaskResult;
import app.resources.drawable.AppComponent;
import lib.sos.app.core.base.FeatureProvider;
import lib.sos.app.core.base.catalog.CatalogProduct;
import app.util.Logger;
import lib.sos.app.core.base.module.ModuleRegistry;
import app.payment.PaymentGateway;
import lib.sos.app.core.base.task.BaseTask;
import lib.sos.app.core.base.task.ResultCallback;
import lib.sos.app.core.notification.NotificationHandler;
import lib.sos.app.core.util.StringUtils;
import lib.sos.app.extras.module.impl.ExtrasModule;
import lib.sos.app.features.DefaultFeatureProvider;

import java.util.List;
import java.util.Map;

public class GolfApp extends CommonSOSApp {

    @Override
    public int getVersionCode() {
        return 53;
    }

    @Override
    public String getVersionName() {
        return "1.53 Golf no Limits";
    }

    /**
     * Runs once, during the base onCreate. The values come from string resources, plus fixed URLs
     * and flags.
     */
    @Override
    protected SwingConfig.Builder configure(SwingConfig.Builder builder) {

        ProjectSettings projectSettings = new ProjectSettings(
                "https://demo-project.example",
                "demo-project",
                "demo-project.storage.example");

        Logger.debug("GolfApp", projectSettings.toString());
        String DEFAULT_WEB_CLIENT_ID = getString(R.string.default_web_client_id);
        final String GOOGLE_SIGN_IN_API_ID = getString(R.string.google_signin_api_id);
        Logger.debug("GolfApp","default_web_client_id: " + DEFAULT_WEB_CLIENT_ID + ", google_signin_api_id: " + GOOGLE_SIGN_IN_API_ID);

        // A mismatch is only logged. Startup continues, and google_signin_api_id is the value
        // passed to the builder.
        if(!GOOGLE_SIGN_IN_API_ID.equals(DEFAULT_WEB_CLIENT_ID)) {
            Logger.error("GolfApp",  new RuntimeException("default_web_client_id and google_signin_api_id are differents!"));
        }

        builder.setAppClient(getString(R.string.app_client));
        builder.setEnvironment("production");
        builder.setConfigActivityUri(getString(R.string.config_activity_scheme) + "://" + getString(R.string.config_activity_host));
        builder.setStripeRedirectScheme(getString(R.string.stripe_redirect_scheme));
        builder.setStripeRedirectHost(getString(R.string.stripe_redirect_host));
        builder.setMainTitle(getString(R.string.main_title));
        builder.setSharedModuleId(SharedModuleInfo.ID);
        builder.setGoogleSignInApiId(GOOGLE_SIGN_IN_API_ID);
        builder.setTestMode(false);
        builder.setWebServicesUrl("https://backend.example/api/");
        builder.setProjectSettings(projectSettings);
        builder.setLauncherIcon(R.mipmap.ic_launcher);
        builder.setAdminChatIcon(R.drawable.ic_admin_chat);
        builder.setSplashBackground(R.drawable.background_splash);
        builder.setLogo(R.drawable.logo_sos_circle_name);
        builder.setLogoBackground(R.drawable.logo_sos_circle_name_background);
        // An empty or null token is ignored, keeping any previously stored one. A saved token lets
        // loadVimeoToken restore it on the next start.
        builder.setContentListener(new SwingConfig.ContentListener() {
            @Override
            public void onContentLoaded(Context context, AppPreferences appPreferences, Contenido contenido) {
                // Se guarda el token de Vimeo en las preferencias
                if(!StringUtils.isEmpty(contenido.vimeo_access_token_for_android)) {
                    appPreferences.putString("vimeo_token", contenido.vimeo_access_token_for_android);
                    VimeoHelper.setAccessToken(context, contenido.vimeo_access_token_for_android);
                }
            }
        });
        builder.setAppHandler(new AppHandler(this));
        builder.setDefaultHandler(new DefaultHandler());

        return builder;
    }

    @Override
    public Intent getTicketClosuresIntent() {
        return new Intent(this, CierresTicketsActivity.class);
    }

    @Override
    public FeatureProvider createFeatureProvider() {
        return new DefaultFeatureProvider();
    }

    @Override
    public int getNotificationSmallIcon() {
        return R.drawable.ic_stat_onesignal_default;
    }

    /**
     * Starts from the base registry, then adds the shared, addons and extras modules in that
     * order.
     */
    @Override
    public ModuleRegistry buildModuleRegistry() {
        ModuleRegistry registry = super.buildModuleRegistry();
        registry.register(new SharedModule());
        registry.register(new AddonsModule());
        registry.register(new ExtrasModule());
        return registry;
    }

    @Override
    public int getRegisterHeaderDrawable() {
        return R.drawable.cabecera_registro;
    }

    /**
     * SplitCompat is installed on the incoming context before attaching and on the application
     * after attaching. A false result from the second install is only logged.
     */
    @Override
    protected void attachBaseContext(Context context) {
        if(context != null) {
            SplitCompat.install(context);
        }

        super.attachBaseContext(context);

        if(!SplitCompat.install(this)) {
            Logger.error("GolfApp", new RuntimeException("SplitCompat not supported"));
        }
    }

    /**
     * The base onCreate calls this, so the golf delegate replaces the default one during
     * super.onCreate.
     */
    @Override
    protected void initTracking() {
        ChatSdk.init(new GolfChatSdkDelegate(this));
    }

    /**
     * super.onCreate runs first, so ChatSdk is already initialized before the provider's
     * formatText can call ChatSdk.getInstance(). The saved Vimeo token is restored last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initAnalysisAndServices();
        initEmptyHook();

        loadVimeoToken();
    }

    @Override
    protected NotificationHandler createNotificationHandler() {
        return new GolfNotificationHandler(this);
    }

    @Override
    public BaseTask<Void, Void, TaskResult<Ticket>> createTicketSearchTask(Context context, int type, String param, String value) {
        return null;
    }

    @Override
    public BaseTask<Void, Void, TaskResult<Ticket>> createTicketSearchPageTask(Context context, int type, String param, String value, int page, long timestamp) {
        return null;
    }

    @Override
    public BaseTask<Void, Void, TaskResult<Ticket>> createTicketFilterTask(Context context, int type, int page, long timestamp, String param, int count, String value) {
        return null;
    }

    @Override
    public List<CatalogProduct> getCatalogProducts() {
        return null;
    }

    private void initAnalysisAndServices() {
        // The provider is registered on every start, before any analysis screen asks for charge
        // tasks, formatted text or chat fragments.
        AnalisisModule.setProvider(new AnalisisModule.Provider() {
            @Override
            public BaseTask<Void, Void, TaskResult<ChargeUser>> createChargeTask(AppComponent appComponent, AuthCookie authCookie, String reference, Product product) {
                return new ChargeUserTask(appComponent, authCookie, reference, product);
            }

            @Override
            public Spanned formatText(Context context, Map<String, String> map) {
                return MessageFormatter.format(context, ChatSdk.getInstance().toMessage(map));
            }

            @Override
            public Fragment createChatFragment(AuthCookie authCookie, View.OnTouchListener touchListener, Ticket ticket) {
                // The conversation id is the user's first name, "/ticket/", the ticket id, "/",
                // and the diagnosis. For example, first name F, ticket 42 and diagnosis D give
                // "F/ticket/42/D". authCookie.user must be non-null.
                String identificador_unico_de_conversacion = authCookie.user.firstname + "/ticket/" + ticket.id_ticket + "/" + ticket.getDiagnostico();
                String canal = ticket.getSupportChannel();
                ChatFragment chatFragment = ChatFragment.newInstance(ticket.issue_id, identificador_unico_de_conversacion, canal, true, false);
                chatFragment.touchListener = touchListener;

                return chatFragment;
            }
        });

        // Static class references that let both upload services target MainActivity.
        SubirTicketSilabusService.mainActivityClass = MainActivity.class;
        SubirAnalisisService.mainActivityClass = MainActivity.class;
    }

    private void initEmptyHook() {
    }

    /**
     * Restores the token saved by the content listener. Nothing happens when the stored value is
     * empty or absent.
     */
    private void loadVimeoToken() {
        AppPreferences appPreferences = new AppPreferences(this);

        String accessToken = appPreferences.getString("vimeo_token");

        if(!StringUtils.isEmpty(accessToken)) {
            VimeoHelper.setAccessToken(this, accessToken);
        }
    }

    /**
     * One gateway is created on the first onReady and reused afterwards. The result callback is
     * invoked directly inside onReady, with the gateway wrapped in a TaskResult.
     */
    PaymentGateway.GatewayCallback gatewayCallback = new PaymentGateway.GatewayCallback() {
        DefaultPaymentGateway gateway = null;
        @Override
        public void onReady(ResultCallback<PaymentGateway> resultCallback) {
            if(gateway == null) {
                gateway = new DefaultPaymentGateway();
            }
            TaskResult<PaymentGateway> taskResult = new TaskResult<PaymentGateway>();
            taskResult.setResult(gateway);
            resultCallback.onResult(taskResult);
        }
    };

    @Override
    public PaymentGateway.GatewayCallback getGatewayCallback() {
        return gatewayCallback;
    }

    @Override
    public boolean isFeatureFlagEnabled() {
        return false;
    }
}
