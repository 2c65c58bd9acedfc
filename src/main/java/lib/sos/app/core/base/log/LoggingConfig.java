package lib.sos.app.core.base.log;

import lib.sos.app.core.ws.logging.LogLevel;

/**
 * A log's tag and the levels of its general and web-service lines.
 */
public class LoggingConfig {
    public final String prefix;
    public final LogLevel level;
    public final LogLevel wsLevel;

    public LoggingConfig(String prefix, LogLevel level, LogLevel wsLevel) {
        this.prefix = prefix;
        this.level = level;
        this.wsLevel = wsLevel;
    }
}
