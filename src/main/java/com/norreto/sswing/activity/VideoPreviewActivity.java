/*
 * Builds the preview screen's explicit intent, passing the Reproducible to play under the
 * reproducible extra.
 */
package com.norreto.sswing.activity;

import android.content.Context;
import android.content.Intent;

import com.norreto.sos.core.model.Reproducible;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a video preview.
 */
public class VideoPreviewActivity extends AppCompatActivity {
    public static Intent createIntent(Context context, Reproducible reproducible) {
        return new Intent(context, VideoPreviewActivity.class).putExtra("reproducible", reproducible);
    }
}
