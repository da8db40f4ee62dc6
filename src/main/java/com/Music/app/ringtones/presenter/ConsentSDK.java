package com.Music.app.ringtones.presenter;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Gives the request that ads load with.
 */
public class ConsentSDK {
    public static AdRequest getAdRequest(Context context) {
        // Ignores the context; each call builds a plain request.
        return new AdRequest.Builder().build();
    }
}
