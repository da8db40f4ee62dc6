/*
 * Drives the full-screen player through one shared Controle that holds the current MediaPlayer,
 * the seek bar and time labels given to init, and the shuffle and repeat modes. play opens the
 * chosen asset and shows its length. It then wires seek and completion handling and starts an
 * UpdaterThread that pushes the position to the UI each second. Completion, next and previous all
 * lead back into play. init must run before play, because play reads the context and views that
 * init stores. showads counts its calls to pace interstitial ads.
 */
package com.Music.app.ringtones.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Music.app.ringtones.R;
import com.Music.app.ringtones.view.list_rengtone;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Controle implements IFControle {
    /**
     * Created on first getInstance call; UpdaterThread also reaches the seek bar through it.
     */
    private static volatile Controle instance = null;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    Context context;
    TextView na, elapsedTime, totalTime, name_played;
    private boolean play;
    /**
     * Holds the latest seek bar position, written on every progress change (a user drag or the
     * updater's setProgress) and read when a drag ends.
     */
    private static int progr;
    /**
     * index is the position of the current track in class_ring's list. When shuffle is off, repeat
     * 0 replays the same track and any value other than 0 or 1 makes completion do nothing.
     */
    int index = 1, nexprev, repeat;
    boolean shuffle;
    /**
     * Call counter for showads, starting at 3 and tested modulo the AdsFrequency resource.
     */
    private int showads = 3;
    private AdsManager manager;



    public static Controle getInstance() {
        if (instance == null)
            instance = new Controle();
        return instance;
    }

    /**
     * Resets playback modes: repeat 1 moves to the next track on completion, and shuffle starts
     * off.
     */
    public void init(Context context, MediaPlayer mediaPlayer, SeekBar seekBar, TextView textView1, TextView textView2, TextView textView3) {
        this.context = context;
        this.seekBar = seekBar;
        this.elapsedTime = textView1;
        this.totalTime = textView2;
        this.mediaPlayer = mediaPlayer;
        play = false;
        nexprev = 1;
        name_played = textView3;
        shuffle = false;
        repeat = 1;
    }

    @Override
    public void play(int index) {


        // Stops the current track before a new player replaces it, so the old track does not keep
        // playing, and releases it unless it is the list screen's preview player, which the list
        // still reads.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            if (mediaPlayer != list_rengtone.mediaPlayer)
                mediaPlayer.release();
        }
        // The index is recorded before opening, so next and previous step from this track even if
        // opening fails.
        this.index = index;
        mediaPlayer = new MediaPlayer();
        name_played.setText(class_ring.getAllRings().get(index));
        try {
            // List entries carry no extension, so the asset is opened as name plus .mp3.
            AssetFileDescriptor descriptor = context.getAssets().openFd(class_ring.getAllRings().get(index) + ".mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            mediaPlayer.prepare();
            mediaPlayer.start();
            long millis = mediaPlayer.getDuration();
            // Splits milliseconds into clock parts, e.g. 3,725,000 ms gives 1 hour, 62-60 = 2
            // minutes and 3725-3720 = 5 seconds, shown as "01:02:05".
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                    TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
            totalTime.setText(hms);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            // On failure this returns before the listeners and updater thread are set up, and the
            // unprepared player stays the current one.
            return;
        }

        // The max is in milliseconds, so progress values and seekTo share one unit.
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progr = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only once the drag ends, to the last position stored in progr.
                mediaPlayer.seekTo(progr);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                if (shuffle) {
                    // Picks an index from 0 to size-1; an empty list makes nextInt throw.
                    play(new Random().nextInt(class_ring.getAllRings().size()));
                } else {
                    // repeat 1 advances and wraps to the first track after the last one; repeat 0
                    // replays the same index.
                    if (repeat == 1) {
                        // With 5 tracks, index 3 becomes 4, and index 4 wraps to 0.
                        if ((class_ring.getAllRings().size() - 1) > Controle.this.index)
                            Controle.this.index++;
                        else
                            Controle.this.index = 0;
                        play(Controle.this.index);
                    } else if (repeat == 0) {
                        // Here index is play's parameter, so the track this listener was installed
                        // for restarts.
                        play(index);

                    }
                }
            }
        });
        // Each call to play starts a new updater thread; the previous one ends.
        new UpdaterThread().start();
    }

    @Override
    public void previous() {
        // With 5 tracks, index 0 wraps to 4; any other index steps back by one.
        if (index == 0)
            index = class_ring.getAllRings().size() - 1;
        else {
            index--;
        }
        play(index);
    }

    @Override
    public void next() {
        // With 5 tracks, index 4 wraps to 0.
        if ((class_ring.getAllRings().size() - 1) > index)
            index++;
        else
            index = 0;
        play(index);
    }

    @Override
    public void shuffle(ImageView imageView) {
        // The icon's alpha shows the mode: full when shuffle is on, half when it is off.
        if (!shuffle) {
            shuffle = true;
            imageView.setAlpha(1.0f);
        } else {
            shuffle = false;
            imageView.setAlpha(0.5f);
        }

    }

    @Override
    public void pause(ImageView imageView) {
        // With no player yet, starts the first track; otherwise toggles pause and swaps the icon
        // to show the action the next tap will take.
        if (mediaPlayer == null) {
            play(0);
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // The themed getDrawable overload exists only from API 21, so older devices use the
            // single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_circle_filled_black_24dp, context.getApplicationContext().getTheme()));
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_circle_filled_black_24dp));
            }
        } else {
            mediaPlayer.start();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_24dp, context.getApplicationContext().getTheme()));
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_24dp));
            }
            play = true;
        }

    }

    @Override
    public void repeat(ImageView imageView) {
        // Makes sure a track is playing before the mode changes.
        if (mediaPlayer == null) {
            play(0);
        }
        // Cycles the mode between 1 and 0, and the icon shows the mode that is now active.
        if (repeat == 1) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_repeat_one_black_24dp));
            imageView.setAlpha(1.0f);
            repeat = 0;
        } else if (repeat == 0) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_repeat_black_24dp));
            repeat = 1;
        }

    }

    @Override
    public void showads(final InterstitialAd interstitial, ConsentSDK consentSDK) {
        manager = AdsManager.getInstance(context);
        if (interstitial.isLoaded()) {
            // With a frequency of 2, counter values 4, 6, 8 pass the test; because the counter
            // starts at 3, the second call is the first one that can show the ad.
            if (showads % Integer.parseInt(context.getResources().getString(R.string.AdsFrequency)) == 0) {
                interstitial.show();
            }
        } else {
            // An ad that is not loaded is only requested here, so it can show on a later call.
            interstitial.loadAd(ConsentSDK.getAdRequest(context));

        }
        // Each call installs a new listener. On load failure it falls back to the AdsManager
        // interstitial, and its counter test reads showads after the increment below.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (showads % Integer.parseInt(context.getResources().getString(R.string.AdsFrequency)) == 0) {
                    manager.showFbInterstitial(context);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {

            }
        });
        showads++;
    }

    /**
     * Stops the player without releasing it or clearing the reference, so the updater keeps
     * polling this player.
     */
    public void stopMediaPlayer() {
        if (mediaPlayer != null)
            mediaPlayer.stop();
    }

    /**
     * Captures the player that is current when the thread is built, which in play is just after
     * the new player is assigned.
     */
    public class UpdaterThread extends Thread {
        final MediaPlayer mediaPlayer = Controle.this.mediaPlayer;
        @Override
        public void run() {
            // Refreshes the UI once a second while this thread's player is the current one.
            while (Controle.this.mediaPlayer == mediaPlayer) {
                try {
                    Thread.sleep(1000);
                } catch (Exception ex) {


                }
                // View updates are posted to the UI thread, because this loop runs on a background
                // thread.
                getInstance().seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // init may clear the player while this post waits (the player screen opened again).
                        if (Controle.this.mediaPlayer == null) return;
                        seekBar.setProgress(Controle.this.mediaPlayer.getCurrentPosition());

                        long millis = Controle.this.mediaPlayer.getCurrentPosition();
                        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                        elapsedTime.setText(hms);
                    }
                });
            }
        }

    }
}
