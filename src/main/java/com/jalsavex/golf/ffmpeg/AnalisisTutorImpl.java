/*
 * Tutor whose intent opens DynamicFfmegActivity in the com.jalsavex.golf package by class name,
 * carrying the requested starting frame under EXTRA_INIT_FRAME.
 */
package com.jalsavex.golf.ffmpeg;

import android.content.Intent;

import app.licence.api.AnalisisTutor;

/**
 * The ffmpeg module's tutor, loaded by class name in LicenseModule.
 */
public class AnalisisTutorImpl implements AnalisisTutor {

    public static final String EXTRA_INIT_FRAME = "initFrame";

    @Override
    public String getTutorName() {
        return "Ffmpeg analisis tutor";
    }

    @Override
    public Intent createTutorIntent(int initFrame) {
        // The intent has no action, so only the component name routes it.
        Intent intent = new Intent();
        intent.setClassName("com.jalsavex.golf", DynamicFfmegActivity.class.getName());
        return intent.putExtra(EXTRA_INIT_FRAME, initFrame);
    }
}
