package com.vimeo.networking.model;

/**
 * Stand-in for the Vimeo networking library's download file, which no served version holds at
 * this package: only the members the app calls.
 */
public class DownloadFile {

    public enum VideoQuality { SD, HD, SOURCE, MOBILE }

    public int width;
    public int height;
    private final VideoQuality quality;

    public DownloadFile(VideoQuality quality, int width, int height) {
        this.quality = quality;
        this.width = width;
        this.height = height;
    }

    public VideoQuality getQuality() {
        return quality;
    }
}
