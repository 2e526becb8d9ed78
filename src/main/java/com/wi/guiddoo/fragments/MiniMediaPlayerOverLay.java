/*
 * Holds the views of a compact audio-player bar in static fields so other code can reach them
 * without a reference to this fragment, and switches the shared AudioPlayer.mp between paused and
 * playing. The views are bound either when onCreateView inflates the layout or when
 * initMediaPlayerItems hands in views built elsewhere, and whichever ran last wins because every
 * instance writes the same statics. Both toggleMiniMediaPlayer and updateMediaButtons read
 * AudioPlayer.mp.isPlaying(), so that player must exist before either is called.
 */
package com.wi.guiddoo.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.MusicPlayerUtils;

public class MiniMediaPlayerOverLay extends Fragment {


    /**
     * Static, so one value is shared by every instance and by callers that never hold this
     * fragment.
     */
    public static Handler mHandler;
    public static MusicPlayerUtils utils;
    public static RelativeLayout miniMediaPlayerLayout;
    public static Button miniOverLayPlay;
    public static ImageView miniOverlayImage;
    public static TextView miniOverlaySongTitle;
    public static TextView miniOverLaySongGuide;
    public static TextView dismissBtn;
    public static int progress;
    public static int audiocurrentTime = 0;
    public Bitmap btnbg;
    private View view;

    /**
     * Sets the button icon from the live player state rather than a stored flag, so it corrects
     * itself after playback changed elsewhere: a stopped player gets the play icon, a running one
     * the pause icon. The fragment must be attached, since drawables are resolved through
     * getActivity().
     */
    @SuppressLint("NewApi")
    public void updateMediaButtons() {
        if (!AudioPlayer.mp.isPlaying()) {
            miniOverLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_play_no_circle));
        } else {
            miniOverLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_pause_no_circle));
        }
    }

    /**
     * When the fragment is created from a layout tag and already has a manager, queues a
     * transaction that removes this instance; commit() runs asynchronously on the main thread, so
     * the removal applies after the current inflation finishes.
     */
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(this).commit();
        }
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mini_media_player_overlay, container, false);
        miniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        miniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        miniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
        miniMediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.mini_media_player_overlay_layout);
        miniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
        dismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);
        // The dismiss label renders through the icon font, so its text shows as glyphs from
        // Drawer.fontIcon rather than letters.
        dismissBtn.setTypeface(Drawer.fontIcon);
        miniOverlaySongTitle.setTypeface(Drawer.latoRegular);
        miniOverLaySongGuide.setTypeface(Drawer.latoRegular);
        return view;
    }

    /**
     * Acts on the button passed in rather than the static miniOverLayPlay, so any play button can
     * drive it. Example: while audio plays, a call sets the play icon, marks MediaPlayerOverLay
     * and Drawer as paused, then pauses; otherwise it sets the pause icon, clears both flags and
     * starts playback.
     */
    @SuppressLint("NewApi")
    public static void toggleMiniMediaPlayer(Context ctx,Button play) {
        if (AudioPlayer.mp.isPlaying()) {
            play.setBackground(ctx.getResources().getDrawable(R.drawable.ic_play_no_circle));
            MediaPlayerOverLay.isAudioPlayerPaused = true;
            Drawer.isPaused = true;
            AudioPlayer.mp.pause();
            AppController.getInstance().trackEvent(
                    "A-Mahabalipuram Tamil Nadu Tours 30.1", "AudioPlayer.Play",
                    " ");
        } else {
            play.setBackground(ctx.getResources().getDrawable(R.drawable.ic_pause_no_circle));
            MediaPlayerOverLay.isAudioPlayerPaused = false;
            Drawer.isPaused = false;
            AudioPlayer.mp.start();
            AppController.getInstance().trackEvent(
                    "A-Mahabalipuram Tamil Nadu Tours 30.1", "AudioPlayer.Pause",
                    " ");

        }
    }


    /**
     * Lets another screen that owns its own copy of the bar register those views as the statics,
     * so later calls such as updateMediaButtons act on them; nothing is null-checked.
     */
    public static void initMediaPlayerItems(
            RelativeLayout MminiMediaPlayerLayout,
            Button MminiOverLayPlay,
            ImageView MminiOverlayImage,
            TextView MminiOverlaySongTitle,
            TextView MminiOverLaySongGuide,
            TextView MminiOverLayDismissBtn) {

        miniMediaPlayerLayout = MminiMediaPlayerLayout;
        miniOverLayPlay = MminiOverLayPlay;
        miniOverlayImage = MminiOverlayImage;
        miniOverlaySongTitle = MminiOverlaySongTitle;
        miniOverLaySongGuide = MminiOverLaySongGuide;
        dismissBtn = MminiOverLayDismissBtn;
    }
}
