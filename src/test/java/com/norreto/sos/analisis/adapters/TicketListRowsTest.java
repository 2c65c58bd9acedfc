/*
 * Robolectric tests for the ticket list rows: the compact row, the video row (plain and closed
 * variants) and the chart file row. rowAtOne hosts a holder in a real RecyclerView and lays it
 * out, so the holder is attached and measured like a live row, and every listener call reports
 * position 1. Each test then rebinds that same holder with different tickets and flags and reads
 * views by id: visibility, widths, texts, drawables, swipe offsets and the ordered log in calls.
 * Rebinding one holder also checks that each bind undoes what the previous bind set.
 */
package com.norreto.sos.analisis.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.drawable.AppComponent;
import com.jalsavex.golf.R;
import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.core.model.ticket.conocete.ChartFile;
import com.norreto.sos.core.model.ticket.conocete.TicketNatalChart;
import com.norreto.sos.ticket.db.room.entity.CierreTicket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import lib.core.app.common.android.util.DateFormatUtils;
import ru.rambler.libs.swipe_layout.SwipeLayout;

@RunWith(RobolectricTestRunner.class)
public class TicketListRowsTest {

    /**
     * Tag id under which Glide stores its request on a target view; a non-null tag at this id is
     * how the tests detect that an image load was started.
     */
    private static final int GLIDE_REQUEST = com.bumptech.glide.R.id.glide_custom_view_target_tag;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    /**
     * Records each callback as its action name plus position, so a single list assertion checks
     * which actions fired, in what order, and that disabled ones stayed silent.
     */
    private final TicketVideoViewHolder.TicketItemListener listener = new TicketVideoViewHolder.TicketItemListener() {
        public void onItemClick(int position) { calls.add("item" + position); }
        public void onDeleteClick(int position) { calls.add("delete" + position); }
        public void onPreviewClick(int position) { calls.add("preview" + position); }
        public void onPasswordClick(int position) { calls.add("password" + position); }
    };

    /** The holder that a RecyclerView shows at position 1, created and bound as the app's lists do. */
    @SuppressWarnings("unchecked")
    private <H extends RecyclerView.ViewHolder> H rowAtOne(Function<ViewGroup, H> create, Consumer<H> bind) {
        // The adapter reports three items and runs the same bind consumer for all of them. After
        // the 1000 by 2000 layout, position 1 is the middle attached row. The cast is unchecked
        // because findViewHolderForAdapterPosition returns the base ViewHolder type.
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new RecyclerView.Adapter<H>() {
            public H onCreateViewHolder(ViewGroup parent, int type) { return create.apply(parent); }
            public void onBindViewHolder(H holder, int position) { bind.accept(holder); }
            public int getItemCount() { return 3; }
        });
        // Without a layout pass the RecyclerView creates no holders, and the lookup below would
        // find nothing.
        layout(list);
        return (H) list.findViewHolderForAdapterPosition(1);
    }

    private TicketVideoViewHolder videoRow() {
        // Every video-row test starts from an analysis ticket in state completed, with all four
        // flags false.
        return rowAtOne(TicketVideoViewHolder::create, h -> h.bind(ticket("analysis", "completed"), false, false, false, false));
    }

    private static void layout(View view) {
        while (view.getParent() instanceof View) view = (View) view.getParent();
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    /**
     * Fixed title and timestamp that later assertions compare against when a row shows the
     * ticket's own data.
     */
    private static Ticket ticket(String type, String state) {
        Ticket ticket = new Ticket();
        ticket.ticket_type = type;
        ticket.state = state;
        ticket.title = "Driver swing";
        ticket.timestampSec = 1_600_000_000L;
        return ticket;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    private static int offset(View row) {
        return ((SwipeLayout) row.findViewById(R.id.swipe_layout)).getOffset();
    }

    @Test
    public void compactRowBindsFrameSwipeTitleAndTime() {
        TicketCompactViewHolder holder = rowAtOne(TicketCompactViewHolder::create, h -> { });
        View row = holder.itemView;
        Ticket standby = ticket("analysis", "STANDBY");
        // State "STANDBY" swaps the title for "Analysis requested" and hides txNuevo. With the
        // first flag set, deleteLY gets width 100 and the options button shows.
        holder.bind(standby, true, true);
        // The standby ticket gets the marco_gris frame; the reviewed ticket below gets
        // marco_blanco.
        assertEquals(R.drawable.marco_gris, shadowRes(holder.frame));
        assertEquals(100, row.findViewById(R.id.deleteLY).getLayoutParams().width);
        assertEquals(View.VISIBLE, visibility(row, R.id.optionsIB));
        assertEquals("Analysis requested", text(row, R.id.list_video_item_txTitulo));
        assertEquals(View.GONE, visibility(row, R.id.list_video_item_txNuevo));
        assertEquals(DateFormatUtils.formatTimestamp(app, standby.timestampSec), text(row, R.id.list_video_item_txTime));

        Ticket reviewed = ticket("analysis", "completed");
        // A review timestamp makes txNuevo visible, and the time label formats this value instead
        // of timestampSec.
        reviewed.video_review_timestamp_sec = 1_700_000_000L;
        holder.bind(reviewed, false, false);
        assertEquals(R.drawable.marco_blanco, shadowRes(holder.frame));
        assertEquals(0, row.findViewById(R.id.deleteLY).getLayoutParams().width);
        assertEquals(View.GONE, visibility(row, R.id.optionsIB));
        assertEquals("Driver swing", text(row, R.id.list_video_item_txTitulo));
        assertEquals(View.VISIBLE, visibility(row, R.id.list_video_item_txNuevo));
        assertEquals(DateFormatUtils.formatTimestamp(app, 1_700_000_000L), text(row, R.id.list_video_item_txTime));
    }

    /**
     * Robolectric's drawable shadow keeps the resource id the drawable was created from, so frames
     * are compared by id rather than by pixels.
     */
    private static int shadowRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void compactRowClicksFollowTheSwipeState() {
        TicketCompactViewHolder holder = rowAtOne(TicketCompactViewHolder::create, h -> { });
        holder.listener = listener;
        View row = holder.itemView;
        holder.bind(ticket("analysis", "completed"), false, false);
        layout(row);
        // With the first flag false, deleteLY has width 0: options leaves the swipe closed at
        // offset 0, and the delete click records nothing.
        click(row, R.id.optionsIB);
        assertEquals(0, offset(row));
        click(row, R.id.deleteLY);
        click(row, R.id.itemLayout);
        assertEquals(List.of("item1"), calls);

        // With delete enabled, options opens the swipe to -100, the negated deleteLY width. A row
        // click while open only closes it and logs nothing. Delete logs delete1 and closes the
        // swipe again.
        holder.bind(ticket("analysis", "completed"), true, false);
        layout(row);
        click(row, R.id.optionsIB);
        assertEquals(-100, offset(row));
        click(row, R.id.itemLayout);
        assertEquals(0, offset(row));
        click(row, R.id.optionsIB);
        click(row, R.id.deleteLY);
        assertEquals(0, offset(row));
        assertEquals(List.of("item1", "delete1"), calls);
    }

    @Test
    public void videoRowBindsSwipeActionsByFlags() {
        TicketVideoViewHolder holder = videoRow();
        View row = holder.itemView;
        // Observed widths of swipeRightLY: 100 with only the first flag, 160 with the second and
        // third, and 0 with only the third. Options is hidden when the width is 0.
        holder.bind(ticket("analysis", "completed"), true, false, false, false);
        assertEquals(100, row.findViewById(R.id.swipeRightLY).getLayoutParams().width);
        assertEquals(View.VISIBLE, visibility(row, R.id.deleteLY));
        assertEquals(View.GONE, visibility(row, R.id.previewLY));
        assertEquals(View.GONE, visibility(row, R.id.passwordLY));
        assertEquals(View.VISIBLE, visibility(row, R.id.optionsIB));
        assertEquals(View.GONE, visibility(row, R.id.uploadingLY));

        holder.bind(ticket("analysis", "completed"), false, true, true, false);
        assertEquals(160, row.findViewById(R.id.swipeRightLY).getLayoutParams().width);
        assertEquals(View.GONE, visibility(row, R.id.deleteLY));
        assertEquals(View.VISIBLE, visibility(row, R.id.passwordLY));

        holder.bind(ticket("analysis", "completed"), false, false, true, false);
        assertEquals(0, row.findViewById(R.id.swipeRightLY).getLayoutParams().width);
        assertEquals(View.GONE, visibility(row, R.id.optionsIB));
    }

    @Test
    public void videoRowTitlesFollowTypeAndState() {
        TicketVideoViewHolder holder = videoRow();
        View row = holder.itemView;
        TicketNatalChart chart = new TicketNatalChart();
        chart.title = "Chart";
        chart.auto_generated = new TicketNatalChart.AutoGenerated();
        chart.auto_generated.item_subtitle = "Born 1990";
        holder.bind(chart, false, false, false, false);
        assertEquals("Chart", text(row, R.id.list_video_item_txTitulo));
        assertEquals("Born 1990", text(row, R.id.list_video_item_txTime));
        assertEquals(View.VISIBLE, visibility(row, R.id.list_video_item_txNuevo));

        // The same state text gives different titles by type: natal_chart standby asks for an
        // appointment, while analysis standby below reads "Analysis requested" with an empty time.
        holder.bind(ticket("natal_chart", "standby"), false, false, false, false);
        assertEquals("Waiting for an appointment", text(row, R.id.list_video_item_txTitulo));
        assertEquals("Schedule an appointment from the chat room", text(row, R.id.list_video_item_txTime));
        holder.bind(ticket("tarot", "waiting_appointment_confirmation"), false, false, false, false);
        assertEquals("Waiting for the appointment to be confirmed", text(row, R.id.list_video_item_txTitulo));
        assertEquals("", text(row, R.id.list_video_item_txTime));
        // A scheduled appointment shows appointment_date through formatDate, not the
        // formatTimestamp used for the ticket's own time.
        Ticket scheduled = ticket("tarot", "appointment_scheduled");
        scheduled.appointment_date = 1_650_000_000L;
        holder.bind(scheduled, false, false, false, false);
        assertEquals("Analysis requested", text(row, R.id.list_video_item_txTitulo));
        assertEquals(DateFormatUtils.formatDate(app, 1_650_000_000L), text(row, R.id.list_video_item_txTime));
        holder.bind(ticket("tarot", "processing_composition"), false, false, false, false);
        assertEquals("Reading finished", text(row, R.id.list_video_item_txTitulo));
        assertEquals("The video of the reading will be available soon", text(row, R.id.list_video_item_txTime));

        // For silabus with the last flag set, the row falls back to the ticket's own title and
        // formatted timestampSec.
        holder.bind(ticket("silabus", "completed"), false, false, false, true);
        assertEquals("Driver swing", text(row, R.id.list_video_item_txTitulo));
        assertEquals(DateFormatUtils.formatTimestamp(app, 1_600_000_000L), text(row, R.id.list_video_item_txTime));
        holder.bind(ticket("analysis", "standby"), false, false, false, false);
        assertEquals("Analysis requested", text(row, R.id.list_video_item_txTitulo));
        assertEquals("", text(row, R.id.list_video_item_txTime));
        assertEquals(View.GONE, visibility(row, R.id.list_video_item_txNuevo));
    }

    @Test
    public void closedRowShowsProgressErrorsAndStates() {
        TicketVideoViewHolder holder = videoRow();
        View row = holder.itemView;
        TextView progress = row.findViewById(R.id.progressTV);
        // Captured before any error bind, so the test can later confirm that a rebind restores the
        // default color after the red error color.
        int defaultColor = progress.getCurrentTextColor();
        Ticket ticket = ticket("analysis", "completed");
        ticket.id_ticket = 42;
        // With a null closure, the title gets " - Ticket " plus id_ticket. A completed ticket
        // leaves the progress text empty with the bar invisible, while standby reads "Pending".
        holder.bindClosed(ticket, false, false, false, false, null);
        assertEquals("Driver swing - Ticket 42", text(row, R.id.list_video_item_txTitulo));
        assertEquals(View.VISIBLE, visibility(row, R.id.clientNameTV));
        assertEquals(View.VISIBLE, visibility(row, R.id.uploadingLY));
        assertEquals(View.INVISIBLE, visibility(row, R.id.progressBar));
        assertEquals("", progress.getText().toString());
        holder.bindClosed(ticket("analysis", "standby"), false, false, false, false, null);
        assertEquals("Pending", progress.getText().toString());

        CierreTicket closure = new CierreTicket();
        closure.error = "error_servidor";
        // A non-empty error takes precedence and shows as red text.
        holder.bindClosed(ticket, false, false, false, false, closure);
        assertEquals("Server error", progress.getText().toString());
        assertEquals(0xFFE53935, progress.getCurrentTextColor());

        // An empty error falls through to estadoSubida: 4 shows "Uploading video" with the bar
        // visible, 5 shows "Sent", and 6 has no text of its own, so it shows "Unknown status".
        closure.error = "";
        closure.estadoSubida = 4;
        holder.bindClosed(ticket, false, false, false, false, closure);
        assertEquals("Uploading video", progress.getText().toString());
        assertEquals(View.VISIBLE, visibility(row, R.id.progressBar));
        assertEquals(defaultColor, progress.getCurrentTextColor());
        closure.estadoSubida = 5;
        holder.bindClosed(ticket, false, false, false, false, closure);
        assertEquals("Sent", progress.getText().toString());
        assertEquals(View.INVISIBLE, visibility(row, R.id.progressBar));
        closure.estadoSubida = 6;
        holder.bindClosed(ticket, false, false, false, false, closure);
        assertEquals("Unknown status", progress.getText().toString());
    }

    @Test
    public void videoRowForwardsOnlyEnabledActions() {
        TicketVideoViewHolder holder = videoRow();
        holder.listener = listener;
        View row = holder.itemView;
        holder.bind(ticket("analysis", "completed"), true, false, false, false);
        layout(row);
        // Only delete is enabled here. The first item click just closes the open swipe, preview
        // and password are ignored, delete logs delete1, and the item click after it logs item1.
        click(row, R.id.optionsIB);
        assertEquals(-100, offset(row));
        click(row, R.id.itemLayout);
        click(row, R.id.previewLY);
        click(row, R.id.passwordLY);
        click(row, R.id.deleteLY);
        click(row, R.id.itemLayout);
        assertEquals(List.of("delete1", "item1"), calls);

        calls.clear();
        // With preview and password enabled and delete off, only the first two clicks are
        // forwarded; this works without a new layout pass.
        holder.bind(ticket("analysis", "completed"), false, true, true, false);
        click(row, R.id.previewLY);
        click(row, R.id.passwordLY);
        click(row, R.id.deleteLY);
        assertEquals(List.of("preview1", "password1"), calls);
    }

    @Test
    public void videoThumbnailLoadsOnceMeasuredOrShowsPlaceholder() {
        Ticket withVideo = ticket("analysis", "completed");
        Ticket.Thumbnail thumbnail = new Ticket.Thumbnail();
        thumbnail.width = 200;
        thumbnail.link = "file:///thumbs/200.jpg";
        withVideo.thumbnails = List.of(thumbnail);
        // The bind runs inside rowAtOne's layout, so the thumbnail view has a size and a Glide
        // request is attached.
        TicketVideoViewHolder holder = rowAtOne(TicketVideoViewHolder::create,
                h -> h.bind(withVideo, false, false, false, false));
        assertNotNull(holder.thumbnailView.getTag(GLIDE_REQUEST));

        // A ticket without thumbnails starts no request, and the view shows the placeholder
        // resource taken from the application.
        TicketVideoViewHolder blank = videoRow();
        assertNull(blank.thumbnailView.getTag(GLIDE_REQUEST));
        assertEquals(((AppComponent) app).getPlaceholderImage(),
                shadowOf(blank.thumbnailView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chartFileRowBindsNameAndRequestsImage() {
        // Created on a bare FrameLayout with no RecyclerView. The holder stores itself as its
        // row's tag.
        ChartFileViewHolder holder = ChartFileViewHolder.create(new FrameLayout(app));
        View row = holder.itemView;
        assertSame(holder, row.getTag());
        ((TextView) row.findViewById(R.id.subtitle)).setText("old");
        ChartFile file = new ChartFile();
        file.nombre = "Birth chart";
        file.imageUrl = "file:///charts/birth.png";
        holder.bind(file);
        assertEquals("Birth chart", text(row, R.id.title));
        assertEquals("", text(row, R.id.subtitle));
        assertNotNull(row.findViewById(R.id.icon).getTag(GLIDE_REQUEST));
    }
}
