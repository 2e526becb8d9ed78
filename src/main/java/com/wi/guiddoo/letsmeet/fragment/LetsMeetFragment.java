/*
 * Finds nearby users and shows them as a stack of swipeable cards. Once the view exists, it starts
 * the chat service and works out a position from the shared coordinates, GPS or the stored user,
 * then posts it to /Get_Lets_Meet_Users. parseJson turns the JSON array reply into profiles in
 * mUserProfiles, the list the card adapter is built over. Swiping a card left or right, or
 * pressing dislike or like, removes the top profile and posts the choice to
 * /sendRequestToDestUser. Tapping a card opens its detail page, and the list button opens the
 * friends page.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.wi.guiddoo.R;
import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.letsmeet.adapter.NearbyUserProfileAdapter;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.model.UserModel;
import com.wi.guiddoo.letsmeet.qbchat.QuickBloxService;
import com.wi.guiddoo.letsmeet.utils.GuiddooRawRequest;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.skyfishjy.library.RippleBackground;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.BaseSharedPrefs;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GPSTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LetsMeetFragment extends Fragment implements SwipeFlingAdapterView.onFlingListener, View.OnClickListener {

    private static final String TAG = LetsMeetFragment.class.getSimpleName();

    private NearbyUserProfileAdapter mAdapter;
    private List<NearbyPeopleProfileModel> mUserProfiles;
    private SwipeFlingAdapterView mSwipeView;

    private RippleBackground mLoader;
    private LinearLayout btnLike;
    private LinearLayout btnDisLike;
    private ImageView btnFriends;
    private ImageView btnActivityPooling;

    private LinearLayout mButtonHolder;
    private LinearLayout mNoNearbyContainer;

    private GPSTracker mGpsTracker;
    /**
     * Copied from BaseFragment's shared coordinates when the view is created. getGPSPermission
     * writes new fixes back to BaseFragment, not to these fields.
     */
    public Double currentlat;
    public Double currentlng;

    private AsyncHttpClient mClient;
    private Handler mHandler;

    public LetsMeetFragment() { }

    public static LetsMeetFragment newInstance() {
        LetsMeetFragment fragment = new LetsMeetFragment();
        return  fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClient = new AsyncHttpClient();
        mUserProfiles =  new ArrayList<>();
        // The adapter holds mUserProfiles itself, so the adds in parseJson and the removals on
        // card exit only need notifyDataSetChanged to show up.
        mAdapter = new NearbyUserProfileAdapter(getActivity(), mUserProfiles);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_letsmeet_root, container, false);
        mSwipeView = (SwipeFlingAdapterView) mRoot.findViewById(R.id.swipe_view);
        mLoader = (RippleBackground) mRoot.findViewById(R.id.loader);
        btnLike = (LinearLayout) mRoot.findViewById(R.id.btn_like);
        btnDisLike = (LinearLayout) mRoot.findViewById(R.id.btn_dislike);
        mButtonHolder = (LinearLayout) mRoot.findViewById(R.id.ll_buttons_container);
        btnFriends = (ImageView) mRoot.findViewById(R.id.list_button);
        btnActivityPooling = (ImageView) mRoot.findViewById(R.id.activity_pool_button);
        mNoNearbyContainer = (LinearLayout) mRoot.findViewById(R.id.ll_no_users_container);
        // A null value here means no position is known yet, which decides in onViewCreated whether
        // GPS is asked for.
        currentlat = BaseFragment.currentlat;
        currentlng = BaseFragment.currentlng;
        Drawer.overrideFonts(mRoot.getContext(), mRoot);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts QuickBloxService each time this view is created; nothing else in this class
        // refers to the service.
        getActivity().startService(new Intent(getActivity(), QuickBloxService.class));

        mGpsTracker = new GPSTracker(getActivity());
        mSwipeView.setAdapter(mAdapter);
        mSwipeView.setFlingListener(this);
        btnFriends.setOnClickListener(this);
        btnActivityPooling.setOnClickListener(this);
        mSwipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                // dataObject is the tapped card's profile, which is handed on to the detail page.
                FragmentUtil.changeFragment(getActivity(), LetsMeetDetailFragment.newInstance(((NearbyPeopleProfileModel) dataObject)));
            }
        });

        // GPS is asked for only when both values are missing. When it gives a fix,
        // getGPSPermission fetches the profiles itself, so the call below is skipped.
        if ((currentlat == null) && (currentlng == null)) {
            getGPSPermission();
        }
        // Example: with both coordinates null and GPS turned off, getGPSPermission shows the
        // settings alert and this fetch still runs, using the stored user's position.
        if (!((currentlat == null) && (currentlng == null) && mGpsTracker.canGetLocation())) {
            getNearbyProfiles();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the tracker built in onViewCreated once the view is gone.
        mGpsTracker.stopUsingGPS();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getGPSPermission() {
        if (mGpsTracker != null) {
            if (!mGpsTracker.canGetLocation()) {
                mGpsTracker.showSettingsAlert();
            } else {
                // Checks this fragment's own copies. A coordinate of zero or below also counts as
                // missing, so a stored latitude of 0.0 leads to a fresh fix being taken and
                // fetched with.
                if ((currentlat == null) || (currentlng == null) || (!(currentlat > 0.0)) || (!(currentlng > 0.0))) {
                    BaseFragment.currentlat = mGpsTracker.getLatitude();
                    BaseFragment.currentlng = mGpsTracker.getLongitude();
                    getNearbyProfiles();
                }
            }
        }
    }

    private void getNearbyProfiles() {

        mLoader.startRippleAnimation();
        mLoader.setVisibility(View.VISIBLE);

        JSONObject mJsonRequest = new JSONObject();
        getActivity().getSharedPreferences("distancePref", 0);
        Integer.parseInt(BaseFragment.preferences.getString("PrimaryUserId", "0"));
        new BaseSharedPrefs(getActivity());
        try {
            // Coordinates are sent as strings. An unknown one becomes an empty string, so the
            // stored-user fallback below can fill it in.
            String lat = BaseFragment.currentlat == null? "" : BaseFragment.currentlat.toString();
            String lon = BaseFragment.currentlng == null ? "" : BaseFragment.currentlng.toString();

            Gson mGson = new Gson();
            // Parses the stored user JSON on every fetch, only to supply the fallback position
            // below.
            UserModel currentUser = mGson.fromJson(GuiddooStore.getInstance().getString("com.wi.guiddoo.utils.UserConstants.USER_OBJ"), UserModel.class);

            // Fall back to the stored user's position when no GPS fix is known
            if (TextUtils.isEmpty(lat))
                lat = currentUser.getLatitude();

            if (TextUtils.isEmpty(lon))
                lon = currentUser.getLongitude();

            // The request carries a fixed distance of 200 along with the position and the stored
            // user id.
            mJsonRequest.put("distance", 200);
            mJsonRequest.put("latitude", lat);
            mJsonRequest.put("longitude", lon);
            mJsonRequest.put("platform", "Android");
            mJsonRequest.put("user_id", GuiddooStore.getInstance().getString("com.wi.guiddoo.utils.UserConstants.USER_ID"));
        } catch (JSONException e) {
            // If a put fails, the request keeps only the keys added before it, and the post below
            // is still sent.
            e.printStackTrace();
        }

        GuiddooRawRequest.getInstance().post("/Get_Lets_Meet_Users", mJsonRequest, new GuiddooRawRequest.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, final String data) {
                Log.e(TAG, "onSuccess: " + data);

                // The loader is hidden before parsing, so a malformed reply also stops the
                // animation.
                mLoader.stopRippleAnimation();
                mLoader.setVisibility(View.GONE);

                try {
                    // The reply must be a JSON array. Anything else throws here, is only printed,
                    // and leaves the cards unchanged.
                    parseJson(new JSONArray(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int statusCode, final String data, final Throwable error) {
                // On failure no cards are added and no message is shown.
                mLoader.stopRippleAnimation();
                mLoader.setVisibility(View.GONE);
            }
        });
    }

    private void parseJson(JSONArray searchFriendData) {

        Log.e(TAG, "parseJson: " + searchFriendData);

        // An empty array shows the no-users container and a toast instead of cards.
        if (searchFriendData.length() > 0) {

            mNoNearbyContainer.setVisibility(View.GONE);
            for (int i = 0; i < searchFriendData.length(); i++) {
                NearbyPeopleProfileModel profileModel = new NearbyPeopleProfileModel();
                String backImage = "";
                ArrayList<String> backGroundUrls = new ArrayList<>();
                try {
                    // getString throws when a key is missing, so an element lacking any of these
                    // fields is skipped whole, while the other elements are still added.
                    JSONObject data = searchFriendData.getJSONObject(i);
                    profileModel.setRegion(data.getString("region"));
                    profileModel.setLongitude(data.getString("longitude"));
                    profileModel.setDistance(data.getString("distance"));
                    profileModel.setIsAlreadyLiked(data.getString("isAlreadyLiked"));
                    profileModel.setLatitude(data.getString("latitude"));
                    profileModel.setEmail(data.getString("email"));
                    profileModel.setFirstname(data.getString("firstname"));
                    profileModel.setLastname(data.getString("lastname"));
                    profileModel.setGender(data.getString("gender"));
                    profileModel.setAage(data.getString("age"));
                    profileModel.setuserId(data.getString("userid"));
                    profileModel.setLast_active(data.getString("last_active"));
                    profileModel.setTravello_meter(data.getString("travello_meter"));
                    profileModel.setUser_rating(data.getString("user_rating"));

                    // Comma-separated URLs become list entries: "a.jpg,b.jpg" gives two entries,
                    // and an empty string gives one empty entry.
                    String[] background = data.getString("background_urls").split(",");
                    for(int j=0;j<background.length;j++) {
                        backImage = background[j];
                        backGroundUrls.add(backImage);
                    }
                    profileModel.setBackgroundUrls(backGroundUrls);

                    profileModel.setImageUrl(data.getString("imageUrl"));
                    profileModel.setGcmId(data.getString("gcmId"));

                    mUserProfiles.add(profileModel);
                    // The adapter is refreshed and the buttons are shown after each added profile,
                    // not once at the end.
                    mAdapter.notifyDataSetChanged();
                    mButtonHolder.setVisibility(View.VISIBLE);

                    // Like and dislike only get listeners once at least one profile has been
                    // parsed, so before that, pressing them does nothing.
                    btnLike.setOnClickListener(this);
                    btnDisLike.setOnClickListener(this);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                mNoNearbyContainer.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(),"No Friends Found.",Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty because the card exit callbacks below remove the profile themselves.
     */
    @Override
    public void removeFirstObjectInAdapter() { }

    @Override
    public void onLeftCardExit(Object dataObject) {
        NearbyPeopleProfileModel mDataObj = ((NearbyPeopleProfileModel) dataObject);
        // The exiting card is the top one, shown from the first element of mUserProfiles, so index
        // 0 is removed before the server is told.
        mUserProfiles.remove(0);
        mAdapter.notifyDataSetChanged();
        // false marks a dislike.
        sendLikeDisLike(mDataObj, false);
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        NearbyPeopleProfileModel mDataObj = ((NearbyPeopleProfileModel) dataObject);
        mUserProfiles.remove(0);
        mAdapter.notifyDataSetChanged();
        // true marks a like.
        sendLikeDisLike(mDataObj, true);
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Only when the last card is gone are the buttons hidden and the ripple animation
        // restarted.
        if (itemsInAdapter == 0) {
            mButtonHolder.setVisibility(View.GONE);
            mLoader.startRippleAnimation();
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent) {
        // Example: a progress of -0.4 sets the right indicator's alpha to 0.4 and the left one's
        // to 0. A progress of +0.4 does the reverse.
        View view = mSwipeView.getSelectedView();
        view.findViewById(R.id.item_swipe_right_indicator).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
        view.findViewById(R.id.item_swipe_left_indicator).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.list_button:
                Log.d(TAG, "list_button");
                FragmentUtil.changeFragment(getActivity(), FriendsFragment.newInstance(), FriendsFragment.class.getSimpleName());
                break;
            case R.id.activity_pool_button:
                // Only logs; no page is opened.
                Log.d(TAG, "activity_pool_button");
                break;
            case R.id.btn_dislike:
                // Flings the top card as if it were swiped, so the removal and the request happen
                // in onLeftCardExit.
                mSwipeView.getTopCardListener().selectLeft();
                Log.d(TAG, "onClick:dislike");
                break;
            case R.id.btn_like:
                // Same as dislike, but the card leaves to the right and onRightCardExit handles
                // it.
                mSwipeView.getTopCardListener().selectRight();
                Log.d(TAG, "onClick:like");
                break;
        }
    }

    /**
     * status is true for a like and false for a dislike. The server's reply, success or failure,
     * is ignored.
     */
    private void sendLikeDisLike(NearbyPeopleProfileModel data, boolean status) {

        JSONObject mRequest = new JSONObject();
        try {

            mRequest.put("message", GuiddooStore.getInstance().getString("com.wi.guiddoo.utils.UserConstants.USER_NAME") + " liked your profile.");
            mRequest.put("platform", "Android");
            mRequest.put("primaryuserid", "" + GuiddooStore.getInstance().getString("com.wi.guiddoo.utils.UserConstants.USER_ID"));
            mRequest.put("secondaryuserid", "" + data.getuserId());
            mRequest.put("status", status);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        GuiddooRawRequest.getInstance().post("/sendRequestToDestUser", mRequest, new GuiddooRawRequest.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String data) { }

            @Override
            public void onFail(int statusCode, String data, Throwable error) { }
        });
    }

}
