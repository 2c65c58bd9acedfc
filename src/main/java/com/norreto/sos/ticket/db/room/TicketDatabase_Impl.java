/*
 * Concrete Room database for schema version 3, holding the single cierre_ticket table.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates and drops the table, forwards
 * create, open and destructive-migration events to the registered callbacks, and checks the table
 * on disk against an expected description. The delegate is passed as the callback to the
 * configured SQLite open-helper factory. The invalidation tracker watches cierre_ticket so that
 * LiveData queries re-run after writes. clearAllTables empties the table in one transaction, and
 * ticketDao lazily creates one shared TicketDaoImpl.
 */
package com.norreto.sos.ticket.db.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.norreto.sos.ticket.db.room.dao.TicketDao;
import com.norreto.sos.ticket.db.room.dao.TicketDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketDatabase_Impl extends TicketDatabase {
  // Lazily created DAO; volatile so the lock-free read in ticketDao sees a fully constructed
  // instance.
  private volatile TicketDao ticketDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The 3 given here is the schema version that Room compares with the stored version to decide
    // whether migrations run. The first string after the delegate is the same value that
    // createAllTables writes into room_master_table, and RoomOpenHelper checks the stored value
    // against it when the database opens.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must agree with the map built in onValidateSchema, or
        // validation fails on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cierre_ticket` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` INTEGER NOT NULL, `ticket` TEXT, `diagnostico` TEXT, `comentarios` TEXT, `recomendaciones` TEXT, `startTimestampSec` INTEGER NOT NULL, `endTimestampSec` INTEGER NOT NULL, `estadoSubida` INTEGER NOT NULL, `currentProgress` INTEGER NOT NULL, `error` TEXT, `reintentos` INTEGER NOT NULL, `videoLocal` TEXT, `videoSubir` TEXT, `resultado` TEXT)");
        // A non-unique index on the primary-key column; it must also appear in the index set built
        // in onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cierre_ticket_id` ON `cierre_ticket` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps its identity value in a single row with id 42, and INSERT OR REPLACE
        // overwrites that row rather than adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5646aab316167f2d2fb069ee4e6c9f4')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Used for destructive migration: the table is dropped first, and then each registered
        // callback is told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `cierre_ticket`");
        if (TicketDatabase_Impl.this.mCallbacks != null) {
          int _size = TicketDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TicketDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Forwards the first-creation event to each registered callback, which is how the onCreate
        // callback added in TicketDatabase gets run.
        if (TicketDatabase_Impl.this.mCallbacks != null) {
          int _size = TicketDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TicketDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The open database and the invalidation tracker are set up before any callback's onOpen
        // runs, so callbacks can already query and observe.
        TicketDatabase_Impl.this.mDatabase = _db;
        TicketDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (TicketDatabase_Impl.this.mCallbacks != null) {
          int _size = TicketDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TicketDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Room's triggers for FTS tables are removed before migrations run.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each Column takes the name, type, NOT NULL flag, primary-key position, default value and
        // origin. Only id has position 1, which marks it as the sole primary-key column. The
        // capacity of 15 equals the number of columns.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCierreTicket = new HashMap<String, androidx.room.util.TableInfo.Column>(15);
        _columnsCierreTicket.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCierreTicket.put("clientId", new androidx.room.util.TableInfo.Column("clientId", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("ticket", new androidx.room.util.TableInfo.Column("ticket", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("diagnostico", new androidx.room.util.TableInfo.Column("diagnostico", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("comentarios", new androidx.room.util.TableInfo.Column("comentarios", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("recomendaciones", new androidx.room.util.TableInfo.Column("recomendaciones", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("startTimestampSec", new androidx.room.util.TableInfo.Column("startTimestampSec", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("endTimestampSec", new androidx.room.util.TableInfo.Column("endTimestampSec", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("estadoSubida", new androidx.room.util.TableInfo.Column("estadoSubida", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("currentProgress", new androidx.room.util.TableInfo.Column("currentProgress", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("error", new androidx.room.util.TableInfo.Column("error", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("reintentos", new androidx.room.util.TableInfo.Column("reintentos", "INTEGER", true, 0, null, 1));
        _columnsCierreTicket.put("videoLocal", new androidx.room.util.TableInfo.Column("videoLocal", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("videoSubir", new androidx.room.util.TableInfo.Column("videoSubir", "TEXT", false, 0, null, 1));
        _columnsCierreTicket.put("resultado", new androidx.room.util.TableInfo.Column("resultado", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCierreTicket = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCierreTicket = new HashSet<androidx.room.util.TableInfo.Index>(1);
        _indicesCierreTicket.add(new androidx.room.util.TableInfo.Index("index_cierre_ticket_id", false, Arrays.asList("id")));
        final androidx.room.util.TableInfo _infoCierreTicket = new androidx.room.util.TableInfo("cierre_ticket", _columnsCierreTicket, _foreignKeysCierreTicket, _indicesCierreTicket);
        // The table is read from the database as it actually exists, then compared with the
        // expected columns, foreign keys and indices. On any difference a failed result is
        // returned that carries both descriptions, and Room then refuses to open the database with
        // that message.
        final androidx.room.util.TableInfo _existingCierreTicket = androidx.room.util.TableInfo.read(_db, "cierre_ticket");
        if (! _infoCierreTicket.equals(_existingCierreTicket)) {
          return new RoomOpenHelper.ValidationResult(false, "cierre_ticket(com.norreto.sos.ticket.db.room.entity.CierreTicket).\n"
                  + " Expected:\n" + _infoCierreTicket + "\n"
                  + " Found:\n" + _existingCierreTicket);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b5646aab316167f2d2fb069ee4e6c9f4", "98520f2a75c1f37ab3ad0a203aa255f5");
    // The helper is configured with the context, the file name and this RoomOpenHelper as its
    // callback; the factory from the Room configuration creates the SQLite helper that is actually
    // used.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder configuration = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
    configuration.name(config.name);
    configuration.callback(_openHelper);
    return config.sqliteOpenHelperFactory.create(configuration.build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are mapped, so cierre_ticket is the only table whose changes are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cierre_ticket");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete runs synchronously.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction so that it either removes every row or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cierre_ticket`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public TicketDao ticketDao() {
    // The fast path returns the cached DAO without locking. Only the first calls, which find it
    // null, synchronize on this database.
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
