package com.braranex.www.chat.mvp.view.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows an image of the chat, whose address comes in key.url.image.
 */
public class PreviewChatActivity extends AppCompatActivity {}
