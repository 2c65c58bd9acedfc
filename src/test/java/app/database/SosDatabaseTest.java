/*
 * Robolectric tests of SosDatabase, the shared SQLite helper over the file sos_core at schema
 * version 8. Every test starts and ends with forget, which closes the shared instance by
 * reflection and clears the field, so getInstance and openIfExists behave as in a new process. The
 * tests cover reading and clearing the stored cookie with its user, keeping profile and premium
 * fields through AppRepository.saveCookie, a file that is not a database, and migration from
 * versions 3 and 9.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SosDatabaseTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Running both before and after keeps an instance opened by one test from reaching the next.
   */
  @Before
  @After
  public void forgetInstance() throws Exception {
    forget();
  }

  /** Closes and forgets the shared instance, as a new process would start without it. */
  public static void forget() throws Exception {
    Field field = SosDatabase.class.getDeclaredField("instance");
    field.setAccessible(true);
    if (field.get(null) != null) {
      ((SosDatabase) field.get(null)).close();
    }
    field.set(null, null);
  }

  /**
   * Writes the file by hand at the given user_version with the given statements, closes it, then
   * opens it through SosDatabase so the helper's upgrade or downgrade runs; the migrated
   * connection is returned.
   */
  private SQLiteDatabase createAtVersion(int version, String... statements) {
    SQLiteDatabase db = context.openOrCreateDatabase("sos_core", 0, null);
    for (String sql : statements) {
      db.execSQL(sql);
    }
    db.setVersion(version);
    db.close();
    return SosDatabase.getInstance(context).getReadableDatabase();
  }

  @Test
  public void freshDatabaseReadsClearsAndDeletesTheCookie() {
    // Before anything creates the file, openIfExists gives null.
    assertNull(SosDatabase.openIfExists(context));
    SosDatabase db = SosDatabase.getInstance(context);
    assertNull(db.getAuthCookie());
    SQLiteDatabase sql = db.getWritableDatabase();
    assertEquals(8, sql.getVersion());
    // Rows go in through raw SQL; getAuthCookie then builds the cookie from auth_cookie with its
    // user from the user table, as the asserts below show.
    sql.execSQL("INSERT INTO user (id, firstname, payment_channels) VALUES (7, 'Ana', '[]')");
    sql.execSQL("INSERT INTO auth_cookie (id, cookie, cookieName) VALUES (1, 'abc', 'sid')");

    AuthCookie cookie = db.getAuthCookie();
    assertEquals("abc", cookie.cookie);
    assertEquals("sid", cookie.cookieName);
    assertEquals(7, cookie.user.id);
    assertEquals("Ana", cookie.user.firstname);

    db.clearAuthCookie();
    assertNull(db.getAuthCookie());
    // Once an instance exists, openIfExists hands back that same object.
    assertSame(db, SosDatabase.openIfExists(context));
    SosDatabase.deleteDatabase(context);
    assertFalse(context.getDatabasePath("sos_core").exists());
  }

  @Test
  public void savedUserKeepsProfileAndPremiumAnalysisAfterARestart() throws Exception {
    AuthCookie cookie = new AuthCookie();
    cookie.user = new User();
    // A map field and a nested object, so both must survive being stored and read back.
    cookie.user.datos_perfil = Collections.singletonMap("active_licence", "LIC-9");
    cookie.user.premium_analysis = new User.PremiumAnalysis();
    cookie.user.premium_analysis.allow_new_analysis = true;
    new AppRepository(context).saveCookie(cookie);
    // Dropping the instance makes the read below go through a new helper instead of the one that
    // saved.
    forget();

    User user = SosDatabase.openIfExists(context).getAuthCookie().user;
    assertEquals("LIC-9", user.datos_perfil.get("active_licence"));
    assertTrue(user.premium_analysis.allow_new_analysis);
    // Saving again with premium_analysis null must overwrite the stored value, not keep the old
    // one.
    cookie.user.premium_analysis = null;
    new AppRepository(context).saveCookie(cookie);
    assertNull(SosDatabase.getInstance(context).getAuthCookie().user.premium_analysis);
  }

  @Test
  public void openIfExistsGivesNullForAFileThatIsNotADatabase() throws Exception {
    File file = context.getDatabasePath("sos_core");
    file.getParentFile().mkdirs();
    // openIfExists must treat a file that is not a database as absent instead of throwing.
    Files.write(file.toPath(), "plain text, not SQLite, long enough for a header".getBytes());
    assertNull(SosDatabase.openIfExists(context));
  }

  @Test
  public void databaseAtVersion3GainsOnlyTheColumnsOfLaterMigrations() {
    SQLiteDatabase db = createAtVersion(3,
        "CREATE TABLE auth_cookie (id integer PRIMARY KEY, cookie text, cookieName text)",
        "CREATE TABLE user (id integer PRIMARY KEY, firstname text, services_credits text, "
            + "ticket_tarot_in_review text, historial_tickets_tarot text)");
    assertEquals(8, db.getVersion());
    // The statement fails if any listed column is missing, so preparing and closing it proves the
    // upgrade from 3 added them to the existing user table.
    db.rawQuery("SELECT pay_customer, pay_subscription, pay_card, answer_repository, certificates,"
        + " payment_channels FROM user", null).close();
  }

  @Test
  public void downgradeStartsOverWithEmptyTables() {
    // A stored version 9, above the helper's 8, takes the downgrade path, which leaves no trace of
    // the old cookie row.
    SQLiteDatabase db = createAtVersion(9, "CREATE TABLE auth_cookie (id integer, cookie text)",
        "CREATE TABLE user (id integer)", "INSERT INTO auth_cookie VALUES (1, 'old')");
    assertEquals(8, db.getVersion());
    assertNull(SosDatabase.getInstance(context).getAuthCookie());
    AuthCookie cookie = new AuthCookie();
    cookie.cookie = "new";
    cookie.user = new User();
    new AppRepository(context).saveCookie(cookie);
    assertEquals("new", SosDatabase.getInstance(context).getAuthCookie().cookie);
  }
}
