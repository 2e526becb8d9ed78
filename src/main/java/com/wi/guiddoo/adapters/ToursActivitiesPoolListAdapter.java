/*
 * Fills the rows of a pooled-activity list from tour records, reusing inflated rows through a
 * Holder kept in each view's tag. Each getView call binds the image, the rating bar, the title and
 * the total price. It also shows a per-person price, worked out by dividing the total by the
 * record's maximum number of persons.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.ImageUtil;

import java.text.NumberFormat;
import java.util.List;

public class ToursActivitiesPoolListAdapter extends ArrayAdapter<ToursAndActivitiesPoJo> {

    private List<ToursAndActivitiesPoJo> pojoList;
    private Context context;

    public ToursActivitiesPoolListAdapter(Context context, int resource, List<ToursAndActivitiesPoJo> beMyGuideList) {
        super(context, resource, beMyGuideList);
        pojoList = beMyGuideList;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        Holder holder;
        ToursAndActivitiesPoJo beMyguidePoJo = pojoList.get(position);
        if (convertView == null) {

            // This row layout differs from the standard tours list and adds fields for the
            // per-person price.
            view = View.inflate(context, R.layout.fragment_activity_pool_adapter, null);

            holder = new Holder();

            holder.tvName = (TextView) view.findViewById(R.id.activity_pool_background_image_footer_name_description);
            holder.tvCurrency = (TextView) view.findViewById(R.id.activity_pool_background_image_footer_currency);
            holder.RatingBar = (RatingBar) view.findViewById(R.id.activity_pool_tripadvisor_rating_bar);
            // Keeps the rating bar from taking focus, so taps still reach the list row.
            holder.RatingBar.setFocusable(false);
            holder.BackgroundImage = (ImageView) view.findViewById(R.id.activity_pool_background_image_tour);
            holder.BGImage = (ImageView) view.findViewById(R.id.activity_pool_background_image);
            holder.perPersonPrice = (TextView) view.findViewById(R.id.activity_pool_background_image_footer_book_at_price);
            holder.perPersonPriceLbl = (TextView) view.findViewById(R.id.activity_pool_background_image_footer_book_at_txt);

            holder.tvName.setTypeface(Drawer.latoRegular);
            holder.tvCurrency.setTypeface(Drawer.latoRegular);
            holder.perPersonPrice.setTypeface(Drawer.latoRegular);
            holder.perPersonPriceLbl.setTypeface(Drawer.latoRegular);

            // Caching the holder in the tag lets recycled rows skip the view lookups.
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }
        // The image is set on every call because a recycled row still shows the previous record's
        // picture.
        ImageUtil.displayImageWithoutSaving(beMyguidePoJo.getImageURL(), holder.BGImage, context, R.drawable.bg_no_img_300p);

        Float ratingval = beMyguidePoJo.getRating();
        System.out.print(ratingval);
        holder.RatingBar.setMax(5);
        holder.RatingBar.setStepSize(0.5F);
        // ratingval is unboxed here, so a null rating throws NullPointerException.
        holder.RatingBar.setRating(ratingval);

        holder.tvName.setText(beMyguidePoJo.getTitle());

        // Both the price and Max_Person must parse as numbers, or a NumberFormatException is
        // thrown.
        float price = Float.parseFloat(beMyguidePoJo.getPrice());
        // This is float division, so a Max_Person of 0 does not throw: perPercice becomes
        // Infinity, or NaN when the price is also 0.
        float perPercice = price / Integer.parseInt(beMyguidePoJo.getMax_Person());
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        // The total keeps exactly two decimals and uses default-locale grouping; for example, 1250
        // is shown as "1,250.00" in a US locale.
        String priceInFromat = nf.format(price);
        holder.tvCurrency.setText(beMyguidePoJo.getCurrency() + " " + priceInFromat);
        // The per-person price is rounded to whole units; for example, 250 over 4 persons is 62.5,
        // which Math.round shows as 63.
        holder.perPersonPrice.setText(beMyguidePoJo.getCurrency() + " " + Math.round(perPercice));

        return view;
    }

    static class Holder {
        public ImageView BGImage, BackgroundImage;
        public TextView tvCurrency, tvCurrencyName, tvName, perPersonPrice, perPersonPriceLbl;
        public RatingBar RatingBar;
    }

}
