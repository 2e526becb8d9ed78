/*
 * Shows a list of key-sight items in a ViewPager, with one inflated page per item holding its
 * title and a button. instantiateItem inflates a page, adds it to the container and returns the
 * view itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same view. The adapter is the click listener for every page's button, and a click
 * only shows a short "Next" message.
 */
package com.wi.guiddoo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.RecomendationHorizontalListPoJo;
import com.wi.guiddoo.pojo.RecomendationKeySightPoJo;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

public class RecomendationKeySightPagerAdapter extends PagerAdapter implements View.OnClickListener {
    List<RecomendationKeySightPoJo> pojoList;
    FragmentActivity context;
    RecomendationKeySightPoJo recomendationKSPoJo;
    LayoutInflater inflater;
    String URL;
    private List<RecomendationHorizontalListPoJo> recomendationHLPoJolist;
    private RecomendationHorizontalListPoJo objrecomendationHL;
    private RecomedationHorizontalListAdapter keysightadapter;

    public RecomendationKeySightPagerAdapter(FragmentActivity context, List<RecomendationKeySightPoJo> attractionList) {
        this.context = context;
        pojoList = attractionList;
    }

    @Override
    public int getCount() {
        // The page count follows the list passed to the constructor, so that list must be
        // non-null.
        return pojoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the root view returned by instantiateItem, and the cast assumes the
        // layout's root is a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This field is overwritten on every call, so it holds the item of the most recently built
        // page, which the ViewPager may build ahead of the visible one.
        recomendationKSPoJo = pojoList.get(position);
        recomendationHLPoJolist = new ArrayList<RecomendationHorizontalListPoJo>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added explicitly below; attaching it here as
        // well would add it twice.
        View itemView = inflater.inflate(R.layout.fragment_recomendation_key_sight_adapter, container, false);
        TextView textpager = (TextView) itemView.findViewById(R.id.fragment_recomendation_key_sight_title);
        ImageView view = (ImageView) itemView.findViewById(R.id.fragment_recomendation_key_sight_background);
        Button btnNext = (Button) itemView.findViewById(R.id.fragment_recomendation_key_sight_button);
        textpager.setText(recomendationKSPoJo.getTitle());
        // All pages share this one listener, and onClick tells views apart only by id, so it
        // cannot tell which page's button was tapped.
        btnNext.setOnClickListener(this);

        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_recomendation_key_sight_button:
                GuiddooLog.doToast(context, "Next");
                break;
        }
    }

}
