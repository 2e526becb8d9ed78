/*
 * Lists the user's wishlisted tours and hosts a mini audio player overlay. Each row of the
 * "Wishlist" table in Drawer.wishlist_db holds a tour as a JSON string. getWishlistData turns each
 * row into an entity through parseJSON and then into a ToursAndActivitiesPoJo for WishlistAdapter.
 * Tapping an item opens BeMyGuideDetail at the index that BeMyGuide.positionMap gives for the tour
 * name. The overlay tracks the shared AudioPlayer.mp: onPause pauses it and onResume restarts it.
 * Several fields are static, so other code can reach the list and the empty-state views of the
 * instance created most recently.
 */
package com.wi.guiddoo.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.WishlistAdapter;
import com.wi.guiddoo.entity.BMGTourReviewsEntity;
import com.wi.guiddoo.entity.BMGTourVendorEntity;
import com.wi.guiddoo.entity.BMGToursDayEntity;
import com.wi.guiddoo.entity.BMGToursImagesEntity;
import com.wi.guiddoo.entity.BMGToursItineraryEntity;
import com.wi.guiddoo.entity.BMGToursTimeEntity;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wishlist extends Fragment {


    View view;
    /**
     * Static so the static ifListEmpty can reach them; each onCreateView overwrites them with the
     * newest instance's views.
     */
    public static TextView emptyListDisplayMessage,empty_list_text;
    public ListView listview_wishlist;
    public TextView infoheader;
    public static TextView empty_list_image;
    static ImageView ima;
    private BMGToursandActivitiesEntity bmgTours;
    /**
     * Reused twice: while loading it holds the item just built, and after a tap it holds the
     * tapped item.
     */
    public static ToursAndActivitiesPoJo wishlistObj;
    public static List<ToursAndActivitiesPoJo> wishlist_pojoList;
    public static List<BMGToursandActivitiesEntity> bmgToursList;
    WishlistAdapter adapter;
    /**
     * Maps a tour title to its 1-based row number as a string; a duplicate title overwrites the
     * earlier entry.
     */
    Map<String, String> positionMap_wishlist = new HashMap<String, String>();


    private RelativeLayout mMiniMediaPlayerLayout;
    private Button mMiniOverLayPlay;
    private ImageView mMiniOverlayImage;
    private TextView mMiniOverlaySongTitle;
    private TextView mMiniOverLaySongGuide;
    private TextView mMiniOverLayDismissBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby_tours_and_activities,
                container, false);
        init();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the shared player unless the user paused it through Drawer.isPaused, and clears
        // the overlay's paused flag to match.
        if (!AudioPlayer.mp.isPlaying() && !Drawer.isPaused) {
            AudioPlayer.mp.start();
            MediaPlayerOverLay.isAudioPlayerPaused = false;
        }

        showMiniAudioPlayer();

    }

    @Override
    public void onPause() {
        super.onPause();
        // isPaused is cleared on purpose: if audio was playing when the fragment paused, the next
        // onResume finds it stopped and not user-paused, so it starts it again.
        if (AudioPlayer.mp != null && AudioPlayer.mp.isPlaying()) {
            AudioPlayer.mp.pause();
            Drawer.isPaused = false;
        }

        showMiniAudioPlayer();
    }

    /**
     * display the mini media player
     */
    private void showMiniAudioPlayer() {
        /**
         * Update the Mini Media player
         */
        MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout,
                mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle,
                mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
        // The playing branch shows the overlay with a pause icon, or hides it otherwise. The
        // paused check below runs afterwards, so it can show again, with a play icon, a layout
        // that the else branch just hid.
        if (AudioPlayer.mp.isPlaying()) {
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail,
                    mMiniOverlayImage, getActivity(),
                    R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
        } else {
            mMiniMediaPlayerLayout.setVisibility(View.GONE);
        }

        if (MediaPlayerOverLay.isAudioPlayerPaused) {
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail,
                    mMiniOverlayImage, getActivity(),
                    R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
        }
    }




    /**
     * Runs from onCreateView, so every view field is set before onResume calls
     * showMiniAudioPlayer. getWishlistData runs before the mini player views are looked up, but it
     * only needs the list view.
     */
    public void init() {

        listview_wishlist = (ListView) view
                .findViewById(R.id.fragment_be_my_guide_list);
        ProgressBar pro = (ProgressBar) view
                .findViewById(R.id.be_my_guide_progress_bar);
        pro.setVisibility(View.GONE);
        ima = (ImageView) view
                .findViewById(R.id.fragment_be_my_guide_progress_bar_guiddoo_logo);
        ima.setVisibility(View.GONE);
        emptyListDisplayMessage = (TextView) view
                .findViewById(R.id.be_my_guide_adapter_no_data);
        emptyListDisplayMessage.setVisibility(View.GONE);
        infoheader = (TextView) view.findViewById(R.id.information_heading);
        infoheader.setText("My Wishlist");

        empty_list_text = (TextView) view.findViewById(R.id.empty_wish_list_text);
        empty_list_image = (TextView) view.findViewById(R.id.empty_wish_list_image);
        empty_list_image.setTypeface(Drawer.fontIcon);
        empty_list_text.setTypeface(Drawer.latoRegular);


        getWishlistData();
        listview_wishlist
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(final AdapterView<?> parent,
                                            final View view, final int position, final long id) {

                        // The position matches wishlist_pojoList because the adapter was built
                        // from that same list in the same order.
                        wishlistObj = wishlist_pojoList.get(position);

                        /**
                         * Trigger Google Analytics event
                         */
                        AppController.getInstance()
                                .trackEvent(
                                        "A-Mahabalipuram Tamil Nadu Tours 30.1",
                                        "Wishlist - ToursAndActivites."
                                                + wishlist_pojoList.get(position)
                                                .getTitle(), " ");


                        /**
                         * Display to BeMyGuideDetailPage
                         */

                        /**
                         * Calculate the position form the Map
                         */
                        final String index = BeMyGuide.positionMap.get(wishlistObj
                                .getTourName());

                        // The index comes from BeMyGuide.positionMap by tour name. If the name is
                        // absent there, Integer.parseInt receives null and throws
                        // NumberFormatException. The same index selects the detail position and
                        // the entry in FragmentUtil.BMGToursList.
                        FragmentUtil.changeFragment(
                                getActivity(),
                                new BeMyGuideDetail(wishlist_pojoList
                                        .get(position), Integer.parseInt(index),
                                        FragmentUtil.BMGToursList.get(Integer
                                                .parseInt(index))));
                    }
                });

        /**
         * Initialize the Mini Audio Player
         */
        // Audio Player Play button
        mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        // Audio Player Guide Image
        mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        // Audio Player Guide Title
        mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
        // Audio Player Layout
        mMiniMediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.fragment_near_by_mini_media_player_overlay_layout);
        // Gudie name (Tour name)
        mMiniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
        // Dismiss Button
        mMiniOverLayDismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);

        // Setting the Onclick Listener for Play button
        mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {

            // Toggles play and pause on the shared player and switches this button's icon
            // accordingly.
            @Override
            public void onClick(View v) {
                /**
                 * Get the Current Song State and Toggle the Play/Pause Icons
                 */
                MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(),
                        mMiniOverLayPlay);
            }
        });

        // Setting the Onclick Listener for Dismiss Button
        mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {

            // Stops playback through the overlay and hides the mini player at once.
            @Override
            public void onClick(View v) {
                /**
                 * Stop the Audio Player and Hide the Mini Audio Player
                 */
                MediaPlayerOverLay.MediaPlayerStoped();
                // Hidden here directly, because showMiniAudioPlayer runs only on resume and pause.
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }
        });



    }

    /**
     * Only shows the empty-state views and never hides them; it works on the static views of the
     * most recent instance.
     */
    public static void ifListEmpty() {

        empty_list_image.setVisibility(View.VISIBLE);
        empty_list_text.setVisibility(View.VISIBLE);
        empty_list_text.setText("No items in wishlist!");

    }

    public void getWishlistData() {

        // Fresh lists on every call, so a reload replaces the previous contents rather than
        // appending to them.
        wishlist_pojoList = new ArrayList<ToursAndActivitiesPoJo>();
        bmgToursList = new ArrayList<BMGToursandActivitiesEntity>();
        // Column index 1 of each row is read as the stored tour JSON.
        Cursor result = Drawer.wishlist_db.rawQuery("Select * from " + "Wishlist", null);

        // With no rows, only the empty message is shown and no adapter is attached.
        if(result.getCount()==0)
            ifListEmpty();

        else {
            result.moveToFirst();

            // i runs from 1 to the row count, giving each row a 1-based number. The cursor
            // advances once at the end of each pass.
            for (int i = 1; i <= result.getCount(); i++) {

                String jsonTourStr = result.getString(1);
                // If the string is not valid JSON, parseJSON is skipped and the lines below read
                // whatever bmgTours already holds. parseJSON catches its own errors, so a partly
                // valid tour yields a partly filled entity.
                try {
                    JSONObject jsonTour = new JSONObject(jsonTourStr);
                    parseJSON(jsonTour);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String Title = bmgTours.getTourName();
                String imageUrl = bmgTours.getThumbnailImage();
                String price = bmgTours.getAdultPrice();
                Float rating;
                // A missing or empty rating becomes 0. For example, "4.5" parses to 4.5f, while ""
                // gives 0.0f.
                if (bmgTours.getRating() != null && !bmgTours.getRating().equalsIgnoreCase("")) {
                    rating = Float.parseFloat(bmgTours.getRating());
                } else {
                    rating = Float.parseFloat("0.00");
                }
                String Currency = bmgTours.getCurrency();
                // Any price text containing "Upon Request" becomes "0.00"; for example, "Price
                // Upon Request" is replaced.
                if (price.contains("Upon Request")) {
                    price = "0.00";
                }
                // The thumbnail URL fills both image arguments and the tour name fills both title
                // arguments. "" + Currency turns a null currency into the text "null".
                wishlistObj = new ToursAndActivitiesPoJo(imageUrl, bmgTours.getTourId(), bmgTours.getTourName(),
                        Title, "" + Currency, rating,
                        bmgTours.getWebsite(), imageUrl, price, bmgTours.getMinimum_Adults(),bmgTours.getIsFromViator(),bmgTours.getProviderLogo(),"");
                wishlist_pojoList.add(wishlistObj);
                bmgToursList.add(bmgTours);
                // For example, the third row stores the title mapped to "3".
                positionMap_wishlist.put(Title, "" + (i));

                result.moveToNext();

            }

            // Built only after the loop, so the adapter receives the complete list.
            adapter = new WishlistAdapter(getActivity(),
                    R.layout.fragment_be_my_guide_adapter, wishlist_pojoList );
            listview_wishlist.setAdapter(adapter);

        }
    }

    /**
     * Replaces the bmgTours field with a new entity filled from one tour's JSON. A "USD" currency
     * becomes "$", and other codes, such as "SGD", are kept as is.
     */
    private void parseJSON(JSONObject json_data_obj) {

        bmgTours = new BMGToursandActivitiesEntity();
        JSONObject json_obj_review = null;
        JSONObject json_obj_photos = null;
        JSONObject json_obj_day = null;
        JSONObject json_obj_time = null;
        JSONObject json_obj_itinerary = null;
        JSONObject json_obj_tourvendory = null;
        JSONArray json_array_reviews = null;
        JSONArray json_array_images = null;
        JSONArray json_array_days = null;
        JSONArray json_array_timing = null;
        JSONArray json_array_itinerary = null;
        JSONArray json_array_vendors = null;
        int j, k, l;
        // getString and getJSONArray throw on a missing key. Because one try covers every step,
        // the first missing key ends parsing, and the fields and lists after it keep their
        // defaults.
        try {
            String Currency = json_data_obj.getString("Currency");
            if (Currency.equals("USD")) {
                bmgTours.setCurrency("$");
            } else {
                bmgTours.setCurrency(Currency);
            }
            bmgTours.setAddress(json_data_obj.getString("Address"));
            bmgTours.setCityId(json_data_obj.getString("CityId"));
            bmgTours.setContact(json_data_obj.getString("Contact"));
            bmgTours.setDescription(json_data_obj.getString("Description"));
            bmgTours.setEmail(json_data_obj.getString("Email"));
            bmgTours.setHighlights(json_data_obj.getString("Highlights"));
            bmgTours.setLatitude(json_data_obj.getString("Latitude"));
            bmgTours.setLongitude(json_data_obj.getString("Longitude"));
            bmgTours.setMinimum_Adults(json_data_obj.getString("Minimum_Adults"));
            bmgTours.setAdultPrice(json_data_obj.getString("Adult_Price_Minimum"));
            bmgTours.setChildPrice(json_data_obj.getString("Child_Price_Minimum"));
            bmgTours.setRating(json_data_obj.getString("Trip_Adviser_Rating"));
            bmgTours.setThumbnailImage(json_data_obj.getString("ThumbnailImage"));
            bmgTours.setTourId(json_data_obj.getString("TourId"));
            bmgTours.setTourName(json_data_obj.getString("TourName"));
            bmgTours.setTourType(json_data_obj.getString("TourType"));
            bmgTours.setWebsite(json_data_obj.getString("Website"));
            bmgTours.setDiscount(json_data_obj.getString("Discount"));
            bmgTours.setDuration(json_data_obj.getString("Duration"));
            bmgTours.setMax_person(json_data_obj.getString("Maximum_person"));

            // Each review object is copied into a new entity and appended to the tour's review
            // list.
            json_array_reviews = json_data_obj.getJSONArray("TourReview");
            for (l = 0; l < json_array_reviews.length(); l++) {
                json_obj_review = json_array_reviews.getJSONObject(l);
                final BMGTourReviewsEntity bmgTourReviewsEntity = new BMGTourReviewsEntity();
                bmgTourReviewsEntity.setName(json_obj_review.getString("viewer"));
                bmgTourReviewsEntity.setData(json_obj_review
                        .getString("description"));
                bmgTourReviewsEntity.setDate(json_obj_review
                        .getString("review_date"));
                bmgTourReviewsEntity.setId(json_obj_review
                        .getString("review_id"));
                bmgTourReviewsEntity.setRating(json_obj_review
                        .getString("rating"));
                bmgTourReviewsEntity.setTestimonial(json_obj_review
                        .getString("testimonial"));
                bmgTours.bmgTourReviews.add(bmgTourReviewsEntity);
            }

            // Image entries keep their path and their display position as strings, in array order.
            json_array_images = json_data_obj.getJSONArray("TourImages");
            for (k = 0; k < json_array_images.length(); k++) {
                json_obj_photos = json_array_images.getJSONObject(k);
                final BMGToursImagesEntity bmgToursImagesEntity = new BMGToursImagesEntity();

                bmgToursImagesEntity.setImagePath(json_obj_photos
                        .getString("ImagePath"));
                bmgToursImagesEntity.setDisplayPosition(json_obj_photos
                        .getString("Display_Position"));
                bmgTours.bmgTourImages.add(bmgToursImagesEntity);
            }

            json_array_days = json_data_obj.getJSONArray("TourDays");
            // Each day holds its own array of timings. k is reused for the inner loop, independent
            // of the outer j.
            for (j = 0; j < json_array_days.length(); j++) {
                json_obj_day = json_array_days.getJSONObject(j);
                final BMGToursDayEntity bmgToursDayEntity = new BMGToursDayEntity();
                bmgToursDayEntity.setDay(json_obj_day.getString("Day"));
                json_array_timing = json_obj_day.getJSONArray("TourTimings");

                for (k = 0; k < json_array_timing.length(); k++) {
                    json_obj_time = json_array_timing.getJSONObject(k);
                    final BMGToursTimeEntity bmgToursTimeEntity = new BMGToursTimeEntity();
                    bmgToursTimeEntity.setFromTime(json_obj_time
                            .getString("From_Time"));
                    bmgToursTimeEntity.setToTime(json_obj_time
                            .getString("To_Time"));
                    bmgToursDayEntity.bmgTourTime.add(bmgToursTimeEntity);
                }
                bmgTours.bmgTourDay.add(bmgToursDayEntity);
            }

            // The key read here is "TourItenary", so the stored JSON must use that spelling.
            json_array_itinerary = json_data_obj.getJSONArray("TourItenary");
            for (k = 0; k < json_array_itinerary.length(); k++) {
                json_obj_itinerary = json_array_itinerary.getJSONObject(k);

                final BMGToursItineraryEntity bmgToursItineraryEntity = new BMGToursItineraryEntity();
                bmgToursItineraryEntity.setItinerary_title(json_obj_itinerary
                        .getString("Title"));
                bmgToursItineraryEntity
                        .setItinerary_description(json_obj_itinerary
                                .getString("Description"));
                bmgTours.bmgTourItinerary.add(bmgToursItineraryEntity);
            }

            // Each vendor gives its name, rating, adult and child prices, and extra info.
            json_array_vendors = json_data_obj.getJSONArray("TourVendor");
            for (l = 0; l < json_array_vendors.length(); l++) {
                json_obj_tourvendory = json_array_vendors.getJSONObject(l);
                final BMGTourVendorEntity bmgTourVendorEntity = new BMGTourVendorEntity();

                bmgTourVendorEntity.setVendorName(json_obj_tourvendory
                        .getString("VendorName"));

                bmgTourVendorEntity
                        .setVendorRating(json_obj_tourvendory
                                .getString("TripAdvisorRating"));

                bmgTourVendorEntity.setVendorAdultPrice(json_obj_tourvendory
                        .getString("AdultPrice"));

                bmgTourVendorEntity.setVendorChildPrice(json_obj_tourvendory
                        .getString("ChildPrice"));
                bmgTourVendorEntity
                        .setExtraInfo(json_obj_tourvendory
                                .getString("Extrainfo"));
                bmgTours.bmgTourVendors.add(bmgTourVendorEntity);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
