/*
 * Stand-in for Facebook Audience Network's interstitial (ad services are not rebuilt here). No ad
 * network is reachable, so no ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    /**
     * Always false here, unlike Audience Network after a load.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
