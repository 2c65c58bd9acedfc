/*
 * Picks the download file of the requested quality with the largest pixel area (width times
 * height). On a tie it keeps the first file found, and it returns null when no file matches.
 */
package com.norreto.sos.analisis.videos;

import com.vimeo.networking.model.DownloadFile;

import java.util.ArrayList;

public class VideoSelector {

    public static DownloadFile pickBestFile(ArrayList<DownloadFile> downloadFiles, DownloadFile.VideoQuality quality) {
        DownloadFile best = null;
        for (DownloadFile file : downloadFiles ) {
            if (quality.equals(file.getQuality())) {
                if (best == null || (best.width*best.height) < (file.width*file.height)) {
                    best = file;
                }
            }
        }
        return best;
    }
}
