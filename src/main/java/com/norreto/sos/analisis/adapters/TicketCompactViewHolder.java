/*
 * Renders a ticket as a compact RecyclerView row with a delete action revealed by swiping. bind
 * sets the selection frame, turns the swipe area and options button on or off from swipeOpen, and
 * fills the title, new label and time from the ticket. onClick handles taps on the row, the
 * options button and the delete area, and forwards them to the TicketItemListener declared in
 * TicketVideoViewHolder with the adapter position. bind must run before any click, because onClick
 * reads the swipeOpen flag that bind stores.
 */
package com.norreto.sos.analisis.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norreto.sos.analisis.DrawableRes;
import com.norreto.sos.analisis.LayoutRes;
import com.norreto.sos.analisis.StringRes;
import com.norreto.sos.analisis.ViewIdRes;
import com.norreto.sos.core.model.ticket.Ticket;

import lib.core.app.common.android.util.DateFormatUtils;
import app.util.DimensionUtils;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class TicketCompactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The adapter sets this listener. While it is null, taps only drive the swipe animations.
     */
    public TicketVideoViewHolder.TicketItemListener listener = null;

    public View frame;
    public TextView timeView;
    public TextView newLabelView;
    public TextView titleView;

    /**
     * Copied from bind. It guards the delete callback, so a row without swipe never reports a
     * delete.
     */
    private boolean swipeOpen;
    private SwipeLayout swipeLayout;
    private View deleteView;
    private ImageView optionsButton;


    /**
     * The constructor is private, so rows are built only through create, which inflates the
     * matching layout.
     */
    private TicketCompactViewHolder(View itemView) {
        super(itemView);

        itemView.findViewById(ViewIdRes.itemLayout).setOnClickListener(this);

        frame = itemView.findViewById(ViewIdRes.marcoLayout);

        titleView = itemView.findViewById(ViewIdRes.list_video_item_txTitulo);
        newLabelView = itemView.findViewById(ViewIdRes.list_video_item_txNuevo);
        timeView = itemView.findViewById(ViewIdRes.list_video_item_txTime);
        swipeLayout = itemView.findViewById(ViewIdRes.swipe_layout);

        deleteView = itemView.findViewById(ViewIdRes.deleteLY);
        deleteView.setOnClickListener(this);

        optionsButton = itemView.findViewById(ViewIdRes.optionsIB);
        optionsButton.setOnClickListener(this);
    }

    public static TicketCompactViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.list_item_ticket_compact, parent, false);
        return new TicketCompactViewHolder(view);
    }

    public void bind(Ticket ticket, boolean swipeOpen, boolean seleccionado) {
        this.swipeOpen = swipeOpen;
        this.frame.setBackgroundResource(seleccionado ? DrawableRes.marco_gris : DrawableRes.marco_blanco);

        // With swipe on, the delete area gets 100dp, converted to pixels for the screen density,
        // so it can be revealed. With swipe off, its width is 0 and the options button is removed
        // from the layout.
        if(swipeOpen) {
            swipeLayout.setRightSwipeEnabled(true);
            ViewGroup.LayoutParams layoutParams = deleteView.getLayoutParams();
            layoutParams.width = DimensionUtils.dpToPx(itemView.getContext(), 100);
            deleteView.setLayoutParams(layoutParams);
            optionsButton.setVisibility(View.VISIBLE);
        } else {
            swipeLayout.setRightSwipeEnabled(false);
            ViewGroup.LayoutParams layoutParams = deleteView.getLayoutParams();
            layoutParams.width = 0;
            deleteView.setLayoutParams(layoutParams);
            optionsButton.setVisibility(View.GONE);
        }
        // The relayout applies the new width, and reset returns a recycled row to its unswiped
        // position.
        swipeLayout.requestLayout();
        swipeLayout.reset();


        if(!"standby".equalsIgnoreCase(ticket.state)) {
            ticket.isStandBy();
        }

        // Standby tickets show the fixed requested-analysis text and never the new label. Other
        // tickets show their own title, and show the label only until the user has viewed them.
        if(ticket.isStandBy()) {
            titleView.setText(StringRes.analisis_solicitado);
            newLabelView.setVisibility(View.GONE);

        } else {
            titleView.setText(ticket.getTitle());
            newLabelView.setVisibility( ticket.hasUserViewed() ? View.GONE : View.VISIBLE);
        }

        // The time prefers the video review timestamp. Only when that is null does it fall back to
        // the ticket's timestampSec.
        Long reviewTimestamp = ticket.getVideoReviewTimestampSec();
        Context context = itemView.getContext();
        if(reviewTimestamp == null)
            timeView.setText(DateFormatUtils.formatTimestamp(context, ticket.timestampSec));
        else
            timeView.setText(DateFormatUtils.formatTimestamp(context, reviewTimestamp));
    }

    @Override
    public void onClick(View v) {
        // A tap on the row or the options button acts only while the swipe is closed (offset 0).
        // When the swipe is open, both taps fall through to the final animateReset, so the tap
        // closes the swipe instead. A delete tap always closes the swipe, and it reports only if
        // bind set swipeOpen.
        final int id = v.getId();
        if (id == ViewIdRes.itemLayout) {
            if(swipeLayout.getOffset() == 0) {
                if (listener != null)
                    listener.onItemClick(getAdapterPosition());
                return;
            }
        } else if (id == ViewIdRes.optionsIB) {
            if(swipeLayout.getOffset() == 0) {
                swipeLayout.animateSwipeLeft();
                return;
            }
        } else if (id == ViewIdRes.deleteLY) {
            swipeLayout.animateReset();
            if(swipeOpen) {
                if(listener != null) listener.onDeleteClick(getAdapterPosition());
            }
            return;
        } else {
            // Taps on any other view id do nothing.
            return;
        }
        swipeLayout.animateReset();
    }
}
