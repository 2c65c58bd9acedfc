/*
 * Starts the sign-in screen from an activity with a plain explicit intent that carries no extras.
 */
package com.norreto.sswing.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-in screen.
 */
public class NewLoginActivity extends AppCompatActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NewLoginActivity.class));
    }
}
