/*
 * Displays a swipeable gallery of a place's background images with dot indicators, plus a mini
 * audio-player bar tied to the shared AudioPlayer. The place comes in through the constructor, and
 * its backgroundPath size sets how many pages the adapter builds. onCreateView inflates the
 * layout, wires the pager and close button in init, then binds the mini-player controls. onPause
 * pauses playback and onResume restarts it, and both redraw the bar from static state in
 * AudioPlayer, Drawer, MediaPlayerOverLay and FragmentUtil.
 */
package com.wi.guiddoo.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.POIGalleryImagesAdapter;
import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.pojo.LocationImage;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PlacesOfInterestImageGallery extends Fragment {

    private View view;
    private ViewPager placesOfInterestImageViewPager;
    private CirclePageIndicator placesofInterestImageIndicator;
    private ImageButton dismissButton;
    /**
     * Filled only by createLocationList, which appends entries on a background thread; init resets
     * it to an empty list.
     */
    private List<LocationImage> placesOfInterestImagePoJolist = null;
    private POIGalleryImagesAdapter locationStateAdapter = null;
    private LocationImage placesOfInterestPoJo;
    private String imageURL = "https://media.example/IMAGE/savelocation_53aa5159-7910-4b69-a3f5-3691d4d85089.jpg";
    public GuiddooPlacesOfInterest placesOfInterestBackgroundObj;
    
    private TextView mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn;
    private Button mMiniOverLayPlay;
    private ImageView mMiniOverlayImage;
    private RelativeLayout mMiniMediaPlayerLayout;

    /**
     * Keeps the place whose images are shown; the pager's page count is read from its
     * backgroundPath.
     */
    public PlacesOfInterestImageGallery(GuiddooPlacesOfInterest guiddooPlacesofInterestObj) {
        placesOfInterestBackgroundObj = guiddooPlacesofInterestObj;
    }

    /**
     * Leaves placesOfInterestBackgroundObj null, so init gives the adapter a page count of 0 and
     * the gallery shows no pages.
     */
    public PlacesOfInterestImageGallery() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_places_of_interest_gallery, container,
                false);
        init();
        
        // These views are first read by showMiniAudioPlayer from onResume or onPause, which run
        // after onCreateView, so they are set by then.
        mMiniOverLayPlay = (Button)view.findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage = (ImageView)view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle = (TextView)view.findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout = (RelativeLayout)view.findViewById(R.id.bfragment_currency_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide = (TextView)view.findViewById(R.id.mini_media_player_song_guide);
        mMiniOverLayDismissBtn = (TextView)view.findViewById(R.id.mini_media_player_song_reomve);
        
        mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);
            }
        });
        // Stops playback through MediaPlayerOverLay and hides the bar at once, without waiting for
        // the next lifecycle refresh.
        mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                MediaPlayerOverLay.MediaPlayerStoped();
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Restarts the shared player only if it is idle and Drawer.isPaused is false. onPause
        // below clears that flag after pausing, so audio paused by leaving this screen resumes on
        // return, while a pause flagged in Drawer keeps it silent.
        if (!AudioPlayer.mp.isPlaying() && !Drawer.isPaused) {
            
            AudioPlayer.mp.start();
            MediaPlayerOverLay.isAudioPlayerPaused = false;
        }
        showMiniAudioPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        
        if (AudioPlayer.mp != null) {
            
            if (AudioPlayer.mp.isPlaying()) {
                
                AudioPlayer.mp.pause();
                // Clearing the flag marks this pause as caused by the lifecycle, so the next
                // onResume starts playback again.
                Drawer.isPaused = false;
            }
        }
        showMiniAudioPlayer();
    }

    /**
     * Binds a fresh adapter whose page count is 0 for a null place; a place with 3 background
     * paths gives 3 pages.
     */
    public void init() {
        placesOfInterestImagePoJolist = new ArrayList<LocationImage>();
        placesOfInterestImageViewPager = (ViewPager) view
                .findViewById(R.id.fragment_places_of_intrest_pager);
        placesofInterestImageIndicator = (CirclePageIndicator) view
                .findViewById(R.id.fragment_places_of_intrest_pager_indicator);
        dismissButton = (ImageButton) view
                .findViewById(R.id.places_of_interest_dismiss);

        locationStateAdapter = new POIGalleryImagesAdapter(
                getChildFragmentManager(), placesOfInterestBackgroundObj == null ? 0
                        : placesOfInterestBackgroundObj.backgroundPath.size());
        placesOfInterestImageViewPager.setAdapter(locationStateAdapter);
        // CirclePageIndicator needs the pager to already have an adapter, so this call has to
        // follow setAdapter.
        placesofInterestImageIndicator.setViewPager(placesOfInterestImageViewPager);
        // Keeps one page on each side of the current one alive, so at most three image pages are
        // held at once.
        placesOfInterestImageViewPager.setOffscreenPageLimit(1);
        
        dismissButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentUtil.fragmentBackStackNavigation(getActivity());
            }
        });
    }

    /**
     * Adds five LocationImage entries, each with imageURL, off the main thread, then rebuilds the
     * pager adapter on the main thread in onPostExecute.
     */
    public class createLocationList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The page count here comes from the place's backgroundPath, not from the five entries
            // added in doInBackground.
            locationStateAdapter = new POIGalleryImagesAdapter(
                    getChildFragmentManager(), placesOfInterestBackgroundObj.backgroundPath.size());
            placesOfInterestImageViewPager.setAdapter(locationStateAdapter);
            placesofInterestImageIndicator
                    .setViewPager(placesOfInterestImageViewPager);
            placesOfInterestImageViewPager.setOffscreenPageLimit(1);
        }

        @Override
        protected Void doInBackground(Void... params) {

            for (int i = 0; i < 5; i++) {

                placesOfInterestPoJo = new LocationImage(imageURL);
                placesOfInterestImagePoJolist.add(placesOfInterestPoJo);
            }

            return null;
        }
    }
    
    /**
     * Shows the bar with a pause icon while a track plays and hides it otherwise. If
     * MediaPlayerOverLay marks the player as paused, the bar is then shown again with a play icon,
     * so that later check wins over the first branch.
     */
    private void showMiniAudioPlayer() {
        
        MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle, mMiniOverLaySongGuide,  mMiniOverLayDismissBtn);
        if (AudioPlayer.mp.isPlaying()) {
            
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            
            String guide = FragmentUtil.songGuide;
            // Blanks a guide that is empty or contains the text "null" anywhere, such as "null"
            // produced by concatenating a missing value. Any real name containing those four
            // letters is blanked too.
            if(TextUtils.isEmpty(guide) || guide.contains("null")){
                
                guide = "";
            }
            mMiniOverLaySongGuide.setText(guide);   
        
        }else{
           
            mMiniMediaPlayerLayout.setVisibility(View.GONE);
        }
        
        if (MediaPlayerOverLay.isAudioPlayerPaused) {
            
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            
            String guide = FragmentUtil.songGuide;
            if(TextUtils.isEmpty(guide) || guide.contains("null")){
                
                guide = "";
            }
            mMiniOverLaySongGuide.setText(guide);   
        }
        
    }
}
