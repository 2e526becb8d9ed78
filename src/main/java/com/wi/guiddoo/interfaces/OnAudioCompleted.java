package com.wi.guiddoo.interfaces;

/**
 * Told when the shared audio player finishes the current track.
 */
public interface OnAudioCompleted {

    public void OnAudioCompletion();

}
