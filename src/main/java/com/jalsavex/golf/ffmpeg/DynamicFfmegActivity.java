package com.jalsavex.golf.ffmpeg;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The ffmpeg feature module's screen, started by class name from SplitInstallActivity and by the
 * tutor intent of AnalisisTutorImpl.
 */
public class DynamicFfmegActivity extends AppCompatActivity {
}
