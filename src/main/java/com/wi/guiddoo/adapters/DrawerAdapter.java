/*
 * Fills the navigation drawer. Each position pairs the title at that index of mNavTitles with the
 * icon at the same index of mIcons, and a "new" marker shows on some entries. The row count comes
 * from the titles alone, so mIcons must be at least as long as mNavTitles.
 */
package com.wi.guiddoo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.R;

@SuppressLint("ViewHolder")
public class DrawerAdapter extends BaseAdapter {

    private String[] mNavTitles;
    private int[] mIcons;

    /**
     * Static, so each new DrawerAdapter replaces the inflater for every instance.
     */
    private static LayoutInflater inflater = null;
    private Context mContext;

    public DrawerAdapter(Context context, String[] Titles, int[] Icons) {
        mNavTitles = Titles;
        mIcons = Icons;
        mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mNavTitles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the title.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored: each call inflates a new row and reads the font asset again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.item_row, null);
        holder.tv = (TextView) rowView.findViewById(R.id.rowText);
        holder.img = (ImageView) rowView.findViewById(R.id.rowIcon);
        holder.newItem = (TextView) rowView.findViewById(R.id.new_item_drawer_tv);

        // The marker shows for the exact title "Blogs" or for any title containing "24x7 Support",
        // and is hidden otherwise.
        if (mNavTitles[position].equals("Blogs") || mNavTitles[position].contains("24x7 Support")) {
            holder.newItem.setVisibility(View.VISIBLE);
        }else{
            holder.newItem.setVisibility(View.GONE);
        }

        holder.tv.setText(mNavTitles[position]);
        Typeface typeLatoRegular = Typeface.createFromAsset(mContext.getAssets(), "Lato-Reg.ttf");
        holder.tv.setTypeface(typeLatoRegular);
        holder.img.setImageResource(mIcons[position]);

        return rowView;
    }

    public class Holder {
        TextView tv,newItem;
        ImageView img;
    }

}
