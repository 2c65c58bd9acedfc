/*
 * Drives NotificationService's push handling directly and inspects what it posts through
 * Robolectric's notification manager. setUp signs in a user and clears the static ChatSession
 * state, since the open issue and unread counts would otherwise carry over between tests. The
 * message helper builds a data payload with a URL-encoded title and room name, a comma-written
 * email and a type. The tests check one notification per issue, its text by message type, and the
 * chat screen its tap opens. They also cover payloads that record a delivery status or are dropped
 * without notifying.
 */
package com.braranex.www.chat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braranex.www.chat.mvp.view.activity.MessageChatActivity;
import com.braranex.www.chat.mvp.view.chat.ChatSession;
import com.braranex.www.chat.repository.ChatRepository;
import com.google.firebase.messaging.RemoteMessage;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;

import lib.chat.sdk.core.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private NotificationService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        service = Robolectric.buildService(NotificationService.class).create().get();
        notifications = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        AuthCookie cookie = new AuthCookie();
        cookie.cookie = "c";
        cookie.user = new User();
        cookie.user.email = "ana,golf@example,com";
        SessionManager.getInstance().setAuthCookie(cookie);
        // A non-null currentIssueId marks that issue's chat as open, which suppresses its
        // notification, as the second test shows.
        ChatSession.currentIssueId = null;
        ChatSession.unreadCounts.clear();
    }

    @After
    public void tearDown() {
        SessionManager.getInstance().setAuthCookie(null);
    }

    /**
     * Extra arguments are key, value pairs written after the defaults, so they replace them:
     * sender client swaps the default admin. An odd count throws ArrayIndexOutOfBoundsException.
     */
    private static RemoteMessage message(String issue, String userId, String type, String... more) {
        Bundle data = new Bundle();
        data.putString("uid_issue", issue);
        data.putString("user_id", userId);
        data.putString("uid_message", "m1");
        data.putString("email_issue", "tutor,golf@example,com");
        data.putString("issue_id", "room-" + issue);
        data.putString("name_issue", "Swing%20review");
        data.putString("title", "New%20message");
        data.putString("body", "hello");
        data.putString("sender", "admin");
        data.putString("type", type);
        for (int i = 0; i < more.length; i += 2) {
            data.putString(more[i], more[i + 1]);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void messageGivesOneNotificationPerIssueOpeningTheChat() {
        service.onMessageReceived(message("i1", "7", "text"));

        ChatRepository.MessageStatus status = ChatRepository.getInstance().getMessageStatus("i1", "m1");
        // Commas in email_issue come back as dots, and %20 in the title and room name comes back
        // as a space.
        assertEquals("tutor.golf@example.com", status.email);
        assertTrue(status.delivered);
        assertEquals(1, notifications.size());
        // The tag is the issue id and the id is its hashCode, so each issue owns one slot that
        // later messages replace.
        Notification notification = notifications.getNotification("i1", "i1".hashCode());
        assertEquals("New message", Shadows.shadowOf(notification).getContentTitle().toString());
        assertEquals("hello", Shadows.shadowOf(notification).getContentText().toString());
        assertNotNull(((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("chat_messages"));

        Intent intent = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("i1", intent.getStringExtra("key.id.issue"));
        assertEquals("room-i1", intent.getStringExtra("key.room.id"));
        assertEquals("Swing review", intent.getStringExtra("key.name.room.title"));
        // The role passed on is the opposite of the sender: admin gives client here, and client
        // gives admin below.
        assertEquals("client", intent.getStringExtra("key.rol"));

        // A second message on the same issue replaces the notification instead of adding one, and
        // the text switches to the unread count.
        service.onMessageReceived(message("i1", "7", "image"));
        assertEquals(1, notifications.size());
        notification = notifications.getNotification("i1", "i1".hashCode());
        assertEquals("2 new messages", Shadows.shadowOf(notification).getContentText().toString());

        service.onMessageReceived(message("i2", "7", "audio", "sender", "client"));
        assertEquals(2, notifications.size());
        notification = notifications.getNotification("i2", "i2".hashCode());
        // Audio messages show a fixed label instead of the body.
        assertEquals("Voice message", Shadows.shadowOf(notification).getContentText().toString());
        assertEquals("admin", Shadows.shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("key.rol"));

        // With no type, the body is shown as it is.
        service.onMessageReceived(message("i3", "7", null));
        notification = notifications.getNotification("i3", "i3".hashCode());
        assertEquals("hello", Shadows.shadowOf(notification).getContentText().toString());
    }

    @Test
    public void noNotificationWhenDroppedOrSuppressed() {
        Bundle noUser = new Bundle();
        noUser.putString("uid_issue", "i3");
        noUser.putString("uid_message", "m9");
        // A payload without user_id is dropped before any status is stored.
        service.onMessageReceived(new RemoteMessage(noUser));
        assertNull(ChatRepository.getInstance().getMessageStatus("i3", "m9"));

        ChatSession.currentIssueId = "i4";
        // An open chat still gets its delivery status stored; only the notification is skipped.
        service.onMessageReceived(message("i4", "7", "text"));
        assertNotNull(ChatRepository.getInstance().getMessageStatus("i4", "m1"));

        // A non-numeric user_id and a signed-out session each end with no notification; the final
        // count of zero covers i4, i5 and i6.
        service.onMessageReceived(message("i5", "not-a-number", "text"));
        SessionManager.getInstance().setAuthCookie(null);
        service.onMessageReceived(message("i6", "7", "text"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void newTokenIsKept() {
        // The token is persisted in the chat preferences under push_token.
        service.onNewToken("token-1");
        assertEquals("token-1", service.getSharedPreferences("chat", Context.MODE_PRIVATE).getString("push_token", null));
    }
}
