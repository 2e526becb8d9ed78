/*
 * Drives a playback overlay for the single shared AudioPlayer.mp. Views, the handler and the
 * progress value live in static fields, so the static methods and the polling Runnable can reach
 * them without a fragment instance. updateProgressBar attaches seek handling to a bar and
 * schedules mUpdateTimeTask, which reads position and duration, updates the labels and bar, and
 * reposts itself every 100 ms only while the player is playing. The play button pauses, resumes
 * after a pause, or calls prepareAsync and lets onPrepared start playback and restart polling.
 * MediaPlayerStoped stops the player, clears the stored audio names, cancels polling and resets
 * the bars.
 */
package com.wi.guiddoo.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.MusicPlayerUtils;

public class MediaPlayerOverLay extends Fragment implements View.OnClickListener,
        MediaPlayer.OnPreparedListener {


    /**
     * These statics are replaced each time onCreateView runs, and audioTiming can point the two
     * time labels at views on another screen.
     */
    public static TextView currentTime;
    public static TextView totalTime;
    public static SeekBar appSeekBar;
    public static SeekBar songSeekBar;
    public static Handler mHandler;
    public static MusicPlayerUtils utils;
    public static RelativeLayout mediaPlayerLayout;
    public static Button overLayPlay;
    public static Button overLayNext;
    public static Button overLayPrevious;
    public static Button overLayInfo;
    /**
     * Last percentage written by mUpdateTimeTask; a value of 0 makes onResume and
     * updateProgressAndAll reset the bar first, and makes MediaPlayerStoped skip resetting the
     * bars.
     */
    public static int progress;
    /**
     * Lets the play button tell a paused player, which start() can resume, from one that needs
     * prepareAsync first.
     */
    public static boolean isAudioPlayerPaused = false;
    public static int audiocurrentTime = 0;
    String TAG = getClass().getName();
    public Bitmap btnbg;
    private View view;

    @SuppressLint("NewApi")
    public void updateMediaButtons() {

        // getActivity() is null while the fragment is detached, so the icon change is skipped
        // then.
        if (getActivity() != null) {
            overLayPlay.setBackground(getActivity().getResources().
                    getDrawable(R.drawable.ic_pause));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_media_player_overlay, container, false);
        songSeekBar = (SeekBar) view.findViewById(R.id.song_player_song_seekBar);
        overLayPlay = (Button) view.findViewById(R.id.media_player_overlay_play);
        overLayNext = (Button) view.findViewById(R.id.media_player_overlay_next);
        overLayPrevious = (Button) view.findViewById(R.id.media_player_overlay_previous);
        overLayInfo = (Button) view.findViewById(R.id.media_player_overlay_info);
        mediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.media_player_overlay_layout);
        currentTime = (TextView) view.findViewById(R.id.media_player_overlay_current_timing);
        totalTime = (TextView) view.findViewById(R.id.media_player_overlay_total_duration);
        overLayNext.setOnClickListener(this);
        overLayPlay.setOnClickListener(this);
        overLayPrevious.setOnClickListener(this);
        overLayInfo.setOnClickListener(this);
        overLayNext.setTypeface(Drawer.fontIcon);
        overLayPlay.setTypeface(Drawer.fontIcon);
        overLayPrevious.setTypeface(Drawer.fontIcon);
        // Runs after overLayPlay is found, since updateMediaButtons writes its background; it
        // shows the pause icon whatever the player's state.
        init();
        return view;
    }

    public void init() {

        updateMediaButtons();
        mHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume: ");

        // Both branches start polling; when nothing has played yet, the bar is first set to 0 out
        // of 100.
        if (progress == 0) {
            songSeekBar.setProgress(0);
            songSeekBar.setMax(100);
            updateProgressBar(songSeekBar);
        } else {
            updateProgressBar(songSeekBar);
        }
    }

    /**
     * Update timer on seekbar
     */
    public static void updateProgressBar(final SeekBar MediasongSeekBar) {
        // Records which bar mUpdateTimeTask writes into, so the overlay's bar or one passed from
        // elsewhere can be driven.
        appSeekBar = MediasongSeekBar;
        mHandler = new Handler();
        MediasongSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                mHandler.removeCallbacks(mUpdateTimeTask);
                // Polling was stopped in onStartTrackingTouch; here the bar position becomes
                // milliseconds of the track, the player seeks there and polling resumes. utils is
                // only assigned inside mUpdateTimeTask, so this relies on that task having run
                // once.
                int totalDuration = AudioPlayer.mp.getDuration();
                int currentPostion = utils.progressToTimer(seekBar.getProgress(), totalDuration);

                // forward or backward to certain seconds
                audiocurrentTime = currentPostion;
                AudioPlayer.mp.seekTo(currentPostion);
                // update timer progress again
                updateProgressBar(MediasongSeekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // The first tick comes 100 ms after this call, not at once.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    public static void audioTiming(TextView totalDuration, TextView currentDuration) {
        totalTime = totalDuration;
        currentTime = currentDuration;
    }

    /**
     * Runnable that refreshes the seek bar and timers while audio plays
     */
    public static Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            utils = new MusicPlayerUtils();
            long totalDuration = AudioPlayer.mp.getDuration();
            long currentDuration = AudioPlayer.mp.getCurrentPosition();

            // Updating progress bar
            progress = utils.getProgressPercentage(currentDuration, totalDuration);
            // Displaying time completed playing
            currentTime.setText("" + utils.milliSecondsToTimer(currentDuration));

            // Displaying Total Duration time
            totalTime.setText("" + utils.milliSecondsToTimer(totalDuration));

            appSeekBar.setProgress(progress);

            // While preparing, paused or finished the player is not playing, so the loop ends and
            // only another updateProgressBar call restarts it.
            if (AudioPlayer.mp.isPlaying()) {
                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);
            }
        }
    };


    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.media_player_overlay_play:
                // Pausing swaps to the play icon, sets the pause flag and stops polling; break
                // skips the resume path below.
                if (AudioPlayer.mp.isPlaying()) {
                    overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_play));
                    AudioPlayer.mp.pause();
                    isAudioPlayerPaused = true;
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    break;
                }
                overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_pause));
                if (isAudioPlayerPaused) {
                    isAudioPlayerPaused = false;
                    AudioPlayer.mp.start();
                } else {
                    // MediaPlayer only accepts prepareAsync in its Initialized or Stopped state;
                    // onPrepared later starts playback.
                    AudioPlayer.mp.setOnPreparedListener(this);
                    AudioPlayer.mp.prepareAsync();
                }
                // The tick scheduled here sees the player still preparing and does not repost,
                // which is why onPrepared starts polling again.
                updateProgressBar(songSeekBar);
                // Records a play event through AppController's tracker.
                AppController.getInstance().trackEvent(
                        "A-Mahabalipuram Tamil Nadu Tours 30.1", "AudioPlayer.Play",
                        " ");
                break;

        }

    }

    /**
     * Static so any screen can stop playback. Besides stopping the player it clears the audio
     * names saved in LocalData and tells a new CompletedDownloads instance to refresh its list.
     */
    public static void MediaPlayerStoped() {
        GuiddooLog.doLog("MediaPlayerOverLay", "MediaPlayerStoped");
        isAudioPlayerPaused = false;
        AudioPlayer.mp.stop();
        CompletedDownloads objCompletedDownloads = new CompletedDownloads();
        LocalData.getInstance().setEXISTED_AUDIO_PLAYED("");
        LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME("");


        objCompletedDownloads.audioStoppedRefreshList();
        // No overlay view may have been created yet, so a handler is made here so the removal
        // calls that follow do not fail on null.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacksAndMessages(mUpdateTimeTask);
        mHandler.removeCallbacks(mUpdateTimeTask);
        // progress itself is left unchanged; only the two bars go back to 0 out of 100.
        if (progress > 0) {
            appSeekBar.setProgress(0);
            appSeekBar.setMax(100);
            songSeekBar.setProgress(0);
            songSeekBar.setMax(100);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts playback, then restarts polling, which ended on its first tick while the player
        // was still preparing.
        mediaPlayer.start();
        updateProgressAndAll();
        Log.d("MediaPlayerOverlay", "onPrepared: media");

    }

    /**
     * Same start-up as onResume, exposed statically for callers without the fragment.
     */
    public static void updateProgressAndAll() {
        if (progress == 0) {
            songSeekBar.setProgress(0);
            songSeekBar.setMax(100);
            updateProgressBar(songSeekBar);
        } else {
            updateProgressBar(songSeekBar);
        }
    }
}
