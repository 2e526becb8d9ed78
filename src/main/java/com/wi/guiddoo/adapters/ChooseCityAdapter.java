/*
 * Shows a list of city names, one TextView per row, in a font loaded from the app's assets.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wi.guiddoo.R;

import java.util.List;

public class ChooseCityAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<String> cityList;

    public ChooseCityAdapter(Context cntxt, int resource, List<String> chooseCityList) {
        super(cntxt, resource, chooseCityList);
        this.context = cntxt;
        this.cityList = chooseCityList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final Holder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.fragment_choose_city_adapter, null);
            holder = new Holder();
            // The font is loaded from assets only when a row is inflated. Recycled rows keep the
            // typeface they already have.
            Typeface typeRobotBold = Typeface.createFromAsset(context.getAssets(), "System San Francisco Display Regular.ttf");
            holder.cityTextView =(TextView)view.findViewById(R.id.cityName);
            holder.cityTextView .setTypeface(typeRobotBold);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The text comes from cityList, the same list given to the superclass, so the row count
        // and the row contents agree.
        holder.cityTextView .setText(cityList.get(position));
        return view;
    }

    static class Holder {
        public TextView cityTextView;


    }
}
