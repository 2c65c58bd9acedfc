/*
 * Starts a bare activity whose title and text come from intent extras; the static show method
 * builds that intent.
 */
package com.norreto.sswing.activity;

import android.content.Context;
import android.content.Intent;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a message with its title, also from a service.
 */
public class DialogActivity extends AppCompatActivity {
    public static void show(Context context, String title, String message) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service or the
        // application, start the activity; such a start fails without it.
        context.startActivity(new Intent(context, DialogActivity.class).putExtra("title", title)
                .putExtra("message", message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // A plain TextView built in code is the whole content; a missing message extra leaves it
        // empty.
        TextView messageView = new TextView(this);
        messageView.setText(getIntent().getStringExtra("message"));
        setContentView(messageView);
    }
}
