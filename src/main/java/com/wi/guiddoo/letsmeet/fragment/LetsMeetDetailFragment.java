/*
 * Shows one nearby person's profile: the name with age, the distance, and a swipeable photo album
 * with a dot indicator. The profile comes in through newInstance, which stores it as the "profile"
 * argument. onCreate reads it back from there, and onViewCreated fills the views that onCreateView
 * looked up. The album starts with the profile image when one is set, followed by the background
 * URLs.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.adapter.UserAlbumPagerAdapter;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.util.ArrayList;
import java.util.List;

public class LetsMeetDetailFragment extends Fragment {

    private NearbyPeopleProfileModel mProfile;

    private TextView pageTitle;
    private TextView profileName;
    private TextView profileDistance;

    private ViewPager mPager;
    private CirclePageIndicator mIndicator;
    private UserAlbumPagerAdapter mAdapter;

    public LetsMeetDetailFragment() { }

    /**
     * The profile also travels as an argument, so the fragment has it again when it is recreated.
     */
    public static LetsMeetDetailFragment newInstance(NearbyPeopleProfileModel data) {
        LetsMeetDetailFragment fragment = new LetsMeetDetailFragment();
        fragment.setProfile(data);
        Bundle args = new Bundle();
        args.putSerializable("profile", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null unless the fragment was built by newInstance or given a
        // "profile" argument some other way, so the plain constructor alone is not enough.
        mProfile = (NearbyPeopleProfileModel) getArguments().getSerializable("profile");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_letsmeet_user_details, container, false);
        pageTitle = (TextView) mRoot.findViewById(R.id.information_heading);
        pageTitle.setTypeface(Drawer.latoRegular);
        pageTitle.setText("Let's Meet");
        profileName = (TextView) mRoot.findViewById(R.id.lbl_name);
        profileDistance = (TextView) mRoot.findViewById(R.id.lbl_distance);
        mPager = (ViewPager) mRoot.findViewById(R.id.image_viewpager);
        mIndicator = (CirclePageIndicator) mRoot.findViewById(R.id.circle_image);
        Drawer.overrideFonts(mRoot.getContext(), mRoot);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The name line is set only when a first name exists; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(mProfile.getFirstname())) {

            String age = "";
            if (!TextUtils.isEmpty(mProfile.getAge())) {
                age = ", " + mProfile.getAge();
            }

            // Example: first name X, last name Y and age 25 give "X Y , 25", because a space
            // follows the last name and the age part already starts with a comma.
            profileName.setText(mProfile.getFirstname() + " " + mProfile.getLastname() + " " + age);
        }

        if (!TextUtils.isEmpty(mProfile.getDistance())) {
            // Example: a distance of "3.2" is shown as "3.2 km away". An empty distance clears the
            // label.
            profileDistance.setText(mProfile.getDistance() + " km away");
        } else {
            profileDistance.setText("");
        }

        // The image URL is added to the front of a copy, so the model's own list is left as it is.
        List<String> mAlbumPics = mProfile.getBackgroundUrls();
        if (!TextUtils.isEmpty(mProfile.getImageUrl())) {
            mAlbumPics = new ArrayList<String>(mAlbumPics);
            mAlbumPics.add(0, mProfile.getImageUrl());
        }

        mAdapter = new UserAlbumPagerAdapter(getActivity(), mAlbumPics);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        // Keeps up to six pages on each side of the current one alive, so swiping back does not
        // rebuild them.
        mPager.setOffscreenPageLimit(6);
        // The indicator is bound after the adapter is set, because it takes its page count from
        // the pager.
        mIndicator.setViewPager(mPager);
    }

    /**
     * Sets the profile directly. onCreate later replaces it with the value stored in the
     * arguments.
     */
    public void setProfile(NearbyPeopleProfileModel data) {
        mProfile = data;
    }
}
