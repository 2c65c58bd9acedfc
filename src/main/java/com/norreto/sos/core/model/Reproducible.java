package com.norreto.sos.core.model;

import java.io.Serializable;

/**
 * A video that a player can stream: its provider ("vimeo" or "youtube"), id and url.
 */
public class Reproducible implements Serializable {

    private final String streamingProvider;
    private final String videoId;
    private final String videoUrl;

    public Reproducible(String streamingProvider, String videoId, String videoUrl) {
        this.streamingProvider = streamingProvider;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
    }

    public String getStreamingProvider() {
        return streamingProvider;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
