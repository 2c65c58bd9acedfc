package lib.core.app.common;

/**
 * Build switches of the app: this build is a release build.
 */
public final class BuildFlags {
    public static final boolean DEBUG = false;

    private BuildFlags() {
    }
}
