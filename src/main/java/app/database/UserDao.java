package app.database;

import android.database.Cursor;

import com.norreto.sos.core.model.User;

/** Reads the signed-in user from the user table of sos_core. */
class UserDao {
  private final SosDatabase db;

  UserDao(SosDatabase db) {
    this.db = db;
  }

  User get() {
    Cursor c = db.database.rawQuery(
        "SELECT id, email, url, firstname, lastname, extra_analysis FROM user LIMIT 1", null);
    try {
      if (!c.moveToFirst()) {
        return null;
      }
      User user = new User();
      user.id = c.getInt(0);
      user.email = c.getString(1);
      user.url = c.getString(2);
      user.firstname = c.getString(3);
      user.lastname = c.getString(4);
      user.extra_analysis = c.getInt(5);
      return user;
    } finally {
      c.close();
    }
  }
}
