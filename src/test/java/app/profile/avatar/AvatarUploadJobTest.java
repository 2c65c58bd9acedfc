package app.profile.avatar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalsavex.golf.R;
import com.norreto.sos.core.model.AuthCookie;
import com.norreto.sos.core.model.User;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.SosDatabase;
import app.resources.drawable.AppComponent;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.ws.WebServices;
import storage.StorageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploadJobTest {
  private final AppComponent app = (AppComponent) RuntimeEnvironment.getApplication();
  private final List<Integer> progress = new ArrayList<>();
  private final Map<String, String> sent = new HashMap<>();
  private StorageServer storage;
  private HttpServer backend;
  /** What the backend answers: "saved" echoes the profile with the new avatar. */
  private String answer;
  private volatile TaskResult<AuthCookie> result;

  @Before
  public void startServers() throws Exception {
    storage = new StorageServer(0);
    storage.start();
    System.setProperty("storage.url", storage.getUrl());
    backend = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    backend.createContext("/profile/update", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      for (String pair : body.split("&")) {
        String[] kv = pair.split("=", 2);
        sent.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
      }
      String reply = "saved".equals(answer)
          ? "{\"datosPerfil\":{\"nombre\":\"Ana\",\"avatar\":\"" + sent.get("avatar") + "\"}}" : answer;
      byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    backend.start();
    WebServices.init(null, "http://localhost:" + backend.getAddress().getPort() + "/", null);
  }

  @After
  public void stopServers() {
    storage.stop();
    backend.stop(0);
    System.clearProperty("storage.url");
  }

  private AuthCookie cookie() {
    AuthCookie cookie = new AuthCookie();
    cookie.cookie = "session-1";
    cookie.user = new User();
    cookie.user.firstname = "Old";
    cookie.user.lastname = "Name";
    return cookie;
  }

  private TaskResult<AuthCookie> upload(AuthCookie cookie, byte[] image) throws Exception {
    File file = File.createTempFile("avatar", ".png");
    Files.write(file.toPath(), image);
    result = null;
    new AvatarUploadJob(app, new AvatarUploadJob.Callback() {
      @Override
      public void onProgress(int percent) {
        progress.add(percent);
      }

      @Override
      public void onResult(TaskResult<AuthCookie> taskResult) {
        result = taskResult;
      }
    }).start(cookie, file);
    for (int i = 0; i < 500 && result == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    return result;
  }

  @Test
  public void uploadedUrlIsSavedAsAvatarAndProfileUpdatesTheCookie() throws Exception {
    answer = "saved";
    byte[] image = new byte[20000];
    image[1] = 7;
    AuthCookie cookie = cookie();
    TaskResult<AuthCookie> done = upload(cookie, image);

    assertSame(cookie, done.getResult());
    assertEquals("session-1", sent.get("cookie"));
    try (InputStream in = new URL(sent.get("avatar")).openStream()) {
      assertArrayEquals(image, in.readAllBytes());
    }
    assertEquals(100, (int) progress.get(progress.size() - 1));
    assertEquals("Ana", cookie.user.firstname);
    assertEquals("", cookie.user.lastname);
    assertEquals(sent.get("avatar"), cookie.user.datos_perfil.get("avatar"));
    AuthCookie saved = SosDatabase.getInstance(app).getAuthCookie();
    assertEquals("session-1", saved.cookie);
    assertEquals("Ana", saved.user.firstname);
  }

  @Test
  public void errorsComeFromTheReplyOrAreGeneric() throws Exception {
    answer = "{\"error\":\"Image too large\"}";
    assertEquals("Image too large", upload(cookie(), new byte[10]).getError());

    answer = "{}";
    assertEquals(app.getString(R.string.error_servidor), upload(cookie(), new byte[10]).getError());

    storage.stop();
    sent.clear();
    AuthCookie cookie = cookie();
    assertEquals(app.getString(R.string.error_conexion), upload(cookie, new byte[10]).getError());
    assertEquals("Old", cookie.user.firstname);
    assertTrue(sent.isEmpty());
  }
}
