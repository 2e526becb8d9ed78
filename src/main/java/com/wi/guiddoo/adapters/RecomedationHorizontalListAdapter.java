/*
 * Binds recommendation cards in a horizontal list: image, title, guide name and a position number.
 * Rows come from the list given to ArrayAdapter, which also supplies the count. getView caches the
 * row's views in a Holder tag and rebinds them inside a try block. Any exception while binding is
 * printed and puts the placeholder image in place of the picture, while fields set before the
 * failure keep their new values.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.List;

/**
 * This is the RecomedationHorizontalListAdapter class which extends the
 * ArrayAdapter View
 *
 * 
 */
public class RecomedationHorizontalListAdapter extends
		ArrayAdapter<RecomendationPagerSectionHorizontalPoJo> {

	public List<RecomendationPagerSectionHorizontalPoJo> pojoList;
	public Context context;

	public RecomedationHorizontalListAdapter(Context context, int resource,
			List<RecomendationPagerSectionHorizontalPoJo> recomendationHorizontalList) {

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
			holder.recomendationAuthor = (TextView) view
					.findViewById(R.id.fragment_recomendation_horizontal_list_author);
			holder.recomendationVerticalPosition = (TextView) view
					.findViewById(R.id.fragment_recomendation_vertical_position_text);
			holder.playImageView = (ImageView) view
					.findViewById(R.id.play_image);

			view.setTag(holder);

		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		try {

			final RecomendationPagerSectionHorizontalPoJo recomendationPoJo = pojoList
					.get(position);

			holder.recomendationName.setTypeface(Drawer.latoRegular);
			holder.recomendationAuthor.setTypeface(Drawer.latoRegular);
			holder.recomendationVerticalPosition.setTypeface(Drawer.sanReg);

			// ImageUtil loads the picture, with bg_no_img_300sqp as the placeholder.
			ImageUtil.displayImagePicasso(recomendationPoJo.getImageURL(),
					holder.recomendationImageView, context,
					R.drawable.bg_no_img_300sqp);

			holder.recomendationName.setText(recomendationPoJo.getTitle());
			// The guide text shows only when it is non-empty and not the literal word "null" in
			// any case; "NULL" and "" both give an empty label, which also clears text left by a
			// recycled row.
			holder.recomendationAuthor
					.setText(!TextUtils.isEmpty(recomendationPoJo.getGuides())
							&& !recomendationPoJo.getGuides().equalsIgnoreCase(
									"null") ? recomendationPoJo.getGuides()
							: "");
			// Concatenating with "" turns whatever getPosition returns into its string form before
			// it is shown.
			holder.recomendationVerticalPosition.setText(""
					+ recomendationPoJo.getPosition());
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to the same placeholder passed to displayImagePicasso.
			holder.recomendationImageView
					.setImageResource(R.drawable.bg_no_img_300sqp);
		}

		return view;
	}

	static class Holder {

		public TextView recomendationName;
		public TextView recomendationAuthor;
		public ImageView recomendationImageView;
		public TextView recomendationVerticalPosition;
		public ImageView playImageView;

	}

}
