/*
 * Holds the app-specific settings in package-visible fields that only the nested Builder fills.
 * build applies two derived values last and returns the builder's single instance, not a copy. A
 * setter called after build therefore still changes the config already handed out.
 */
package com.norreto.sswing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.android.db.room.entity.CourseEntity;

import com.norreto.sos.core.webservices.responsemodel.Contenido;
import com.norreto.sswing.handlers.AppHandler;
import com.norreto.sswing.handlers.DefaultHandler;

import lib.chat.sdk.core.config.ProjectSettings;
import lib.sos.app.core.ws.WebServices;

/**
 * The application's configuration, built once at start by CommonSOSApp from what the app sets.
 */
public class SwingConfig {
    /**
     * Receives a loaded Contenido together with a context and the app's preferences. The config
     * only stores the listener and hands it out through getContentListener.
     */
    public interface ContentListener {
        void onContentLoaded(Context context, AppPreferences appPreferences, Contenido contenido);
    }

    String appClient;
    String environment;
    String configActivityUri;
    String stripeRedirectScheme;
    String stripeRedirectHost;
    String mainTitle;
    String sharedModuleId;
    String googleSignInApiId;
    boolean testMode;
    /**
     * No builder setter writes this; build derives it from the app's debuggable flag.
     */
    boolean verboseLogging;
    /**
     * Starts as the builder's value, but build replaces it with the backend.url system property
     * whenever that property is set.
     */
    String webServicesUrl;
    ProjectSettings projectSettings;
    int launcherIcon;
    int adminChatIcon;
    int splashBackground;
    int logo;
    int logoBackground;
    ContentListener contentListener;
    AppHandler appHandler;
    DefaultHandler defaultHandler;

    public String getAppClient() {
        return appClient;
    }

    public String getWebServicesUrl() {
        return webServicesUrl;
    }

    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    /**
     * Builds a new options object on every call from the client, environment and test flag, so
     * changes to those fields show up in the next call.
     */
    public WebServices.Options getWebServicesOptions() {
        return new WebServices.Options(appClient, environment, testMode);
    }

    /**
     * Opens a lesson through the config activity's uri, e.g. golfapp://config?lesson=7. The course
     * is not needed to find the lesson.
     */
    public Intent createIntent(Activity activity, CourseEntity course, AnalysisEntity lesson) {
        // configActivityUri must have been set through the builder before this runs. The lesson id
        // is appended as a query parameter after any query the uri already has.
        Uri uri = Uri.parse(configActivityUri).buildUpon().appendQueryParameter("lesson", String.valueOf(lesson.id)).build();
        // setPackage limits the ACTION_VIEW intent to this app's own activities, so another app
        // handling the same scheme cannot receive it.
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName());
    }

    public ContentListener getContentListener() {
        return contentListener;
    }

    /**
     * Each setter writes straight into one SwingConfig and returns this for chaining; nothing
     * checks for missing values.
     */
    public static class Builder {
        private final SwingConfig config = new SwingConfig();

        public Builder setAppClient(String appClient) { config.appClient = appClient; return this; }
        public Builder setEnvironment(String environment) { config.environment = environment; return this; }
        public Builder setConfigActivityUri(String uri) { config.configActivityUri = uri; return this; }
        public Builder setStripeRedirectScheme(String scheme) { config.stripeRedirectScheme = scheme; return this; }
        public Builder setStripeRedirectHost(String host) { config.stripeRedirectHost = host; return this; }
        public Builder setMainTitle(String mainTitle) { config.mainTitle = mainTitle; return this; }
        public Builder setSharedModuleId(String id) { config.sharedModuleId = id; return this; }
        public Builder setGoogleSignInApiId(String id) { config.googleSignInApiId = id; return this; }
        public Builder setTestMode(boolean testMode) { config.testMode = testMode; return this; }
        public Builder setWebServicesUrl(String url) { config.webServicesUrl = url; return this; }
        public Builder setProjectSettings(ProjectSettings settings) { config.projectSettings = settings; return this; }
        public Builder setLauncherIcon(int icon) { config.launcherIcon = icon; return this; }
        public Builder setAdminChatIcon(int icon) { config.adminChatIcon = icon; return this; }
        public Builder setSplashBackground(int drawable) { config.splashBackground = drawable; return this; }
        public Builder setLogo(int drawable) { config.logo = drawable; return this; }
        public Builder setLogoBackground(int drawable) { config.logoBackground = drawable; return this; }
        public Builder setContentListener(ContentListener listener) { config.contentListener = listener; return this; }
        public Builder setAppHandler(AppHandler handler) { config.appHandler = handler; return this; }
        public Builder setDefaultHandler(DefaultHandler handler) { config.defaultHandler = handler; return this; }

        /**
         * Web-service lines are logged verbosely only in a debuggable build. The system property
         * backend.url, when set, points the web services at another backend (e.g. a local test backend).
         */
        public SwingConfig build(Context context) {
            // With backend.url unset, the builder's url is kept as it was, including null.
            config.webServicesUrl = System.getProperty("backend.url", config.webServicesUrl);
            // Example: an application built with FLAG_DEBUGGABLE gives true here; a build without
            // that flag gives false.
            config.verboseLogging = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return config;
        }
    }
}
