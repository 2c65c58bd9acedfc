package lib.sos.app.core;

public class AppConfig {
    public static boolean debugLogs;
    public static boolean verboseLogs;
}
