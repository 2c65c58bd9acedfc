package backend;

import storage.StorageServer;

/**
 * Starts the backend and storage stand-ins on free loopback ports for a test class and points the
 * app at them.
 */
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

    public static StorageServer startStorage() throws Exception {
        StorageServer storage = new StorageServer(0);
        storage.start();
        System.setProperty("storage.url", storage.getUrl());
        return storage;
    }

    public static void stopStorage(StorageServer storage) {
        storage.stop();
        System.clearProperty("storage.url");
    }
}
