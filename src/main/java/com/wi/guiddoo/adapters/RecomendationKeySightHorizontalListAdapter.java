/*
 * Binds key-sight items to horizontal list cards that show only a background image and a footer
 * name. It reuses the recommendation card layout but looks up only the image and title views,
 * leaving the layout's other views unbound. The list handed to ArrayAdapter supplies the count,
 * and getView reads the item at the same index from it.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.RecomendationKeySightHorizontalListPoJo;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.List;

/**
 * This is the RecomendationKeySightHorizontalListAdapter class which extends
 * the ArrayAdapter View
 *
 * 
 */
public class RecomendationKeySightHorizontalListAdapter extends
		ArrayAdapter<RecomendationKeySightHorizontalListPoJo> {

	public List<RecomendationKeySightHorizontalListPoJo> pojoList;
	public Context context;

	public RecomendationKeySightHorizontalListAdapter(Context context,
			int resource,
			List<RecomendationKeySightHorizontalListPoJo> recomendationHorizontalList) {

		super(context, resource, recomendationHorizontalList);
		this.pojoList = recomendationHorizontalList;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;

		if (convertView == null) {

			view = View
					.inflate(
							context,
							R.layout.fragment_recomendation_horizontal_list_adapter,
							null);

			holder = new Holder();

			holder.recomendationImageView = (ImageView) view
					.findViewById(R.id.fragment_recomendation_horizontal_list_image);
			holder.recomendationName = (TextView) view
					.findViewById(R.id.fragment_recomendation_horizontal_list_text);
			

			// Storing the two-view holder as the tag lets recycled cards skip the lookups.
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		RecomendationKeySightHorizontalListPoJo recomendationPoJo = pojoList.get(position);

		// Prefixing "" makes the URL a String even when it is null, in which case it becomes the
		// text "null", before ImageUtil loads it with bg_no_img_900dp as the placeholder.
		ImageUtil.displayImagePicasso(""+recomendationPoJo.getBackgroundImageURL(), holder.recomendationImageView, context,R.drawable.bg_no_img_900dp);

		// The same prefix means a null footer name shows as the text "null".
		holder.recomendationName.setText(""+recomendationPoJo.getFooterName());

		return view;
	}

	static class Holder {

		public TextView recomendationName;
		public ImageView recomendationImageView;

	}

}
