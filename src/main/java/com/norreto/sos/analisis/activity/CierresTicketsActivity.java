/*
 * Screen listing stored ticket closures. onCreate sets the layout, attaches a ClosuresAdapter to
 * the recycler, then observes the DAO's getAll LiveData. Each emission replaces the adapter's list
 * and redraws every row. The adapter draws each closure through TicketVideoViewHolder's
 * closed-ticket binding, with all four row flags off.
 */
package com.norreto.sos.analisis.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.norreto.sos.analisis.LayoutRes;
import com.norreto.sos.analisis.ViewIdRes;
import com.norreto.sos.analisis.adapters.TicketVideoViewHolder;
import com.norreto.sos.ticket.db.room.TicketDatabase;
import com.norreto.sos.ticket.db.room.entity.CierreTicket;

import java.util.Collections;
import java.util.List;

import app.support.core.common.executor.AppExecutors;

/**
 * The list of ticket closures: one closed-ticket row per stored closure, newest first, following
 * the closures database.
 */
public class CierresTicketsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_cierres_tickets);
        final ClosuresAdapter adapter = new ClosuresAdapter();
        ((RecyclerView) findViewById(ViewIdRes.cierresRecyclerView)).setAdapter(adapter);
        // With this activity as the owner, updates arrive only while it is started, and the
        // observer is dropped when it is destroyed.
        TicketDatabase.getInstance(this, new AppExecutors()).ticketDao().getAll().observe(this, new Observer<List<CierreTicket>>() {
            @Override
            public void onChanged(List<CierreTicket> closures) {
                adapter.closures = closures;
                // The new list is not diffed against the old one, so all rows are rebound.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** No caller gives the row actions a meaning here, so they are off. */
    private static class ClosuresAdapter extends RecyclerView.Adapter<TicketVideoViewHolder> {
        /**
         * Empty until the first emission, so getItemCount is 0 and nothing binds before data
         * arrives.
         */
        private List<CierreTicket> closures = Collections.emptyList();

        @Override
        public TicketVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TicketVideoViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(TicketVideoViewHolder holder, int position) {
            CierreTicket closure = closures.get(position);
            holder.bindClosed(closure.ticket, false, false, false, false, closure);
        }

        @Override
        public int getItemCount() {
            return closures.size();
        }
    }
}
