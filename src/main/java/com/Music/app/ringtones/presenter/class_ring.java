/*
 * Builds the ringtone name list from the app's root asset folder. Each constructor call adds new
 * names to one static list shared by all instances, and getAllRings hands out that same list
 * object to Controle and others.
 */
package com.Music.app.ringtones.presenter;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;

public class class_ring {

    public static ArrayList<String> mylistringtones = new ArrayList<>();

    public class_ring() {
    }
    public class_ring(Context  context) throws IOException {
         assetManager = context.getAssets();
        try {
            String[] files = assetManager.list("");
            // Collect asset names ending in "3", stored without their .mp3 extension
           if (files!=null) for(int i=0;i<files.length;i++){
               String s = files[i];
               String lastChars = s.substring(s.length() -1);
                if (lastChars.equals("3")||lastChars.equals(".mp3")){
                   // For example, "bell.mp3" becomes "bell"; both lowercase and uppercase .mp3
                   // suffixes are stripped.
                   String name = s.replace(".MP3", "").replace(".mp3", "");
                    // Names already present are skipped, so building a second instance adds no
                    // duplicates.
                    if (!mylistringtones.contains(name)){
                        mylistringtones.add(name);
                    }
                }
           }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static ArrayList<String> getAllRings(){
        return mylistringtones;
    }
    /**
     * Field initializers run before the constructor body, so this null does not undo the
     * assignment made in the constructor.
     */
    public AssetManager assetManager = null;

}
