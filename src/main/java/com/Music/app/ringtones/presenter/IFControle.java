package com.Music.app.ringtones.presenter;

import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Player screen actions; track indices refer to class_ring.getAllRings().
 */
public interface IFControle {
    void play(int intext);
    void privois();
    void next();
    void shuffle(ImageView imageView);
    void puase(ImageView imageView);
    void repet(ImageView imageView);
    void showads(InterstitialAd interstitial, ConsentSDK consentSDK);
}
