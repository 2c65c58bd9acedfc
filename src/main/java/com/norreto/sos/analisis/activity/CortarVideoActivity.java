package com.norreto.sos.analisis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.mobile.modules.ticket.upload.CutVideoResult;
import app.util.Logger;

/**
 * The video cut screen; its result intent carries the cut video. The swing video is chosen with
 * the system's picker and copied into the app's storage. Cutting needs the ffmpeg feature module's
 * native libraries, which don't ship, so the chosen video goes on as it is. Back or a cancelled
 * pick returns RESULT_CANCELED.
 */
public class CortarVideoActivity extends AppCompatActivity {
    private static final String EXTRA_RESULT = "cut_video_result";
    private static final int REQUEST_PICK_VIDEO = 1;

    public static CutVideoResult getResult(Intent data) {
        return (CutVideoResult) data.getSerializableExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_PICK_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_VIDEO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        // A video can be large: it is copied off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CutVideoResult result = new CutVideoResult();
                File copy = new File(getFilesDir(), "swing-" + System.currentTimeMillis());
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                    result.path = copy.getAbsolutePath();
                } catch (Exception e) {
                    Logger.error("CortarVideoActivity", e);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.path != null) {
                            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
                        }
                        finish();
                    }
                });
            }
        }).start();
    }
}
