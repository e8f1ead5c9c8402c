package com.alvoria.videomagic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: launches it through the manifest's launcher intent with storage granted and one saved
 * video, saves what the screen shows to target/main-screen.png and prints the names that it lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Test
    public void startsFromTheLauncherIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch so onCreate lists the folder at once instead of asking.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Made before launch because the listing is read in onCreate; this is the one video
        // counted below.
        new File(Utils.getFilePath("out")).createNewFile();
        // Follows the manifest's launcher entry instead of naming the activity; it is null if none
        // is declared.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on the layout pass from
        // setup.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Already granted: the list fills at once and no permission is requested.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ListView videos = activity.findViewById(R.id.lvVideos);
        assertEquals(1, videos.getCount());
        for (int i = 0; i < videos.getCount(); i++) {
            System.out.println("Listed: " + videos.getItemAtPosition(i));
        }
    }
}
