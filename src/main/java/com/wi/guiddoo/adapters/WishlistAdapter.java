/*
 * Lists wishlist tours from a list held by the adapter, reusing rows through a Holder kept in each
 * view's tag, and lets each row remove its tour. The superclass is built without the list, so
 * getCount and getView read the list field instead. Tapping the remove icon deletes the tour from
 * the Wishlist table in Drawer.wishlist_db. It then drops the item from the list, refreshes the
 * adapter and, once the list is empty, calls Wishlist.ifListEmpty.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.fragments.Wishlist;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.ImageUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class WishlistAdapter extends ArrayAdapter<ToursAndActivitiesPoJo> {

	Context context;
	/**
	 * The constructor replaces this empty list with the caller's list, so removals here change the
	 * caller's object too.
	 */
	public  List<ToursAndActivitiesPoJo>  list=new ArrayList<ToursAndActivitiesPoJo>(); 
	public WishlistAdapter(Context context, int textViewResourceId,List<ToursAndActivitiesPoJo> list) {
		// The superclass gets no items, which is why getCount is overridden to count the list
		// field.
		super(context, textViewResourceId);
		this.context=context; 
		this.list=list;
				}

	@Override
	public int getCount() {
		return list.size();
	}	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
  		Holder holder;
		final ToursAndActivitiesPoJo pojo = list.get(position);
		if (convertView == null) {
			
			// Reuses the tours row layout and shows its remove icon.
			view = View.inflate(context, R.layout.fragment_be_my_guide_adapter, null);
			holder = new Holder();
		
			// tvCurrencyName and tvCurrency look up the same view id.
			holder.tvCurrencyName=(TextView) view.findViewById(R.id.fragment_be_my_guide_background_image_footer_currency);
			holder.wishlist_remove=(TextView) view.findViewById(R.id.wishlist_remove_item);
			// The remove label uses an icon font, so its text renders as a glyph.
			holder.wishlist_remove.setTypeface(Drawer.fontIcon);
			holder.wishlist_remove.setVisibility(View.VISIBLE);
			holder.tvName=(TextView) view.findViewById(R.id.fragment_be_my_guide_background_image_footer_name_description);
			holder.tvCurrency=(TextView) view.findViewById(R.id.fragment_be_my_guide_background_image_footer_currency);
			holder.RatingBar = (RatingBar) view.findViewById(R.id.tripadvisor_rating_bar);
			holder.RatingBar.setFocusable(false);
			holder.BGImage=(ImageView)view.findViewById(R.id.fragment_be_my_guide_background_image);
			
			holder.tvName.setTypeface(Drawer.latoRegular);
			holder.tvCurrency.setTypeface(Drawer.latoRegular);
					
			view.setTag(holder);
						
		} else {
			holder = (Holder) view.getTag();
		}
		// Bound on every call so a recycled row removes its current item
		holder.wishlist_remove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Drawer.wishlist_db.execSQL("Delete from Wishlist where Tour_id=?",
						new Object[] { String.valueOf(pojo.getTourId()) });
				// The delete statement only runs once the cursor is read
				Cursor rs=Drawer.wishlist_db.rawQuery("Delete from Wishlist where Tour_id=?",
						new String[] { String.valueOf(list.get(position).getTourId()) });
 
				rs.getCount();
				// Removing an item shifts later items down one place; notifyDataSetChanged then
				// rebinds the rows, so each listener captures its new position.
				list.remove(position);
				notifyDataSetChanged();
				// Checked after the removal, so the empty state appears as soon as the last tour
				// is removed.
				if(list.size()==0){
					Wishlist.ifListEmpty();
				}
			}
		});
			
		ImageUtil.displayImageWithoutSaving(pojo.getImageURL(),holder.BGImage, context, R.drawable.bg_no_img_300p);		
		
		Float ratingval = pojo.getRating();
		System.out.print(ratingval);
		holder.RatingBar.setMax(5);
		holder.RatingBar.setStepSize(0.5F);
		holder.RatingBar.setRating(ratingval);
		// The title comes from getTourName here, not getTitle as in the tours lists.
		holder.tvName.setText(pojo.getTourName());
		
		// The price must parse as a number, or NumberFormatException is thrown.
		float price = Float.parseFloat(pojo.getPrice());
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		// Always two decimals, using default-locale separators; for example, 99.5 is shown as
		// "99.50".
		String priceInFromat = nf.format(price);
		holder.tvCurrency.setText(pojo.getCurrency()+" "+priceInFromat);
		return view;
	}

	static class Holder {
		public ImageView BGImage, BackgroundImage;
		public TextView tvCurrency, tvCurrencyName,tvName,wishlist_remove;
		public RatingBar RatingBar;
	}

}
