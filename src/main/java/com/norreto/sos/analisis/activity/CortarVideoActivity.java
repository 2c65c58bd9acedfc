package com.norreto.sos.analisis.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.mobile.modules.ticket.upload.CutVideoResult;

/**
 * The video cut screen; its result intent carries the cut video.
 */
public class CortarVideoActivity extends AppCompatActivity {
    private static final String EXTRA_RESULT = "cut_video_result";

    public static CutVideoResult getResult(Intent data) {
        return (CutVideoResult) data.getSerializableExtra(EXTRA_RESULT);
    }
}
