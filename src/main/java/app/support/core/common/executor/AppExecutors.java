package app.support.core.common.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Background executors shared by the app. */
public class AppExecutors {
  private final Executor diskIO = Executors.newSingleThreadExecutor();

  public Executor diskIO() {
    return diskIO;
  }
}
