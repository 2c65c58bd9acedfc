package com.norreto.sswing.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks the user to update the app.
 */
public class UpdateAppActivity extends AppCompatActivity {}
