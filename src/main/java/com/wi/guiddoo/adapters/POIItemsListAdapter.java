/*
 * Lists points of interest such as restaurants, each row showing an image, title, optional
 * distance, a category line, a cost line and a rating. Rows come from the same list that is handed
 * to ArrayAdapter. The user's latitude and longitude are kept from construction, and a zero in
 * either one hides the distance. getView inflates a row once, caches its views in a Holder tag and
 * rebinds on reuse. Two helpers build a place-photo URL from a reference and measure metres from
 * the stored position to another point.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.RestaurantPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class POIItemsListAdapter extends ArrayAdapter<RestaurantPoJo> {

	private List<RestaurantPoJo> pojoList;
	private Context context;
	/**
	 * User position; either value being exactly 0.0 is treated as no known position.
	 */
	private double lat, lan;

	public POIItemsListAdapter(Context context, int resource,
			List<RestaurantPoJo> recomendationList,double lat,double lan) {
		super(context, resource, recomendationList);

		this.pojoList = recomendationList;
		this.context = context;
		this.lat=lat;
		this.lan=lan;
	}

	@Override
	public int getCount() {

		return pojoList.size();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;

		if (convertView == null) {

			view = View.inflate(context,
					R.layout.fragment_attraction_restaurant_adapter, null);

			holder = new Holder();

			holder.title = (TextView) view.findViewById(R.id.restaurant_title);
			holder.distance = (TextView) view.findViewById(R.id.restaurant_distance);
			holder.attractionImageView = (ImageView) view
					.findViewById(R.id.restaurant_background_image);
			holder.rating = (TextView) view.findViewById(R.id.restaurant_rating);
			holder.restaurant_map_icon=(ImageView)view.findViewById(R.id.restaurant_map_icon);
			
			holder.title.setTypeface(Drawer.latoBold);
			holder.distance.setTypeface(Drawer.latoRegular);
			holder.costfortwo=(TextView)view.findViewById(R.id.restaurant_cuisine);
			holder.cuisine=(TextView)view.findViewById(R.id.restaurant_cost_for_two);
			
			
			holder.costfortwo.setTypeface(Drawer.latoRegular);
			holder.cuisine.setTypeface(Drawer.latoRegular);

			// The holder rides on the view tag so recycled rows reuse the looked-up views and the
			// fonts set just above.
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}

		RestaurantPoJo restaurantobj = pojoList.get(position);
		GuiddooLog.doLog("POIItemsListAdapter", "image url is-"+restaurantobj.getImageURL());
		// The URL is logged, then ImageUtil loads it, with bg_no_img_300p as the placeholder.
		ImageUtil.displayImageWithoutSaving(restaurantobj.getImageURL(),
				holder.attractionImageView, context,
				R.drawable.bg_no_img_300p);

		holder.title.setText(restaurantobj.getTitle());
		// The distance text comes precomputed from the item; this adapter only decides whether to
		// show it. Both coordinates must be non-zero, so a position on the equator or the prime
		// meridian also hides it.
		if(lat!=0.0 && lan!=0.0){
			holder.distance.setText(restaurantobj.getDistance());	
		}else{
			holder.restaurant_map_icon.setVisibility(View.INVISIBLE);
			holder.distance.setVisibility(View.INVISIBLE);
		}
		// The first non-empty of cuisine, massage type, music type and shopping type wins, so an
		// item with both a cuisine and a music type shows only "Cuisine: ...". When all are empty
		// the text is cleared, so a reused row drops its old label. Each getter must return
		// non-null, since equals is called on it.
		if(!restaurantobj.getCuisine().equals("")){
			holder.cuisine.setText("Cuisine: "+restaurantobj.getCuisine());
		}else if(!restaurantobj.getMassageType().equals("")){
			holder.cuisine.setText("Massage Type: "+restaurantobj.getMassageType());
		}else if(!restaurantobj.getMusicType().equals("")){
			holder.cuisine.setText("Music Type: "+restaurantobj.getMusicType());
		}else if(!restaurantobj.getShoppingType().equals("")){
			holder.cuisine.setText("Shopping Type: "+restaurantobj.getShoppingType());
		}else{
			holder.cuisine.setText("");
		}
		
		// Cost for two people is preferred over the plain cost, and the label is followed by a
		// tab.
		if(!restaurantobj.getCostOfTwoPeople().equals("")){
			holder.costfortwo.setText("For 2 : \t"+restaurantobj.getCostOfTwoPeople());
		}else if(!restaurantobj.getCost().equals("")){
			holder.costfortwo.setText("Cost : \t" + restaurantobj.getCost());
		}else{
			holder.costfortwo.setText("");
		}
		
		// The rating is concatenated to a string and parsed back. A rating of 4.56 shows as "4.6"
		// and 4 shows as "4.0", while anything below 1, including 0, hides the field.
		Float ratingVal = Float.parseFloat(restaurantobj.getRating()+"");
		DecimalFormat df = new DecimalFormat("#,###,##0.0");
		if (ratingVal >= 1) {
			holder.rating.setVisibility(View.VISIBLE);
			holder.rating.setText(df.format(ratingVal));
		} else
			holder.rating.setVisibility(View.INVISIBLE);
		return view;
	}

	static class Holder {

		public TextView title,costfortwo,cuisine;
		public TextView distance;
		public ImageView attractionImageView;
		public TextView rating;
		public ImageView restaurant_map_icon;
	}

	/**
	 * The reference is put in by regex replacement, so a "$" or "\" in it is read as a replacement
	 * token rather than a literal character.
	 */
	public String createImageURL(String RefrenseURL) {

		String baseURL = "https://maps.googleapis.com/maps/api/place/photo?maxwidth=700&photoreference=REFRENCE_ID&sensor=true&key=YOUR_API_KEY";
		String containerHoder = baseURL.replaceAll("REFRENCE_ID", RefrenseURL);

		return containerHoder;
	}

	/**
	 * Builds two Location objects and returns Location.distanceTo in metres, rounded half-up to
	 * one decimal: 1234.56 m gives "1234.6" and so 1234.6.
	 */
	public double distanceFromSource(double Dlat,double Dlng){
		
		DecimalFormat formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
		formatter.setRoundingMode(RoundingMode.HALF_UP);
		
		Location selected_location=new Location("locationA");
		selected_location.setLatitude(lat);
		selected_location.setLongitude(lan);
		
		Location near_locations=new Location("locationA");
		near_locations.setLatitude(Dlat);
		near_locations.setLongitude(Dlng);
		
		
		double distance=selected_location.distanceTo(near_locations);
		
		// The formatter always writes "." as the decimal separator, so the text parses back.
		return Double.parseDouble(formatter .format(distance));
	}
}
