/*
 * Wraps a MediaPlayer in a public field so list_rengtone can hand it to music_background.execute.
 */
package com.Music.app.ringtones.model;

import android.media.MediaPlayer;

/**
 * The player that music_background starts.
 */
public class Media_object {
    public MediaPlayer mediaPlayer;

    public Media_object(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
