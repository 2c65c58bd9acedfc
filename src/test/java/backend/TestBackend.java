package backend;

/** Starts the backend stand-in on a free loopback port for a test class and points the app at it. */
public final class TestBackend {

    public static BackendServer start() throws Exception {
        BackendServer backend = new BackendServer(0);
        backend.start();
        System.setProperty("backend.url", backend.getUrl());
        return backend;
    }

    public static void stop(BackendServer backend) {
        backend.stop();
        System.clearProperty("backend.url");
    }
}
