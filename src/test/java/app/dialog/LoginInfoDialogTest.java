/*
 * Robolectric tests of LoginInfoDialog shown over MainActivity through showWithFinish. setUp
 * releases the shared SessionManager so no cookie left by an earlier test closes the dialog at
 * once. The tests check that OK clears the stored token preference and removes the dialog, that
 * with finish set even the negative button finishes the host, and that a cookie without a value
 * leaves the dialog open while one with a value dismisses it.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sswing.AppPreferences;
import com.norreto.sswing.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lib.chat.sdk.core.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class LoginInfoDialogTest {
    private MainActivity activity;
    private FragmentManager fragmentManager;

    @Before
    public void setUp() {
        SessionManager.getInstance().release();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragmentManager = activity.getSupportFragmentManager();
    }

    private AlertDialog showDialog(boolean finish) {
        LoginInfoDialog.showWithFinish(fragmentManager, finish);
        // Idling runs the pending fragment transaction, so the dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void okLogsOutAndDismissesWithoutFinishing() {
        AppPreferences preferences = new AppPreferences(activity);
        preferences.putString("vimeo_token", "t");
        showDialog(false).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets work queued by the click, such as removing the fragment, complete
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(preferences.getString("vimeo_token"));
        assertNull(fragmentManager.findFragmentByTag("LoginInfoDialog"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withFinishEveryCloseFinishesTheHost() {
        showDialog(true).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void validCookieDismissesTheDialog() {
        showDialog(false);
        AuthCookie invalid = new AuthCookie();
        // A cookie whose cookie string is unset must not count as a login, so the dialog stays.
        SessionManager.getInstance().setAuthCookie(invalid);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragmentManager.findFragmentByTag("LoginInfoDialog") != null);

        AuthCookie cookie = new AuthCookie();
        cookie.cookie = "session";
        SessionManager.getInstance().setAuthCookie(cookie);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragmentManager.findFragmentByTag("LoginInfoDialog"));
        // Dismissal on login must not finish the host when finish was false.
        assertFalse(activity.isFinishing());
    }
}
