package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import com.norreto.sos.core.model.User;

/** Reads and saves the signed-in user from the user table of sos_core. */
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

  /** Replaces the stored user. */
  void save(User user) {
    ContentValues values = new ContentValues();
    values.put("id", user.id);
    values.put("email", user.email);
    values.put("url", user.url);
    values.put("firstname", user.firstname);
    values.put("lastname", user.lastname);
    values.put("extra_analysis", user.extra_analysis);
    values.put("datos_perfil", new Gson().toJson(user.datos_perfil));
    db.database.delete("user", null, null);
    db.database.insert("user", null, values);
  }
}
