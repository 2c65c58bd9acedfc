package com.braranex.www.chat.mvp.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.braranex.www.chat.mvp.view.chat.ChatSession;

/**
 * The chat of one issue, opened from a message notification; its title is the room's.
 */
public class MessageChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("key.name.room.title"));
        ChatSession.currentIssueId = getIntent().getStringExtra("key.id.issue");
        ChatSession.unreadCounts.remove(ChatSession.currentIssueId);
    }

    @Override
    protected void onDestroy() {
        ChatSession.currentIssueId = null;
        super.onDestroy();
    }
}
