package com.wi.guiddoo.utils;

import java.util.Locale;

/**
 * Time and progress conversions for the audio player's seek bar, whose progress runs 0..100.
 */
public class MusicPlayerUtils {

    /**
     * "h:mm:ss" from one hour up, "mm:ss" below; for example 3725000 gives "1:02:05" and 65000
     * gives "01:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        // Minutes within the hour. For 3725 s, 3725 % 3600 = 125 s, which gives 2 minutes.
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.ENGLISH keeps ASCII digits whatever the device locale.
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    /**
     * Percentage played, 0 while the duration is unknown.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        // Multiplies before dividing, in long. For example, 30000 of 120000 gives 25. The result
        // is truncated, not rounded.
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * The position in milliseconds for a seek bar progress of 0..100.
     */
    public int progressToTimer(int progress, int totalDuration) {
        // Widened to long before multiplying. Progress 100 on a 30,000,000 ms track would
        // otherwise pass the int range.
        return (int) ((long) progress * totalDuration / 100);
    }
}
