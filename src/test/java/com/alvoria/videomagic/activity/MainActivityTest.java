/*
 * Drives MainActivity under Robolectric. The first test runs the menu's four actions and checks
 * the intent each one starts. The second follows the storage permission flow from refusal to a
 * granted list, where a tap opens the player. Started intents are taken from the shadow's queue in
 * the order they fired, so each click is checked before the next one.
 */
package com.alvoria.videomagic.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.alvoria.videomagic.Constants;
import com.alvoria.videomagic.R;
import com.alvoria.videomagic.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuRunsItsFourItems() {
        // Storage is not granted here, so setup leaves a pending request and an empty list.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        String store = "play.google.com/store/apps/";
        String pkg = activity.getPackageName();
        activity.findViewById(R.id.ivMenu).performClick();
        // The menu is the newest AlertDialog, the one the menu button built.
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[]{"Rate App", "Share App", "More Apps", "Feedback"}, menu.getItems());

        menu.clickOnItem(0);
        assertEquals("market://details?id=" + pkg, screen.getNextStartedActivity().getDataString());
        menu.clickOnItem(1);
        Intent share = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store + "details?id=" + pkg));
        menu.clickOnItem(2);
        assertEquals("https://" + store + "developer?id=SampleStudio", screen.getNextStartedActivity().getDataString());
        menu.clickOnItem(3);
        // Feedback starts a chooser, and the mailto SENDTO intent rides inside its EXTRA_INTENT.
        Intent email = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());

        // With no store app to take market://, Rate App opens the store's web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + store + "details?id=" + pkg));
        // Only the web store address can now be resolved.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(activity.getApplication()).checkActivities(true);
        menu.clickOnItem(0);
        assertEquals(web.getData(), screen.getNextStartedActivity().getData());
    }

    @Test
    public void refusedStorageShowsTheErrorAndGrantedListsVideosToPlay() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The results below must carry this same code 10.
        assertEquals(10, request.requestCode);
        // The result is delivered by calling onRequestPermissionsResult directly, as the system
        // would. A denial must show the toast.
        activity.onRequestPermissionsResult(10, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is needed to list your videos", ShadowToast.getTextOfLatestToast());

        File video = new File(Utils.getDirectory(), "clip.mp4");
        // The file has to exist before the grant, because the folder is read only when the granted
        // result arrives.
        assertTrue(video.createNewFile());
        activity.onRequestPermissionsResult(10, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ListView videos = activity.findViewById(R.id.lvVideos);
        assertEquals("clip.mp4", videos.getItemAtPosition(0));
        // Tapping row 0 must start VideoPlayerActivity with that file's full path under
        // KEY_VIDEO_TO_PLAY.
        shadowOf(videos).performItemClick(0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra(Constants.KEY_VIDEO_TO_PLAY));
    }
}
