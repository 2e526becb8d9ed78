/*
 * Shows one row per booking, reading each MyBookingsEntity from the list given to the constructor
 * rather than from ArrayAdapter's own storage, which stays empty. getCount reports that list's
 * size. getView inflates the row layout once, caches its eight TextViews in a Holder stored as the
 * view tag, and on reuse only rebinds fonts and text. The booking status string decides both the
 * status label and its colour.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.MyBookingsEntity;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.util.ArrayList;

/**
 * This is MyBookingAdapter class extends ArrayAdapter class.
 *
 */

public class MyBookingAdapter extends ArrayAdapter<String> {

	public Context context;
	/**
	 * Backs both getCount and getView; the superclass is built without it, so this list alone
	 * decides how many rows there are and what they show.
	 */
	private ArrayList<MyBookingsEntity> myBookingsEntityList;
	private MyBookingsEntity myBookingsEntity;

	public MyBookingAdapter(Context context, int resource, ArrayList<MyBookingsEntity> my) {
		super(context, resource);
		this.context = context;
		this.myBookingsEntityList = my;
	}

	@Override
	public int getCount() {

		return myBookingsEntityList.size();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		final View view;
		myBookingsEntity = new MyBookingsEntity();

		if (convertView == null) {
			view = View.inflate(context, R.layout.fragment_my_bookings_adapter_layout, null);
			holder = new Holder();
			holder.tourName = (TextView) view.findViewById(R.id.mybooking_name);
			holder.status = (TextView) view.findViewById(R.id.mybooking_status);
			holder.date = (TextView) view.findViewById(R.id.mybooking_date);
			holder.time = (TextView) view.findViewById(R.id.mybooking_time);
			holder.amount = (TextView) view.findViewById(R.id.mybooking_total_amount);
			holder.currency = (TextView) view.findViewById(R.id.mybooking_total_amount_curency);
			holder.adults = (TextView) view.findViewById(R.id.no_of_adults);
			holder.child = (TextView) view.findViewById(R.id.no_of_children);

			// Tagging the view with its holder lets a recycled convertView skip the findViewById
			// lookups.
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}

		// Position stays within 0 to getCount()-1 because getCount returns this same list's size.
		myBookingsEntity = myBookingsEntityList.get(position);

		// Fonts are set on every bind, not only at inflation, so new and reused rows both get the
		// shared Drawer typefaces.
		holder.tourName.setTypeface(Drawer.latoBold);
		holder.status.setTypeface(Drawer.latoBold);
		holder.date.setTypeface(Drawer.latoRegular);
		holder.time.setTypeface(Drawer.latoRegular);
		holder.amount.setTypeface(Drawer.latoRegular);
		holder.currency.setTypeface(Drawer.latoRegular);
		holder.adults.setTypeface(Drawer.latoRegular);
		holder.child.setTypeface(Drawer.latoRegular);

		holder.tourName.setText(myBookingsEntity.getTour_name());
		
		// Only the text "true", in any letter case, counts as success: "TRUE" gives a green
		// "Success", while "false" or "pending" give a red "Failed". getStatus must return
		// non-null, since equalsIgnoreCase is called on it.
		if (myBookingsEntity.getStatus().equalsIgnoreCase("true")) {
			holder.status.setTextColor(Color.GREEN);
			holder.status.setText("Success");

		} else {
			holder.status.setTextColor(Color.RED);
			holder.status.setText("Failed");

		}

		holder.time.setText(myBookingsEntity.getTime());
		holder.date.setText(myBookingsEntity.getDate());
		holder.amount.setText(myBookingsEntity.getAmount());
		holder.currency.setText(myBookingsEntity.getCurrency());
		holder.adults.setText(myBookingsEntity.getAdults());
		holder.child.setText(myBookingsEntity.getChild());

		return view;
	}

	/**
	 * Row views found once at inflation, one field per id in the booking row layout.
	 */
	public class Holder {

		TextView tourName;
		TextView status;
		TextView date;
		TextView time;
		TextView amount;
		TextView currency;
		TextView adults;
		TextView child;

	}
}
