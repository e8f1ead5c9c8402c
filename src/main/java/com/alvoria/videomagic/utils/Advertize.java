/*
 * Each call makes a new interstitial for the given context, sets its unit id from resources and
 * loads it with an empty request. The ad is not kept.
 */
package com.alvoria.videomagic.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alvoria.videomagic.R;

/**
 * Loads the interstitial ad that screens request on resume.
 */
public class Advertize {

    public static void loadInterstitial(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
