package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import app.resources.drawable.AppComponent;
import lib.core.app.common.android.tasks.RefreshTicketsTask;
import lib.sos.app.core.TaskResult;

/**
 * The start: runs the app under Robolectric with its manifest's application (GolfApp), opens the
 * activity named by -Dstart.activity with the extras -Dextra.NAME=VALUE (VALUE may be int:N,
 * long:N, bool:B or json:CLASS:JSON for a Serializable object), signed in with the backend's
 * cookie -Dstart.cookie when given, prints the texts on screen and saves a screenshot to -Dstart.screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "com.norreto.sswing.activity.DialogActivity");
        Intent intent = new Intent();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                putExtra(intent, key.substring(6), System.getProperty(key));
            }
        }
        if (System.getProperty("start.activity") == null) {
            intent.putExtra("title", "Golf").putExtra("message", "The app has started.");
        }
        String cookie = System.getProperty("start.cookie");
        if (cookie != null) {
            // The session as a sign-in leaves it: the cookie, its user from the backend, both stored.
            AppComponent app = (AppComponent) RuntimeEnvironment.getApplication();
            AuthCookie session = new AuthCookie();
            session.cookie = cookie;
            app.getSessionManager().setAuthCookie(session);
            TaskResult<User> user = RefreshTicketsTask.refreshSessionUser(app);
            assertTrue("No user for the cookie: " + user.getError(), user.isSuccess());
            app.getRepository().saveCookie(session);
        }
        // Android sets the native library folder at install; Robolectric leaves it null.
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        info.nativeLibraryDir = new File(info.dataDir, "lib").getPath();
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        if (root != activity.getWindow().getDecorView()) {
            collectTexts(root, texts);
        }
        System.out.println("Screen of " + name + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File file = new File(System.getProperty("start.screenshot", "target/screenshot.png"));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        assertFalse(activity.isFinishing() && texts.isEmpty());
    }

    private static void putExtra(Intent intent, String key, String value) throws ClassNotFoundException {
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        } else if (value.startsWith("json:")) {
            String[] classAndJson = value.substring(5).split(":", 2);
            intent.putExtra(key, (Serializable) new Gson().fromJson(classAndJson[1], Class.forName(classAndJson[0])));
        } else {
            intent.putExtra(key, value);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
