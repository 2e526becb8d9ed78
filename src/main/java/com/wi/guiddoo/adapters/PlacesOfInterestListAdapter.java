/*
 * Shows attraction categories as rows of text over a background picture, and the picture is chosen
 * from the drawable resources by a naming convention. The adapter reads the same list it passes to
 * ArrayAdapter. getView caches the text and image views in a Holder tag on first inflation.
 * Picasso loads the matching drawable into the row, or, when no drawable matches, the pending
 * request is cancelled and the image cleared.
 */
package com.wi.guiddoo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.AttractionPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.util.List;

/**
 * This is the PlacesOfInterestListAdapter class which extends the ArrayAdapter
 * View
 *
 * 
 */
@SuppressLint("DefaultLocale")
public class PlacesOfInterestListAdapter extends ArrayAdapter<AttractionPoJo> {

	private List<AttractionPoJo> pojoList;
	private Context context;

	public PlacesOfInterestListAdapter(Context context, int resource,
			List<AttractionPoJo> attractionList) {

		super(context, resource, attractionList);
		this.pojoList = attractionList;
		this.context = context;
	}

	@Override
	public void clear() {
		super.clear();
	}

	@Override
	public int getCount() {

		return pojoList.size();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;

		if (convertView == null) {

			view = View.inflate(context, R.layout.fragment_attraction_adapter,
					null);

			holder = new Holder();

			holder.attractionTextView = (TextView) view
					.findViewById(R.id.fragment_attraction_pager_text);
			holder.attractionImageView = (ImageView) view
					.findViewById(R.id.fragment_attraction_pager_image);
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}

		AttractionPoJo attractionPoJo = pojoList.get(position);

		holder.attractionTextView.setText(attractionPoJo.getStrAttractionText());
		holder.attractionTextView.setTypeface(Drawer.latoRegular);
		
		// Background drawable is looked up by name: "bg_" + lower-cased attraction text
		String attractionText="bg_"+attractionPoJo.getStrAttractionText().toLowerCase();
		// getIdentifier returns 0 when no such drawable exists, and the image is then left
		// empty.
		int resID = context.getResources().getIdentifier(attractionText, "drawable", context.getPackageName());
		// For the text "Gardens" the name looked up is bg_gardens; text with spaces or other
		// characters not allowed in resource names finds nothing.
		if (resID != 0) {
			Picasso.with(context).load(resID).into(holder.attractionImageView);
		} else {
			// Cancelling matters for recycled rows: a Picasso load started for the view's previous
			// item could otherwise finish later and put the old picture back after it was cleared.
			Picasso.with(context).cancelRequest(holder.attractionImageView);
			holder.attractionImageView.setImageDrawable(null);
		}

		return view;
	}

	static class Holder {

		public TextView attractionTextView;
		public ImageView attractionImageView;
	}

}
