/*
 * Renders a ticket as a RecyclerView row with a thumbnail and a swipe panel holding preview,
 * delete and password actions. bind stores the ticket and the action flags, sizes the swipe panel,
 * and sets the title and time by ticket type and state. It loads the thumbnail only if the image
 * view already has a size; otherwise onLayoutChange loads it once the view is measured. bindClosed
 * builds on bind for closed tickets by appending the ticket id and showing upload progress from a
 * CierreTicket. onClick checks the flags bind stored and reports taps through TicketItemListener.
 */
package com.norreto.sos.analisis.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norreto.sos.analisis.ArrayRes;
import com.norreto.sos.analisis.ColorRes;
import com.norreto.sos.analisis.DrawableRes;
import com.norreto.sos.analisis.LayoutRes;
import com.norreto.sos.analisis.StringRes;
import com.norreto.sos.analisis.ViewIdRes;
import com.norreto.sos.analisis.tasks.ErrorMessages;
import com.norreto.sos.core.android.glide.ImageLoader;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.core.model.ticket.conocete.TicketNatalChart;
import com.norreto.sos.ticket.db.room.entity.CierreTicket;

import lib.core.app.common.BuildFlags;
import app.resources.drawable.AppComponent;
import lib.core.app.common.android.util.DateFormatUtils;
import app.util.DimensionUtils;
import app.support.core.common.util.IdListParser;
import lib.sos.app.core.util.StringUtils;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class TicketVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLayoutChangeListener {

    /**
     * Callbacks for taps on the row and on the swipe actions. Each one receives the adapter
     * position of the row. TicketCompactViewHolder also uses this interface, but it calls only
     * onItemClick and onDeleteClick.
     */
    public interface TicketItemListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
        void onPreviewClick(int position);
        void onPasswordClick(int position);
    }

    public TicketItemListener listener = null;

    public View frame;
    public ImageView thumbnailView;
    public TextView timeView;
    public TextView newLabelView;
    public TextView titleView;
    private TextView clientNameView;
    /**
     * The three enabled flags are set in bind and checked again in onClick, so a disabled action
     * never reaches the listener.
     */
    private boolean deleteEnabled;
    private boolean previewEnabled;
    private boolean passwordEnabled;
    /**
     * The ticket from the last bind. updateThumbnail reads it to build the image URL.
     */
    private Ticket ticket;

    private SwipeLayout swipeLayout;
    private View swipeRightLayout;
    private View deleteLayout;
    private View previewLayout;
    private View passwordLayout;
    private ImageView optionsButton;
    /**
     * Captured from the progress text in the constructor, so bindClosed can restore the normal
     * color after an error closure turned it red.
     */
    private ColorStateList defaultTextColors = null;
    private View uploadingLayout;
    private ProgressBar progressBar;
    private TextView progressText;

    private TicketVideoViewHolder(View itemView) {
        super(itemView);

        itemView.findViewById(ViewIdRes.itemLayout).setOnClickListener(this);

        frame = itemView.findViewById(ViewIdRes.marcoLayout);

        thumbnailView = itemView.findViewById(ViewIdRes.list_video_imageView);
        // Size changes of the thumbnail view trigger a reload, because the requested URL depends
        // on the view's width.
        thumbnailView.addOnLayoutChangeListener(this);
        titleView = itemView.findViewById(ViewIdRes.list_video_item_txTitulo);
        clientNameView = itemView.findViewById(ViewIdRes.clientNameTV);
        newLabelView = itemView.findViewById(ViewIdRes.list_video_item_txNuevo);
        timeView = itemView.findViewById(ViewIdRes.list_video_item_txTime);
        swipeLayout = itemView.findViewById(ViewIdRes.swipe_layout);
        swipeRightLayout = itemView.findViewById(ViewIdRes.swipeRightLY);

        previewLayout = itemView.findViewById(ViewIdRes.previewLY);
        previewLayout.setOnClickListener(this);

        deleteLayout = itemView.findViewById(ViewIdRes.deleteLY);
        deleteLayout.setOnClickListener(this);

        passwordLayout = itemView.findViewById(ViewIdRes.passwordLY);
        passwordLayout.setOnClickListener(this);

        optionsButton = itemView.findViewById(ViewIdRes.optionsIB);
        optionsButton.setOnClickListener(this);

        clientNameView = itemView.findViewById(ViewIdRes.clientNameTV);

        uploadingLayout = itemView.findViewById(ViewIdRes.uploadingLY);
        progressBar = itemView.findViewById(ViewIdRes.progressBar);
        progressText = itemView.findViewById(ViewIdRes.progressTV);

        defaultTextColors = progressText.getTextColors();
    }

    public static TicketVideoViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.list_item_video, parent, false);
        return new TicketVideoViewHolder(view);
    }

    /**
     * Asks the ticket for a thumbnail URL sized to the view's current width. It loads that URL
     * with the app placeholder shown while loading and on error, and a blank URL shows the
     * placeholder directly. The application context must implement AppComponent, or the cast
     * fails.
     */
    private void updateThumbnail() {
        Context context = thumbnailView.getContext();
        AppComponent app = (AppComponent) context.getApplicationContext();
        int placeholder = app.getPlaceholderImage();
        String thumbnailUrl = ticket.getThumbnailUrl(thumbnailView.getWidth());
        if(!IdListParser.isBlank(thumbnailUrl)) {
            ImageLoader.with(thumbnailView)
                    .load(thumbnailUrl)
                    .placeholder(placeholder).error(placeholder)
                    .into(thumbnailView);
        } else {
            thumbnailView.setImageResource(placeholder);
        }
    }

    public void showThumbnail() {
        thumbnailView.setVisibility(View.VISIBLE);
    }

    public void bind(Ticket ticket, boolean deleteEnabled, boolean previewEnabled, boolean passwordEnabled, boolean seleccionado) {
        this.ticket = ticket;
        this.deleteEnabled = deleteEnabled;
        this.previewEnabled = previewEnabled;
        this.passwordEnabled = passwordEnabled;
        this.frame.setBackgroundResource(seleccionado ? DrawableRes.marco_gris : DrawableRes.marco_blanco);

        // The swipe panel is enabled only when delete or preview is on. Password on its own leaves
        // the panel disabled.
        if(deleteEnabled || previewEnabled) {
            swipeLayout.setRightSwipeEnabled(true);
            // The panel is 100dp when only delete is on, and 160dp when preview or password is
            // also on. For example, delete plus password gives 160dp, and preview alone also gives
            // 160dp.
            int hasMultipleActions = passwordEnabled || previewEnabled ? 1 : 0;
            int swipeLayoutWidth = hasMultipleActions == 0 ? 100 : 160;

            previewLayout.setVisibility(previewEnabled ? View.VISIBLE : View.GONE);
            deleteLayout.setVisibility(deleteEnabled ? View.VISIBLE : View.GONE);
            passwordLayout.setVisibility(passwordEnabled ? View.VISIBLE : View.GONE);

            ViewGroup.LayoutParams layoutParams = swipeRightLayout.getLayoutParams();
            layoutParams.width = DimensionUtils.dpToPx(itemView.getContext(), swipeLayoutWidth);
            swipeRightLayout.setLayoutParams(layoutParams);

            optionsButton.setVisibility(View.VISIBLE);
        } else {
            // With no swipe actions, the panel width drops to 0 and the options button is removed,
            // so there is nothing to reveal.
            swipeLayout.setRightSwipeEnabled(false);

            ViewGroup.LayoutParams layoutParams = swipeRightLayout.getLayoutParams();
            layoutParams.width = 0;
            swipeRightLayout.setLayoutParams(layoutParams);

            optionsButton.setVisibility(View.GONE);
        }
        // The relayout applies the new panel width, and reset puts a recycled row back in its
        // unswiped position.
        swipeLayout.requestLayout();
        swipeLayout.reset();

        showThumbnail();

        Context context = itemView.getContext();
        // The label, title and time are reset first, so a recycled row keeps nothing of its last
        // ticket. Only branches that know the viewed status show the label again.
        newLabelView.setVisibility(View.GONE);
        titleView.setText("");
        timeView.setText("");
        // This is checked before ticket_type, so natal chart objects always take this branch.
        // Tickets with a null state or any other type keep an empty title and time.
        if (ticket instanceof TicketNatalChart) {
            TicketNatalChart chart = (TicketNatalChart) ticket;

            titleView.setText(chart.getTitle());

            timeView.setText(chart.auto_generated.item_subtitle);

            newLabelView.setVisibility(ticket.hasUserViewed()
                                               ? View.GONE
                                               : View.VISIBLE);
        } else if (ticket.state != null && (ticket.ticket_type.equals("natal_chart") || ticket.ticket_type.equals("tarot"))) {

            if(ticket.isStandBy()) {
                titleView.setText(StringRes.waiting_for_appointment);
                timeView.setText(StringRes.schedule_an_appointment_from_chat_room);

            } else if (ticket.isWaitingAppointmentConfirmation()) {
                titleView.setText(StringRes.waiting_for_appointment_confirm);

            } else if(ticket.isAppointmentScheduled()) {

                titleView.setText(StringRes.analisis_solicitado);
                timeView.setText(DateFormatUtils.formatDate(context, ticket.appointment_date));

            } else if(ticket.isProcessingComposition()) {

                titleView.setText(StringRes.reading_finished);
                timeView.setText(StringRes.video_reading_available_soon);

            } else {
                titleView.setText(ticket.getTitle());
                newLabelView.setVisibility(ticket.hasUserViewed() ? View.GONE : View.VISIBLE);

                Long reviewTimestamp = ticket.getVideoReviewTimestampSec();
                // Without a review timestamp, the time text stays empty.
                if(reviewTimestamp != null ) {
                    timeView.setText(DateFormatUtils.formatTimestamp(context, reviewTimestamp));
                }
            }
        } else if (ticket.state != null && (ticket.ticket_type.equals("analysis") || ticket.ticket_type.equals("silabus"))) {
            newLabelView.setVisibility(View.GONE);

            if(!ticket.isStandBy()) {
                titleView.setText(ticket.getTitle());

                newLabelView.setVisibility( ticket.hasUserViewed() ? View.GONE : View.VISIBLE);
                timeView.setText(DateFormatUtils.formatTimestamp(context, ticket.timestampSec));
            } else {
                titleView.setText(StringRes.analisis_solicitado);
            }
        }

        // An unmeasured view has width 0, so the load waits for onLayoutChange instead of
        // requesting a URL sized for zero width.
        if (thumbnailView.getWidth() > 0 && thumbnailView.getHeight() > 0) {
            updateThumbnail();
        }

        // Normal rows hide the upload area and the client name. bindClosed shows them again after
        // calling bind.
        uploadingLayout.setVisibility(View.GONE);
        clientNameView.setVisibility(View.GONE);
    }

    /**
     * Closed-ticket row. It runs the normal bind first, then adds the ticket id to the title and
     * shows closing progress from closure.
     */
    public void bindClosed(Ticket ticket,
                             boolean deleteEnabled,
                             boolean previewEnabled,
                             boolean passwordEnabled,
                             boolean seleccionado,
                             CierreTicket closure) {
        bind(ticket, deleteEnabled, previewEnabled, passwordEnabled, seleccionado);

        Context context = itemView.getContext();

        // The title is read back from the view, so the suffix follows whatever bind chose. For
        // example, "Reading" with id 42 becomes "Reading - Ticket 42".
        String originalTitle = titleView.getText().toString();
        titleView.setText(originalTitle + " - Ticket " + ticket.id_ticket);
        clientNameView.setVisibility(View.VISIBLE);
        uploadingLayout.setVisibility(View.VISIBLE);

        // Without a closure record the spinner is hidden. A ticket that is not on standby gets
        // empty status text and returns early; a standby ticket shows the pending text.
        if(closure == null) {
            progressBar.setVisibility(View.INVISIBLE);
            if(!ticket.isStandBy()) {
                progressText.setText("");
                return;
            }
            progressText.setText(context.getString(StringRes.cierre_ticket_estado_pendiente));
        } else if(!StringUtils.isEmpty(closure.error)) {
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setText(ErrorMessages.getMessage(context, closure.error));
            progressText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.material_red_600));
            return;
        } else {
            // Otherwise estadoSubida indexes an array of state names, and debug builds use a
            // separate array. The spinner shows while the value is below 5. Values outside the
            // array, such as -1 or the array length, show the unknown-status text.
            String[] states = context.getResources().getStringArray(BuildFlags.DEBUG ? ArrayRes.cierre_ticket_estados_debug : ArrayRes.cierre_ticket_estados);
            progressBar.setVisibility(closure.estadoSubida < 5 ? View.VISIBLE : View.INVISIBLE);
            if (closure.estadoSubida >= 0 && closure.estadoSubida < states.length) {
                progressText.setText(states[closure.estadoSubida]);
            } else {
                progressText.setText(StringRes.unknown_status);
            }
        }
        // Restores the captured default colors, because a recycled row may still be red from an
        // error closure.
        progressText.setTextColor(defaultTextColors);
    }

    @Override
    public void onClick(View v) {
        // Row and options taps act only while the swipe is closed; otherwise they fall through to
        // the final animateReset. Each action tap closes the swipe and reports only if bind
        // enabled that action. getAbsoluteAdapterPosition gives the row's position in the whole
        // adapter.
        final int id = v.getId();
        if (id == ViewIdRes.itemLayout) {
            if(swipeLayout.getOffset() == 0) {
                if (listener != null)
                    listener.onItemClick(getAbsoluteAdapterPosition());
                return;
            }
        } else if (id == ViewIdRes.optionsIB) {
            if(swipeLayout.getOffset() == 0) {
                swipeLayout.animateSwipeLeft();
                return;
            }
        } else if (id == ViewIdRes.previewLY) {
            swipeLayout.animateReset();
            if(previewEnabled) {
                if(listener != null) listener.onPreviewClick(getAbsoluteAdapterPosition());
            }
            return;
        } else if (id == ViewIdRes.passwordLY) {
            swipeLayout.animateReset();
            if(passwordEnabled) {
                if(listener != null) listener.onPasswordClick(getAbsoluteAdapterPosition());
            }
            return;
        } else if (id == ViewIdRes.deleteLY) {
            swipeLayout.animateReset();
            if(deleteEnabled) {
                if(listener != null) listener.onDeleteClick(getAbsoluteAdapterPosition());
            }
            return;
        } else {
            return;
        }
        swipeLayout.animateReset();
    }

    // Reloads the thumbnail when the image view changes size
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only the size matters here. A move that keeps the same width and height does not reload
        // the thumbnail.
        int oldHeight = oldBottom - oldTop;

        boolean widthChanged = view.getWidth() != (oldRight - oldLeft);
        boolean heightChanged = view.getHeight() != oldHeight;
        if(widthChanged || heightChanged) {
            updateThumbnail();
        }
    }

}
