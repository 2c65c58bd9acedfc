package com.norreto.sos.analisis.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.mobile.modules.ticket.upload.UploadStatus;
import app.resources.drawable.AppComponent;

/**
 * The analyses' uploads as screens observe them.
 */
public class AnalysisViewModel extends AndroidViewModel {
    public AnalysisViewModel(Application application) {
        super(application);
    }

    /** The upload of the lesson's proof video; holds null until one is saved. */
    public LiveData<UploadStatus> getUploadStatus(int lessonId) {
        return ((AppComponent) getApplication()).getRepository().getUploadStatus(lessonId);
    }
}
