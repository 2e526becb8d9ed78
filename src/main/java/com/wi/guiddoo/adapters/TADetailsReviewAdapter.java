/*
 * Binds a list of review entities into review rows, reusing inflated rows through a Holder kept in
 * each row's tag. getView inflates and styles a row only when no recycled view is passed. It then
 * fills every field from the entity at that position: name, text, location, contribution level,
 * reformatted date, quoted testimonial, rating, and a reviewer image fetched through the
 * ImageLoader singleton. The row count comes from the list given to the constructor, not from the
 * ArrayAdapter's own item store.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.BMGTourReviewsEntity;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Typed on String but holds no strings: the super constructor gets no items, so every row is read
 * from reviewlist instead.
 */
public class TADetailsReviewAdapter extends ArrayAdapter<String> {
    Context context;

    List<BMGTourReviewsEntity> reviewlist;

    public TADetailsReviewAdapter(Context context, int textViewResourceId, List<BMGTourReviewsEntity> reviewlist) {
        super(context, textViewResourceId);
        this.context = context;
        this.reviewlist = reviewlist;
    }

    @Override
    public int getCount() {
        // Overrides the inherited count, which would stay zero because no items reach the
        // superclass.
        return reviewlist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated once, its
        // views are looked up and styled, and the Holder is stored in the tag; later binds of this
        // view skip the findViewById lookups.
        if (convertView == null) {
            view = View.inflate(context, R.layout.fragment_be_my_guide_review_adapter, null);
            holder = new Holder();
            holder.username = (TextView) view.findViewById(R.id.fragment_be_my_guide_username);
            holder.date = (TextView) view.findViewById(R.id.fragment_be_guide_review_date);
            holder.description = (TextView) view.findViewById(R.id.fragment_be_guide_review);
            holder.title = (TextView) view.findViewById(R.id.fragment_be_guide_review_title);
            holder.reviewerLocation = (TextView) view.findViewById(R.id.fragment_be_my_guide_location);
            holder.reviewerContriLvl = (TextView) view.findViewById(R.id.fragment_be_my_guide_contribution_level);
            holder.rating = (RatingBar) view.findViewById(R.id.fragment_be_guide_review_rating);
            holder.reviewerImage = (ImageView) view.findViewById(R.id.fragment_be_guide_review_image);
            // The rating bar is made non-focusable so it does not take focus away from the list
            // row.
            holder.rating.setFocusable(false);
            holder.date.setTypeface(Drawer.latoRegular);
            holder.description.setTypeface(Drawer.latoRegular);
            holder.title.setTypeface(Drawer.latoRegular);
            holder.username.setTypeface(Drawer.latoRegular);
            holder.reviewerLocation.setTypeface(Drawer.latoRegular);
            holder.reviewerContriLvl.setTypeface(Drawer.latoRegular);
            view.setTag(holder);


        } else {
            holder = (Holder) view.getTag();
        }

        holder.username.setText(reviewlist.get(position).getName());
        holder.description.setText(reviewlist.get(position).getData());
        // A non-empty location is shown with a leading comma and space; otherwise the text is
        // cleared so a recycled row does not keep the previous reviewer's location.
        if (!TextUtils.isEmpty(reviewlist.get(position).getLocation()))
            holder.reviewerLocation.setText(", " + reviewlist.get(position).getLocation());
        else
            holder.reviewerLocation.setText("");
        holder.reviewerContriLvl.setText(reviewlist.get(position).getContriLvl());
        String strCurrentDate = reviewlist.get(position).getDate();
        // Dates arrive as yyyy-MM-dd and are shown as abbreviated month, day, comma and year. Both
        // formats use the default locale, so the month abbreviation follows the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        try {
            newDate = format.parse(strCurrentDate);
            SimpleDateFormat format1 = new SimpleDateFormat("MMM dd,yyyy");
            String date = format1.format(newDate);
            holder.date.setText(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // The testimonial is wrapped in literal double quotes.
        holder.title.setText("\"" + reviewlist.get(position).getTestimonial() + "\"");
        ImageLoader imageLoader = ImageLoader.getInstance();

        // The image view is tagged with the URL it should show, so a recycled row ignores a bitmap
        // from an earlier position when its load finishes late.
        final ImageView tempImg = holder.reviewerImage;
        final String imageUrl = reviewlist.get(position).getReview_image();
        tempImg.setTag(imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            // The placeholder goes in before the load starts, so a recycled row shows it instead
            // of the previous reviewer's picture until the new bitmap arrives; a failed or
            // cancelled load leaves it in place.
            tempImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_user_new));
            imageLoader.loadImage(imageUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitMap) {
                    if (!imageUrl.equals(tempImg.getTag()))
                        return;
                    try {
                        // Loaded bitmaps are scaled to 150 by 150 pixels with filtering before
                        // display.
                        Bitmap bitmap = Bitmap.createScaledBitmap(bitMap, 150, 150, true);
                        tempImg.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        } else {
            tempImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_user_new));
        }

        // The rating string must parse as a float; it is shown on a five-star bar in half-star
        // steps.
        float rating = Float.parseFloat(reviewlist.get(position).getRating());
        holder.rating.setMax(5);
        holder.rating.setStepSize(.5f);
        holder.rating.setRating(rating);

        return view;
    }

    static class Holder {
        public TextView username, description, date, title, reviewerLocation, reviewerContriLvl;
        public RatingBar rating;
        public ImageView reviewerImage;
    }
}
