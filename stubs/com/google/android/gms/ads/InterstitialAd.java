// Stand-in for the ad SDK's interstitial (an ad service, not served here): keeps what it is asked to load,
// shows no ad and uses no network.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    public static final List<InterstitialAd> loaded = new ArrayList<>();
    public String adUnitId;
    public AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Records only; the SDK fetches an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
        loaded.add(this);
    }
}
