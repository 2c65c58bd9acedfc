/*
 * Chat screen with the tutor; createIntent builds an explicit intent that targets it and carries
 * no extras.
 */
package com.braranex.www.chat.mvp.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chat with the tutor.
 */
public class MainChatActivity extends AppCompatActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, MainChatActivity.class);
    }
}
