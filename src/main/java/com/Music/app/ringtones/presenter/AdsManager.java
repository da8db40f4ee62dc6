/*
 * Holds one lazily created AdsManager for the process and, inside it, one Facebook interstitial
 * built on first use; each showFbInterstitial call shows the ad if it has loaded, and otherwise
 * starts a load for a later call to show.
 */
package com.Music.app.ringtones.presenter;

import android.content.Context;

import com.Music.app.ringtones.R;
import com.facebook.ads.InterstitialAd;

/**
 * The one shared manager of the Facebook Audience Network interstitial.
 */
public class AdsManager {
    private static AdsManager instance;
    InterstitialAd fbInterstitial;

    public static AdsManager getInstance(Context context) {
        if (instance == null)
            instance = new AdsManager();
        return instance;
    }

    public void showFbInterstitial(Context context) {
        if (fbInterstitial == null)
            fbInterstitial = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
        if (fbInterstitial.isAdLoaded())
            fbInterstitial.show();
        else
            fbInterstitial.loadAd();
    }
}
