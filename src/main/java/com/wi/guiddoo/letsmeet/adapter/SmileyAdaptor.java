/*
 * Shows each string of an array as a button drawn with the FontAwesome asset font, and reports a
 * tapped button's string to the hosting Context. The Context is cast to OnIconClickedListener in
 * the constructor, so it must implement that interface. getView builds the button and binds a
 * click handler that calls onIconClicked with that item's string.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.utils.CommonUtils;

public class SmileyAdaptor extends BaseAdapter {
    private Context mContext;
    OnIconClickedListener onIconClickedListener;
    private String [] smileList;

    public interface OnIconClickedListener {
        public void onIconClicked(String text);

    }
    public SmileyAdaptor(Context c, String[] smileList) {
            mContext = c;
            this.smileList = smileList;
        // A Context that does not implement OnIconClickedListener makes this cast throw
        // ClassCastException when the adapter is created.
        onIconClickedListener = (OnIconClickedListener) mContext;
    }

    public int getCount() {
        return smileList.length;
    }

    public Object getItem(int position) {
        return smileList[position];
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new smile button for each item referenced by the Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new view and loads the font asset
        // again.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.single_smile_button, null);
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fontawesome-webfont.ttf");

        Button smileButton = (Button)view.findViewById(R.id.smile_button);
        smileButton.setText(smileList[position]);
        smileButton.setTypeface(font);

        smileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured, so each button reports the string it was built
                // for even after later getView calls.
                onIconClickedListener.onIconClicked(smileList[position]);
                Log.d("Smile Clicked", smileList[position]);
                Log.d("Smiley List", "Smile :" + CommonUtils.getFromHashMap(CommonUtils.generateHashmap(smileList), CommonUtils.SMILEY_RECOGNISER + position));
            }
        });
        return view;
    }
}
