/*
 * Shows a list of tour time slots, one row per entity with its from and to times, using a Holder
 * kept in each row's tag so recycled rows skip the view lookups.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.BMGToursTimeEntity;

import java.util.ArrayList;
import java.util.List;

public class TADetailsTimeListAdapter extends ArrayAdapter<BMGToursTimeEntity> {
    public List<BMGToursTimeEntity> timeList = new ArrayList<BMGToursTimeEntity>();
    Context context;

    public TADetailsTimeListAdapter(Context context, int textViewResourceId, List<BMGToursTimeEntity> bmgTourTime) {
        // The list also goes to the superclass, so the inherited getCount and the timeList field
        // read the same list.
        super(context, textViewResourceId, bmgTourTime);
        this.context = context;
        this.timeList = bmgTourTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder;
        if (convertView == null) {
            view = View.inflate(context, R.layout.be_my_guide_day_list_time_list_item, null);
            holder = new Holder();

            // The asset typeface is loaded only when a row is inflated, not on every bind; each
            // newly inflated row still loads its own copy.
            final Typeface typeRobotRegular = Typeface.createFromAsset(context.getAssets(), "System San Francisco Display Regular.ttf");

            holder.fromTimeTextView = (TextView) view.findViewById(R.id.be_my_guide_time_list_item_from_time_text);
            holder.fromTimeTextView.setTypeface(typeRobotRegular);

            holder.toTimeTextView = (TextView) view.findViewById(R.id.be_my_guide_time_list_item_to_time_text);
            holder.toTimeTextView.setTypeface(typeRobotRegular);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Both times are set on every bind, overwriting whatever a recycled row showed.
        holder.fromTimeTextView.setText(timeList.get(position).getFromTime());
        holder.toTimeTextView.setText(timeList.get(position).getToTime());

        return view;
    }

    static class Holder {
        public TextView fromTimeTextView, toTimeTextView;
    }

}
