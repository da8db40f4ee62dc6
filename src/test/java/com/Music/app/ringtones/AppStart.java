package com.Music.app.ringtones;

import android.widget.ListView;

import com.Music.app.ringtones.view.list_rengtone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app under Robolectric: the host gives each track a length (Robolectric has no
 * decoder), launches the launcher and prints the names that its list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // Every source reports 83000 ms (1:23) and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(83000, 0));
        ListView list = Robolectric.setupActivity(list_rengtone.class).findViewById(R.id.list);
        // Only prints; nothing is asserted.
        for (int i = 0; i < list.getCount(); i++)
            System.out.println(list.getItemAtPosition(i));
    }
}
