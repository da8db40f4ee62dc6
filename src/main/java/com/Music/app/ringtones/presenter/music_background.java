/*
 * Starts a preview player on a background thread, then wires the list screen's static seek bar and
 * elapsed-time label to it. doInBackground starts the player and publishes its duration once.
 * onProgressUpdate then runs on the UI thread, starts the updater thread and installs the seek
 * listener. The updater is built along with the task, so it follows whichever
 * list_rengtone.mediaPlayer was set when the task was created.
 */
package com.Music.app.ringtones.presenter;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.widget.SeekBar;

import com.Music.app.ringtones.model.Media_object;
import com.Music.app.ringtones.view.list_rengtone;

import java.util.concurrent.TimeUnit;

public class music_background extends AsyncTask<Media_object,Integer,String> {
    UpdaterThread updaterThread = new UpdaterThread();
    @Override
    protected String doInBackground(Media_object... mediaObjects) {
        MediaPlayer mediaPlayer = mediaObjects[0].mediaPlayer;
        mediaPlayer.start();
        list_rengtone.seekBar.setMax(mediaPlayer.getDuration());
        // publishProgress is called once per task, so the updater thread's single allowed start
        // happens once.
        publishProgress(mediaPlayer.getDuration());
        return null;
    }

    @Override
    protected void onProgressUpdate(final Integer... values) {
        super.onProgressUpdate(values);
        updaterThread.start();
        list_rengtone.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
              // values[0] starts as the duration and is reused to hold the latest position for the
              // seek on release.
              values[0] =i;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks the player that list_rengtone holds at release time, which may differ from
                // the one passed to the task.
                list_rengtone.mediaPlayer.seekTo(values[0]);
            }
        });
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
    public class UpdaterThread extends Thread {
        final MediaPlayer mediaPlayer = list_rengtone.mediaPlayer;
        @Override
        public void run() {
            // Refreshes the UI once a second until another preview replaces this player.
            while (list_rengtone.mediaPlayer == mediaPlayer) {
                try {
                    Thread.sleep(1000);
                } catch (Exception ex) {


                }
                list_rengtone.seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads list_rengtone.mediaPlayer when the post runs, not the player this
                        // thread captured.
                        list_rengtone.seekBar.setProgress(list_rengtone.mediaPlayer.getCurrentPosition());

                        long millis = list_rengtone.mediaPlayer.getCurrentPosition();
                        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                        list_rengtone.elapsedTime.setText(hms);
                    }
                });


            }
        }

    }
}
