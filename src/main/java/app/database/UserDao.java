/*
 * Maps the single user row of the shared SosDatabase to and from a User, storing the profile map
 * as Gson JSON and the premium flag as a nullable integer column.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.norreto.sos.core.model.User;

import java.util.Map;

/** Reads and saves the signed-in user from the user table of sos_core. */
class UserDao {
  private final SosDatabase db;

  UserDao(SosDatabase db) {
    this.db = db;
  }

  User get() {
    Cursor c = db.database.rawQuery(
        "SELECT id, email, url, firstname, lastname, extra_analysis, datos_perfil,"
            + " premium_analysis_allow_new_analysis FROM user LIMIT 1", null);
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
      // datos_perfil round-trips as JSON: a null map is saved as the text null, which reads back
      // as a null map.
      user.datos_perfil = new Gson().fromJson(c.getString(6),
          new TypeToken<Map<String, String>>() {}.getType());
      // A NULL column means no PremiumAnalysis object at all; any nonzero value reads as true, so
      // a flag saved as true, stored as 1, comes back true.
      if (!c.isNull(7)) {
        user.premium_analysis = new User.PremiumAnalysis();
        user.premium_analysis.allow_new_analysis = c.getInt(7) != 0;
      }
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
    values.put("premium_analysis_allow_new_analysis",
        user.premium_analysis == null ? null : user.premium_analysis.allow_new_analysis);
    // Delete then insert keeps the read with LIMIT 1 on the user just saved.
    db.database.delete("user", null, null);
    db.database.insert("user", null, values);
  }
}
