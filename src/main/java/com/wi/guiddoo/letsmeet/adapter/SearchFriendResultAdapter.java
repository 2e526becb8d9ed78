/*
 * Supplies a ViewPager with one profile card per entry in the list given to the constructor,
 * inflating and filling each card in instantiateItem. Each card starts an AsyncTask that fetches
 * the profile image off the main thread and swaps it in for a progress bar. Tapping a card opens a
 * details fragment. The like and dislike buttons send a request and then notify the fragment given
 * to the constructor through OnLikeOrDislike. The view fields are shared and rewritten by every
 * instantiateItem call, so they only point to the most recently built card.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.fragment.UserDetailsFragment;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.utils.CommonUtils;
import com.wi.guiddoo.letsmeet.utils.DatabaseHelper;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.LocalData;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class SearchFriendResultAdapter extends PagerAdapter {
    ArrayList<NearbyPeopleProfileModel> profileModels;
    Activity act;
    ImageView profileImage;
    TextView profileName;
    TextView profileDistance;
    ProgressBar progressBar;
    FrameLayout cardView;
    TextView profileAge;
    TextView profileRegion;
    ImageButton likeProfile;
    ImageButton dislikeProfile;
    DatabaseHelper dbHelper;
    /**
     * dislikeButtonClicked replaces this instance on every call, so the client created here is
     * used only until the first dislike.
     */
    public AsyncHttpClient client = new AsyncHttpClient();
    View layout;
    TextView travMeter;
    TextView active;
    TextView rating;
    TextView travMeterLbl;
    TextView activeLbl;
    TextView ratingLbl;
    /**
     * Taken from the Fragment passed to the constructor. Both callbacks fire right after the
     * matching request is started, not when it completes.
     */
    private OnLikeOrDislike onLikeOrDislike;

    /**
     * Implemented by the hosting fragment so it learns which button was pressed on a card.
     */
    public interface OnLikeOrDislike {
        public void onLikeClicked();
        public void onDislikeClicked();
    }

    public SearchFriendResultAdapter(Activity mainActivity,
                                     ArrayList<NearbyPeopleProfileModel> profiles,
                                     Fragment context) {
        this.profileModels = profiles;
        act = mainActivity;
        this.dbHelper = new DatabaseHelper(act);
        // The cast throws ClassCastException unless the fragment implements OnLikeOrDislike, so
        // every host fragment must implement it.
        this.onLikeOrDislike = (OnLikeOrDislike) context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so instantiateItem is never asked to index into
        // it.
        return profileModels != null && profileModels.size() > 0 ? profileModels.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated layout itself as the page key.
        return view == ((View) object);
    }

    /**
     * Called on the main thread from onPostExecute. A null drawable from a failed download clears
     * the image, yet the spinner is still hidden and the image view shown.
     */
    private void setImage(Drawable drawable, ImageView img, ProgressBar mProgressBar) {
        img.setImageDrawable(drawable);
        mProgressBar.setVisibility(View.INVISIBLE);
        img.setVisibility(View.VISIBLE);
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        LayoutInflater inflater = (LayoutInflater) act
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; the ViewPager becomes its parent when the layout is added
        // at the end of this method.
        layout = inflater.inflate(R.layout.fragment_lets_meet_profile_layout, null);
        this.profileImage = (ImageView) layout.findViewById(R.id.profile_pic);
        this.profileName = (TextView) layout.findViewById(R.id.profile_name);
        this.profileDistance = (TextView) layout.findViewById(R.id.profile_distance);
        this.progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        this.cardView = (FrameLayout) layout.findViewById(R.id.frame);
        this.profileAge = (TextView) layout.findViewById(R.id.profile_age);
        this.profileRegion = (TextView) layout.findViewById(R.id.profile_region);
        this.likeProfile = (ImageButton) layout.findViewById(R.id.like_profile);
        this.dislikeProfile = (ImageButton) layout.findViewById(R.id.dislike_profile);
        travMeterLbl = (TextView)layout.findViewById(R.id.user_profile_travelometer);
        travMeter = (TextView)layout.findViewById(R.id.user_profile_travelometer_txt);
        ratingLbl = (TextView)layout.findViewById(R.id.user_profile_rating);
        rating = (TextView)layout.findViewById(R.id.user_profile_rating_txt);
        activeLbl = (TextView)layout.findViewById(R.id.user_profile_last_active);
        active = (TextView)layout.findViewById(R.id.user_profile_last_active_txt);
        travMeterLbl.setTypeface(Drawer.latoRegular);

        ratingLbl.setTypeface(Drawer.latoRegular);
        activeLbl.setTypeface(Drawer.latoRegular);
        travMeter.setText(profileModels.get(position).getTravello_meter());
        rating.setText(profileModels.get(position).getUser_rating());
        active.setText(profileModels.get(position).getLast_active());
        travMeter.setTypeface(Drawer.latoBold);
        rating.setTypeface(Drawer.latoBold);
        active.setTypeface(Drawer.latoBold);

        // The picture stays hidden behind the progress bar until DownloadImage finishes.
        this.progressBar.setVisibility(View.VISIBLE);
        this.profileImage.setVisibility(View.INVISIBLE);
        this.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // position is captured as final, so the click opens the details of the profile
                // this card was built for.
                FragmentUtil.changeFragment((FragmentActivity) act,
                        new UserDetailsFragment(profileModels.get(position)));
            }
        });
        this.likeProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JSONObject requestbody = new JSONObject();
                // Worked cases: the text "false" builds a body with false, and an empty value,
                // null or the text "null" builds one with true. Any other value, such as "true",
                // leaves requestbody as an empty JSONObject, which is still sent.
                if(!TextUtils.isEmpty(profileModels.get(position).getIsAlreadyLiked()) &&
                        !profileModels.get(position).getIsAlreadyLiked().equalsIgnoreCase("null")) {
                    if(profileModels.get(position).getIsAlreadyLiked().equalsIgnoreCase("false")) {
                        requestbody = CommonUtils.generateRequestBodyForPush(false, profileModels.get(position));
                    }
                } else {
                    requestbody = CommonUtils.generateRequestBodyForPush(true, profileModels.get(position));
                }

                CommonUtils.sendLikeRequest(profileModels.get(position), dbHelper, act, requestbody, onLikeOrDislike);
                // Fires immediately after sendLikeRequest is called, without waiting for the
                // request to finish.
                onLikeOrDislike.onLikeClicked();
            }
        });

        this.dislikeProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dislikeButtonClicked(position);
                onLikeOrDislike.onDislikeClicked();
            }
        });
        // The task receives this card's image view and progress bar now, so it updates the right
        // card even after later instantiateItem calls overwrite the fields.
        DownloadImage downloadImage = new DownloadImage(
                this.profileImage, this.progressBar);
        downloadImage.execute(new String[] { profileModels.get(position)
                .getImageUrl() });

        // With age "29" the label reads "Ann Lee,29", with no space after the comma. With no age,
        // only the two names are shown.
        if (profileModels.get(position).getAge() != null
                && !TextUtils.isEmpty(profileModels.get(position).getAge())) {
            profileName.setText(profileModels.get(position).getFirstname()
                    + " " + profileModels.get(position).getLastname()
                    + ","
                    + profileModels.get(position).getAge());
        } else {
            profileName.setText(profileModels.get(position).getFirstname()
                    + " " + profileModels.get(position).getLastname()
            );
        }

        // Worked example: "0.4" shows "within 1 km", while "3.7" is truncated by intValue to "3 km
        // away". An empty or null distance leaves the text view as inflated, and a non-numeric
        // string makes parseDouble throw NumberFormatException.
        if (profileModels.get(position).getDistance() != null
                && !TextUtils.isEmpty(profileModels.get(position)
                .getDistance())) {
            Double distance = Double.parseDouble(profileModels
                    .get(position).getDistance());
            if (distance < 1) {
                profileDistance.setText("within 1 km");
            } else {
                profileDistance
                        .setText(distance.intValue() + " km away");
            }
        }
        profileRegion.setText(profileModels.get(position).getRegion());
        profileAge.setText(profileModels.get(position).getAge());
        ((ViewPager) container).addView(layout,0);
        // Returned after being added at index 0 of the container. The same view is the key later
        // given to isViewFromObject and destroyItem.
        return layout;
    }

    /**
     * Records a dislike by sending a GET whose last path segment joins the logged-in user's email,
     * the profile's email and "false" with commas. A new client with a 2000 ms timeout is created
     * for each call. Both response handlers discard the result, so the caller never learns the
     * outcome.
     */
    public void dislikeButtonClicked(int position) {
        String Url = "https://www.cityguide.example/WebServicepublished1/CityGuide_Service.svc/SaveRequestDetails/"
                + LocalData.getInstance().LOGGED_IN_USER_EMAIL
                + "," + profileModels.get(position).getEmail()
                + "," + "false";
        client = new AsyncHttpClient();
        client.setTimeout(2000);
        client.get(Url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                System.out.print("");
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                System.out.print("");
            }
        });
    }

    /**
     * doInBackground fetches the bitmap on a worker thread, and onPostExecute hands it to setImage
     * on the main thread, which is the only place the views are touched.
     */
    public class DownloadImage extends AsyncTask<String, Integer, Drawable> {

        private ImageView imageView;
        private ProgressBar mProgressBar;

        public DownloadImage(ImageView img, ProgressBar progress) {
            imageView = img;
            mProgressBar = progress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // Download Image from URL
        protected Drawable doInBackground(String... args) {
            // Only the first argument is read; the adapter passes exactly one URL per card.
            return downloadImage(args[0]);
        }

        // Show the downloaded image and hide the progress bar
        protected void onPostExecute(Drawable image) {
            setImage(image, imageView, mProgressBar);
        }

        /**
         * Opens the URL's stream, decodes it with BitmapFactory and wraps the bitmap in a
         * BitmapDrawable. Any exception, such as a malformed URL or a network error, is logged and
         * yields null.
         */
        private Drawable downloadImage(String _url) {
            // Prepare to download image
            URL url;
            InputStream in;
            BufferedInputStream buf;
            BitmapDrawable drawable;
            try {
                url = new URL(_url);

                in = url.openStream();

                buf = new BufferedInputStream(in);

                // decodeStream returns null for data it cannot decode, and that null is still
                // wrapped in a BitmapDrawable rather than treated as an error.
                Bitmap bMap = BitmapFactory.decodeStream(buf);
                if (in != null) {
                    in.close();
                }
                if (buf != null) {
                    buf.close();
                }
                drawable = new BitmapDrawable(bMap);
            } catch (Exception e) {
                drawable = null;
                Log.e("Error reading file", e.toString());
            }
            return drawable;
        }
    }

    /**
     * Removes the page's view from the pager. The object is the layout that instantiateItem
     * returned for this position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Returning null saves no adapter state with the pager, so pages are always rebuilt from
     * profileModels.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
