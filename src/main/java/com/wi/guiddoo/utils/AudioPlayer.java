package com.wi.guiddoo.utils;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * The one MediaPlayer shared by every screen that plays audio, and the state of the My Audio
 * list that goes with it.
 */
public class AudioPlayer {

    /**
     * Created up front, since callers use it without a null check.
     */
    public static MediaPlayer mp = new MediaPlayer();

    /**
     * "isPlaying" maps to the file name of the track that was playing when the list was left.
     */
    public static Map<String, String> mediaPlayerMap = new HashMap<String, String>();

    /**
     * Static, so it is shared by every screen and kept until the process ends.
     */
    public static String playingSongName = "";

    /**
     * List position of the track when the list was paused; -1 for none.
     */
    public static int selectedPositiononPause = -1;

    /**
     * Rows deleted above the selected one since it was stored, to shift the stored position.
     */
    public static int songDeletedFromList = 0;
}
