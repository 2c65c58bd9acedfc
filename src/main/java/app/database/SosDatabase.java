/*
 * Keeps one SQLite database named "sos_core" on top of SQLiteOpenHelper and builds its schema by
 * running an ordered list of migrations. The schema version is the number of migrations, so a new
 * database runs all of them from 0 and an upgrade runs only those from the stored version onward.
 * A single static instance is created lazily by getInstance, and openIfExists hands it out only
 * when a database file is already on disk and opens as SQLite. The constructor opens the database
 * and gives itself to the user and cookie DAOs, which serve the cookie reads and clears.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.norreto.sos.core.model.AuthCookie;

import app.util.Logger;

import java.io.File;

public class SosDatabase extends SQLiteOpenHelper {
  public static void deleteDatabase(Context context) {
    context.deleteDatabase("sos_core");
  }

  /**
   * Returns true only when the file exists and opens read-only as SQLite; a missing file or one
   * that throws SQLiteException gives false. A call on the main thread is only logged, not
   * stopped.
   */
  private static boolean databaseExists(Context context) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      Logger.e("DB", new RuntimeException("Main thread"));
    }
    File database = context.getDatabasePath("sos_core");
    if (database.exists()) {
      String path = database.getAbsolutePath();
      SQLiteDatabase db = null;
      try {
        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        db.getVersion(); // opening is lazy: reading the header fails for a file that is not SQLite
        db.close();
      }
      catch (SQLiteException e) {
        // the file can't be opened as a database
        db = null;
      }
      // The catch sets db to null, so a non-null db here means the open and the header read both
      // worked.
      return db == null ? false : true;
    }
    // Reached only when the file is missing, so this is false.
    return database.exists();
  }

  /**
   * One schema step; the entry at index i moves the database from version i to version i + 1.
   */
  private abstract static class Migration {
    public abstract void apply(SQLiteDatabase db);
  }

  /**
   * Each entry's index is the version it upgrades from, so new steps go at the end; reordering or
   * removing entries would make existing installs skip or repeat steps. The empty entries still
   * count as versions.
   */
  private static final Migration[] migrations = new Migration[]{
    new Migration() {
      @Override
      public void apply(SQLiteDatabase db) {
        db.execSQL(
          "CREATE TABLE IF NOT EXISTS auth_cookie (" +
            "id integer PRIMARY KEY, " +
            "cookie text, " +
            "cookieName text " +
            ")");

        db.execSQL(
          "CREATE TABLE IF NOT EXISTS user (" +
            "id integer, " +
            "email text, " +
            "url text, " +
            "firstname text, " +
            "lastname text, " +
            "extra_analysis integer, " +
            "clientChannels text, " +
            "adminChannels text, " +
            "datos_perfil text, " +
            "premium_analysis_date_last_review text, " +
            "premium_analysis_date_next_analysis text, " +
            "premium_analysis_analysis_periode text, " +
            "premium_analysis_today_time text, " +
            "premium_analysis_countdown text, " +
            "premium_analysis_allow_new_analysis integer, " +
            "issues_pack blob, " +
            "PRIMARY KEY (id) " +
            ")");
      }
    },
    new Migration() {
      @Override
      public void apply(SQLiteDatabase db) {
        // ADD COLUMN leaves rows that already exist with null in the new columns.
        db.execSQL("ALTER TABLE user ADD COLUMN services_credits text ");
        db.execSQL("ALTER TABLE user ADD COLUMN ticket_tarot_in_review text ");
        db.execSQL("ALTER TABLE user ADD COLUMN historial_tickets_tarot text ");
      }
    },
    new Migration() {
      @Override
      public void apply(SQLiteDatabase db) {
        // Sin cambios en el esquema
      }
    },
    new Migration() {
      @Override
      public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE user ADD COLUMN pay_customer text");
        db.execSQL("ALTER TABLE user ADD COLUMN pay_subscription text");
        db.execSQL("ALTER TABLE user ADD COLUMN pay_card text");
      }
    },
    new Migration() {
      @Override
      public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE user ADD COLUMN answer_repository text");
      }
    },
    new Migration() {
      @Override
      public void apply(SQLiteDatabase db) {
        // Sin cambios en el esquema
      }
    },
    new Migration() {
      @Override
      public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE user ADD COLUMN certificates text");
      }
    },
    new Migration() {
      @Override
      public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE user ADD COLUMN payment_channels text");
      }
    },
  };
  private static SosDatabase instance;
  private static final int dbVersion;
  static {
    // With the eight entries above the version is 8; appending a ninth makes it 9, and an existing
    // install then gets onUpgrade(db, 8, 9), which runs only migrations[8].
    dbVersion = migrations.length;
  }

  protected SQLiteDatabase database;
  protected UserDao userDao;
  protected AuthCookieDao cookieDao;

  public static SosDatabase openIfExists(Context context) {
    return databaseExists(context) ? getInstance(context) : null;
  }

  /**
   * If the constructor throws, the error is logged and null is returned; the next call tries to
   * build the instance again.
   */
  public static SosDatabase getInstance(Context context) {
    if (instance == null) {
      try {
        instance = new SosDatabase(context);
      }
      catch (Exception e) {
        Logger.e("DB", e);
      }
    }
    return instance;
  }

  private SosDatabase(Context context) {
    super(context, "sos_core", null, dbVersion);
    // Opening here runs onCreate, onUpgrade or onDowngrade as the stored version requires, before
    // the DAOs are built on top of this helper.
    database = getReadableDatabase();
    userDao = new UserDao(this);
    cookieDao = new AuthCookieDao(this);
  }

  public void clearAuthCookie() {
    cookieDao.clear();
  }

  public AuthCookie getAuthCookie() {
    return cookieDao.get();
  }

  private void dropTables(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS auth_cookie");
    db.execSQL("DROP TABLE IF EXISTS user");
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Starting from version 0 runs every migration in order, so a fresh install ends with the same
    // schema as a fully upgraded one.
    onUpgrade(db, 0, dbVersion);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // A downgrade discards both tables and their data, then creates them again empty.
    dropTables(db);
    onCreate(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Both bounds are versions: stored version 5 with dbVersion 8 applies migrations[5], [6] and
    // [7], and equal bounds apply nothing.
    for (int i = oldVersion; i < newVersion; i++) {
      migrations[i].apply(db);
    }
  }

}
