package com.norreto.sswing.ws;

import android.util.Log;

import lib.sos.app.core.base.log.LoggingConfig;
import lib.sos.app.core.ws.WebServices;
import lib.sos.app.core.ws.logging.LogLevel;

/**
 * Writes the web-service lines to the log under the config's prefix, unless its level is NONE.
 */
public class WebServicesLogger implements WebServices.RequestLogger {
    private final LoggingConfig config;

    public WebServicesLogger(LoggingConfig config) {
        this.config = config;
    }

    @Override
    public void log(String message) {
        if (config.wsLevel != LogLevel.NONE) {
            Log.v(config.prefix, message);
        }
    }
}
