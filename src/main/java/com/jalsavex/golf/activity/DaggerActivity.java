/*
 * Diagnostic screen for an on-demand module named by a string resource, driven through the Play
 * Core SplitInstallManager, with every step appended to an on-screen log. Buttons request install
 * or uninstall, launch the module's entry through a LicenseComponent once installed, and try
 * loading native libraries under several naming schemes. The session id from startInstall is kept
 * in a field so the state listener, registered in onStart and removed in onStop, acts only on that
 * session. SplitCompat.installActivity in attachBaseContext lets this activity reach code from
 * installed splits.
 */
package com.jalsavex.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;
import app.licence.api.AnalisisTutor;
import app.licence.di.DaggerLicenseComponent;
import app.licence.di.LicenseComponent;
import app.util.Logger;
import app.payment.PaymentGateway;
import com.jalsavex.golf.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DaggerActivity extends AppCompatActivity {
    /**
     * Names tried by the installLibraries handler three ways: as given through
     * SplitInstallHelper.loadLibrary, prefixed with each supported ABI, and as absolute paths
     * under nativeLibraryDir through System.load.
     */
    private static final String[] ffmpegLibraryNames = new String[] {
            "libavcodec-neon",
            "libavcodec",
            "libavformat",
            "libavfilter-neon",
            "libavfilter",
            "libavutil",
            "libswscale-neon",
            "libswscale",
            "libmobileffmpeg",
            "libmobileffmpeg-armv7a-neon",
            "libswresample",
            "libcpufeatures",
            "libavdevice",
            "libmobileffmpeg-abidetect"};


    private TextView infoView;
    private String moduleName;
    private SplitInstallManager splitInstallManager;
    /**
     * -1 means no install has been requested; uninstallModule cancels only when it is 0 or more,
     * and the listener compares against it, so no real session matches before a request succeeds.
     */
    private int sessionId = -1;

    /**
     * True when the installed-module set reported by the manager contains moduleName; it reflects
     * installs completed before this call, not a pending session.
     */
    private boolean isModuleInstalled() {
        return splitInstallManager.getInstalledModules().contains(moduleName);
    }

    /**
     * Builds a fresh component on each call, asks its AnalisisTutor for an intent carrying the
     * extra parameter (1 or 2 from the start buttons), starts it and logs the tutor's name.
     */
    private void launchModule(int extraParameter) {
        LicenseComponent.Builder builder = DaggerLicenseComponent.builder();
        builder.setApplication(getApplication());

        LicenseComponent licenseComponent = builder.build();
        AnalisisTutor analisisTutor = licenseComponent.getAnalisisTutor();
        Intent intent = analisisTutor.createTutorIntent(extraParameter);
        startActivity(intent);

        appendLog(analisisTutor.getTutorName());
    }

    /**
     * Each message lands between newlines, so from empty text "a" then "b" gives "\na\n\nb\n"; the
     * text only grows. infoView must be assigned before the first call, which onCreate does before
     * logging.
     */
    private void appendLog(String message) {
        Logger.log("DaggerActivity", message);
        infoView.setText(infoView.getText() + "\n" + message + "\n");
    }

    /**
     * Called when the module is missing, either from the install button or a start button.
     */
    private void requestModuleInstall() {
        // Request a module install. Its progress is reported to the session state listener.

        appendLog("Requesting storage module install");
        Toast.makeText(getApplication(), "Requesting storage module install", Toast.LENGTH_SHORT)
                .show();

        SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
        builder.addModule(moduleName);
        SplitInstallRequest request = builder.build();

        // The value delivered on success is the session id, not proof of installation; keeping it
        // lets the listener pick out this session's updates. A failed request logs, shows a toast
        // and leaves sessionId unchanged.
        Task<Integer> installTask = splitInstallManager.startInstall(request);
        installTask.addOnSuccessListener(newSessionId -> {
            sessionId = newSessionId;
            appendLog("Module installed: " + newSessionId);
        });
        installTask.addOnFailureListener(e -> {
            Logger.error("DaggerActivity", e);
            appendLog("Error installing module: " + e.getMessage());
            Toast.makeText(getApplication(), "Error requesting module install", Toast.LENGTH_SHORT)
                    .show();
        });
    }

    /**
     * deferredUninstall leaves removal to the system at a later time, so isModuleInstalled may
     * still report the module right after this; any tracked session is also cancelled.
     */
    private void uninstallModule() {
        splitInstallManager.deferredUninstall(Arrays.asList(moduleName));
        if (sessionId >= 0) {
            splitInstallManager.cancelInstall(sessionId);
        }
    }

    /**
     * Every update is logged, including those of sessions started elsewhere, but only the tracked
     * session's status is acted on.
     */
    private SplitInstallStateUpdatedListener sessionStateListener = new SplitInstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(SplitInstallSessionState state) {
            // This local shadows the field sessionId, so the check below names the field: only
            // updates of the session this activity started are handled.
            final int sessionId = state.sessionId();

            final String stateMsg =
                    "sessionId: "
                            + sessionId
                            + ", status: "
                            + splitInstallStatusName(state.status())
                            + ", error: "
                            + splitInstallErrorName(state.errorCode())
                            + ", bytesDownloaded: "
                            + state.bytesDownloaded()
                            + ", totalBytesToDownload: "
                            + state.totalBytesToDownload();

            appendLog("onStateUpdate: " + stateMsg);

            if (state.sessionId() == DaggerActivity.this.sessionId) {
                switch (state.status()) {
                    case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                        try {
                            // Request code 3 is matched in onActivityResult, which logs the result
                            // of this confirmation dialog.
                            splitInstallManager.startConfirmationDialogForResult(state, DaggerActivity.this, 3);
                        } catch (IntentSender.SendIntentException e) {
                            appendLog(e.getMessage());
                            Logger.error("DaggerActivity", e);
                        }
                        // falls through
                    case SplitInstallSessionStatus.INSTALLED:
                        // Make the newly installed split's code and assets available.
                        final Context context = DaggerActivity.this;
                        // On O and later the app info is refreshed, and the asset access is posted
                        // to the calling thread's looper so it runs after this update returns;
                        // earlier versions take no step here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            SplitInstallHelper.updateAppInfo(context);
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    context.getAssets();
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext, since SplitCompat works on the attached base
        // context to expose installed split code and resources to this activity.
        SplitCompat.installActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the confirmation dialog's result is handled, and only by logging the returned
        // intent.
        if (requestCode == 3 /** REQUEST_CODE_SPLIT_INSTALL */) {
            appendLog("REQUEST_CODE_SPLIT_INSTALL result: " + data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dagger);

        // moduleName and splitInstallManager are set before any click handler or onStart can use
        // them.
        moduleName = getString(R.string.title_sos_app_golf_ffmpeg);
        splitInstallManager = SplitInstallManagerFactory.create(getApplication());

        infoView = findViewById(R.id.infoTV);

        findViewById(R.id.install).setOnClickListener(v-> {
            requestModuleInstall();
        });

        findViewById(R.id.uninstall).setOnClickListener(v-> {
            uninstallModule();
        });

        // Logs the tutor's name and the transcoder object's string form without starting anything.
        findViewById(R.id.dagger).setOnClickListener(v-> {
            LicenseComponent.Builder builder = DaggerLicenseComponent.builder();
            builder.setApplication(getApplication());

            LicenseComponent licenseComponent = builder.build();
            AnalisisTutor analisisTutor = licenseComponent.getAnalisisTutor();
            appendLog(analisisTutor.getTutorName());

            appendLog("VideoTranscoder: " + licenseComponent.getVideoTranscoder());
        });

        findViewById(R.id.startDagger1).setOnClickListener(v-> {
            if (isModuleInstalled()) {
                launchModule(1);
            } else {
                requestModuleInstall();
            }
        });

        findViewById(R.id.startDagger2).setOnClickListener(v-> {
            if (isModuleInstalled()) {
                launchModule(2);
            } else {
                requestModuleInstall();
            }
        });

        findViewById(R.id.getLibraries).setOnClickListener(v-> {
            try {
                LicenseComponent.Builder builder = DaggerLicenseComponent.builder();
                builder.setApplication(getApplication());
                LicenseComponent licenseComponent = builder.build();
                // Throwable is caught so linkage or class-loading failures are logged on screen
                // instead of ending the activity.
                PaymentGateway videoTranscoder = licenseComponent.getVideoTranscoder();
                appendLog("External libraries: " + videoTranscoder.getPaymentMethods());
            } catch (Throwable throwable) {
                Logger.error("DaggerActivity", throwable);
                appendLog("getExternalLibraries, error: " + throwable.getMessage());
            }
        });

        // Each library attempt has its own try, so one failure is logged and the rest still run.
        // The outer try covers getPaymentMethods failing before the first loop finishes; the later
        // passes run either way.
        findViewById(R.id.installLibraries).setOnClickListener(v-> {
            LicenseComponent.Builder builder = DaggerLicenseComponent.builder();
            builder.setApplication(getApplication());
            LicenseComponent licenseComponent = builder.build();
            PaymentGateway videoTranscoder = licenseComponent.getVideoTranscoder();
            appendLog("VIDEOTRANSCODER.GETEXTERNALLIBRARIES");
            try {
                for (String library: videoTranscoder.getPaymentMethods()) {
                    String status = "installing: " + library;
                    try {
                        // Inside the lambda, this is the activity, so the activity is the context
                        // given to the loader.
                        SplitInstallHelper.loadLibrary(this, library);
                        status += ", OK";
                    } catch(Throwable e) {
                        Logger.error("DaggerActivity", e);
                        status += ", error: " + e.getMessage();
                    }
                    appendLog(status);
                }
            } catch (Throwable throwable) {
                Logger.error("DaggerActivity", throwable);
                appendLog("getExternalLibraries, error: " + throwable.getMessage());
            }

            appendLog("FFMPEG_LIBS");
            for (String library: ffmpegLibraryNames) {
                String status = "installing: " + library;
                try {
                    SplitInstallHelper.loadLibrary(this, library);
                    status += ", OK";
                } catch(Throwable e) {
                    Logger.error("DaggerActivity", e);
                    status += ", error: " + e.getMessage();
                }
                appendLog(status);
            }

            appendLog("ABIS + FFMPEG_LIBS");
            for (String abi: Build.SUPPORTED_ABIS) {
                for (String library : ffmpegLibraryNames) {
                    // Prefixes the ABI as a path segment, e.g. "arm64-v8a/libavcodec" for that ABI
                    // and the first name.
                    library = abi + '/' + library;
                    String status = "installing: " + library;
                    try {
                        SplitInstallHelper.loadLibrary(this, library);
                        status += ", OK";
                    } catch(Throwable e) {
                        Logger.error("DaggerActivity", e);
                        status += ", error: " + e.getMessage();
                    }
                    appendLog(status);
                }
            }

            appendLog("NATIVE_LIBRARY_DIR");
            for (String library: ffmpegLibraryNames) {
                // Joins the application's native library directory with the bare name, giving an
                // absolute path for System.load.
                String libraryPath = new File(getApplicationInfo().nativeLibraryDir, library).getAbsolutePath();
                String status = "installing: " + libraryPath;
                try {
                    System.load(libraryPath);
                    status += ", OK";
                } catch (Throwable e) {
                    Logger.error("DaggerActivity", e);
                    status += ", error: " + e.getMessage();
                }
                appendLog(status);
            }
        });

        // Startup diagnostics: supported ABIs, the native library directory and its file list, the
        // JVM architecture property and parsed CPU info.
        appendLog("ABIS: " + Arrays.toString(Build.SUPPORTED_ABIS));
        appendLog("nativeLibraryDir:" + getApplicationInfo().nativeLibraryDir);
        appendLog("LIBS: " + Arrays.toString(new File(getApplicationInfo().nativeLibraryDir).list()));
        appendLog("Arch: " + System.getProperty("os.arch"));
        // Reading /proc/cpuinfo can fail on some devices; the error is logged on screen and
        // onCreate completes.
        try {
            Map<String, String> cpuInfo = readCpuInfo();
            String strCpuInfo = "CPUInfo: \n";
            for (Map.Entry<String, String> entry: cpuInfo.entrySet()) {
                strCpuInfo += entry.getKey() + ": " + entry.getValue() + "\n";
            }
            appendLog(strCpuInfo);
        } catch (Throwable throwable) { appendLog("CPUInfo, error: " + throwable.getMessage()); }
    }

    /**
     * Builds a map from /proc/cpuinfo, one entry per line holding a colon. Keys are trimmed with
     * spaces turned into underscores, so "model name" becomes model_name, then cpu_model, whose
     * value has runs of whitespace collapsed. Only the text between the first and second colon is
     * kept, so "a: b: c" gives key "a" and value "b".
     */
    public static Map<String, String> readCpuInfo() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
        String line;

        Map<String, String> cpuInfo = new HashMap<>();
        // Repeated keys, such as per-core lines, overwrite earlier ones in the HashMap, so the
        // last core's values remain and iteration order is unspecified.
        while ((line = reader.readLine()) != null) {
            String[] data = line.split(":");

            // A line like "key:" splits to one element, since trailing empty strings are dropped,
            // and is skipped like a line without a colon.
            if (data.length > 1) {
                String key = data[0].trim().replace(" ", "_");
                if (key.equals("model_name")) key = "cpu_model";

                String value = data[1].trim();

                if (key.equals("cpu_model"))
                    value = value.replaceAll("\\s+", " ");

                cpuInfo.put(key, value);
            }
        }

        reader.close();
        return cpuInfo;
    }

    /**
     * The listener is active only between onStart and onStop, so updates arriving while the
     * activity is stopped are not seen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Listener used to handle changes in state for install requests.
        splitInstallManager.registerListener(sessionStateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Listener used to handle changes in state for install requests.
        splitInstallManager.unregisterListener(sessionStateListener);
    }

    /**
     * Maps a SplitInstallErrorCode to its name for the log; an unlisted code falls back to its
     * decimal text, e.g. 99 gives "99".
     */
    private static String splitInstallErrorName(int errorCode) {
        switch (errorCode) {
            case SplitInstallErrorCode.NO_ERROR:
                return "NO_ERROR";
            case SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED:
                return "ACTIVE_SESSIONS_LIMIT_EXCEEDED";
            case SplitInstallErrorCode.MODULE_UNAVAILABLE:
                return "MODULE_UNAVAILABLE";
            case SplitInstallErrorCode.INVALID_REQUEST:
                return "INVALID_REQUEST";
            case SplitInstallErrorCode.SESSION_NOT_FOUND:
                return "SESSION_NOT_FOUND";
            case SplitInstallErrorCode.API_NOT_AVAILABLE:
                return "API_NOT_AVAILABLE";
            case SplitInstallErrorCode.NETWORK_ERROR:
                return "NETWORK_ERROR";
            case SplitInstallErrorCode.ACCESS_DENIED:
                return "ACCESS_DENIED";
            case SplitInstallErrorCode.INCOMPATIBLE_WITH_EXISTING_SESSION:
                return "INCOMPATIBLE_WITH_EXISTING_SESSION";
            case SplitInstallErrorCode.SERVICE_DIED:
                return "SERVICE_DIED";
            case SplitInstallErrorCode.INSUFFICIENT_STORAGE:
                return "INSUFFICIENT_STORAGE";
            case SplitInstallErrorCode.SPLITCOMPAT_VERIFICATION_ERROR:
                return "SPLITCOMPAT_VERIFICATION_ERROR";
            case SplitInstallErrorCode.SPLITCOMPAT_EMULATION_ERROR:
                return "SPLITCOMPAT_EMULATION_ERROR";
            case SplitInstallErrorCode.SPLITCOMPAT_COPY_ERROR:
                return "SPLITCOMPAT_COPY_ERROR";
            case SplitInstallErrorCode.INTERNAL_ERROR:
                return "INTERNAL_ERROR";
            default:
                return Integer.toString(errorCode);
        }
    }

    /**
     * Maps a SplitInstallSessionStatus to its name for the log, with the same decimal fallback for
     * unlisted codes.
     */
    private static String splitInstallStatusName(int statusCode) {
        switch (statusCode) {
            case SplitInstallSessionStatus.UNKNOWN:
                return "UNKNOWN";
            case SplitInstallSessionStatus.PENDING:
                return "PENDING";
            case SplitInstallSessionStatus.DOWNLOADING:
                return "DOWNLOADING";
            case SplitInstallSessionStatus.DOWNLOADED:
                return "DOWNLOADED";
            case SplitInstallSessionStatus.INSTALLING:
                return "INSTALLING";
            case SplitInstallSessionStatus.INSTALLED:
                return "INSTALLED";
            case SplitInstallSessionStatus.FAILED:
                return "FAILED";
            case SplitInstallSessionStatus.CANCELING:
                return "CANCELING";
            case SplitInstallSessionStatus.CANCELED:
                return "CANCELED";
            case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                return "REQUIRES_USER_CONFIRMATION";
            default:
                return Integer.toString(statusCode);
        }
    }
}
