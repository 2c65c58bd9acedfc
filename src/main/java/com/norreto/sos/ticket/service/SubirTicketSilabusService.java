package com.norreto.sos.ticket.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.norreto.sos.analisis.api.AnalysisApi;
import com.norreto.sos.analisis.api.AnalysisResponse;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.media.storage.remote.upload.StorageUploader;
import app.media.storage.remote.upload.listener.UploadListener;
import app.mobile.modules.ticket.upload.UploadStatus;
import app.resources.drawable.AppComponent;
import app.util.Logger;
import lib.core.app.common.android.tasks.RefreshTicketsTask;
import lib.sos.app.core.util.StringUtils;

/**
 * Uploads the lesson proof videos that the app saved; screens bind to it to know whether an
 * upload is running. Each start sends, on a background thread, every saved upload not sent yet:
 * the video to the storage, then its ticket to the backend, then the session user is refreshed.
 * The steps (1 started, 2 video uploading, 3 ticket sending, 4 sent), the progress and the error
 * go to the upload's status in the app's repository.
 */
public class SubirTicketSilabusService extends Service {
    /**
     * The screen its notifications open; set by the application at every start.
     */
    public static Class<?> mainActivityClass;

    private final TicketBinder binder = new TicketBinder();
    private final AtomicInteger uploading = new AtomicInteger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        uploading.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppComponent app = (AppComponent) getApplication();
                for (UploadStatus status : app.getRepository().getPendingUploads()) {
                    send(app, status);
                }
                uploading.decrementAndGet();
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    private void send(AppComponent app, UploadStatus status) {
        status.error = "";
        report(app, status, 1, 0);
        String error;
        try {
            error = sendVideo(app, status);
        } catch (Exception e) {
            Logger.error("SubirTicketSilabusService", e);
            error = "error_subir_video";
        }
        if (error == null) {
            RefreshTicketsTask.refreshSessionUser(app);
            report(app, status, 4, 0);
        } else {
            status.error = error;
            report(app, status, status.step, 0);
        }
    }

    /** Null when the video and its ticket were both sent, else the error: a string name or the backend's message. */
    private String sendVideo(final AppComponent app, final UploadStatus status) throws Exception {
        final String[] url = new String[1];
        final CountDownLatch uploaded = new CountDownLatch(1);
        File video = new File(status.video.path);
        new StorageUploader().upload(video, "silabus/" + status.lessonId + "/" + video.getName(), new UploadListener() {
            @Override
            public void onProgress(int percent) {
                report(app, status, 2, percent);
            }

            @Override
            public void onSuccess(String downloadUrl) {
                url[0] = downloadUrl;
                uploaded.countDown();
            }

            @Override
            public void onError(Exception e) {
                Logger.error("SubirTicketSilabusService", e);
                uploaded.countDown();
            }
        });
        uploaded.await();
        if (url[0] == null) {
            return "error_subir_video";
        }
        report(app, status, 3, 0);
        AnalysisResponse answer = AnalysisApi.getService().createTicket(app.getSessionManager().getAuthCookie().cookie,
                status.type, status.lessonId, status.paymentType, url[0]).execute().body();
        if (answer == null || !answer.success) {
            return answer == null || StringUtils.isEmpty(answer.message) ? "error_subir_video" : answer.message;
        }
        return null;
    }

    private static void report(AppComponent app, UploadStatus status, int step, int progress) {
        status.step = step;
        status.progress = progress;
        app.getRepository().postUploadStatus(status);
    }

    public class TicketBinder extends Binder {
        public boolean isUploading() {
            return uploading.get() > 0;
        }
    }
}
