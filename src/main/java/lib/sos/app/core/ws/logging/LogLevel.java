/*
 * Enumerates two levels, NONE and VERBOSE, and holds no other state.
 */
package lib.sos.app.core.ws.logging;

public enum LogLevel {
    NONE, VERBOSE
}
