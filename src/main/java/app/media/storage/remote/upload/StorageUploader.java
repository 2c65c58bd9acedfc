/*
 * Streams a file to a storage URL with an HTTP PUT on a new thread per upload, sending progress,
 * the returned URL or the failure back through the main-thread Handler.
 */
package app.media.storage.remote.upload;

import android.os.Handler;
import android.os.Looper;

import app.media.storage.remote.upload.listener.UploadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads files to the app's remote storage with an HTTP PUT, on a background thread. The storage
 * answers with the file's download url. The storage url is the setting "storage.url".
 */
public class StorageUploader {
  public static final String DEFAULT_STORAGE_URL = "https://demo-project.storage.example/";

  private final String storageUrl;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public StorageUploader() {
    // Without the system property, the built-in default URL is used.
    this(System.getProperty("storage.url", DEFAULT_STORAGE_URL));
  }

  public StorageUploader(String storageUrl) {
    this.storageUrl = storageUrl;
  }

  public void upload(final File file, final String path, final UploadListener listener) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // put blocks on this worker thread; each listener call, including onError for any
          // Exception, is posted to the main looper.
          final String url = put(file, path, listener);
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              listener.onSuccess(url);
            }
          });
        } catch (final Exception e) {
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              listener.onError(e);
            }
          });
        }
      }
    }).start();
  }

  private String put(File file, String path, final UploadListener listener) throws IOException {
    // The path is appended as is, so storageUrl must end where path can follow, e.g. with a
    // trailing slash.
    HttpURLConnection connection = (HttpURLConnection) new URL(storageUrl + path).openConnection();
    try {
      long length = file.length();
      connection.setRequestMethod("PUT");
      connection.setDoOutput(true);
      connection.setFixedLengthStreamingMode(length);
      try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
        byte[] buffer = new byte[8192];
        long sent = 0;
        int read;
        while ((read = in.read(buffer)) > 0) {
          out.write(buffer, 0, read);
          sent += read;
          // Percent of bytes sent, e.g. 8192 of 20000 gives 40; an empty file never enters the
          // loop, so a length of 0 is never divided by.
          final int percent = (int) (sent * 100 / length);
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              listener.onProgress(percent);
            }
          });
        }
      }
      int code = connection.getResponseCode();
      // Any 2xx code passes, 204 included; other codes throw and reach onError.
      if (code / 100 != 2) {
        throw new IOException("Storage answered " + code + " for " + path);
      }
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = connection.getInputStream()) {
        int read;
        byte[] buffer = new byte[1024];
        while ((read = in.read(buffer)) > 0) {
          body.write(buffer, 0, read);
        }
      }
      // The trimmed response body is taken as the download URL handed to onSuccess.
      return body.toString("UTF-8").trim();
    } finally {
      // disconnect runs on success and failure alike.
      connection.disconnect();
    }
  }
}
