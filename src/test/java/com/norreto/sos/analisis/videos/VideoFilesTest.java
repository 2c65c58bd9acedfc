/*
 * Robolectric tests for video file helpers. VideoStorage picks the next numbered file name not yet
 * on disk and creates a "Swing Videos" directory. VideoSelector picks the largest download file of
 * a requested quality, or null when none matches.
 */
package com.norreto.sos.analisis.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.vimeo.networking.model.DownloadFile;
import com.vimeo.networking.model.DownloadFile.VideoQuality;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nextAvailableFileSkipsNamesOnDisk() throws Exception {
        File dir = folder.getRoot();
        // Numbering starts at 1. With swing1.mp4 and swing2.mp4 present, the next free name is
        // swing3.mp4.
        assertEquals(new File(dir, "swing1.mp4"), VideoStorage.nextAvailableFile(dir, "swing"));
        new File(dir, "swing1.mp4").createNewFile();
        new File(dir, "swing2.mp4").createNewFile();
        assertEquals(new File(dir, "swing3.mp4"), VideoStorage.nextAvailableFile(dir, "swing"));
    }

    @Test
    public void videoDirectoryIsCreated() {
        File dir = VideoStorage.getVideoDirectory(RuntimeEnvironment.getApplication());
        assertEquals("Swing Videos", dir.getName());
        assertTrue(dir.isDirectory());
    }

    @Test
    public void pickBestFileTakesLargestOfQualityFirstOnTies() {
        DownloadFile small = new DownloadFile(VideoQuality.HD, 960, 540);
        DownloadFile large = new DownloadFile(VideoQuality.HD, 1280, 720);
        DownloadFile largeToo = new DownloadFile(VideoQuality.HD, 720, 1280);
        // The SD file is larger than every HD file, but it is excluded because its quality
        // differs.
        DownloadFile other = new DownloadFile(VideoQuality.SD, 1920, 1080);
        ArrayList<DownloadFile> files = new ArrayList<>(Arrays.asList(small, other, large, largeToo));
        // The 1280 by 720 file and its 720 by 1280 twin tie, and the one earlier in the list wins;
        // no SOURCE file gives null.
        assertSame(large, VideoSelector.pickBestFile(files, VideoQuality.HD));
        assertNull(VideoSelector.pickBestFile(files, VideoQuality.SOURCE));
    }
}
