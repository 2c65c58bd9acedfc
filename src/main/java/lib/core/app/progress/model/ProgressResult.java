package lib.core.app.progress.model;

/**
 * The user's progress as the screens last loaded it; kept in the session's data by its class.
 */
public class ProgressResult {
}
