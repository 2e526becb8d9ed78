/*
 * Shows a swipeable card stack. The view found in the inflated layout gets a
 * TinderCardsViewAdapter, a fling listener that reacts to each card leaving the stack, and a click
 * listener for the top card. Swipes only produce logs or short toasts, and no handler changes the
 * adapter's data.
 */
package com.wi.guiddoo.singaporecityguide;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.TinderCardsViewAdapter;

import java.util.ArrayList;

public class LetsMeetActivity extends BaseActivity {

    SwipeFlingAdapterView mSwipeFlingAdapterView;
    RecyclerView.Adapter cardsAdapter;
    ArrayList al;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets_meet);

        mSwipeFlingAdapterView = (SwipeFlingAdapterView) findViewById(R.id.LetsMeet_SFAV);

        // The adapter is built with no arguments, so whatever cards it shows come from its own
        // code and not from this activity.
        TinderCardsViewAdapter cardsViewAdapter = new TinderCardsViewAdapter();
        mSwipeFlingAdapterView.setAdapter(cardsViewAdapter);
        mSwipeFlingAdapterView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                Log.d("LIST", "removed object!");
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                Toast.makeText(LetsMeetActivity.this, "Left!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                Toast.makeText(LetsMeetActivity.this, "Right!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                Log.d("LIST", "notified");
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
            }
        });


        // Optionally add an OnItemClickListener
        mSwipeFlingAdapterView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                doToast("Clicked!");
            }
        });
    }
}
