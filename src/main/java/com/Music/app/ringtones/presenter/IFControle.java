/*
 * Playback and ad operations the player screen calls on Controle: track stepping, shuffle, pause,
 * repeat and interstitial display.
 */
package com.Music.app.ringtones.presenter;

import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

public interface IFControle {
    void play(int index);
    void previous();
    void next();
    void shuffle(ImageView imageView);
    void pause(ImageView imageView);
    void repeat(ImageView imageView);
    void showads(InterstitialAd interstitial, ConsentSDK consentSDK);
}
