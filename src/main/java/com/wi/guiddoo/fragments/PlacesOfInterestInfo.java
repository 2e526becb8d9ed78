/*
 * Shows the detail screen for one place of interest: title, rating, a thumbnail pager with dot
 * indicators, a tabbed details pager, a map button and the mini audio-player bar. The one-argument
 * constructor stores the place in the static guiddooPlacesofInterestObj, which init and
 * PlacesOfInterestGalleryDetail both read, so it must be set before either runs. onCreateView
 * inflates the layout, and init fills every view from that object. The map button opens
 * PlacesOfInterestMaps over this fragment when online, or an alert dialog when offline. onResume
 * and onPause restart or pause the shared AudioPlayer and redraw the mini-player bar.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.TabPageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.POIItemTabAdapter;
import com.wi.guiddoo.adapters.POIThumbnailImageViewPagerAdapter;
import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;

import java.text.DecimalFormat;

public class PlacesOfInterestInfo extends Fragment {

    /**
     * Shared by every instance and by PlacesOfInterestGalleryDetail. The empty constructor leaves
     * it untouched, so a fragment built that way shows whatever place was last assigned.
     */
    public static GuiddooPlacesOfInterest guiddooPlacesofInterestObj;
    private ViewPager PlacesOfInterestInfoTabViewPager, imageViewPager;
    private TabPageIndicator PlacesOfInterestInfoIndicator;
    private CirclePageIndicator ImageIndicator;
    private POIItemTabAdapter BeMyGuideDetailAdapter;
    private View view;
    private TextView pageTitle, rating, noData;
    private Button mapBtn;
    private POIThumbnailImageViewPagerAdapter beMyGuideDetailStateAdapter;
    /**
     * Last thumbnail position reported by the image pager's onPageSelected; it starts at 0.
     */
    private int index;
    
    // AudioPlayer component
    private TextView mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn;
    private Button mMiniOverLayPlay;
    private ImageView mMiniOverlayImage;
    private RelativeLayout mMiniMediaPlayerLayout;

    public PlacesOfInterestInfo() {
        super();
    }

    /**
     * Overwrites the static place, which also changes what every other reader of
     * guiddooPlacesofInterestObj sees.
     */
    public PlacesOfInterestInfo(GuiddooPlacesOfInterest guiddooPlacesOfInterest) {
        super();
        
        guiddooPlacesofInterestObj = guiddooPlacesOfInterest;
    }

    /**
     * Same resume rule as the gallery screen: start the idle player unless Drawer.isPaused is set,
     * then redraw the bar.
     */
    @Override
    public void onResume() {
        super.onResume();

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
                // Cleared so that a pause caused by leaving this screen is undone by the next
                // onResume.
                Drawer.isPaused = false;
            }
        }
        showMiniAudioPlayer();
    }
    
    /**
     * Both visible states copy the title, guide and thumbnail from FragmentUtil's static song
     * fields. The paused check runs last, so a paused player always ends with the play icon
     * showing.
     */
    private void showMiniAudioPlayer() {
        
        MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle, mMiniOverLaySongGuide,  mMiniOverLayDismissBtn);
        if (AudioPlayer.mp.isPlaying()) {
            
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            
            String guide = FragmentUtil.songGuide;
            // A guide that is empty or has "null" anywhere in it is shown as blank text.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_places_of_interest_info, container, false);
        init();
        return view;
    }

    /**
     * Needs view from onCreateView and a non-null guiddooPlacesofInterestObj, which is
     * dereferenced for the title straight away.
     */
    private void init() {

        imageViewPager = (ViewPager) view.findViewById(R.id.fragment_places_of_interest_info_layout_pager);
        ImageIndicator = (CirclePageIndicator) view.findViewById(R.id.fragment_places_of_interest_info_layout_pager_indicator);
        mapBtn = (Button) view.findViewById(R.id.places_of_interest_map);
        pageTitle = (TextView) view.findViewById(R.id.information_heading);
        rating = (TextView) view.findViewById(R.id.restaurant_info_rating);
        noData = (TextView) view.findViewById(R.id.fragment_places_of_interest_no_data);
        pageTitle.setText(guiddooPlacesofInterestObj.getPlaceofInterst());
        PlacesOfInterestInfoIndicator = (TabPageIndicator) view.findViewById(R.id.fragment_places_of_interest_info_indicator);
        PlacesOfInterestInfoTabViewPager = (ViewPager) view.findViewById(R.id.fragment_places_of_interest_info_tab_pager);

        pageTitle.setTypeface(Drawer.latoRegular);

        // Concatenating with an empty string turns the rating into text before parsing, so a null
        // rating becomes "null" and parseFloat throws NumberFormatException.
        Float ratingVal = Float.parseFloat("" + guiddooPlacesofInterestObj.getRating());
        // Always one decimal with grouping: 4.36 becomes "4.4" and 1234.5 becomes "1,234.5".
        DecimalFormat df = new DecimalFormat("#,###,##0.0");

        // Ratings below 1, including 0, are hidden with INVISIBLE, which keeps the view's space in
        // the layout.
        if (ratingVal >= 1) {
            rating.setText(df.format(ratingVal));
        } else {
            rating.setVisibility(View.INVISIBLE);
        }

        // With no thumbnails, the image pager gets no adapter and only the no-data text appears;
        // the tab pager below is set up either way.
        if (guiddooPlacesofInterestObj.thumbnailPath.size() != 0) {
            createPlacesOfInterestThumbnailList();
        } else {
            noData.setVisibility(View.VISIBLE);
        }
        setViewPagerAdapter();

        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            // Only records the selected page in index.
            @Override
            public void onPageSelected(int position) {
                index = position;
            }
        });
        mapBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The network check runs first, so offline taps never log the event or open the
                // map.
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    
                    // The event label joins the category selected in Attraction, the place name
                    // and ".Map" with dots.
                    AppController.getInstance().trackEvent(
                            "A-Mahabalipuram Tamil Nadu Tours 30.1",
                            "PlacesOfInterest." + Attraction.selectedCategory + "." + guiddooPlacesofInterestObj.getPlaceofInterst()
                                    + ".Map", " ");

                    // The map fragment is added over this one through changeFragment, using the
                    // place's latitude and longitude.
                    changeFragment(new PlacesOfInterestMaps(
                            guiddooPlacesofInterestObj.getLatitude(), guiddooPlacesofInterestObj
                                    .getLongitude()));
                } else {

                    openAlertDialog("You are offline. Please check your Internet Connection.");
                }
            }
        });
        
        mMiniOverLayPlay = (Button)view.findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage = (ImageView)view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle = (TextView)view.findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout = (RelativeLayout)view.findViewById(R.id.fragment_places_of_interest_info_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide = (TextView)view.findViewById(R.id.mini_media_player_song_guide);
        mMiniOverLayDismissBtn = (TextView)view.findViewById(R.id.mini_media_player_song_reomve);
        
        // Play toggles playback through MiniMediaPlayerOverLay; the dismiss handler below stops
        // the player and hides the bar at once.
        mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);
            }
        });
        mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                MediaPlayerOverLay.MediaPlayerStoped();
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Page count equals the thumbnailPath size; init calls this only when that size is non-zero.
     */
    public void createPlacesOfInterestThumbnailList() {

        beMyGuideDetailStateAdapter = new POIThumbnailImageViewPagerAdapter(getChildFragmentManager(),
                guiddooPlacesofInterestObj.thumbnailPath.size());
        imageViewPager.setAdapter(beMyGuideDetailStateAdapter);
        ImageIndicator.setViewPager(imageViewPager);
        imageViewPager.setOffscreenPageLimit(1);
    }

    private void setViewPagerAdapter() {

        BeMyGuideDetailAdapter = new POIItemTabAdapter(getChildFragmentManager());
        PlacesOfInterestInfoTabViewPager.setAdapter(BeMyGuideDetailAdapter);
        PlacesOfInterestInfoIndicator.setViewPager(PlacesOfInterestInfoTabViewPager);
        // Keeps two tab pages on each side of the current tab alive, so switching between nearby
        // tabs does not rebuild them.
        PlacesOfInterestInfoTabViewPager.setOffscreenPageLimit(2);
    }
    
    /**
    *changeFragment 
    * @param fragmentName This fragment is opened using fragment transaction .
    * 
    */
   public void changeFragment(Fragment fragmentName) {

       // Requires the fragment to be attached, since the result of getActivity() is dereferenced
       // directly.
       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
       FragmentTransaction transaction = fragmentManager.beginTransaction();
       // Custom animations apply only to operations added after this call, which is why it comes
       // before add.
       transaction.setCustomAnimations(R.anim.fragment_choose_city_in_view, R.anim.fragment_recomendation_key_sight_view_out_animation);
       transaction.addToBackStack(null);
       // Uses add, not replace, so this fragment stays underneath. With addToBackStack, Back
       // removes the new fragment and reveals this one again.
       transaction.add(Drawer.id, fragmentName).commit();
       // Runs the commit at once instead of later on the main loop, so the new fragment is
       // attached when this method returns.
       fragmentManager.executePendingTransactions();
   }

    
   
 /**
  * openAlertDialog
  * @param information alert's text information
  * <p>
  * This method opens a custom dialog with the given information.
  * </p>
  */
 private void openAlertDialog(String information) {
         // Builds a title-less dialog from a custom layout whose OK button dismisses it. The text
         // is prefixed with an empty string, so null shows as "null".
         final Dialog customDialog = new Dialog(getActivity());
         customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
         // requestWindowFeature must be called before setContentView, or Android throws an
         // exception.
         customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
         TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
         Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
         tvinformation.setText("" + information);
         dismissButton.setOnClickListener(new View.OnClickListener() {
 
             @Override
             public void onClick(View v) {
                 customDialog.dismiss();
             }
         });
         customDialog.show();
         // Being cancelable lets the Back key close the dialog as well.
         customDialog.setCancelable(true);
     }
 }
