/*
 * Locates the video folder and picks unused file names in it. getVideoDirectory uses a folder
 * under the shared Movies directory when external storage is mounted, or under the app's files
 * directory otherwise, and creates the folder if needed.
 */
package com.norreto.sos.analisis.videos;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;

public class VideoStorage {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy_kk-mm");
    private static String folderName = "Swing Videos";

    public static File nextAvailableFile(File downloadsDir, String fileName) {
        int i = 1;
        int limit = 1000;
        File available;
        do {
            // Numbers count up from 1, so "clip" gives clip1.mp4, then clip2.mp4. After 999 tries,
            // clip999.mp4 is returned even if it exists.
            String name = fileName + i++ + ".mp4";
            available = new File(downloadsDir, name);
        } while(available.exists() && i < limit);

        return available;
    }

    public static File getVideoDirectory(Context context) {
        File filesDir;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            filesDir = new File(moviesDir, folderName);
        } else {
            filesDir = new File(context.getFilesDir(), folderName);
        }
        filesDir.mkdirs();
        return filesDir;
    }
}
