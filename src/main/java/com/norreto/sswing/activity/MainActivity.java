package com.norreto.sswing.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's main screen, opened from notifications.
 */
public class MainActivity extends AppCompatActivity {}
