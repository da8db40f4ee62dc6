/*
 * Tests the launcher list_rengtone under Robolectric, with every track given an 83 s length. It
 * checks that each mp3 asset is listed once without its extension, and that tapping a name plays
 * it while the static bar and elapsed label follow and seek. It also checks that tapping again
 * leaves a single music_background.UpdaterThread, and that player_rengtone pauses and resumes a
 * running preview.
 */
package com.Music.app.ringtones.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

import com.Music.app.ringtones.R;
import com.Music.app.ringtones.presenter.music_background;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    @Before
    public void trackLength() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(83000, 0));
    }

    /** Taps a name and waits for music_background to start it and link the bar. */
    static SeekBar.OnSeekBarChangeListener preview(list_rengtone activity, int position) throws InterruptedException {
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, position, position);
        SeekBar.OnSeekBarChangeListener listener;
        // The linking happens off the test thread and shows only once its posts run. Each round
        // therefore sleeps 10 ms and idles the main looper, with no timeout.
        while ((listener = shadowOf(list_rengtone.seekBar).getOnSeekBarChangeListener()) == null) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return listener;
    }

    @Test
    public void listsEachMp3OnceWithoutExtension() {
        // Setting the activity up twice constructs class_ring twice; the count of 3 checks that
        // the names are not added again.
        Robolectric.setupActivity(list_rengtone.class);
        ListView list = Robolectric.setupActivity(list_rengtone.class).findViewById(R.id.list);
        HashSet<Object> names = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++)
            names.add(list.getItemAtPosition(i));
        assertEquals(3, list.getCount());
        // Bell, Chime and Tone are the asset file names without ".mp3".
        assertEquals(new HashSet<>(Arrays.asList("Bell", "Chime", "Tone")), names);
    }

    @Test
    public void tappingANamePlaysItAndTheBarFollowsAndSeeks() throws InterruptedException {
        list_rengtone list = Robolectric.setupActivity(list_rengtone.class);
        SeekBar.OnSeekBarChangeListener listener = preview(list, 1);
        assertTrue(list_rengtone.mediaPlayer.isPlaying());
        assertEquals(83000, list_rengtone.seekBar.getMax());

        // 5 s on the shadow clock plus a real wait for the updater thread gives 5000 ms, shown as
        // 00:00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:05", list_rengtone.elapsedTime.getText().toString());

        listener.onStartTrackingTouch(list_rengtone.seekBar);
        listener.onProgressChanged(list_rengtone.seekBar, 20000, true);
        // While the finger is down, a progress change does not seek; only onStopTrackingTouch
        // moves the player to 20000 ms.
        assertNotEquals(20000, list_rengtone.mediaPlayer.getCurrentPosition());
        listener.onStopTrackingTouch(list_rengtone.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20000, list_rengtone.mediaPlayer.getCurrentPosition());

        // Clearing the listener makes preview() wait until the new music_background run sets it
        // again, instead of returning at once with the old one.
        list_rengtone.seekBar.setOnSeekBarChangeListener(null);
        preview(list, 2);
        Thread.sleep(2000);
        // After the second tap and 2 s for the old thread to end, only one updater thread may
        // remain.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof music_background.UpdaterThread).count());
    }

    @Test
    public void thePlayerPausesAndResumesAPlayingPreview() throws InterruptedException {
        list_rengtone list = Robolectric.setupActivity(list_rengtone.class);
        preview(list, 0);
        list.findViewById(R.id.player).performClick();
        // The player screen built after a preview takes the same static mediaPlayer, so its puase
        // button toggles the preview itself.
        player_rengtone player = Robolectric.buildActivity(player_rengtone.class, shadowOf(list).getNextStartedActivity()).setup().get();
        player.findViewById(R.id.puase).performClick();
        assertFalse(list_rengtone.mediaPlayer.isPlaying());
        player.findViewById(R.id.puase).performClick();
        assertTrue(list_rengtone.mediaPlayer.isPlaying());
    }
}
