/*
 * Checks that taking MainActivity through setup loads both ads. The banner must get a request, and
 * exactly one interstitial must load with the unit id from resources.
 */
package com.alvoria.videomagic.utils;

import com.alvoria.videomagic.R;
import com.alvoria.videomagic.activity.MainActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AdvertizeTest {

    @Test
    public void resumeLoadsABannerAndAnInterstitial() {
        // The loaded list is static and keeps entries from earlier loads. Clearing it makes the
        // count of one belong to this activity alone.
        InterstitialAd.loaded.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
        assertEquals(1, InterstitialAd.loaded.size());
        assertEquals(activity.getString(R.string.interstitial_ad_unit_id), InterstitialAd.loaded.get(0).adUnitId);
        assertNotNull(InterstitialAd.loaded.get(0).request);
    }
}
