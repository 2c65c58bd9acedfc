package com.norreto.sos.analisis.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.drawable.App;
import app.mobile.modules.ticket.upload.UploadStatus;
import app.resources.drawable.AppComponent;

/**
 * The analyses' uploads as screens observe them.
 */
public class AnalysisViewModel extends ViewModel {
    /** The upload of the lesson's proof video; holds null until one is saved. */
    public LiveData<UploadStatus> getUploadStatus(int lessonId) {
        return ((AppComponent) App.getInstance()).getRepository().getUploadStatus(lessonId);
    }
}
