/*
 * Fills the launcher's ListView with the names from class_ring.getAllRings(). On a tap it replaces
 * the static mediaPlayer with a new player opened on that name plus ".mp3" from the assets,
 * prepares it and hands it to music_background. The widgets and player are static fields so code
 * outside this activity can reach them, and player_rengtone takes over whatever preview is current
 * through mediaPlayer.
 */
package com.Music.app.ringtones.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Music.app.ringtones.R;
import com.Music.app.ringtones.model.Media_object;
import com.Music.app.ringtones.presenter.class_ring;
import com.Music.app.ringtones.presenter.music_background;

import java.io.IOException;

/**
 * The launcher: lists the mp3 assets and previews the one that is tapped.
 */
public class list_rengtone extends Activity {
    public static SeekBar seekBar;
    public static MediaPlayer mediaPlayer;
    public static TextView elapsedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rengtone);
        seekBar = findViewById(R.id.seekBar);
        elapsedTime = findViewById(R.id.timeti);
        try {
            // Only the constructor's effect is used, before getAllRings is read below; an
            // IOException is logged and the list is still built.
            new class_ring(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, class_ring.getAllRings()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The old preview is stopped before the field is overwritten, since afterwards
                // nothing would refer to it to stop it.
                if (mediaPlayer != null)
                    mediaPlayer.stop();
                mediaPlayer = new MediaPlayer();
                try {
                    // Position i indexes the same list the adapter shows, so a tapped "Bell" opens
                    // the asset Bell.mp3.
                    AssetFileDescriptor descriptor = getAssets().openFd(class_ring.getAllRings().get(i) + ".mp3");
                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    // prepare() runs synchronously, so the player is ready before music_background
                    // receives it.
                    mediaPlayer.prepare();
                    new music_background().execute(new Media_object(mediaPlayer));
                } catch (IOException e) {
                    e.printStackTrace();
                    // mediaPlayer has already been replaced by this point, so after a failure it
                    // holds the new, unprepared player.
                    Toast.makeText(list_rengtone.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are passed; player_rengtone picks up the track through the static
                // mediaPlayer field.
                startActivity(new Intent(list_rengtone.this, player_rengtone.class));
            }
        });
    }
}
