/*
 * ListView adapter that shows RecomendationPoJo items as rows with a title, a keysight label, an
 * audio icon and a background image, with the box alternating left and right. getView inflates
 * fragment_recomendation_adapter only for a new row, caches its child views in a Holder stored as
 * the view tag, and binds pojoList at the position. getViewTypeCount returns the item count and
 * getItemViewType returns the position, so every position has its own view type, and ListView only
 * passes a recycled convertView that was built for that same position. Any exception during
 * binding is printed, and the row is returned as bound so far.
 */
package com.wi.guiddoo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.List;

public class AttractionListAdapter extends ArrayAdapter<RecomendationPoJo> {

    private Context context;
    private List<RecomendationPoJo> pojoList;


    /**
     * Assign the passed list and the context to local objects
     *
     * @param context            The context
     * @param textViewResourceId The ID of the resource
     * @param recomendationList  The list containing the RecomendationPoJo objects
     */

    public AttractionListAdapter(Context context, int textViewResourceId, List<RecomendationPoJo> recomendationList) {
        super(context, textViewResourceId, recomendationList);
        // getCount and getView read this reference instead of asking ArrayAdapter for items.
        pojoList = recomendationList;
        this.context = context;
    }

    @Override
    public int getCount() {

        return this.pojoList.size();
    }


    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int resourceId = 0;
        String audioStr = "@drawable/ic_audio_red";
        // The drawable is looked up by name on every getView call; getIdentifier returns 0 if the
        // name is not found, and getDrawable(0) would then throw Resources.NotFoundException.
        resourceId = context.getResources().getIdentifier(audioStr, null, context.getPackageName());
        Drawable audioDrawable = context.getResources().getDrawable(resourceId);


        // Holder caches the row's child views
        Holder holder = null;
        View mView = convertView;
        // New row: inflate the layout once and cache its child views so later binds skip
        // findViewById.
        if (mView == null) {
            mView = View.inflate(context, R.layout.fragment_recomendation_adapter, null);

            holder = new Holder();
            holder.attractionTextView = (TextView) mView.findViewById(R.id.fragment_recomendation_adapter_title);
            holder.attractionImageView = (ImageView) mView.findViewById(R.id.fragment_recomendation_adapter_image);
            holder.keysightsTextView = (TextView) mView.findViewById(R.id.fragment_recomedation_keysights);
            holder.boxLayout = (RelativeLayout) mView.findViewById(R.id.fragment_recomendation_details_layout);
            holder.audioImageView = (ImageView) mView.findViewById(R.id.fragment_recomedation_audio);


            mView.setTag(holder);
        } else {
            // Reused row: its Holder was attached when the row was first inflated.
            holder = (Holder) mView.getTag();
        }


        try {
            holder.attractionTextView.setTypeface(Drawer.latoRegular);
            holder.keysightsTextView.setTypeface(Drawer.sanReg);

            final RecomendationPoJo recomendationPoJo = pojoList.get(position);
            holder.attractionTextView.setText(recomendationPoJo.getStrRecomendationTitle());

            // The audio icon is set when isfromviator equals "true" in any letter case.
            if (recomendationPoJo.getIsfromviator().equalsIgnoreCase("true")) {

                holder.audioImageView.setImageDrawable(audioDrawable);
            }
            // The count is compared as a string: "3" gives "3 keysights", and "0" gives "Solo
            // sight".
            if (!(recomendationPoJo.getKeysightCount().equalsIgnoreCase("0"))) {
                holder.keysightsTextView.setText(recomendationPoJo.getKeysightCount() + " keysights");
                // In both branches the icon is also set when the audio path is empty or the
                // literal string "null".
                if (recomendationPoJo.getAudioPath().equals("") || (recomendationPoJo.getAudioPath().equalsIgnoreCase("null"))) {

                    holder.audioImageView.setImageDrawable(audioDrawable);
                }
            } else {
                holder.keysightsTextView.setText("Solo sight");
                if (recomendationPoJo.getAudioPath().equals("") || (recomendationPoJo.getAudioPath().equalsIgnoreCase("null"))) {

                    holder.audioImageView.setImageDrawable(audioDrawable);
                }
            }


            RelativeLayout.LayoutParams params =

                    (RelativeLayout.LayoutParams) holder.boxLayout.getLayoutParams();

            // Odd positions get a 60 px left margin and align left; even ones get a 60 px right
            // margin and align right, so position 0 is on the right and position 1 on the left.
            if (position % 2 != 0) {
                params.leftMargin = 60;
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                holder.boxLayout.setLayoutParams(params);
                holder.boxLayout.requestLayout();

            } else {

                params.rightMargin = 60;
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                holder.boxLayout.setLayoutParams(params);
                holder.boxLayout.requestLayout();

            }



            if (FragmentUtil.city.viatorData.size() != 0) {
                ImageUtil.displayImageWithoutSaving(recomendationPoJo.getBackgroundURL(), holder.attractionImageView, context, R.drawable.bg_no_img_300p);
            } else {

                ImageUtil.displayImageWithoutSaving(recomendationPoJo.getBackgroundURL(), holder.attractionImageView,
                        context, R.drawable.bg_no_img_300p);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * ListView requires every getItemViewType value to be below this count, which holds because
     * positions run from 0 to count - 1.
     */
    @Override
    public int getViewTypeCount() {

        return getCount();
    }

    @Override

    public int getItemViewType(int position) {

        return position;
    }


    /**
	 * Holder with the row views
	 *
	 */
    public static class Holder {
        public TextView attractionTextView;
        public ImageView attractionImageView;
        public TextView keysightsTextView;
        public ImageView audioImageView;
        public RelativeLayout boxLayout;
    }
}
