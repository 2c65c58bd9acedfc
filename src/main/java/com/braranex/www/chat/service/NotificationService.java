/*
 * Turns incoming push data messages for chat issues into system notifications. onMessageReceived
 * checks the payload, updates the message's status through ChatRepository, and returns early when
 * the issue is the current chat. Otherwise it derives the user id, logged-in email and receiver
 * role, and only when all are usable calls showNotification with extras for MessageChatActivity.
 * showNotification keeps one notification per issue, counts unread messages in
 * ChatSession.unreadCounts, and uses a static timestamp shared by all issues to choose between
 * sound and vibration. onNewToken passes refreshed tokens on.
 */
package com.braranex.www.chat.service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.braranex.www.chat.AppIcon;
import com.braranex.www.chat.R;
import com.braranex.www.chat.mvp.view.activity.MessageChatActivity;
import com.braranex.www.chat.mvp.view.chat.ChatSession;
import com.braranex.www.chat.repository.ChatRepository;
import com.braranex.www.chat.util.text.StringUtils;
import app.resources.drawable.AppComponent;
import app.util.Logger;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationService
        extends FirebaseMessagingService {

    private static AtomicInteger id = new AtomicInteger(0);
    /**
     * Time of the most recent notification from any issue, or null before the first one; being
     * static, it spans every message this service handles while its process lives.
     */
    private static Date lastNotifiedAt = null;

    private static final String logTag = NotificationService.class.getName();

    /**
     * True only when a process whose name matches the fixed literal, ignoring case, has foreground
     * importance and the issue equals ChatSession.currentIssueId ignoring case; one matching
     * process entry is enough.
     */
    private boolean isIssueChatInForeground(String keyIssue) {
        ActivityManager activityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (("com.ssgolftraining.android".equalsIgnoreCase(procInfo.processName)
                    && (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == procInfo.importance))
                    && keyIssue.equalsIgnoreCase(ChatSession.currentIssueId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String rol = "client";

        // Payloads without uid_issue or user_id are dropped silently; uid_message and email_issue
        // are optional and read as null when absent.
        if (remoteMessage.getData() == null || !remoteMessage.getData().containsKey("uid_issue") || !remoteMessage.getData().containsKey("user_id")) {
            return;
        }

        String keyIssue = remoteMessage.getData().get("uid_issue");
        String uidMessage = remoteMessage.getData().get("uid_message");
        String emailWorker = remoteMessage.getData().get("email_issue");

        // The status update runs before the current-chat check, so it happens even when no
        // notification follows; a blank issue or message id skips it.
        if ((!StringUtils.isBlank(keyIssue)) && (!StringUtils.isBlank(uidMessage))) {
            String emailUser = StringUtils.decodeEmail(emailWorker);
            ChatRepository.getInstance().updateMessageStatus(keyIssue, uidMessage, emailUser, true);
        }

        // If we are in the chat, don't show notification. Nothing to do, in fact.
        if (keyIssue.equals(ChatSession.currentIssueId)) {
            return;
        }

        Long userId = null;

        // A user_id that is not a number is logged and leaves userId null, which later suppresses
        // the notification instead of failing the message.
        try {
            userId = Long.valueOf(remoteMessage.getData().get("user_id"));
        } catch (NumberFormatException e) {
            Logger.error(logTag, e);
        }

        AppComponent myApp = (AppComponent) getApplication();
        String userLoggedEmail = null;
        // Any failure reaching the session's user is logged and leaves the email null, which
        // likewise suppresses the notification.
        try {
            userLoggedEmail = myApp.getComponent().getSession().user.email;
            if (userLoggedEmail != null) {
                userLoggedEmail = StringUtils.decodeEmail(userLoggedEmail);
            }
        } catch(Exception e) {
            Logger.error(logTag, e);
        }

        try {
            String sender = remoteMessage.getData().get("sender");
            // The receiver takes the role opposite to the sender's; anything else counts as client.
            rol = "admin".equalsIgnoreCase(sender) || !"client".equalsIgnoreCase(sender) ? "client" : "admin";
        } catch (Exception e) {
            Logger.error(logTag, e);
        }

        if ((userId != null) && (userLoggedEmail != null) && (!isIssueChatInForeground(keyIssue))) {
            Map<String, String> remoteData = remoteMessage.getData();

            String keyRoom = remoteMessage.getData().get("issue_id");
            String name = remoteMessage.getData().get("name_issue");
            name = StringUtils.decodeText(name);

            // These extras ride on the tap intent to MessageChatActivity: the issue, its room, the
            // decoded room title and the role computed above.
            Bundle bundle = new Bundle();
            bundle.putString("key.id.issue", keyIssue);
            bundle.putString("key.room.id", keyRoom);
            bundle.putString("key.name.room.title", name);
            bundle.putString("key.rol", rol);

            String title = remoteData.get("title");
            title = StringUtils.decodeText(title);

            String body  = remoteData.get("body");
            String type  = remoteData.get("type");

            showNotification(keyIssue, title, body, type, bundle);
        }
    }

    /**
     * The issue key is both the notification tag and, through its hash code, the id, so a later
     * message for the same issue replaces the earlier notification instead of stacking.
     */
    private void showNotification(String keyIssue, String title, String body, String type, Bundle bundle) {
        Logger.log(logTag, "sendNotification. keyIssue: " + keyIssue + ", title: " + title + ", body: " + body);

        Intent intent = new Intent(this, MessageChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);

        int id = keyIssue.hashCode();
        // Offsetting the request code by the per-issue id keeps different issues' PendingIntents
        // apart; FLAG_ONE_SHOT lets each one launch only once.
        int requestCode = id + 100;

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = getString(R.string.chat_notification_channel_id);
        String channelName = getString(R.string.chat_notification_channel_name);

        int smallIcon = R.drawable.ic_chat_icon;
        // Image and audio messages show a fixed placeholder text instead of the body. Other types
        // keep the body, and so do messages without a type.
        switch (type == null ? "" : type) {
            case "image":
                smallIcon = R.drawable.ic_round_insert_photo_two;
                body = getResources().getString(R.string.message_image);
                break;

            case "audio":
                smallIcon = R.drawable.ic_round_keyboard_voice;
                body = getResources().getString(R.string.message_voice);
                break;
        }
        android.app.NotificationManager notificationManager =
                (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The first message for an issue keeps its body and stores 1; on the next, the stored 1
        // turns the body into the new-messages text with "2" and stores 2, replacing any image or
        // audio placeholder too.
        Integer unreadCount = ChatSession.unreadCounts.get(keyIssue);
        if (unreadCount == null) {
            unreadCount = 0;
        }

        if (unreadCount > 0) {
            body = getString(R.string.new_messages_notification, Integer.toString(unreadCount + 1));
        }

        ChatSession.unreadCounts.put(keyIssue, unreadCount + 1);

        // Below Lollipop the small icon comes from AppIcon instead of the type-specific drawable;
        // auto-cancel removes the notification when tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? AppIcon.getInstance().getIconResId() : smallIcon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        long[] pattern = {500,0,500,0,500};
        long curTime = (new Date()).getTime();
        // Sound plays for the first notification and for any arriving more than 10000 ms after the
        // previous one, across all issues; closer ones vibrate. The timestamp resets each time, so
        // messages every 5 s keep vibrating until a gap over 10 s.
        if (lastNotifiedAt == null) {
            notificationBuilder.setSound(soundUri);
            lastNotifiedAt = new Date();
        } else {
            if ((curTime - lastNotifiedAt.getTime()) > 10000) {
                notificationBuilder.setSound(soundUri);
                lastNotifiedAt = new Date();
            } else {
                notificationBuilder.setVibrate(pattern);
                lastNotifiedAt = new Date();
            }
        }

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel runs for every notification; Android keeps an existing
            // channel's importance and vibration settings, so only the first creation sets them.
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setVibrationPattern(pattern);
            notificationManager.createNotificationChannel(channel);
        }

        notificationBuilder.setChannelId(channelId);
        notificationManager.notify(keyIssue, id, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        MyFirebaseInstanceIDService.updateToken(this, token);
    }
}
