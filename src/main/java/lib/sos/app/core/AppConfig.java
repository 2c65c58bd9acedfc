package lib.sos.app.core;

/** Process-wide switches of the app. */
public class AppConfig {
    public static boolean debugLogs;
    public static boolean verboseLogs;
    /** Debug mode: tapping the lesson proof's review image steps through its states. */
    public static boolean debugMode = false;
    /** Lesson thumbnails show the bundled default image instead of loading from the network. */
    public static boolean useDefaultImages = false;
    public static boolean DEBUG;
}
