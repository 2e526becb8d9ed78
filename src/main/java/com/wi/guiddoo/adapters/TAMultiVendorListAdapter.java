/*
 * Lists the vendors offering one tour; each row shows the vendor's name, rating, discounted
 * prices, a recommended badge, extra info and a booking button. Prices are computed on each bind
 * from the vendor's strings and the discount percentage passed in. They are stored in the row's
 * Holder, so the button's listener, replaced on every bind, books with the figures of the row it
 * currently shows. The choice between per-person and group pricing, and the currency, come from
 * the static tour in FragmentUtil.BMGTour. The button opens the vendor's website when there is
 * one, and otherwise a booking window or an offline alert.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.BMGTourVendorEntity;
import com.wi.guiddoo.fragments.BeMyGuideDetail;
import com.wi.guiddoo.fragments.BeMyGuideVendorWebsite;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.InternetConnection;

import java.util.List;

/**
 * Typed on ToursAndActivitiesPoJo but given no items; rows come from pojoList through the getCount
 * override.
 */
public class TAMultiVendorListAdapter extends ArrayAdapter<ToursAndActivitiesPoJo> {
    private Context context;
    private List<BMGTourVendorEntity> pojoList;
    String adultPrice, childPrice;
    /**
     * Discount percentage as a string; it must parse as a whole number.
     */
    private String discount;

    public TAMultiVendorListAdapter(Context context, int textViewResourceId, List<BMGTourVendorEntity> bmgTourVendors, String discount) {
        super(context, textViewResourceId);
        this.pojoList = bmgTourVendors;
        this.context = context;
        this.discount = discount;

    }

    @Override
    public int getCount() {
        return pojoList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder;
        // The entity is read before the recycle check because the click listener below captures it
        // as a final local.
        final BMGTourVendorEntity beMyguidePoJo = pojoList.get(position);
        if (convertView == null) {
            view = View.inflate(context, R.layout.fragment_be_my_guide_multi_vendor_list_item, null);
            holder = new Holder();
            holder.vendorName = (TextView) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_name);
            holder.adultPrice = (TextView) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_adult_price);
            holder.adultPricelbl = (TextView) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_adult_price_lbl);
            holder.childPrice = (TextView) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_child_price);
            holder.childPriceLbl = (TextView) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_child_price_lbl);
            holder.activityPrice = (TextView) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_activity_price);
            holder.activityPricelbl = (TextView) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_activity_price_lbl);
            holder.extraInfoLbl = (TextView) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_extra_info_lbl);
            holder.extraInfo = (TextView) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_extra_info);
            holder.bookNowBtn = (Button) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_book_now);
            holder.rowLayout = (RelativeLayout) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_parent_layout);
            holder.RatingBar = (RatingBar) view.findViewById(R.id.fragment_be_my_guide_multi_vendor_rating);
            holder.recommendTv = (ImageView) view.findViewById(R.id.recommend_fragment_be_my_guide_multi_vendor_tv);
            // The rating bar is made non-focusable so it does not take focus from the list row.
            holder.RatingBar.setFocusable(false);
            holder.vendorName.setTypeface(Drawer.latoBold);
            holder.adultPrice.setTypeface(Drawer.latoRegular);
            holder.adultPricelbl.setTypeface(Drawer.latoRegular);
            holder.childPrice.setTypeface(Drawer.latoRegular);
            holder.childPriceLbl.setTypeface(Drawer.latoRegular);
            holder.activityPrice.setTypeface(Drawer.latoRegular);
            holder.activityPricelbl.setTypeface(Drawer.latoRegular);
            holder.extraInfo.setTypeface(Drawer.latoRegular);
            holder.extraInfoLbl.setTypeface(Drawer.latoRegular);


            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The vendor rating string must parse as a float; it is drawn on five stars in half-star
        // steps.
        Float ratingVal = Float.parseFloat(beMyguidePoJo.getVendorRating());

        System.out.print(ratingVal);
        holder.RatingBar.setMax(5);
        holder.RatingBar.setStepSize(.5f);
        holder.RatingBar.setRating(ratingVal);

        holder.discountedPriceAdultFloat = Float.parseFloat(beMyguidePoJo.getVendorAdultPrice());
        // Applies the discount as a percentage: an adult price of 200 with discount 15 gives 200 *
        // 85 / 100 = 170.
        holder.discountedPriceAdultFloat = ((holder.discountedPriceAdultFloat * (100 - Integer.parseInt(discount))) / 100);
        holder.discountedPriceChildFloat = Float.parseFloat(beMyguidePoJo.getVendorChildPrice());
        holder.discountedPriceChildFloat = ((holder.discountedPriceChildFloat * (100 - Integer.parseInt(discount))) / 100);


        holder.vendorName.setText(beMyguidePoJo.getVendorName());
        // Per-person tours show separate adult and child prices; other tours hide them and show
        // one group price. INVISIBLE rather than GONE keeps the hidden views' space in the layout.
        if (FragmentUtil.BMGTour.getActivityPerPerson().equalsIgnoreCase("true")) {
            holder.adultPrice.setVisibility(View.VISIBLE);
            holder.adultPricelbl.setVisibility(View.VISIBLE);
            holder.childPrice.setVisibility(View.VISIBLE);
            holder.childPriceLbl.setVisibility(View.VISIBLE);
            holder.activityPrice.setVisibility(View.INVISIBLE);
            holder.activityPricelbl.setVisibility(View.INVISIBLE);
            // Math.round(x * 100.0) / 100.0 rounds to two decimals in double arithmetic: 123.456
            // becomes 12345.6, rounds to 12346, and prints as 123.46. A whole value prints with
            // one decimal, as 170.0.
            holder.adultPrice.setText(FragmentUtil.BMGTour.getCurrency() + " " + (Math.round(holder.discountedPriceAdultFloat * 100.0) / 100.0));
            holder.childPrice.setText(FragmentUtil.BMGTour.getCurrency() + " " + (Math.round(holder.discountedPriceChildFloat * 100.0) / 100.0));

        } else {
            holder.adultPrice.setVisibility(View.INVISIBLE);
            holder.adultPricelbl.setVisibility(View.INVISIBLE);
            holder.childPrice.setVisibility(View.INVISIBLE);
            holder.childPriceLbl.setVisibility(View.INVISIBLE);
            holder.activityPrice.setVisibility(View.VISIBLE);
            holder.activityPricelbl.setVisibility(View.VISIBLE);
            // The group price shows the discounted adult price, rounded as above.
            holder.activityPrice.setText(FragmentUtil.BMGTour.getCurrency() + " " + (Math.round(holder.discountedPriceAdultFloat * 100.0) / 100.0));
            holder.activityPricelbl.setText("( Group with max " + FragmentUtil.BMGTour.getMax_person() + " persons )");

        }
        // The recommended flag is compared with "true" ignoring case; any other value hides the
        // badge with GONE, freeing its space.
        if (beMyguidePoJo.getIsRecommended().equalsIgnoreCase("true")) {
            holder.recommendTv.setVisibility(View.VISIBLE);
        } else {
            holder.recommendTv.setVisibility(View.GONE);
        }
        // Empty or null extra info hides both the label and the value but keeps their space.
        if (!TextUtils.isEmpty(beMyguidePoJo.getExtraInfo())) {
            holder.extraInfo.setVisibility(View.VISIBLE);
            holder.extraInfoLbl.setVisibility(View.VISIBLE);
            holder.extraInfo.setText(beMyguidePoJo.getExtraInfo());
        } else {
            holder.extraInfo.setVisibility(View.INVISIBLE);
            holder.extraInfoLbl.setVisibility(View.INVISIBLE);
        }
        // The anonymous listener needs a final reference and reads the prices from the holder at
        // click time. Each bind rewrites both the prices and the listener, so they always belong
        // to the row being shown.
        final Holder finalHolder = holder;
        holder.bookNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A vendor website takes precedence over the in-app booking flow and is opened
                // without the network check; context must be a FragmentActivity for the cast.
                if (!TextUtils.isEmpty(beMyguidePoJo.getVendorWebsite())) {
                    FragmentUtil.changeFragment((FragmentActivity) context, new BeMyGuideVendorWebsite(beMyguidePoJo.getVendorWebsite()));
                } else {
                    if (InternetConnection.isNetworkAvailable(context)) {
                        BeMyGuideDetail bmgDetail = new BeMyGuideDetail();
                        // The booking window gets the discounted adult and child prices, rounded
                        // to two decimals and passed as strings.
                        bmgDetail.openBookingWindow(((Math.round((finalHolder.discountedPriceAdultFloat) * 100.0) / 100.0)) + "", (Math.round(((finalHolder.discountedPriceChildFloat)) * (100.0)) / 100.0) + "", context);
                    } else {
                        BeMyGuideDetail bmgDetail = new BeMyGuideDetail();
                        bmgDetail.openAlertDialog("You are offline. Please check your Internet Connection.", context);
                    }
                }
            }
        });


        return view;
    }

    static class Holder {
        public TextView vendorName, adultPricelbl, childPriceLbl, activityPricelbl, extraInfoLbl;
        public TextView adultPrice, childPrice, activityPrice, extraInfo;
        public RelativeLayout rowLayout;
        public RatingBar RatingBar;
        public Button bookNowBtn;
        public float discountedPriceAdultFloat;
        public float discountedPriceChildFloat;
        public ImageView recommendTv;
    }

}
