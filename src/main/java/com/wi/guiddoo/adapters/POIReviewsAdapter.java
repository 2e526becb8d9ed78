/*
 * Binds review entries to rows showing reviewer name, review text, a reformatted date, a star
 * rating and a fixed user icon. It gives ArrayAdapter no items and answers getCount from its own
 * list of PlacesOfInterestReviewEntity. getView inflates the row and caches its views in a Holder
 * tag the first time. On every bind it hides the location and contribution-level fields and fills
 * the rest from the entry at that position.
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
import com.wi.guiddoo.entity.PlacesOfInterestReviewEntity;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * This is the POIReviewsAdapter class which extends the ArrayAdapter View
 *
 * 
 */
public class POIReviewsAdapter extends ArrayAdapter<String> {

	Context context;
	List<PlacesOfInterestReviewEntity> reviewlist;

	public POIReviewsAdapter(Context context, int resource,
			List<PlacesOfInterestReviewEntity> reviewlist) {

		super(context, resource);
		this.context = context;
		this.reviewlist = reviewlist;
	}

	@Override
	public int getCount() {

		return reviewlist.size();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;

		if (convertView == null) {

			view = View.inflate(context,
					R.layout.fragment_places_of_interest_review_adapter, null);
			holder = new Holder();

			holder.username = (TextView) view
					.findViewById(R.id.fragment_places_of_interest_username);
			holder.date = (TextView) view
					.findViewById(R.id.fragment_places_of_interest_review_date);
			holder.description = (TextView) view
					.findViewById(R.id.fragment_places_of_interest_review);
			holder.title = (TextView) view
					.findViewById(R.id.fragment_places_of_interest_review_title);

			holder.reviewerLocation = (TextView) view
					.findViewById(R.id.fragment_places_of_interest_location);
			holder.reviewerContriLvl = (TextView) view
					.findViewById(R.id.fragment_places_of_interest_contribution_level);
			holder.rating = (RatingBar) view
					.findViewById(R.id.fragment_places_of_interest_review_rating);
			holder.reviewerImage = (ImageView) view
					.findViewById(R.id.fragment_places_of_interest_review_image);
			// Keeps the rating bar from taking focus, so the row itself stays the focusable,
			// clickable item in the list.
			holder.rating.setFocusable(false);

			holder.date.setTypeface(Drawer.latoRegular);
			holder.description.setTypeface(Drawer.latoRegular);
			holder.title.setTypeface(Drawer.latoRegular);
			holder.username.setTypeface(Drawer.latoRegular);
			holder.reviewerLocation.setTypeface(Drawer.latoRegular);
			holder.reviewerContriLvl.setTypeface(Drawer.latoRegular);

			view.setTag(holder);

		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}

		// Hidden on every bind, not only at inflation, so a reused row never shows them either.
		holder.reviewerLocation.setVisibility(View.INVISIBLE);
		holder.reviewerContriLvl.setVisibility(View.INVISIBLE);
		holder.username.setText(reviewlist.get(position).getReviewer_name());
		holder.description.setText(reviewlist.get(position).getDescription());

		// The stored date is parsed with a 12-hour clock plus an AM/PM marker, then written as
		// abbreviated month, day, a comma and the year, with no space after the comma. Both
		// formats use the device's default locale for month names and markers. If parsing fails,
		// the stack trace is printed and the date view keeps its previous text.
		String strCurrentDate = reviewlist.get(position).getReview_date();
		SimpleDateFormat format = new SimpleDateFormat(
				"MM/dd/yyyy hh:mm:ss aa");
		Date newDate;
		try {
			newDate = format.parse(strCurrentDate);

			format = new SimpleDateFormat("MMM dd,yyyy");
			String date = format.format(newDate);
			holder.date.setText(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The title repeats the description, wrapped in double quotes.
		holder.title.setText("\""
				+ reviewlist.get(position).getDescription() + "\"");
		holder.reviewerImage.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.ic_user_new));
		// The rating string must parse as a float, or getView throws NumberFormatException. The
		// half-step size lets half stars show.
		float rating = Float
				.parseFloat(reviewlist.get(position).getRating());
		holder.rating.setMax(5);
		holder.rating.setStepSize(0.5f);
		holder.rating.setRating(rating);

		return view;
	}

	static class Holder {

		public TextView date;
		public TextView description;
		public TextView title;
		public TextView username;
		public TextView reviewerLocation;
		public TextView reviewerContriLvl;
		public RatingBar rating;
		public ImageView reviewerImage;
	}

}
