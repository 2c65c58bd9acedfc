/*
 * Hands the lesson's url to whichever installed app handles PDFs, through an implicit view intent
 * typed application/pdf.
 */
package com.norreto.sswing.pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;

/**
 * Opens a PDF lesson's document in the device's PDF viewer.
 */
public final class PdfViewer {

    private PdfViewer() {
    }

    public static void open(Activity activity, AnalysisEntity lesson) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(lesson.url), "application/pdf");
        // If no installed app handles application/pdf, startActivity throws
        // ActivityNotFoundException to the caller.
        activity.startActivity(intent);
    }
}
