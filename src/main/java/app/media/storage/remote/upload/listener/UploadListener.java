package app.media.storage.remote.upload.listener;

/** Told on the main thread how an upload goes. */
public interface UploadListener {
  void onProgress(int percent);

  void onSuccess(String url);

  void onError(Exception e);
}
