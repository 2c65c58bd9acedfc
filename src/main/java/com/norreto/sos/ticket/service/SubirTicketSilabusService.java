package com.norreto.sos.ticket.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Uploads the lesson proof videos that the app saved; screens bind to it to know whether an
 * upload is running.
 */
public class SubirTicketSilabusService extends Service {
    /**
     * The screen its notifications open; set by the application at every start.
     */
    public static Class<?> mainActivityClass;

    private final TicketBinder binder = new TicketBinder();
    private boolean uploading;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class TicketBinder extends Binder {
        public boolean isUploading() {
            return uploading;
        }
    }
}
