/*
 * Shows search suggestion strings, one text line per row, from a small inflated layout. The list
 * passed in is both ArrayAdapter's storage, which supplies the count, and the list getView reads
 * from, so clearing through the adapter empties the data for both.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wi.guiddoo.R;

import java.util.ArrayList;

public class PredictiveSearchAdapter extends ArrayAdapter<String> {

	ArrayList<String> mFinalPredictiveSearchArray;
	Context ctx;

	public PredictiveSearchAdapter(Context context, ArrayList<String> finalPredictiveSearchArray) {
		// Resource id 0 goes unused, since getView inflates predictive_search_layout itself.
		super(context,0, finalPredictiveSearchArray);

		this.mFinalPredictiveSearchArray=finalPredictiveSearchArray;
		this.ctx=context;
		
	}
	@Override
	public void clear() {
		super.clear();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		if (convertView == null) {
			view = View.inflate(ctx, R.layout.predictive_search_layout, null);
			holder = new Holder();
			holder.predictiveSearch = (TextView) view.findViewById(R.id.predictive_search);
			view.setTag(holder);
		} else {
			
			view = convertView;
			holder = (Holder) view.getTag();
		}

		holder.predictiveSearch.setText(mFinalPredictiveSearchArray.get(position));
		// The typeface is loaded from its asset file again on every bind, instead of reusing a
		// shared font as the other adapters do with Drawer.
		holder.predictiveSearch.setTypeface(Typeface.createFromAsset(ctx.getAssets(),"Lato-Reg.ttf"));

		return view;
	}

	static class Holder {
		public TextView predictiveSearch;
	}

	

}
