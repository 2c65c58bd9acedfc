/*
 * Reads and writes the session cookie in the auth_cookie table of the shared SosDatabase,
 * attaching the user that userDao reads.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.norreto.sos.core.model.AuthCookie;

/** Reads, saves and clears the session cookie in the auth_cookie table of sos_core. */
class AuthCookieDao {
  private final SosDatabase db;

  AuthCookieDao(SosDatabase db) {
    this.db = db;
  }

  AuthCookie get() {
    // Only the first row counts; with no rows get returns null.
    Cursor c = db.database.rawQuery("SELECT id, cookie, cookieName FROM auth_cookie LIMIT 1", null);
    try {
      if (!c.moveToFirst()) {
        return null;
      }
      AuthCookie cookie = new AuthCookie();
      cookie.id = c.getInt(0);
      cookie.cookie = c.getString(1);
      cookie.cookieName = c.getString(2);
      cookie.user = db.userDao.get();
      return cookie;
    } finally {
      // Closed in finally so the cursor is released on the early null return too.
      c.close();
    }
  }

  void clear() {
    db.database.delete("auth_cookie", null, null);
  }

  /** Replaces the stored cookie. */
  void save(AuthCookie cookie) {
    ContentValues values = new ContentValues();
    values.put("id", cookie.id);
    values.put("cookie", cookie.cookie);
    values.put("cookieName", cookie.cookieName);
    // Clearing first leaves just the new row, as the table is read with LIMIT 1.
    clear();
    db.database.insert("auth_cookie", null, values);
  }
}
