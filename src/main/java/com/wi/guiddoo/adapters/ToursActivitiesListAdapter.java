/*
 * Turns a list of tour and activity records into list rows, reusing inflated rows through a Holder
 * stored in each view's tag. getView inflates the row and looks up its child views only when it is
 * given no recycled view, then fills the row from the record at that position. Records whose
 * Viator flag is the string "false" get a rating bar, a tour image and a formatted price with an
 * optional discount. All other records get a provider logo chosen from their booking URL and the
 * price string as stored. Distance and title are then set for both kinds of record.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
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
import java.util.Locale;

public class ToursActivitiesListAdapter extends ArrayAdapter<ToursAndActivitiesPoJo> {
	
	/**
	 * Rows read their record directly from this list by position, so it must hold at least as many
	 * items as the list view asks for.
	 */
	private List<ToursAndActivitiesPoJo> pojoList;
	private Context context;

	public ToursActivitiesListAdapter(Context context, int resource,List<ToursAndActivitiesPoJo> beMyGuideList) {		
		super(context, resource,beMyGuideList);
		pojoList = beMyGuideList;
		this.context=context;
	}
		@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		View view = convertView;
  		Holder holder;
		ToursAndActivitiesPoJo beMyguidePoJo = pojoList.get(position);
		if (convertView == null) {
			
			// The row is inflated with a null parent, and the list view attaches the returned view
			// itself.
			view = View.inflate(context, R.layout.fragment_be_my_guide_adapter, null);
			holder = new Holder();
			
			holder.tvDistance=(TextView) view.findViewById(R.id.fragment_be_my_guide_background_image_footer_distance);
			// Hidden on creation; the distance step near the end shows it only when the record has
			// a distance.
			holder.tvDistance.setVisibility(View.INVISIBLE);
			holder.tvName=(TextView) view.findViewById(R.id.fragment_be_my_guide_background_image_footer_name_description);
			holder.tvCurrency=(TextView) view.findViewById(R.id.fragment_be_my_guide_background_image_footer_currency);
			holder.tvDiscount = (TextView) view.findViewById(R.id.fragment_bemyguide_diacount_tv);
	        holder.discountImage = (ImageView) view.findViewById(R.id.fragment_bemyguide_discount_imageview);
			holder.tvDiscountRate= (TextView) view.findViewById(R.id.fragment_be_my_guide_discount_rate_tv);
			holder.RatingBar = (RatingBar) view.findViewById(R.id.tripadvisor_rating_bar);
			// Keeps the rating bar from taking focus, so taps still reach the list row.
			holder.RatingBar.setFocusable(false);
			holder.BackgroundImage =(ImageView)view.findViewById(R.id.fragment_be_my_guide_background_image_tour);
			holder.BGImage=(ImageView)view.findViewById(R.id.fragment_be_my_guide_background_image);
			holder.ViatorLogo=(ImageView)view.findViewById(R.id.fragment_be_my_guide_background_image_tour_name);
			
			holder.tvName.setTypeface(Drawer.latoRegular);
			holder.tvCurrency.setTypeface(Drawer.latoRegular);
			holder.tvDistance.setTypeface(Drawer.latoRegular);
			
			// Caching the holder in the tag lets a recycled row skip the findViewById lookups.
			view.setTag(holder);
						
		} else {
			holder = (Holder) view.getTag();
		}
		
		// The image is set on every call because a recycled row still shows the previous record's
		// picture.
		ImageUtil.displayImageWithoutSaving(beMyguidePoJo.getImageURL(),holder.BGImage, context, R.drawable.bg_no_img_300p);		
		
		
		Float ratingval = beMyguidePoJo.getRating();
		// Only the string "false", in any letter case, takes this branch; "true" or any other
		// value goes to the logo branch, and a null value throws here.
		if (beMyguidePoJo.getIsFromViator().equalsIgnoreCase("false")) {
			System.out.print(ratingval);
			holder.RatingBar.setVisibility(View.VISIBLE);
			holder.BackgroundImage.setVisibility(View.VISIBLE);
			holder.ViatorLogo.setVisibility(View.GONE);
			holder.RatingBar.setMax(5);
			holder.RatingBar.setStepSize(0.5F);
			// ratingval is unboxed here, so a null rating throws NullPointerException.
			holder.RatingBar.setRating(ratingval);


			// The price must parse as a number, or NumberFormatException is thrown.
			float price = Float.parseFloat(beMyguidePoJo.getPrice());
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(2);
			nf.setMinimumFractionDigits(2);
			String priceInFromat = String.valueOf(price);
            if(beMyguidePoJo.getDiscount()>0) {
                // Worked example: a discount of 20 on a price of 150 gives (100 - 20) * 150 / 100
                // = 120, formatted as "120.00" with the default locale's separators.
                String discountrateformat = nf.format(((100 - beMyguidePoJo.getDiscount()) * price) / 100);
                // Builds a two-line badge such as "20%\nOFF".
                holder.tvDiscount.setText(beMyguidePoJo.getDiscount() + "%\nOFF");
                holder.discountImage.setVisibility(View.VISIBLE);
                holder.tvDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscountRate.setVisibility(View.VISIBLE);
				holder.tvDiscountRate.setTypeface(Drawer.latoRegular);
            	// The original price goes to the struck-through field, while tvCurrency shows the
            	// reduced price.
            	holder.tvDiscountRate.setText(beMyguidePoJo.getCurrency() + " " + priceInFromat);
                holder.tvCurrency.setText(beMyguidePoJo.getCurrency() + " " + discountrateformat);
                // The OR keeps the view's existing paint flags and adds strike-through.
                holder.tvDiscountRate.setPaintFlags(holder.tvDiscountRate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else{

                // The discount views are hidden so that a recycled row from a discounted record
                // loses its badge.
                holder.tvDiscountRate.setVisibility(View.GONE);
                holder.discountImage.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                holder.tvCurrency.setText(beMyguidePoJo.getCurrency()+" "+priceInFromat);
            }


		}

		else
		{

			// Rating and tour image are hidden here and set back to visible in the other branch.
			holder.RatingBar.setVisibility(View.INVISIBLE);
			holder.BackgroundImage.setVisibility(View.INVISIBLE);

			// For these records the logo takes the place of the rating area.
			holder.ViatorLogo.setVisibility(View.VISIBLE);

			// Pick the provider logo from the booking URL
			if (beMyguidePoJo.getWebViewURL().toLowerCase(Locale.US).contains("m.viator.com"))
			{
				holder.ViatorLogo.setImageResource(R.drawable.bg_viator);
			} 
			else {
				// Matching is a substring test on the lowercased URL; a URL that matches neither
				// host string falls through to the last logo. A null URL throws at the first test.
				if (beMyguidePoJo.getWebViewURL().toLowerCase(Locale.US).contains("bemyguest.com")){					
					holder.ViatorLogo.setImageResource(R.drawable.bmg_logo_white);
				}
				else
				{
					holder.ViatorLogo.setImageResource(R.drawable.bg_get_your_guide);
				}
			}

			// The price is shown as stored, with no currency and no number formatting.
			holder.tvCurrency.setText(beMyguidePoJo.getPrice());
		}
		    

			// This runs for both branches; TextUtils.isEmpty treats null and "" alike, and both
			// hide the distance.
			if (!TextUtils.isEmpty(beMyguidePoJo.getDistance())) {
				holder.tvDistance.setVisibility(View.VISIBLE);
				// The stored value is divided by 1000 and labelled km; for example, "1234" becomes
				// 1.234 and is shown as "1.2 km".
				float distanceinKm = Float.parseFloat(beMyguidePoJo.getDistance()) / 1000;
				holder.tvDistance.setText(String.format("%.1f", distanceinKm)+ " km");
			} else {
				holder.tvDistance.setVisibility(View.INVISIBLE);
			}

			holder.tvName.setText(beMyguidePoJo.getTitle());
		
		
		return view;
	}

	/**
	 * Holds one inflated row's child views, kept in that row's tag.
	 */
	static class Holder {
		public ImageView BGImage, BackgroundImage,ViatorLogo,discountImage;
		public TextView tvCurrency, tvCurrencyName,tvName,tvDistance,tvDiscount,tvDiscountRate;
		public RatingBar RatingBar;
	}	
	
	
}
