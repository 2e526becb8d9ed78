/*
 * Supplies a swipe deck with one text card per name in a constant array; position is both the item
 * index and its id.
 */
package com.wi.guiddoo.adapters;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Cards of the swipe deck in LetsMeetActivity, taken from a small fixed list.
 */
public class TinderCardsViewAdapter extends BaseAdapter {
    private static final String[] CARDS = new String[]{"Traveller 1", "Traveller 2", "Traveller 3", "Traveller 4", "Traveller 5"};

    @Override
    public int getCount() {
        return CARDS.length;
    }

    @Override
    public Object getItem(int position) {
        return CARDS[position];
    }

    @Override
    public long getItemId(int position) {
        // With a fixed array the position never changes meaning, so it works as a stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The deck may hand back an earlier card; reusing it means the styling below runs only
        // when a card is first made, and only the text is reset.
        TextView card = (TextView) convertView;
        if (card == null) {
            card = new TextView(parent.getContext());
            card.setGravity(Gravity.CENTER);
            card.setBackgroundColor(Color.WHITE);
            card.setTextColor(Color.BLACK);
            // Text size is in scaled pixels, while the minimum height and width below are raw
            // pixels, so cards look smaller on dense screens.
            card.setTextSize(24);
            card.setMinimumHeight(400);
            card.setMinimumWidth(300);
        }
        card.setText(CARDS[position]);
        return card;
    }
}
