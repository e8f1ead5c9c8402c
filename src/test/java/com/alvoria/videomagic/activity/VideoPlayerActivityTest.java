/*
 * Follows a path from MainActivity.playVideo into VideoPlayerActivity and checks that the view
 * plays it. It then checks sharing in two steps. The share button starts a media scan, and the
 * share chooser starts only when the scan reports a content URI. The MediaScanner shadow holds
 * each scan, so the test decides when it completes.
 */
package com.alvoria.videomagic.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.VideoView;

import com.alvoria.videomagic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlayerActivityTest.MediaScanner.class)
public class VideoPlayerActivityTest {

    /** The host's media scanner: keeps each scan so that the test can complete it. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * These fields are static because the shadowed method is static. They keep the latest scan
         * until the next one overwrites them.
         */
        static String scannedPath;
        static MediaScannerConnection.OnScanCompletedListener scanCompleted;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Only the first path is kept. The callback is stored, not called, so no sharing
            // starts until the test calls it.
            scannedPath = paths[0];
            scanCompleted = callback;
        }
    }

    @Test
    public void playVideoOpensThePlayerThatPlaysAndSharesThePath() {
        String path = "/sdcard/MagicVideo/out1.mp4";
        // Granting before setup keeps MainActivity from raising a permission request in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.playVideo(path);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The player is built from the very intent that playVideo fired, so the extra arrives just
        // as the app sends it.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView videoView = player.findViewById(R.id.videoView);
        assertEquals(path, shadowOf(videoView).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        player.findViewById(R.id.btnShare).performClick();
        assertEquals(path, MediaScanner.scannedPath);
        // Nothing may start before the scan completes.
        assertNull(shadowOf(player).getNextStartedActivity());
        Uri contentUri = Uri.parse("content://media/external/video/media/7");
        // Completing the scan with this content URI starts the chooser. The shared stream must be
        // this URI, not the file path.
        MediaScanner.scanCompleted.onScanCompleted(path, contentUri);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share this video", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(contentUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
