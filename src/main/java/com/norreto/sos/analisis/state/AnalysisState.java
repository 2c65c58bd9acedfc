package com.norreto.sos.analisis.state;

/** State of a video analysis, a variable of the analysis screen's bindings. */
public class AnalysisState {
}
