/*
 * Shows a location on a Google map and in a Street View panorama, using a latitude, longitude and
 * name passed to the constructor. These values are carried across re-creation through the
 * saved-instance Bundle. onCreateView shows a help overlay only when a SharedPreferences flag is
 * not yet set, reports a screen view, and calls init. init starts the MapView and the
 * StreetViewPanoramaView, centres both on the location, and moves both to any point tapped on the
 * map. It also binds a mini audio player overlay. Its visibility and icon are refreshed from
 * AudioPlayer.mp, MediaPlayerOverLay.isAudioPlayerPaused and FragmentUtil's song fields on every
 * onPause and onResume. The fragment forwards its pause, resume and view-destroy calls to the map
 * and panorama views.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wi.guiddoo.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.Locale;

public class RecomendationPagerSectionMap extends Fragment {
    public TextView tv, info, headingSteetview, tv1;
    public View view;
    public MapView map;
    public Button close;
    public StreetViewPanoramaView streetview;
    public RelativeLayout rl;
    public String locationname;
    /**
     * Coordinates of the location. They stay 0.0 with the no-argument constructor unless onCreate
     * restores saved values.
     */
    double latitud, longitud;
    /**
     * Set once the map is ready; cleared in onDestroyView.
     */
    private GoogleMap googleMap;
    public StreetViewPanoramaFragment streetViewPanoramaFragment;
    private Button mMiniOverLayPlay;
    private ImageView mMiniOverlayImage;
    private TextView mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn;
    private RelativeLayout mMiniMediaPlayerLayout;

    /**
     * These values are not put in the arguments Bundle. onSaveInstanceState and onCreate carry
     * them over instead.
     */
    public RecomendationPagerSectionMap(double Lat, double Long, String name) {

        latitud = Lat;
        longitud = Long;
        locationname = name;

    }

    public RecomendationPagerSectionMap() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The second argument is the default, so a missing key keeps the current field value.
            latitud = savedInstanceState.getDouble("latitud", latitud);
            longitud = savedInstanceState.getDouble("longitud", longitud);
            locationname = savedInstanceState.getString("locationname", locationname);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("latitud", latitud);
        outState.putDouble("longitud", longitud);
        outState.putString("locationname", locationname);
    }

    public void openInfoWindow() {
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_recomendation_pager_section_map_info);
        // ColorDrawable(0) is fully transparent, so only the dialog layout's own background shows.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        close = (Button) customDialog.findViewById(R.id.dismiss_dialogue);
        info = (TextView) customDialog.findViewById(R.id.custom_dialog_info);
        info.setTypeface(Drawer.latoRegular);
        info.setText("Click on the map to get the Street View of that place.");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();

            }
        });
        customDialog.show();
        customDialog.setCancelable(true);
    }

    /**
     * Returns the stored flag as it was before this call: false on the first run, after setting
     * the flag and showing the help overlay, and true on every later run. The preferences object
     * is stored in the static BaseFragment.preferences.
     */
    private boolean isFirstTime() {
        BaseFragment.preferences = getActivity().getSharedPreferences("My Prefs", Context.MODE_PRIVATE);
        boolean ranBefore = BaseFragment.preferences.getBoolean("RanBeforeMap", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = BaseFragment.preferences.edit();
            editor.putBoolean("RanBeforeMap", true);
            // commit writes synchronously, so the flag is saved before the overlay is shown.
            editor.commit();
            tv1.setVisibility(View.VISIBLE);
            tv1.setTypeface(Drawer.latoRegular);
            tv1.setText("Click on the map to get streetview for that location. ");
            rl.setVisibility(View.VISIBLE);
            // Any touch hides the overlay. Returning false leaves the event unconsumed.
            rl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    rl.setVisibility(View.INVISIBLE);
                    tv1.setVisibility(View.INVISIBLE);
                    return false;
                }
            });
        }
        return ranBefore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recomendation_pager_section_maps, container, false);
        rl = (RelativeLayout) view.findViewById(R.id.help_layout);
        tv1 = (TextView) view.findViewById(R.id.help_textview);
        // On later runs the overlay is hidden. On the first run isFirstTime has already made it
        // visible.
        if (isFirstTime()) {

            tv1.setVisibility(View.INVISIBLE);
            rl.setVisibility(View.INVISIBLE);

        }
        try {

            // A null locationname throws here, and the exception is caught and printed, so only
            // the tracking call is skipped.
            AppController.getInstance().trackScreenView(locationname.toUpperCase(Locale.US));
        } catch (Exception e) {
            e.printStackTrace();
        }

        init();
        return view;
    }

    public void init() {

        tv = (TextView) view.findViewById(R.id.information_heading);
        tv.setText(locationname);
        headingSteetview = (TextView) view.findViewById(R.id.textview_streetview);
        streetview = (StreetViewPanoramaView) view.findViewById(R.id.streetviewfragment);
        try {
            // onDestroyView sets googleMap to null, so each new view looks up its MapView here.
            if (googleMap == null) {
                map = (MapView) view.findViewById(R.id.map);
            }
            // The MapView needs onCreate and onResume before getMapAsync. The arguments Bundle is
            // passed as its saved state and may be null.
            map.onCreate(getArguments());
            map.onResume();

            map.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap readyMap) {
                    googleMap = map.getMap();
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    // Zoom 17 centres closely on the location, with a marker titled with the
                    // upper-cased name.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17));
                    googleMap.addMarker(new MarkerOptions()
                            .draggable(true)
                            .position(new LatLng(latitud, longitud))
                            .title(locationname.toUpperCase(Locale.US)));

                    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                        @Override
                        public void onMapClick(LatLng point) {

                            // Clearing first keeps only the marker for the tapped point on the
                            // map.
                            googleMap.clear();
                            // Final copies so the panorama callback below can read the tapped
                            // point.
                            final double latitude = point.latitude, longitude = point.longitude;

                            // create marker
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                            MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).title(locationname.toUpperCase(Locale.US));
                            googleMap.addMarker(marker);
                            streetview.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {
                                @Override
                                public void onStreetViewPanoramaReady(StreetViewPanorama street) {
                                    // Asks for a panorama within 100 metres of the tapped point.
                                    street.setPosition(new LatLng(latitude, longitude), 100);

                                    final Handler h = new Handler();
                                    // The same one-second null-location check as the initial
                                    // panorama below, for the tapped point.
                                    h.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (street.getLocation() == null) {
                                                GuiddooLog.doToast(getActivity(), "Unfortunately , Google hasn't been able to get the streetview for this location :/ ");

                                            }
                                        }
                                    }, 1000);

                                    street.getPanoramaCamera();

                                }

                            });
                        }
                    });
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs outside the try above, so an exception from the panorama setup is not caught
        // here.
        streetview.onCreate(getArguments());
        streetview.onResume();
        streetview.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {
            @Override
            public void onStreetViewPanoramaReady(StreetViewPanorama street) {
                // The initial panorama uses the constructor location with the same 100-metre
                // radius as taps.
                street.setPosition(new LatLng(latitud, longitud), 100);
                // Waiting for 1 second for checking the location by the streetviewpanorama and
                // if it is still null then it would mean the streetviewpanoram has not been able to
                // get the location and now we will display the toast.
                final Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (street.getLocation() == null) {
                            GuiddooLog.doToast(getActivity(), "Unfortunately , Google hasn't been able to get the streetview for this location :/ ");
                        }
                    }
                }, 1000);

                street.getPanoramaCamera();

            }

        });

        mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.fragment_recomendation_pager_section_map_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
        mMiniOverLayDismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);

        mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play and pause are handed to MiniMediaPlayerOverLay along with this button.
                MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(),mMiniOverLayPlay);
            }
        });

        mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss stops playback through MediaPlayerOverLay and hides the overlay.
                MediaPlayerOverLay.MediaPlayerStoped();
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) map.onPause();
        if (streetview != null) streetview.onPause();
        // Pausing here and setting Drawer.isPaused to false lets onResume start the audio again.
        // Example: audio playing, leave the screen, mp pauses; on return, mp is not playing and
        // isPaused is false, so it starts.
        if (AudioPlayer.mp != null && AudioPlayer.mp.isPlaying()) {
            AudioPlayer.mp.pause();
            Drawer.isPaused = false;
        }
        // Runs after the pause, so the overlay is hidden unless
        // MediaPlayerOverLay.isAudioPlayerPaused is set.
        showMiniAudioPlayer();
    }

    private void showMiniAudioPlayer(){
        // Hands these views to MiniMediaPlayerOverLay before their state is set.
        MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
        if (AudioPlayer.mp.isPlaying()) {
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            // A guide stored as the text "null" is shown as blank.
            if (!FragmentUtil.songGuide.equalsIgnoreCase("null"))
                mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
            else
                mMiniOverLaySongGuide.setText("");
        } else
            mMiniMediaPlayerLayout.setVisibility(View.GONE);


        // Checked after the playing branch, so a player paused from the overlay stays visible with
        // the play icon even though the branch above hid it.
        if (MediaPlayerOverLay.isAudioPlayerPaused){
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            if (!FragmentUtil.songGuide.equalsIgnoreCase("null"))
                mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
            else
                mMiniOverLaySongGuide.setText("");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (map != null) map.onResume();
        if (streetview != null) streetview.onResume();
        // Restarts audio unless Drawer.isPaused is set. Clearing isAudioPlayerPaused makes
        // showMiniAudioPlayer show the pause icon instead of the play icon.
        if (!AudioPlayer.mp.isPlaying() && !Drawer.isPaused) {
            AudioPlayer.mp.start();
            MediaPlayerOverLay.isAudioPlayerPaused = false;
        }
        showMiniAudioPlayer();

    }

    @Override
    public void onDestroyView() {
        // The map and panorama views get onDestroy before the fragment's view goes, and googleMap
        // is cleared so the next init finds the new MapView.
        if (map != null) map.onDestroy();
        if (streetview != null) streetview.onDestroy();
        googleMap = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
