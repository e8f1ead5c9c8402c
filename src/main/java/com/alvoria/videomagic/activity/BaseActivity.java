/*
 * Base for the app's screens. It routes fonts through Calligraphy, reloads ads and wires an
 * optional menu button on every resume, starts video playback, and runs the permission flow.
 * requestPermission answers at once when every permission is already held or the system is below
 * API 23. Otherwise it saves the listener in a static field and asks the system, and
 * onRequestPermissionsResult later reports the outcome to that saved listener under the shared
 * request code.
 */
package com.alvoria.videomagic.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alvoria.videomagic.Constants;
import com.alvoria.videomagic.PermissionGrantListener;
import com.alvoria.videomagic.R;
import com.alvoria.videomagic.Utils;
import com.alvoria.videomagic.utils.Advertize;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Used both to ask for permissions and to recognise their result; results under any other code
     * are ignored.
     */
    private final static int REQUEST_CODE_EXTERNAL_PERMISSION = 10;
    private final static int REQUEST_CODE_CAPTURE_IMAGE = 12;
    /**
     * Static, so one listener is shared by every BaseActivity subclass, and each new request
     * replaces the one before it.
     */
    private static PermissionGrantListener permissionGrantListener;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before any view is inflated lets Calligraphy apply its font handling to the
        // text views this activity creates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void feedback() {
        Utils.feedBack(this);
    }

    private void moreApps() {
        Utils.moreApps(this);
    }

    private void shareApp() {
        Utils.shareApp(this);
    }

    private void rateApp() {
        Utils.rateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the interstitial and banner reload, and the menu listener
        // is set again, each time the screen returns.
        Advertize.loadInterstitial(this);
        loadBanner();
        // The menu button is optional, so screens whose layout lacks ivMenu get no menu.
        View btnMenu = findViewById(R.id.ivMenu);
        if (btnMenu != null)
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CharSequence[] cs = {"Rate App", "Share App", "More Apps", "Feedback"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setItems(cs, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Indices follow the order of cs, so reordering the labels means
                            // reordering these cases to match.
                            switch (which) {
                                case 0:
                                    rateApp();
                                    break;
                                case 1:
                                    shareApp();
                                    break;
                                case 2:
                                    moreApps();
                                    break;
                                case 3:
                                    feedback();
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
            });
    }

    private void loadBanner() {
        // Layouts without an adView simply show no banner.
        AdView adView = findViewById(R.id.adView);
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Passes the path under KEY_VIDEO_TO_PLAY, and 15 is the request code an onActivityResult
     * override receives when the player returns.
     */
    public void playVideo(String outputPath) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra(Constants.KEY_VIDEO_TO_PLAY, outputPath);
        startActivityForResult(intent, 15);
    }

    protected boolean isPermissionGranted(String permission) {
        // Below API 23 permissions are granted at install time, so they count as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {

        // Android calls this two-argument form only for activities declared with persistableMode
        // set to persistAcrossReboots; the usual onCreate(Bundle) is a separate method.
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Only the shared request code is handled; granted means every result is granted, and an empty
     * result array, seen when the request is cancelled, counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean isGranted = false;
        if (requestCode == REQUEST_CODE_EXTERNAL_PERMISSION) {
            isGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
            // The listener is left in place after this call, and a null one makes the result go
            // unreported.
            if (permissionGrantListener != null)
                permissionGrantListener.onPermissionGranted(isGranted);
        }
    }


    /**
     * All permissions must be held for the early answer; a single missing one means the whole
     * array is requested again.
     */
    public void requestPermission(String permission[], PermissionGrantListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionGranted = true;
            for (int i = 0; i < permission.length; i++) {
                if (checkSelfPermission(permission[i]) != PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = false;
                    break;
                }
            }
            if (isPermissionGranted && listener != null) {
                listener.onPermissionGranted(true);
                return;
            }
        } else if (listener != null) {
            listener.onPermissionGranted(true);
            return;
        }
        // The listener must be saved before the request so that onRequestPermissionsResult can
        // find it when the system replies.
        BaseActivity.permissionGrantListener = listener;
        ActivityCompat.requestPermissions(this, permission, REQUEST_CODE_EXTERNAL_PERMISSION);
    }


}
