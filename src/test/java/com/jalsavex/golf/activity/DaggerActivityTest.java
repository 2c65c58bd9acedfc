/*
 * Checks the diagnostics screen, which prints device, library and module details into one text
 * view, and the buttons that load libraries and start the dynamic feature module. Each test gets a
 * temp native library folder holding one file and fresh Play Core statics, then opens the activity
 * fully set up. Clicks idle the main looper so posted work lands before the text is read. Tests
 * that need the module mark the split as installed in the package info; otherwise every install
 * request ends in an error line.
 */
package com.jalsavex.golf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.jalsavex.golf.R;
import com.jalsavex.golf.ffmpeg.DynamicFfmegActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DaggerActivityTest {

    /**
     * Created per test; its single file, libother.so, is what the LIBS line must list.
     */
    private File libDir;
    private ActivityController<DaggerActivity> controller;
    private DaggerActivity activity;

    @Before
    public void setUp() throws Exception {
        // Android sets the native library folder at install; Robolectric leaves it null.
        libDir = Files.createTempDirectory("lib").toFile();
        new File(libDir, "libother.so").createNewFile();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = libDir.getPath();
        newPlayCore();
    }

    /**
     * Play Core keeps its split install manager and listener registry, made for the first test's
     * application, in static fields: each test gets new ones, as a new process would.
     */
    static void newPlayCore() throws Exception {
        // Each entry is parsed as a class letter, a dot and a field name under the splitinstall
        // package, and that private static is set to null; a missing class or field throws and
        // fails setUp.
        for (String owner : new String[] {"k.a", "t.c"}) {
            Field field = Class.forName("com.google.android.play.core.splitinstall."
                    + owner.charAt(0)).getDeclaredField(owner.substring(2));
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private void open() {
        // setup runs create, start and resume; the controller is kept so a test can stop the
        // activity later.
        controller = Robolectric.buildActivity(DaggerActivity.class).setup();
        activity = controller.get();
    }

    private String info() {
        return ((TextView) activity.findViewById(R.id.infoTV)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post work, and idling the main looper runs it before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lists the split named by title_sos_app_golf_ffmpeg in the app's package info so the activity
     * sees the module as installed; SplitInstallActivityTest uses it too.
     */
    static void installModule() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .splitNames = new String[] {app.getString(R.string.title_sos_app_golf_ffmpeg)};
    }

    /**
     * A limit of -1 keeps trailing empty pieces, so a match at the very end still counts:
     * splitting "a,b," on "," gives three pieces, hence two matches.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void opensWithStartDiagnostics() {
        open();
        String info = info();
        assertTrue(info.contains("ABIS: " + Arrays.toString(Build.SUPPORTED_ABIS)));
        assertTrue(info.contains("nativeLibraryDir:" + libDir.getPath()));
        assertTrue(info.contains("LIBS: [libother.so]"));
        assertTrue(info.contains("Arch: " + System.getProperty("os.arch")));
        assertTrue(info.contains("CPUInfo: \n") && info.contains("\nprocessor: "));
    }

    @Test
    public void readCpuInfoKeepsKeyRules() throws Exception {
        Map<String, String> cpuInfo = DaggerActivity.readCpuInfo();
        assertTrue(cpuInfo.containsKey("processor"));
        assertFalse(cpuInfo.containsKey("model_name"));
        for (Map.Entry<String, String> entry : cpuInfo.entrySet()) {
            assertFalse(entry.getKey(), entry.getKey().contains(" "));
            assertFalse(entry.getValue(), entry.getValue().contains(":"));
        }
        // Reads the real /proc/cpuinfo of the machine running the test, so the cpu_model check
        // runs only where that file has a model name line.
        if (new String(Files.readAllBytes(Paths.get("/proc/cpuinfo"))).contains("model name")) {
            assertFalse(cpuInfo.get("cpu_model").contains("  "));
        }
    }

    @Test
    public void daggerButtonAppendsTutorAndTranscoder() {
        open();
        click(R.id.dagger);
        assertTrue(info().contains("\nFfmpeg analisis tutor\n"));
        assertTrue(info().contains("VideoTranscoder: com.jalsavex.golf.ffmpeg.FfmpegVideoTranscoder@"));
    }

    @Test
    public void startDaggerLaunchesTutorIntentWhenModuleInstalled() {
        installModule();
        open();
        click(R.id.startDagger1);
        // getNextStartedActivity removes the intent it returns, so the second call yields the
        // second click's intent.
        Intent first = shadowOf(activity).getNextStartedActivity();
        click(R.id.startDagger2);
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicFfmegActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(1, first.getIntExtra("initFrame", 0));
        assertEquals(2, second.getIntExtra("initFrame", 0));
        // Each successful start also logs the tutor line, once per click.
        assertEquals(2, count(info(), "Ffmpeg analisis tutor"));
    }

    @Test
    public void missingModuleRequestsInstallAndShowsError() {
        open();
        click(R.id.startDagger1);
        click(R.id.startDagger2);
        click(R.id.install);
        click(R.id.uninstall);
        // Four clicks give three install requests and no started activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, count(info(), "Requesting storage module install"));
        // No Play Store here: each request fails with PLAY_STORE_NOT_FOUND.
        assertEquals(3, count(info(), "Error installing module: Split Install Error(-14)"));
        assertTrue(ShadowToast.showedToast("Requesting storage module install"));
        assertTrue(ShadowToast.showedToast("Error requesting module install"));
    }

    /**
     * Builds a session state bundle shaped like the one Play Core broadcasts and sends it on the
     * action its receiver listens for: session 5, with 10 of 20 bytes downloaded.
     */
    private void sendState(int status, int errorCode) {
        Bundle state = new Bundle();
        state.putInt("session_id", 5);
        state.putInt("status", status);
        state.putInt("error_code", errorCode);
        state.putLong("bytes_downloaded", 10);
        state.putLong("total_bytes_to_download", 20);
        activity.sendBroadcast(new Intent(
                "com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService")
                .putExtra("session_state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stateLogNamesStatusAndErrorWhileStarted() {
        open();
        sendState(5, -2);
        sendState(99, -99);
        assertTrue(info().contains("onStateUpdate: sessionId: 5, status: INSTALLED, error: "
                + "MODULE_UNAVAILABLE, bytesDownloaded: 10, totalBytesToDownload: 20"));
        assertTrue(info().contains("status: 99, error: -99,"));
        // After stop the update listener no longer logs, so status 6, which would print as FAILED,
        // never shows.
        controller.stop();
        sendState(6, 0);
        assertFalse(info().contains("status: FAILED"));
    }

    @Test
    public void librariesButtonsListAndTryEachLibrary() {
        open();
        click(R.id.getLibraries);
        assertTrue(info().contains("External libraries: [cpufeatures, avutil, swscale, swresample, "
                + "avcodec, avformat, avfilter, avdevice, mobileffmpeg]"));
        click(R.id.installLibraries);
        String info = info();
        String[] groups = {"VIDEOTRANSCODER.GETEXTERNALLIBRARIES", "FFMPEG_LIBS",
                "ABIS + FFMPEG_LIBS", "NATIVE_LIBRARY_DIR"};
        int at = 0;
        for (String group : groups) {
            // Each group header must appear at or after the previous one, so the four groups print
            // in this order.
            assertTrue(group, info.indexOf("\n" + group + "\n", at) >= at);
            at = info.indexOf("\n" + group + "\n", at);
        }
        // Nine tries for the listed external libraries, then groups of 14, with one group per
        // supported ABI; with two ABIs that is 9 + 14 + 28 + 14 = 65 lines.
        int attempts = 9 + 14 + 14 * Build.SUPPORTED_ABIS.length + 14;
        assertEquals(attempts, count(info, "installing: "));
        // Every attempt ends in either OK or an error, so the two counts together match the
        // attempt total.
        assertEquals(attempts, count(info, ", OK\n") + count(info, ", error: "));
        assertTrue(info.contains("installing: " + libDir.getPath() + "/libmobileffmpeg-abidetect, "));
    }
}
