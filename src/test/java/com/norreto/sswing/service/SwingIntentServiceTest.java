/*
 * Runs each SwingIntentService action against a local test backend started once for the whole
 * class. A test signs in by placing an AuthCookie in the session manager, with a cookie the
 * backend issued or one it does not know. A static start helper queues an intent on the
 * application, and handleStartedIntent pops that intent, runs onHandleIntent on the test thread
 * and idles the main looper. Server errors appear as a started DialogActivity carrying a "message"
 * extra. Rejected cookies appear as INVALID_COOKIE local broadcasts, counted by the receiver that
 * setUp registers.
 */
package com.norreto.sswing.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;
import com.norreto.sswing.AppPreferences;
import com.norreto.sswing.GolfApp;
import com.norreto.sswing.activity.DialogActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;

import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SwingIntentServiceTest {
    /**
     * Static because the backend lives for the whole class. Its users persist between tests, which
     * is why each test signs in with its own email.
     */
    private static BackendServer backend;
    private GolfApp app;
    private SwingIntentService service;
    private AppPreferences preferences;
    /**
     * JUnit builds a new test instance for each test, so the count starts at 0 every time.
     */
    private int invalidCookieBroadcasts;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop(backend);
    }

    @Before
    public void setUp() {
        app = (GolfApp) RuntimeEnvironment.getApplication();
        // setupService creates the service and calls its onCreate, so onHandleIntent can be called
        // directly.
        service = Robolectric.setupService(SwingIntentService.class);
        preferences = new AppPreferences(app);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                invalidCookieBroadcasts++;
            }
        }, new IntentFilter("com.norreto.sswing.action.INVALID_COOKIE"));
    }

    private AuthCookie signIn(String email, String cookie) {
        AuthCookie authCookie = new AuthCookie();
        authCookie.cookie = cookie;
        authCookie.user = new User();
        authCookie.user.email = email;
        app.getSessionManager().setAuthCookie(authCookie);
        return authCookie;
    }

    private void handleStartedIntent() {
        // Pops the most recently queued service intent. Each start call must be followed by one
        // handle, or later tests would handle an earlier intent.
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Also asserts that the next started activity is DialogActivity before the message is read.
     */
    private String dialogMessage() {
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        return dialog.getStringExtra("message");
    }

    @Test
    public void validateAuthCookieSignsOutWithTheFlagOnlyWhenTheServerSaysInvalid() {
        signIn("ann@example.com", backend.addUser("ann@example.com", "Ann"));
        SwingIntentService.startCookieValidationIfStale(app);
        // Set after queueing and before handling, so the later "greater than 5" check proves that
        // handling a valid cookie writes a new timestamp.
        preferences.putLong("auth_cookie_last_validated_timestamp", 5L);
        handleStartedIntent();
        assertEquals(0, invalidCookieBroadcasts);
        assertTrue(preferences.getLong("auth_cookie_last_validated_timestamp", -1) > 5L);

        signIn("ann@example.com", "forgotten-cookie");
        // Resetting the timestamp to -1 makes validation stale again, so the unknown cookie
        // actually gets checked.
        preferences.putLong("auth_cookie_last_validated_timestamp", -1L);
        SwingIntentService.startCookieValidationIfStale(app);
        handleStartedIntent();
        assertEquals(1, invalidCookieBroadcasts);
    }

    @Test
    public void closeIssueCutsTheStoreCodeAndSendsTarotIssuesToTheTarotEndpoint() {
        signIn("bob@example.com", backend.addUser("bob@example.com", "Bob"));
        // Two tarot tickets and one golf ticket. "other" is the tarot ticket sent with a golf code
        // below.
        Map<String, Object> tarot = backend.addTicket("bob@example.com", "analysis", "tarot", 0);
        Map<String, Object> golf = backend.addTicket("bob@example.com", "analysis", "golf", 0);
        Map<String, Object> other = backend.addTicket("bob@example.com", "analysis", "tarot", 0);

        // "tarot-es" closes the tarot issue and plain "golf" closes the golf issue. "golf-es"
        // sends the second tarot issue to the golf side, so it stays "standby".
        SwingIntentService.startCloseIssue(app, (String) tarot.get("issue_id"), "bob@example.com", "tarot-es");
        handleStartedIntent();
        SwingIntentService.startCloseIssue(app, (String) golf.get("issue_id"), "bob@example.com", "golf");
        handleStartedIntent();
        SwingIntentService.startCloseIssue(app, (String) other.get("issue_id"), "bob@example.com", "golf-es");
        handleStartedIntent();

        assertEquals("closed", tarot.get("state"));
        assertEquals("closed", golf.get("state"));
        assertEquals("standby", other.get("state"));
    }

    @Test
    public void rateIssueShowsTheServerErrorThroughDialogActivity() {
        signIn("cy@example.com", backend.addUser("cy@example.com", "Cy"));
        Map<String, Object> ticket = backend.addTicket("cy@example.com", "analysis", "tarot", 0);
        String issueId = (String) ticket.get("issue_id");

        // A valid 4-star rating is stored and opens no dialog.
        SwingIntentService.startRateIssue(app, issueId, 4, "Great", "tarot-en");
        handleStartedIntent();
        assertEquals(4, ticket.get("rate_stars"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // 9 stars is rejected by the server, and its message is shown as is.
        SwingIntentService.startRateIssue(app, issueId, 9, "", "tarot");
        handleStartedIntent();
        assertEquals("A rating is 1 to 5 stars, not 9", dialogMessage());

        // An unknown issue gets a 404 reply, and the message gains the "Webservice error" line in
        // front of the status and text.
        SwingIntentService.startRateIssue(app, "issue-0", 3, "", "golf-es");
        handleStartedIntent();
        assertEquals("Webservice error\n404: Unknown issue issue-0", dialogMessage());
    }

    @Test
    public void recommendAppSendsTheClientEmail() {
        signIn("dee@example.com", backend.addUser("dee@example.com", "Dee"));
        SwingIntentService.startRecommendApp(app, "friend@example.com");
        handleStartedIntent();
        assertEquals("friend@example.com", backend.user("dee@example.com").recommendedTo.get(0));
    }

    @Test
    public void pushUserIdChangeStoresTheNewIdSendsItAndRemovesTheOldOne() {
        signIn("eve@example.com", backend.addUser("eve@example.com", "Eve"));
        Set<String> serverIds = backend.user("eve@example.com").pushUserIds;
        // The server already holds the old id, so the exchange must replace it with the new one.
        serverIds.add("old-id");

        SwingIntentService.startPushUserIdChange(app, "new-id", "old-id");
        handleStartedIntent();
        assertEquals("new-id", preferences.getString("one_signal_user_id"));
        assertEquals(Set.of("new-id"), serverIds);

        // Old and new are the same here, and the id must not be removed from the server.
        SwingIntentService.startPushUserIdChange(app, "new-id", "new-id");
        handleStartedIntent();
        assertEquals(Set.of("new-id"), serverIds);

        // With no session the new id is still saved locally, but the server set is left unchanged.
        app.getSessionManager().setAuthCookie(null);
        SwingIntentService.startPushUserIdChange(app, "offline-id", "new-id");
        handleStartedIntent();
        assertEquals("offline-id", preferences.getString("one_signal_user_id"));
        assertEquals(Set.of("new-id"), serverIds);
    }

    @Test
    public void pushUpdateWithAnExpiredCookieSignsOutWithTheFlag() {
        // The backend does not know this cookie, so the push update must sign out with the
        // broadcast flag.
        signIn("fay@example.com", "expired-cookie");
        SwingIntentService.startPushUserIdChange(app, "new-id", "old-id");
        handleStartedIntent();
        assertEquals(1, invalidCookieBroadcasts);
    }
}
