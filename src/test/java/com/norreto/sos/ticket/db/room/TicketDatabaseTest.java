/*
 * Robolectric tests for the Room-backed TicketDatabase and its users. The singleton is cleared by
 * reflection before and after each test, so each test opens a fresh instance. Queries run on a
 * worker thread through offMain, and LiveData results are read with await, which pumps the main
 * looper. The tests cover the DAO, the closures screen following database changes, the JSON
 * converters, and how estadoSubida values survive migration from versions 1 and 2.
 */
package com.norreto.sos.ticket.db.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavex.golf.R;
import com.norreto.sos.analisis.activity.CierresTicketsActivity;
import com.norreto.sos.analisis.adapters.TicketVideoViewHolder;

import com.norreto.sos.core.model.ticket.Ticket;
import com.norreto.sos.ticket.db.room.converter.Converters;
import com.norreto.sos.ticket.db.room.dao.TicketDao;
import com.norreto.sos.ticket.db.room.entity.CierreTicket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.resources.drawable.AppComponent;
import app.support.core.common.executor.AppExecutors;
import app.support.core.media.model.VideoData;
import app.support.core.media.model.VideoFile;

@RunWith(RobolectricTestRunner.class)
public class TicketDatabaseTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  @After
  public void forgetInstance() throws Exception {
    // Closing the previous instance releases the database file before it is deleted or reopened.
    // Nulling the static field makes the next getInstance build a new one.
    Field field = TicketDatabase.class.getDeclaredField("instance");
    field.setAccessible(true);
    if (field.get(null) != null) {
      ((TicketDatabase) field.get(null)).close();
    }
    field.set(null, null);
  }

  /** Room refuses queries on the main thread, which is the test's thread. */
  private static <T> T offMain(Callable<T> call) throws Exception {
    // get() blocks the test until the query finishes and rethrows its failure wrapped in an
    // ExecutionException.
    return Executors.newSingleThreadExecutor().submit(call).get();
  }

  private static <T> T await(LiveData<T> data) throws InterruptedException {
    List<T> seen = new ArrayList<>();
    Observer<T> observer = seen::add;
    data.observeForever(observer);
    // Polls up to 500 times at 10 ms, about five seconds, idling the main looper so main-thread
    // LiveData delivery can run. If no value arrives, seen.get(0) throws.
    for (int i = 0; i < 500 && seen.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    data.removeObserver(observer);
    return seen.get(0);
  }

  private static CierreTicket closure(int clientId, int estadoSubida, String error) {
    CierreTicket c = new CierreTicket();
    c.clientId = clientId;
    c.estadoSubida = estadoSubida;
    c.error = error;
    return c;
  }

  @Test
  public void storesReadsCountsAndDeletesClosures() throws Exception {
    TicketDao dao = TicketDatabase.getInstance(context, new AppExecutors()).ticketDao();
    // Only this closure, estadoSubida 2 with no error, comes back as a pending upload. The others
    // are states 5 and 3, or belong to client 8.
    CierreTicket pending = closure(7, 2, null);
    pending.ticket = new Ticket();
    pending.ticket.id_ticket = 42;
    pending.videoLocal = new VideoData();
    long first = offMain(() -> dao.insert(pending));
    long ready = offMain(() -> dao.insert(closure(7, 5, "")));
    offMain(() -> dao.insert(closure(7, 3, "timeout")));
    offMain(() -> dao.insert(closure(8, 5, null)));

    List<CierreTicket> uploads = offMain(dao::getPendingUploads);
    assertEquals(1, uploads.size());
    assertEquals(42, uploads.get(0).ticket.id_ticket);
    assertNotNull(uploads.get(0).videoLocal);
    // Its videoLocal survives the round trip, and the unset videoSubir stays null.
    assertNull(uploads.get(0).videoSubir);
    // Of client 7's three closures, only the state 5 one with an empty error counts as ready.
    assertEquals(Integer.valueOf(1), await(dao.countReadyByClient(7)));
    assertEquals(3, await(dao.getByClientId(7)).size());

    offMain(() -> {
      dao.deleteById(ready);
      return null;
    });
    List<CierreTicket> all = await(dao.getAll());
    assertEquals(3, all.size());
    // After deleting the ready row, three remain, and the earliest insert is the last of them.
    assertEquals(first, all.get(2).id);
  }

  private static CierreTicket closureOf(int ticketId, String title, int estadoSubida, String error) {
    CierreTicket c = closure(7, estadoSubida, error);
    c.ticket = new Ticket();
    c.ticket.id_ticket = ticketId;
    c.ticket.title = title;
    c.ticket.ticket_type = "analysis";
    c.ticket.state = "completed";
    return c;
  }

  /** Each row's title and state, once the list shows that many rows. */
  private static List<String> rows(RecyclerView list, int count) throws InterruptedException {
    // Waits up to about five seconds for the child count. If the count never matches, it returns
    // the current rows so the caller's assertion shows the mismatch.
    for (int i = 0; i < 500 && list.getChildCount() != count; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      TicketVideoViewHolder row = (TicketVideoViewHolder) list.getChildViewHolder(list.getChildAt(i));
      texts.add(row.titleView.getText() + " | " + ((TextView) row.itemView.findViewById(R.id.progressTV)).getText());
    }
    return texts;
  }

  @Test
  public void closuresScreenShowsTheStoredClosuresAndFollowsTheDatabase() throws Exception {
    TicketDao dao = TicketDatabase.getInstance(context, new AppExecutors()).ticketDao();
    long sent = offMain(() -> dao.insert(closureOf(42, "Driver swing", 5, null)));
    offMain(() -> dao.insert(closureOf(43, "Putting", 2, "error_subir_video")));
    // The activity is built from the intent the application supplies, with the two closures
    // already stored.
    Activity screen = Robolectric.buildActivity(CierresTicketsActivity.class,
        ((AppComponent) context).getTicketClosuresIntent()).setup().get();
    RecyclerView list = screen.findViewById(R.id.cierresRecyclerView);
    String error = "Putting - Ticket 43 | " + context.getString(R.string.error_subir_video);
    // The later insert, ticket 43, comes first. Its progress shows the error_subir_video string in
    // material_red_600.
    assertEquals(Arrays.asList(error, "Driver swing - Ticket 42 | Sent"), rows(list, 2));
    assertEquals(context.getColor(R.color.material_red_600),
        ((TextView) list.getChildAt(0).findViewById(R.id.progressTV)).getCurrentTextColor());

    // The row is deleted through the DAO alone, and the open screen drops it without any call on
    // the activity.
    offMain(() -> {
      dao.deleteById(sent);
      return null;
    });
    assertEquals(Arrays.asList(error), rows(list, 1));
  }

  @Test
  public void convertersMapObjectsToJsonAndEmptyTextToNull() {
    Ticket ticket = new Ticket();
    ticket.id_ticket = 9;
    assertEquals(9, Converters.jsonToTicket(Converters.ticketToJson(ticket)).id_ticket);
    assertNotNull(Converters.jsonToInfo(Converters.infoToJson(new VideoFile())));
    // Null data converts to null JSON, and empty text converts back to null for every object type.
    assertNull(Converters.dataToJson(null));
    assertNull(Converters.jsonToTicket(""));
    assertNull(Converters.jsonToData(""));
    assertNull(Converters.jsonToInfo(""));
  }

  /** Writes estadoSubida 0..4 into a database left at the given version, then reopens it. */
  private List<Integer> statesMigratedFrom(int version) throws Exception {
    context.deleteDatabase("sos-ticket-db");
    // Room opens lazily; requesting the writable database forces the file and schema to exist.
    TicketDatabase.getInstance(context, new AppExecutors()).getOpenHelper().getWritableDatabase();
    forgetInstance();
    SQLiteDatabase old = context.openOrCreateDatabase("sos-ticket-db", 0, null);
    for (int state = 0; state < 5; state++) {
      old.execSQL("INSERT INTO cierre_ticket (clientId, startTimestampSec, endTimestampSec,"
          + " estadoSubida, currentProgress, reintentos) VALUES (1, 0, 0, ?, 0, 0)",
          new Object[] {state});
    }
    // The SQLite user version is what the open helper compares with the declared version to decide
    // which migrations to run.
    old.setVersion(version);
    old.close();
    List<Integer> states = new ArrayList<>();
    Cursor c = TicketDatabase.getInstance(context, new AppExecutors()).getOpenHelper()
        .getWritableDatabase().query("SELECT estadoSubida FROM cierre_ticket ORDER BY id");
    while (c.moveToNext()) {
      states.add(c.getInt(0));
    }
    c.close();
    forgetInstance();
    return states;
  }

  @Test
  public void migrationTo3MovesVersion2StatesDownAndKeepsVersion1States() throws Exception {
    // From version 2, states 2, 3 and 4 drop by one to 1, 2 and 3, while 0 and 1 stay. From
    // version 1 all five are kept.
    assertEquals(Arrays.asList(0, 1, 1, 2, 3), statesMigratedFrom(2));
    assertEquals(Arrays.asList(0, 1, 2, 3, 4), statesMigratedFrom(1));
  }
}
