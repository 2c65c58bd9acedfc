package com.jalsavex.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import app.util.Logger;
import com.jalsavex.golf.R;

/**
 * Launches the activity inside the ffmpeg feature module, requesting the module install first when
 * it is missing.
 */
public class SplitInstallActivity extends AppCompatActivity {
    /**
     * The activity is started by class name, so this class has no compile-time reference to the
     * module's code. The name must match that class exactly.
     */
    private static String dynamicActivityClassName = "com.jalsavex.golf.ffmpeg.DynamicFfmegActivity";
    private String moduleName;
    private SplitInstallManager splitInstallManager;
    private int sessionId = -1;

    private boolean isModuleInstalled() {
        return splitInstallManager.getInstalledModules().contains(moduleName);
    }

    private void launchDynamicActivity() {
        Intent intent = new Intent();
        // The package name must be the application id that contains the module.
        intent.setClassName("com.jalsavex.golf", dynamicActivityClassName);
        startActivity(intent);
    }

    private void requestModuleInstall() {
        // Request a module install; the activity is launched once the module is installed.

        Toast.makeText(getApplication(), "Requesting storage module install", Toast.LENGTH_SHORT)
                .show();

        SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
        builder.addModule(moduleName);
        SplitInstallRequest request = builder.build();

        Task<Integer> installTask = splitInstallManager.startInstall(request);
        // The value is the session id of the accepted request. The dynamic activity is launched
        // when sessionStateListener reports that session installed.
        installTask.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer newSessionId) {
                Log.d("SplitInstallActivity", "Module installed: " + newSessionId);
                sessionId = newSessionId;
            }
        });
        installTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("SplitInstallActivity", "Error installing module: ", e);
                Toast.makeText(getApplication(), "Error requesting module install", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Logs the state, and launches the dynamic activity once the requested session is installed.
     */
    private SplitInstallStateUpdatedListener sessionStateListener = new SplitInstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(SplitInstallSessionState state) {
            Logger.log("SplitInstallActivity", state.toString());
            if (state.sessionId() == sessionId && state.status() == SplitInstallSessionStatus.INSTALLED) {
                launchDynamicActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_install);

        moduleName = getString(R.string.title_sos_app_golf_ffmpeg);
        splitInstallManager = SplitInstallManagerFactory.create(getApplication());

        // An installed module launches directly; otherwise the install is requested and the launch
        // happens once the state listener reports it installed.
        Button button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isModuleInstalled()) {
                    launchDynamicActivity();
                } else {
                    requestModuleInstall();
                }
            }
        });
    }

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
}
