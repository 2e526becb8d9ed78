/*
 * Bus event carrying the Audio whose play button was tapped in ThirdRecyView.
 */
package com.wi.guiddoo.offline.bus;

import com.wi.guiddoo.offline.songModel.Audio;

public class Msg {
    private Audio audio;
    public Msg(Audio audio)
    {
        this.audio=audio;
    }
    public Audio getAudio()
    {
        return audio;
    }
}
