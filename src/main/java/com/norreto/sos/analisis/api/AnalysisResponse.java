package com.norreto.sos.analisis.api;

/**
 * The backend's answer to an analysis request: success, else a message that says why not.
 */
public class AnalysisResponse {
    public boolean success;
    public String message;

    public boolean getSuccess() {
        return success;
    }
}
