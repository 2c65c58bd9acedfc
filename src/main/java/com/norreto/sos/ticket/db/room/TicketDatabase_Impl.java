package com.norreto.sos.ticket.db.room;

import androidx.room.f_2;
import androidx.room.i_2;
import androidx.room.k_2;

import com.norreto.sos.ticket.db.room.dao.TicketDao;
import com.norreto.sos.ticket.db.room.dao.TicketDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketDatabase_Impl extends TicketDatabase {
  private volatile TicketDao ticketDao;

  @Override
  protected e.t.a.c f(androidx.room.a config) {
    // Version 3 must match the highest target among the migrations registered in TicketDatabase.
    final k_2 _openHelper = new k_2(config, new k_2.a(3) {
      @Override
      public void a(e.t.a.b _db) {
        // Column names, types and NOT NULL flags here must agree with the map built in g, or
        // validation fails on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cierre_ticket` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` INTEGER NOT NULL, `ticket` TEXT, `diagnostico` TEXT, `comentarios` TEXT, `recomendaciones` TEXT, `startTimestampSec` INTEGER NOT NULL, `endTimestampSec` INTEGER NOT NULL, `estadoSubida` INTEGER NOT NULL, `currentProgress` INTEGER NOT NULL, `error` TEXT, `reintentos` INTEGER NOT NULL, `videoLocal` TEXT, `videoSubir` TEXT, `resultado` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cierre_ticket_id` ON `cierre_ticket` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed with the open helper; both change together
        // when the schema changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5646aab316167f2d2fb069ee4e6c9f4')");
      }

      @Override
      public void b(e.t.a.b _db) {
        // The table is dropped before the callbacks run, so they see it already gone.
        _db.execSQL("DROP TABLE IF EXISTS `cierre_ticket`");
        if (TicketDatabase_Impl.this.h != null) {
          int _size = TicketDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            TicketDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(e.t.a.b _db) {
        if (TicketDatabase_Impl.this.h != null) {
          int _size = TicketDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            TicketDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(e.t.a.b _db) {
        TicketDatabase_Impl.this.a_4 = _db;
        TicketDatabase_Impl.this.o(_db);
        if (TicketDatabase_Impl.this.h != null) {
          int _size = TicketDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            TicketDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(e.t.a.b _db) {
      }

      @Override
      public void f(e.t.a.b _db) {
        androidx.room.s.c.a(_db);
      }

      @Override
      protected k_2.b g(e.t.a.b _db) {
        // Capacity 15 matches the column count of cierre_ticket.
        final HashMap<String, androidx.room.s.f_2.a> _columnsCierreTicket = new HashMap<String, androidx.room.s.f_2.a>(15);
        _columnsCierreTicket.put("id", new androidx.room.s.f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsCierreTicket.put("clientId", new androidx.room.s.f_2.a("clientId", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("ticket", new androidx.room.s.f_2.a("ticket", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("diagnostico", new androidx.room.s.f_2.a("diagnostico", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("comentarios", new androidx.room.s.f_2.a("comentarios", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("recomendaciones", new androidx.room.s.f_2.a("recomendaciones", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("startTimestampSec", new androidx.room.s.f_2.a("startTimestampSec", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("endTimestampSec", new androidx.room.s.f_2.a("endTimestampSec", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("estadoSubida", new androidx.room.s.f_2.a("estadoSubida", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("currentProgress", new androidx.room.s.f_2.a("currentProgress", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("error", new androidx.room.s.f_2.a("error", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("reintentos", new androidx.room.s.f_2.a("reintentos", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("videoLocal", new androidx.room.s.f_2.a("videoLocal", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("videoSubir", new androidx.room.s.f_2.a("videoSubir", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("resultado", new androidx.room.s.f_2.a("resultado", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysCierreTicket = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d_2> _indicesCierreTicket = new HashSet<androidx.room.s.f_2.d_2>(1);
        // The expected index must match the one created above by name, uniqueness and column list.
        _indicesCierreTicket.add(new androidx.room.s.f_2.d_2("index_cierre_ticket_id", false, Arrays.asList("id")));
        final androidx.room.s.f_2 _infoCierreTicket = new androidx.room.s.f_2("cierre_ticket", _columnsCierreTicket, _foreignKeysCierreTicket, _indicesCierreTicket);
        final androidx.room.s.f_2 _existingCierreTicket = androidx.room.s.f_2.a(_db, "cierre_ticket");
        // Any difference from the table on disk returns false with expected and found descriptions
        // instead of throwing here.
        if (! _infoCierreTicket.equals(_existingCierreTicket)) {
          return new k_2.b(false, "cierre_ticket(com.norreto.sos.ticket.db.room.entity.CierreTicket).\n"
                  + " Expected:\n" + _infoCierreTicket + "\n"
                  + " Found:\n" + _existingCierreTicket);
        }
        return new k_2.b(true, null);
      }
    }, "b5646aab316167f2d2fb069ee4e6c9f4", "98520f2a75c1f37ab3ad0a203aa255f5");
    final e.t.a.c.b.a configuration = e.t.a.c.b.a(config.b);
    configuration.c(config.c);
    configuration.b(_openHelper);
    return config.a.a(configuration.a());
  }

  @Override
  protected f_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f_2(this, _shadowTablesMap, _viewTables, "cierre_ticket");
  }

  @Override
  public TicketDao ticketDao() {
    // Checked once without the lock for speed and again inside it, so at most one TicketDaoImpl is
    // made; volatile makes the published instance visible to other threads.
    if (ticketDao != null) {
      return ticketDao;
    } else {
      synchronized(this) {
        if(ticketDao == null) {
          ticketDao = new TicketDaoImpl(this);
        }
        return ticketDao;
      }
    }
  }
}
