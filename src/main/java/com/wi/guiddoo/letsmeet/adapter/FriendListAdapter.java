/*
 * Fills a list with one row per UserModel, showing the name, an age computed from a date-of-birth
 * string and a circular profile image loaded with Picasso. getView keeps a VHFriend holder in the
 * view tag, so the ButterKnife binding and font setup run only when a row is first inflated. Every
 * view is set on each call, so a recycled row never keeps the previous user's data.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.model.UserModel;
import com.wi.guiddoo.letsmeet.utils.CircleTransform;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "FriendListAdapter";

    private LayoutInflater mInflater;
    /**
     * The list is kept by reference, and getCount reads its size on every call.
     */
    private List<UserModel> mItems;

    public FriendListAdapter(Context ctx, List<UserModel> users) {
        mInflater = LayoutInflater.from(ctx);
        mItems = users;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VHFriend vh;
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_friend, viewGroup, false);
            vh = new VHFriend(view);
            view.setTag(vh);
        } else {
            vh = (VHFriend) view.getTag();
        }

        UserModel user = mItems.get(i);
        if (!TextUtils.isEmpty(user.getUsername())) {
            vh.lblName.setText("" + user.getUsername());
        } else {
            vh.lblName.setText("");
        }
        // The date of birth is parsed as month/day/year with 12-hour time and an AM/PM marker; a
        // string that does not parse leaves the age empty. The ", " prefix makes the age read
        // after the name.
        if (!TextUtils.isEmpty(user.getDob())) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
            try {
                Date dob = sdf.parse(user.getDob());
                Calendar cal = Calendar.getInstance();
                cal.setTime(dob);
                vh.lblAge.setText(", " + getAge(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)));
            } catch (ParseException e) {
                vh.lblAge.setText("");
            }

        } else {
            vh.lblAge.setText("");
        }
        // An empty URL sets the placeholder directly. Otherwise Picasso shows the placeholder
        // while loading and on error, and crops the image with CircleTransform.
        if (TextUtils.isEmpty(user.getProfileImage())) {
            vh.imgUser.setImageResource(R.drawable.ic_user_placeholder);
        } else {
            Picasso.with(vh.imgUser.getContext())
                    .load(user.getProfileImage())
                    .placeholder(R.drawable.ic_user_placeholder)
                    .error(R.drawable.ic_user_placeholder)
                    .transform(new CircleTransform())
                    .into(vh.imgUser);
        }
        // The indicator is hidden on every row.
        vh.mIndicator.setVisibility(View.GONE);
        return view;
    }

    /**
     * The birth date is rebuilt from its parts, with the month zero-based as Calendar.MONTH gives
     * it. The year difference is reduced by one if today's day of the year comes before the
     * birthday's. For example, born on day 74 of 1990 and today is day 32 of 2024: 34 - 1 = 33.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return String.valueOf(age);
    }

    /**
     * Filled by the generated FriendListAdapter$VHFriend$$ViewBinder when ButterKnife.bind is
     * called.
     */
    public static class VHFriend {

        @Bind(R.id.img_user)
        ImageView imgUser;
        @Bind(R.id.lbl_user_name)
        TextView lblName;
        @Bind(R.id.lbl_user_age)
        TextView lblAge;
        @Bind(R.id.view_indicator)
        View mIndicator;

        public VHFriend(View v) {
            ButterKnife.bind(this, v);
            Drawer.overrideFonts(v.getContext(), v);
        }


    }


}
