/*
 * Drives player_rengtone under Robolectric. Each test opens the list screen, clicks its player
 * button and builds the player from the intent that was started, then clicks controls and reads
 * the name, time labels, seek bar and icons. ShadowMediaPlayer gives every source an 83 second
 * length. play() moves the shadow clock and then waits real time, so the updater threads can post
 * to the main looper. The tests cover play and pause, next and previous wrapping, seeking,
 * completion under repeat and shuffle, ad frequency, and stopping on destroy.
 */
package com.Music.app.ringtones.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Music.app.ringtones.R;
import com.Music.app.ringtones.view.list_rengtone;
import com.Music.app.ringtones.view.player_rengtone;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Runs in a sandbox of its own (the graphics mode is part of its key), where no preview from the
 * list has played: the list screen's static player stays null, as on a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerScreenTest {
    /**
     * These are the names the player steps through in order: index 0 comes first, and next wraps
     * after the last index.
     */
    private final List<String> names = class_ring.getAllRings();

    @Before
    public void trackLength() {
        // 83000 ms gives every track 83 s, so totaltim reads 00:01:23 and the seek bar max is
        // 83000.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(83000, 0));
    }

    /**
     * Building the player from the intent the list actually started means the list's onCreate, and
     * with it the class_ring setup, has already run.
     */
    static ActivityController<player_rengtone> openPlayer() {
        list_rengtone list = Robolectric.setupActivity(list_rengtone.class);
        list.findViewById(R.id.player).performClick();
        return Robolectric.buildActivity(player_rengtone.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int icon(Activity activity, int id) {
        // Returns the resource id the current drawable was created from, so icon swaps can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Moves Robolectric's clock, then lets the updater threads post once and runs their posts. */
    static void play(Duration duration) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        // The updater threads are real threads that ignore Robolectric's clock, so only a real
        // sleep gives them time to post before idle() runs the posts.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goToLast(player_rengtone player) {
        // The loop stops at names.size() clicks, so an unexpected order cannot make it loop
        // forever.
        for (int i = 0; i < names.size() && !text(player, R.id.name_played).equals(names.get(names.size() - 1)); i++)
            player.findViewById(R.id.next).performClick();
    }

    @Test
    public void playPauseStartsTheFirstTrackThenToggles() {
        player_rengtone player = openPlayer().get();
        // With no preview from the list, the first puase click starts names.get(0).
        player.findViewById(R.id.puase).performClick();
        assertEquals(names.get(0), text(player, R.id.name_played));
        // 83000 ms is 83 s, which is 0 h 1 min 23 s in hh:mm:ss.
        assertEquals("00:01:23", text(player, R.id.totaltim));
        assertEquals(83000, ((SeekBar) player.findViewById(R.id.seekBar)).getMax());
        player.findViewById(R.id.puase).performClick();
        // The second click pauses and shows the play icon; the third resumes and shows the pause
        // icon again.
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, icon(player, R.id.puase));
        player.findViewById(R.id.puase).performClick();
        assertEquals(R.drawable.ic_pause_circle_filled_black_24dp, icon(player, R.id.puase));
    }

    @Test
    public void nextAndPreviousMoveOneTrackAndWrap() throws InterruptedException {
        player_rengtone player = openPlayer().get();
        // Starts a track first, so the name label holds a name before goToLast compares it.
        player.findViewById(R.id.next).performClick();
        goToLast(player);
        // From the last track next wraps to index 0, and previous from index 0 wraps back to the
        // last.
        player.findViewById(R.id.next).performClick();
        assertEquals(names.get(0), text(player, R.id.name_played));
        player.findViewById(R.id.privois).performClick();
        assertEquals(names.get(names.size() - 1), text(player, R.id.name_played));
        player.findViewById(R.id.privois).performClick();
        assertEquals(names.get(names.size() - 2), text(player, R.id.name_played));
        // Controle's current player is read by reflection from its mediaPlayer field; the next
        // click must release it, which ShadowMediaPlayer reports as State.END.
        MediaPlayer skipped = ReflectionHelpers.getField(Controle.getInstance(), "mediaPlayer");
        player.findViewById(R.id.next).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(skipped).getState());
        // The 2 s wait lets replaced updater threads end, after which exactly one
        // Controle.UpdaterThread may remain, so skipping tracks does not pile up threads.
        Thread.sleep(2000);
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof Controle.UpdaterThread).count());
    }

    @Test
    public void elapsedLabelAndBarFollowThePlayerAndDragSeeksOnRelease() throws InterruptedException {
        player_rengtone player = openPlayer().get();
        player.findViewById(R.id.next).performClick();
        // 5 s on the shadow clock puts the position at 5000 ms, shown as 00:00:05.
        play(Duration.ofSeconds(5));
        assertEquals("00:00:05", text(player, R.id.timeti));
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The listener is driven in drag order: start, progress 60000 from the user, then stop.
        // The seek applies on release, so the label reads 00:01:00 and the bar is at 60000 or more
        // as playback continues.
        listener.onStartTrackingTouch(seekBar);
        listener.onProgressChanged(seekBar, 60000, true);
        listener.onStopTrackingTouch(seekBar);
        play(Duration.ZERO);
        assertEquals("00:01:00", text(player, R.id.timeti));
        assertTrue(seekBar.getProgress() >= 60000);
    }

    @Test
    public void completionFollowsRepeatAndShuffle() throws InterruptedException {
        player_rengtone player = openPlayer().get();
        player.findViewById(R.id.next).performClick();
        goToLast(player);
        // 84 s runs past the 83 s end of the last track, so completion wraps to index 0; another
        // 84 s moves on to index 1.
        play(Duration.ofSeconds(84));
        assertEquals(names.get(0), text(player, R.id.name_played));
        play(Duration.ofSeconds(84));
        assertEquals(names.get(1), text(player, R.id.name_played));

        // One click turns on repeat-one; after 85 s the same track restarts, so the name stays and
        // the "00:00:0" prefix means under 10 s have elapsed.
        player.findViewById(R.id.repet).performClick();
        assertEquals(R.drawable.ic_repeat_one_black_24dp, icon(player, R.id.repet));
        play(Duration.ofSeconds(85));
        assertEquals(names.get(1), text(player, R.id.name_played));
        assertTrue(text(player, R.id.timeti).startsWith("00:00:0"));
        player.findViewById(R.id.repet).performClick();
        assertEquals(R.drawable.ic_repeat_black_24dp, icon(player, R.id.repet));

        // Shuffle on is shown by alpha 1.0 and off by 0.5. A shuffled next track is random, so the
        // test checks only that the name is in names and that playback restarted near zero.
        player.findViewById(R.id.shuffle).performClick();
        assertEquals(1.0f, player.findViewById(R.id.shuffle).getAlpha(), 0);
        play(Duration.ofSeconds(85));
        assertTrue(names.contains(text(player, R.id.name_played)));
        assertTrue(text(player, R.id.timeti).startsWith("00:00:0"));
        player.findViewById(R.id.shuffle).performClick();
        assertEquals(0.5f, player.findViewById(R.id.shuffle).getAlpha(), 0);
    }

    @Test
    public void failedAdLoadsTurnToTheFacebookInterstitialAtTheFrequency() {
        player_rengtone player = openPlayer().get();
        // fbInterstitial is package-private, so this test sits in the presenter package. Nulling
        // it each round means a non-null value after the click shows that showFbInterstitial ran
        // in that round.
        AdsManager manager = AdsManager.getInstance(player);
        int shown = 0;
        for (int i = 0; i < 3; i++) {
            manager.fbInterstitial = null;
            player.findViewById(R.id.next).performClick();
            // idle() runs the onAdFailedToLoad callback that loadAd posts to the main looper, and
            // the Facebook fallback is expected to follow from it.
            shadowOf(Looper.getMainLooper()).idle();
            if (manager.fbInterstitial != null)
                shown++;
        }
        // Of three next clicks, exactly one reaches the Facebook interstitial.
        assertEquals(1, shown);
    }

    @Test
    public void aLoadedAdShowsOnceInThreeCalls() {
        player_rengtone player = openPlayer().get();
        final int[] shown = {0};
        // This subclass always reports loaded and counts show() calls, so showads is checked apart
        // from the player controls.
        InterstitialAd loaded = new InterstitialAd(player) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                shown[0]++;
            }
        };
        // Three direct calls must show the ad exactly once.
        for (int i = 0; i < 3; i++)
            Controle.getInstance().showads(loaded, new ConsentSDK());
        assertEquals(1, shown[0]);
    }

    @Test
    public void leavingThePlayerStopsItsTrack() throws InterruptedException {
        ActivityController<player_rengtone> controller = openPlayer();
        controller.get().findViewById(R.id.next).performClick();
        String name = text(controller.get(), R.id.name_played);
        // destroy() runs onDestroy, which stops Controle's player; 90 s later, past the 83 s
        // length, no completion has changed the name.
        controller.destroy();
        play(Duration.ofSeconds(90));
        assertEquals(name, text(controller.get(), R.id.name_played));
    }
}
