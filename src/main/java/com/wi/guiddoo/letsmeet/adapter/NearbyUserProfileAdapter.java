/*
 * Fills card rows for nearby people with a photo, name with age, rounded distance, travel-meter
 * percentage, rating and last-active text. getView reuses convertView when one is offered and
 * keeps the looked-up child views in a ViewHolder tag, so each field has to be reset on every
 * call. The photo loads asynchronously through Picasso, and the scale type is switched depending
 * on whether the load succeeds or fails. Fonts are overridden for the whole card after binding.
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.util.List;

public class NearbyUserProfileAdapter extends BaseAdapter {

    private Context mContext;
    private List<NearbyPeopleProfileModel> mDataset;
    private LayoutInflater mInflator;

    public NearbyUserProfileAdapter(Context ctx, List<NearbyPeopleProfileModel> data) {
        this.mDataset = data;
        this.mContext = ctx;
        this.mInflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {

        NearbyPeopleProfileModel mProfile = mDataset.get(position);
        ViewHolder h;

        // A card is inflated and tagged with a new holder only when no recycled view is given.
        // Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflator.inflate(R.layout.layout_letsmeet_card, parent, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(mProfile.getImageUrl())) {
            // A final copy lets the anonymous callback reach the image view.
            final ViewHolder holder = h;

            Picasso.with(convertView.getContext())
                    .load(mProfile.getImageUrl())
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_image_not_found)
                    .into(h.imgUser, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imgUser.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onError() {
                            holder.imgUser.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    });
        } else {
            h.imgUser.setImageResource(R.drawable.ic_image_not_found);
            h.imgUser.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // The name is set only when a first name exists; otherwise a reused card keeps its earlier
        // text. For first name "Sam", last name "Tan" and age "29", the label reads "Sam Tan ,
        // 29".
        if (!TextUtils.isEmpty(mProfile.getFirstname())) {
            String age = "";

            if (!TextUtils.isEmpty(mProfile.getAge())) {
                age = ", " + mProfile.getAge();
            }
            h.lblName.setText(mProfile.getFirstname() + " " + mProfile.getLastname() + " " + age);
        }

        if (!TextUtils.isEmpty(mProfile.getDistance())) {
            // distance must parse as a double and is rounded to the nearest whole number, so "3.6"
            // shows "4 km away". A non-numeric string throws NumberFormatException.
            h.lblDistance.setText("" + StrictMath.round(Double.parseDouble(mProfile.getDistance())) + " km away");
        } else {
            h.lblDistance.setText("");
        }

        // An empty value and the literal text "null" in any case both show "0%".
        if (!TextUtils.isEmpty(mProfile.getTravello_meter()) && !mProfile.getTravello_meter().equalsIgnoreCase("null")) {
            h.lblTravelMeter.setText(mProfile.getTravello_meter() + "%");
        } else {
            h.lblTravelMeter.setText("0%");
        }

        // Rating and last-active are cleared when empty, so a reused row shows no old values.
        if (!TextUtils.isEmpty(mProfile.getUser_rating())) {
            h.lblRating.setText("" + mProfile.getUser_rating());
        } else {
            h.lblRating.setText("");
        }

        if (!TextUtils.isEmpty(mProfile.getLast_active())) {
            h.lblLastActive.setText("" + mProfile.getLast_active());
        } else {
            h.lblLastActive.setText("");
        }

        // Runs on every call, after all the text is set, for both new and reused cards.
        Drawer.overrideFonts(convertView.getContext(), convertView);

        return convertView;
    }

    /**
     * Holds the card's child views so findViewById runs only when a card is first inflated.
     */
    public static class ViewHolder {
        public TextView lblName, lblDistance, lblTravelMeter, lblRating, lblLastActive;
        public ImageView imgUser;

        public ViewHolder(View v) {

            lblName = (TextView) v.findViewById(R.id.lbl_user_name);
            imgUser = (ImageView) v.findViewById(R.id.img_user);
            lblDistance = (TextView) v.findViewById(R.id.lbl_user_distance);
            lblTravelMeter = (TextView) v.findViewById(R.id.lbl_user_travel_meter);
            lblRating = (TextView) v.findViewById(R.id.lbl_user_rating);
            lblLastActive = (TextView) v.findViewById(R.id.lbl_user_last_active);
        }
    }
}
