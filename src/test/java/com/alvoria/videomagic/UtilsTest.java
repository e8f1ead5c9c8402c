/*
 * Checks the Utils helpers under Robolectric. It covers parsing durations from several argument
 * types and file size and listing on present and missing files. It also covers output file naming,
 * frame extraction through the shadowed media retriever, and progress percentages.
 */
package com.alvoria.videomagic;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * In the string form, 00:01:05 is 65000 ms and the digits after the dot add 50 more
     * milliseconds, giving 65050, not the 65500 a decimal fraction would give.
     */
    @Test
    public void parsesDurationsAndDates() {
        // The build runs tests outside UTC, so a zone offset would show here.
        assertEquals(65050, Utils.getMillisecondsTimeDurationVideo("00:01:05.50"));
        assertEquals(1234L, Utils.getMillisecondsTimeDurationVideo(new Date(1234)));
        assertEquals(5678L, Utils.getMillisecondsTimeDurationVideo(5678L));
        assertNull(Utils.getCalendar(42, null));
        // An int is not read as a duration: 42 gives 0.
        assertEquals(0, Utils.getMillisecondsTimeDurationVideo(42));
    }

    @Test
    public void fileHelpers() throws Exception {
        File video = new File(Utils.getDirectory(), "clip.mp4");
        // 2047 bytes is one byte short of 2 KB, so the expected 1 shows that the size is rounded
        // down.
        Files.write(video.toPath(), new byte[2047]);
        assertEquals(1, Utils.getTotalSizeInKb(video.getPath()));
        // A missing file counts as 0 KB rather than failing, while listing a missing folder gives
        // null.
        assertEquals(0, Utils.getTotalSizeInKb(video.getPath() + ".missing"));
        assertNull(Utils.getAllMoviesList(video.getPath() + ".missing"));
        // Output names are the prefix, then digits, then .mp4, inside the MagicVideo folder.
        assertTrue(Utils.getFilePath("out").matches(".*/MagicVideo/out\\d+\\.mp4"));
    }

    @Test
    public void getThumbnailGivesTheFrameOrRethrows() throws Throwable {
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Registers a frame at time 1 for this path, so the retriever hands it back.
        ShadowMediaMetadataRetriever.addFrame("/v/a.mp4", new HashMap<String, String>(), 1, frame);
        assertTrue(frame.sameAs(Utils.getThumbnail("/v/a.mp4")));

        // Any retriever use on b.mp4 now throws, and getThumbnail must let the failure out with
        // the original message at the end.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/v/b.mp4", new HashMap<String, String>()),
                new IllegalArgumentException("unreadable"));
        try {
            Utils.getThumbnail("/v/b.mp4");
            fail();
        } catch (Throwable expected) {
            assertTrue(expected.getMessage().endsWith("unreadable"));
        }
    }

    @Test
    public void calculateProgress() {
        // 1500 of 6000 is a quarter, so 25; no progress or a negative total both give 0.
        assertEquals(25, Utils.calculateProgress(1500, 6000));
        assertEquals(0, Utils.calculateProgress(0, 6000));
        assertEquals(0, Utils.calculateProgress(1500, -1));
    }
}
