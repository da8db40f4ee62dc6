/*
 * Builds the player screen by handing the shared Controle this activity, the preview left in
 * list_rengtone.mediaPlayer (null if no name was tapped), and the seek bar, time and name views.
 * One click listener serves all five controls and dispatches on the view id. After previous or
 * next changes the track, it passes the AdMob interstitial and a ConsentSDK to Controle.showads.
 * Destroying the screen stops Controle's player.
 */
package com.Music.app.ringtones.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.Music.app.ringtones.R;
import com.Music.app.ringtones.presenter.ConsentSDK;
import com.Music.app.ringtones.presenter.Controle;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The player screen: its controls call the shared Controle.
 */
public class player_rengtone extends Activity {
    InterstitialAd interstitial;
    ConsentSDK consentSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_rengtone);
        Controle.getInstance().init(this, list_rengtone.mediaPlayer, findViewById(R.id.seekBar),
                findViewById(R.id.timeti), findViewById(R.id.totaltim), findViewById(R.id.name_played));
        interstitial = new InterstitialAd(this);
        // Only the ad unit is set here; no load is started in this class.
        interstitial.setAdUnitId(getString(R.string.admob_interstitial));
        consentSDK = new ConsentSDK();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Controle controle = Controle.getInstance();
                int id = view.getId();
                if (id == R.id.privois || id == R.id.next) {
                    if (id == R.id.privois)
                        controle.previous();
                    else
                        controle.next();
                    controle.showads(interstitial, consentSDK);
                } else if (id == R.id.puase) {
                    // The casts require puase, shuffle and repet to be ImageViews in the layout,
                    // because Controle swaps their icons or alpha.
                    controle.pause((ImageView) view);
                } else if (id == R.id.shuffle) {
                    controle.shuffle((ImageView) view);
                } else if (id == R.id.repet) {
                    controle.repeat((ImageView) view);
                }
            }
        };
        for (int id : new int[]{R.id.privois, R.id.next, R.id.puase, R.id.shuffle, R.id.repet})
            findViewById(id).setOnClickListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here means no track plays on, or advances on completion, after the screen is
        // gone.
        Controle.getInstance().stopMediaPlayer();
    }
}
