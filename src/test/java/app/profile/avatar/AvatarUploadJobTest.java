/*
 * Tests AvatarUploadJob, which uploads an image file to a storage server, points the backend
 * profile's avatar at it and reports progress and a TaskResult through its callback. On success
 * the returned cookie takes the backend's profile data and is saved to SosDatabase. The upload
 * helper pumps the main looper until the callback delivers a result. The last test calls
 * ProfileUpdateCallback directly to check how backend replies turn into error messages.
 */
package app.profile.avatar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalsavex.golf.R;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;
import com.norreto.sos.core.webservices.responsemodel.ResultadoUpdateProfileData;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.database.SosDatabase;
import app.resources.drawable.AppComponent;
import backend.BackendServer;
import backend.TestBackend;
import lib.sos.app.core.TaskResult;
import okhttp3.ResponseBody;
import retrofit2.Response;
import storage.StorageServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploadJobTest {
  private static BackendServer backend;
  private static StorageServer storage;
  private final AppComponent app = (AppComponent) RuntimeEnvironment.getApplication();
  /**
   * JUnit creates a new test instance for each test, so progress and result start empty in every
   * test.
   */
  private final List<Integer> progress = new ArrayList<>();
  /**
   * The field is volatile because the callback may set it from another thread while the polling
   * loop reads it.
   */
  private volatile TaskResult<AuthCookie> result;

  @BeforeClass
  public static void startServers() throws Exception {
    backend = TestBackend.start();
    storage = TestBackend.startStorage();
  }

  @AfterClass
  public static void stopServers() {
    TestBackend.stop(backend);
    TestBackend.stopStorage(storage);
  }

  private AvatarUploadJob job() {
    return new AvatarUploadJob(app, new AvatarUploadJob.Callback() {
      @Override
      public void onProgress(int percent) {
        progress.add(percent);
      }

      @Override
      public void onResult(TaskResult<AuthCookie> taskResult) {
        result = taskResult;
      }
    });
  }

  private static AuthCookie cookie(String session) {
    AuthCookie cookie = new AuthCookie();
    cookie.cookie = session;
    cookie.user = new User();
    cookie.user.firstname = "Old";
    cookie.user.lastname = "Name";
    return cookie;
  }

  private TaskResult<AuthCookie> upload(AuthCookie cookie, byte[] image) throws Exception {
    File file = File.createTempFile("avatar", ".png");
    Files.write(file.toPath(), image);
    job().start(cookie, file);
    // Polls up to 500 rounds of about 20 ms each, roughly 10 s in all. Idling the main looper lets
    // posted callbacks run, and if no result arrives in time the helper returns null.
    for (int i = 0; i < 500 && result == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    return result;
  }

  @Test
  public void uploadedImageBecomesTheAvatarAndTheProfileUpdatesTheCookie() throws Exception {
    AuthCookie cookie = cookie(backend.addUser("ana@example.test", "Ana"));
    // The backend profile is given "nombre" Ana, so after the upload the cookie's first name
    // becomes Ana and its last name becomes empty.
    backend.user("ana@example.test").profile.put("nombre", "Ana");
    // Setting one byte to a non-zero value means the byte comparison below also checks content,
    // not only length.
    byte[] image = new byte[30000];
    image[7] = 7;

    assertSame(cookie, upload(cookie, image).getResult());
    String url = backend.user("ana@example.test").profile.get("avatar");
    // Reads the image back from the stored avatar URL to confirm the storage server holds the
    // exact bytes.
    try (InputStream in = new URL(url).openStream()) {
      assertArrayEquals(image, in.readAllBytes());
    }
    assertEquals(100, (int) progress.get(progress.size() - 1));
    assertEquals("Ana", cookie.user.firstname);
    assertEquals("", cookie.user.lastname);
    assertEquals(url, cookie.user.datos_perfil.get("avatar"));
    AuthCookie saved = SosDatabase.getInstance(app).getAuthCookie();
    assertEquals(cookie.cookie, saved.cookie);
    assertEquals("Ana", saved.user.firstname);
  }

  @Test
  public void failedUploadGivesTheConnectionError() throws Exception {
    // Starting and then stopping a server on port 0 gives a URL with nothing listening, so the
    // upload fails with a connection error. The finally block points storage.url back at the live
    // server for later tests.
    StorageServer down = new StorageServer(0);
    down.start();
    down.stop();
    System.setProperty("storage.url", down.getUrl());
    AuthCookie cookie = cookie("none");
    try {
      assertEquals(app.getString(R.string.error_conexion), upload(cookie, new byte[10]).getError());
    } finally {
      System.setProperty("storage.url", storage.getUrl());
    }
    // After a failed upload the cookie's names are left as they were.
    assertEquals("Old", cookie.user.firstname);
  }

  @Test
  public void replyErrorIsGivenAndAnEmptyOneIsTheServerError() throws Exception {
    AuthCookie unknown = cookie("unknown-cookie");
    // An error from the backend reply is passed through as-is, and the cookie is not updated.
    assertEquals("Unknown session cookie: sign in again", upload(unknown, new byte[10]).getError());
    assertEquals("Old", unknown.user.firstname);

    ResultadoUpdateProfileData reply = new ResultadoUpdateProfileData();
    // An empty error string, an HTTP 500 reply and a transport failure each give the generic
    // server error. The call argument is never used here, so null is passed.
    reply.error = "";
    AvatarUploadJob job = job();
    new ProfileUpdateCallback(new AvatarUploadListener(job, cookie("c"))).onResponse(null, Response.success(reply));
    assertEquals(app.getString(R.string.error_servidor), result.getError());

    job = job();
    new ProfileUpdateCallback(new AvatarUploadListener(job, cookie("c")))
        .onResponse(null, Response.error(500, ResponseBody.create(null, "")));
    assertEquals(app.getString(R.string.error_servidor), result.getError());

    job = job();
    new ProfileUpdateCallback(new AvatarUploadListener(job, cookie("c"))).onFailure(null, new java.io.IOException());
    assertEquals(app.getString(R.string.error_servidor), result.getError());
  }
}
