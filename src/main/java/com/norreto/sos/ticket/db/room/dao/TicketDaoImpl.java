/*
 * DAO over the cierre_ticket table, mapping its 15 columns to and from CierreTicket and using
 * Converters for the ticket and video JSON columns. insert and deleteById each run in their own
 * transaction, using an insertion adapter and a reusable delete statement. getAll, getByClientId
 * and countReadyByClient return LiveData whose queries re-run when the invalidation tracker
 * reports a change to cierre_ticket. getPendingUploads runs once on the calling thread. Upload
 * state 5 divides the rows: the count takes rows in state 5 with no error, and the pending list
 * takes rows below 5 with no error.
 */
package com.norreto.sos.ticket.db.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.norreto.sos.ticket.db.room.converter.Converters;
import com.norreto.sos.ticket.db.room.entity.CierreTicket;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketDaoImpl extends TicketDao {
  // One database is used for the transactions, the queries and the invalidation tracker that
  // drives the LiveData results.
  private final RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter<CierreTicket> insertionAdapter;

  // Compiled once and reused; each use must acquire it, bind it and release it.
  private final SharedSQLiteStatement deleteByIdStatement;

  public TicketDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<CierreTicket>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT
        // id. A nonzero id instead replaces the row that has that id, because OR REPLACE deletes
        // the conflicting row before inserting. For example, id 0 inserts a new row, while id 7
        // overwrites row 7.
        return "INSERT OR REPLACE INTO `cierre_ticket` (`id`,`clientId`,`ticket`,`diagnostico`,`comentarios`,`recomendaciones`,`startTimestampSec`,`endTimestampSec`,`estadoSubida`,`currentProgress`,`error`,`reintentos`,`videoLocal`,`videoSubir`,`resultado`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CierreTicket value) {
        // Parameter positions 1 to 15 follow the column order of the INSERT list, so adding or
        // moving a column means renumbering every bind below.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.clientId);
        final String _tmp;
        // The ticket is stored as JSON; a null ticket is stored as SQL NULL.
        _tmp = Converters.ticketToJson(value.ticket);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.diagnostico == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.diagnostico);
        }
        if (value.comentarios == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.comentarios);
        }
        if (value.recomendaciones == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.recomendaciones);
        }
        // Primitive fields are bound directly and can never be NULL, which fits the NOT NULL
        // columns they fill.
        stmt.bindLong(7, value.startTimestampSec);
        stmt.bindLong(8, value.endTimestampSec);
        stmt.bindLong(9, value.estadoSubida);
        stmt.bindLong(10, value.currentProgress);
        if (value.error == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.error);
        }
        stmt.bindLong(12, value.reintentos);
        final String _tmp_1;
        // videoLocal and videoSubir are stored as JSON from their own converters, and null becomes
        // SQL NULL just as it does for the ticket.
        _tmp_1 = Converters.dataToJson(value.videoLocal);
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = Converters.infoToJson(value.videoSubir);
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        if (value.resultado == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.resultado);
        }
      }
    };
    // Delete-all statement; created but not kept.
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cierre_ticket";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cierre_ticket WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CierreTicket item) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    // setTransactionSuccessful() is reached only when the insert returns without throwing; endTransaction() runs on every path.
    try {
      // Returns the rowid of the inserted row: the generated id for a new row, or the given id
      // when an existing row was replaced.
      long _result = this.insertionAdapter.insertAndReturnId(item);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    this.database.assertNotSuspendingTransaction();
    // The statement from acquire() is bound here and handed back to release() in the finally block, even when
    // the delete throws.
    SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    // The id is bound before the transaction opens, so a failure to bind it leaves no transaction
    // to end.
    _stmt.bindLong(1, id);
    this.database.beginTransaction();
    try {
      // The affected-row count is not used; deleting an id that does not exist changes nothing and
      // does not throw.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CierreTicket>> getAll() {
    // Newest rows come first, because ids only grow under AUTOINCREMENT.
    final String _sql = "SELECT * FROM cierre_ticket ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on Room's query executor while the LiveData has active observers, and
    // again after each change to cierre_ticket. The false flag means the query is not wrapped in a
    // transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"cierre_ticket"}, false, new Callable<List<CierreTicket>>() {
      @Override
      public List<CierreTicket> call() throws Exception {
        final Cursor _cursor = DBUtil.query(TicketDaoImpl.this.database, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and a missing column throws
          // instead of reading the wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket");
          final int _cursorIndexOfDiagnostico = CursorUtil.getColumnIndexOrThrow(_cursor, "diagnostico");
          final int _cursorIndexOfComentarios = CursorUtil.getColumnIndexOrThrow(_cursor, "comentarios");
          final int _cursorIndexOfRecomendaciones = CursorUtil.getColumnIndexOrThrow(_cursor, "recomendaciones");
          final int _cursorIndexOfStartTimestampSec = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestampSec");
          final int _cursorIndexOfEndTimestampSec = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestampSec");
          final int _cursorIndexOfEstadoSubida = CursorUtil.getColumnIndexOrThrow(_cursor, "estadoSubida");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfReintentos = CursorUtil.getColumnIndexOrThrow(_cursor, "reintentos");
          final int _cursorIndexOfVideoLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLocal");
          final int _cursorIndexOfVideoSubir = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubir");
          final int _cursorIndexOfResultado = CursorUtil.getColumnIndexOrThrow(_cursor, "resultado");
          // The list is sized from the cursor's row count, so no resizing happens while rows are
          // added.
          final List<CierreTicket> _result = new ArrayList<CierreTicket>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CierreTicket _item;
            _item = new CierreTicket();
            // Each row becomes a new CierreTicket. Nullable TEXT columns come back as null
            // strings, and the three JSON columns are parsed through Converters.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.clientId = _cursor.getInt(_cursorIndexOfClientId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTicket);
            _item.ticket = Converters.jsonToTicket(_tmp);
            _item.diagnostico = _cursor.getString(_cursorIndexOfDiagnostico);
            _item.comentarios = _cursor.getString(_cursorIndexOfComentarios);
            _item.recomendaciones = _cursor.getString(_cursorIndexOfRecomendaciones);
            _item.startTimestampSec = _cursor.getLong(_cursorIndexOfStartTimestampSec);
            _item.endTimestampSec = _cursor.getLong(_cursorIndexOfEndTimestampSec);
            _item.estadoSubida = _cursor.getInt(_cursorIndexOfEstadoSubida);
            _item.currentProgress = _cursor.getInt(_cursorIndexOfCurrentProgress);
            _item.error = _cursor.getString(_cursorIndexOfError);
            _item.reintentos = _cursor.getInt(_cursorIndexOfReintentos);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfVideoLocal);
            _item.videoLocal = Converters.jsonToData(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfVideoSubir);
            _item.videoSubir = Converters.jsonToInfo(_tmp_2);
            _item.resultado = _cursor.getString(_cursorIndexOfResultado);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Each re-run of the query uses this same bound statement, so it is released only
        // when the callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CierreTicket>> getByClientId(final int clientId) {
    // No ORDER BY is given, so the rows come back in whatever order SQLite produces.
    final String _sql = "SELECT * FROM cierre_ticket WHERE clientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The client id is bound once, when this method is called. Observing a different client needs
    // a new call and a new LiveData.
    _statement.bindLong(_argIndex, clientId);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"cierre_ticket"}, false, new Callable<List<CierreTicket>>() {
      @Override
      public List<CierreTicket> call() throws Exception {
        final Cursor _cursor = DBUtil.query(TicketDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket");
          final int _cursorIndexOfDiagnostico = CursorUtil.getColumnIndexOrThrow(_cursor, "diagnostico");
          final int _cursorIndexOfComentarios = CursorUtil.getColumnIndexOrThrow(_cursor, "comentarios");
          final int _cursorIndexOfRecomendaciones = CursorUtil.getColumnIndexOrThrow(_cursor, "recomendaciones");
          final int _cursorIndexOfStartTimestampSec = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestampSec");
          final int _cursorIndexOfEndTimestampSec = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestampSec");
          final int _cursorIndexOfEstadoSubida = CursorUtil.getColumnIndexOrThrow(_cursor, "estadoSubida");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfReintentos = CursorUtil.getColumnIndexOrThrow(_cursor, "reintentos");
          final int _cursorIndexOfVideoLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLocal");
          final int _cursorIndexOfVideoSubir = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubir");
          final int _cursorIndexOfResultado = CursorUtil.getColumnIndexOrThrow(_cursor, "resultado");
          final List<CierreTicket> _result = new ArrayList<CierreTicket>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CierreTicket _item;
            _item = new CierreTicket();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.clientId = _cursor.getInt(_cursorIndexOfClientId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTicket);
            _item.ticket = Converters.jsonToTicket(_tmp);
            _item.diagnostico = _cursor.getString(_cursorIndexOfDiagnostico);
            _item.comentarios = _cursor.getString(_cursorIndexOfComentarios);
            _item.recomendaciones = _cursor.getString(_cursorIndexOfRecomendaciones);
            _item.startTimestampSec = _cursor.getLong(_cursorIndexOfStartTimestampSec);
            _item.endTimestampSec = _cursor.getLong(_cursorIndexOfEndTimestampSec);
            _item.estadoSubida = _cursor.getInt(_cursorIndexOfEstadoSubida);
            _item.currentProgress = _cursor.getInt(_cursorIndexOfCurrentProgress);
            _item.error = _cursor.getString(_cursorIndexOfError);
            _item.reintentos = _cursor.getInt(_cursorIndexOfReintentos);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfVideoLocal);
            _item.videoLocal = Converters.jsonToData(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfVideoSubir);
            _item.videoSubir = Converters.jsonToInfo(_tmp_2);
            _item.resultado = _cursor.getString(_cursorIndexOfResultado);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> countReadyByClient(final int clientId) {
    // Counts one client's rows in state 5 whose error is NULL or empty. For rows in states 5, 5
    // and 3, plus a row in state 5 with an error text, the result is 2.
    final String _sql = "SELECT COUNT(*) FROM cierre_ticket WHERE clientId = ? AND (error IS NULL OR error = '') AND estadoSubida = 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clientId);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"cierre_ticket"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(TicketDaoImpl.this.database, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always returns one non-null row, so a client with no matching rows yields 0
          // rather than null.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CierreTicket> getPendingUploads() {
    // Rows with a NULL or empty error and a state below 5 count as pending, oldest id first. A row
    // that has an error text is left out whatever its state.
    final String _sql = "SELECT * FROM cierre_ticket WHERE (error IS NULL OR error = '') AND estadoSubida < 5 ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // The query runs at once on the calling thread and returns a plain list, with no observation
    // of later changes.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket");
      final int _cursorIndexOfDiagnostico = CursorUtil.getColumnIndexOrThrow(_cursor, "diagnostico");
      final int _cursorIndexOfComentarios = CursorUtil.getColumnIndexOrThrow(_cursor, "comentarios");
      final int _cursorIndexOfRecomendaciones = CursorUtil.getColumnIndexOrThrow(_cursor, "recomendaciones");
      final int _cursorIndexOfStartTimestampSec = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestampSec");
      final int _cursorIndexOfEndTimestampSec = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestampSec");
      final int _cursorIndexOfEstadoSubida = CursorUtil.getColumnIndexOrThrow(_cursor, "estadoSubida");
      final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfReintentos = CursorUtil.getColumnIndexOrThrow(_cursor, "reintentos");
      final int _cursorIndexOfVideoLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLocal");
      final int _cursorIndexOfVideoSubir = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubir");
      final int _cursorIndexOfResultado = CursorUtil.getColumnIndexOrThrow(_cursor, "resultado");
      // The row mapping is the same as in the LiveData queries, so a column change must be made in
      // all four places.
      final List<CierreTicket> _result = new ArrayList<CierreTicket>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CierreTicket _item;
        _item = new CierreTicket();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.clientId = _cursor.getInt(_cursorIndexOfClientId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTicket);
        _item.ticket = Converters.jsonToTicket(_tmp);
        _item.diagnostico = _cursor.getString(_cursorIndexOfDiagnostico);
        _item.comentarios = _cursor.getString(_cursorIndexOfComentarios);
        _item.recomendaciones = _cursor.getString(_cursorIndexOfRecomendaciones);
        _item.startTimestampSec = _cursor.getLong(_cursorIndexOfStartTimestampSec);
        _item.endTimestampSec = _cursor.getLong(_cursorIndexOfEndTimestampSec);
        _item.estadoSubida = _cursor.getInt(_cursorIndexOfEstadoSubida);
        _item.currentProgress = _cursor.getInt(_cursorIndexOfCurrentProgress);
        _item.error = _cursor.getString(_cursorIndexOfError);
        _item.reintentos = _cursor.getInt(_cursorIndexOfReintentos);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfVideoLocal);
        _item.videoLocal = Converters.jsonToData(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfVideoSubir);
        _item.videoSubir = Converters.jsonToInfo(_tmp_2);
        _item.resultado = _cursor.getString(_cursorIndexOfResultado);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is not reused here, so it is released right after the cursor closes.
      _statement.release();
    }
  }
}
