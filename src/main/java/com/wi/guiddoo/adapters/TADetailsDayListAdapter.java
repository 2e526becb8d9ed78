/*
 * Shows a tour's days as list rows, each with the day name and all of that day's time slots joined
 * into one line. getView reuses a holder of the two text views and builds the time text from the
 * day's bmgTourTime entries.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.BMGToursDayEntity;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

public class TADetailsDayListAdapter extends ArrayAdapter<BMGToursDayEntity> {
    Context context;
    public List<BMGToursDayEntity> dayList = new ArrayList<BMGToursDayEntity>();

    public TADetailsDayListAdapter(Context c, int resource, List<BMGToursDayEntity> bmgTourDayList) {
        super(c, resource, bmgTourDayList);
        this.context = c;
        // The same list is handed to ArrayAdapter, so the row count and getView's indexing follow
        // one list.
        this.dayList = bmgTourDayList;
        GuiddooLog.doLog("dayList=", "" + dayList.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuiddooLog.doLog("dayList=", "" + dayList.size());
        View v = convertView;
        Holder Holder;
        if (convertView == null) {
            // Inflated without a parent, and the holder is stored in the view's tag so recycled
            // rows skip the lookups.
            v = View.inflate(context, R.layout.be_my_guide_detail_day_list_item, null);
            Holder = new Holder();
            Holder.dayTextView = (TextView) v.findViewById(R.id.be_my_guide_day_list_item_day_text);
            Holder.dayTextView.setTypeface(Drawer.latoRegular);
            Holder.timeTextView = (TextView) v.findViewById(R.id.be_my_guide_day_list_item_time_text);
            Holder.timeTextView.setTypeface(Drawer.latoRegular);
            v.setTag(Holder);
        } else {
            Holder = (Holder) v.getTag();
        }

        System.out.print("**********Day=" + dayList.get(position).getDay());
        Holder.dayTextView.setText(dayList.get(position).getDay());
        StringBuilder builder = new StringBuilder();
        // Each slot adds "from  to  to, ", or just "from, " when there is no end time. For
        // example, 09:00–12:00 plus 14:00 gives "09:00  to  12:00, 14:00, ".
        for (int i = 0; i < dayList.get(position).bmgTourTime.size(); i++) {
            if (!TextUtils.isEmpty(dayList.get(position).bmgTourTime.get(i).getToTime())) {
                builder.append(dayList.get(position).bmgTourTime.get(i).getFromTime() + "  to  "
                        + dayList.get(position).bmgTourTime.get(i).getToTime() + ", ");
            } else {
                builder.append(dayList.get(position).bmgTourTime.get(i).getFromTime() + ", ");
            }
        }
        // strip the trailing ", "
        if (builder.length() > 1) {
            // deleteCharAt returns the same builder, and the second call reads the new length, so
            // the last two characters go. The guard means a day with no slots shows empty text.
            builder.deleteCharAt(builder.length() - 1).deleteCharAt(builder.length() - 1);
        }
        Holder.timeTextView.setText(builder.toString());
        return v;

    }

    /**
     * The holder keeps the row's two text views so recycled rows are refilled without lookups.
     */
    static class Holder {
        public TextView dayTextView;
        public TextView timeTextView;
    }
}
