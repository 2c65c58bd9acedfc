/*
 * Runs ticket work off the main thread: start() puts the ticket in the intent as a serializable
 * extra and starts the service, and onHandleIntent reads it back on the IntentService worker
 * thread and logs its id.
 */
package com.norreto.sos.analisis.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.norreto.sos.core.model.ticket.Ticket;

import app.util.Logger;

/**
 * Started when a ticket's video starts playing, with the ticket under "ticket".
 */
public class AnalisisIntentService extends IntentService {

    public AnalisisIntentService() {
        super("AnalisisIntentService");
    }

    public static void start(Context context, Ticket ticket) {
        Intent intent = new Intent(context, AnalisisIntentService.class);
        intent.putExtra("ticket", ticket);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The key must match the one start() writes, or the extra comes back null.
        Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
        Logger.d("AnalisisIntentService", "Ticket played: " + ticket.id_ticket);
    }
}
