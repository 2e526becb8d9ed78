/*
 * Builds the highlights page of the current FragmentUtil.BMGTour: the highlights text, a numbered
 * list of inclusions and a numbered list of exclusions. onCreateView inflates the layout and
 * copies both lists from the tour before calling init, which fills the three text views. When
 * inclusions exist, the highlights text is cut at the first occurrence of the word Inclusions.
 * When there are no exclusions, the exclusion label is hidden.
 */
package com.wi.guiddoo.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.TADetailsDayListAdapter;
import com.wi.guiddoo.entity.BMGTourExclusionsEntity;
import com.wi.guiddoo.entity.BMGTourInclusionsEntity;
import com.wi.guiddoo.entity.BMGToursDayEntity;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

public class BeMyGuideHighlights extends Fragment {
    private View view;
    private TextView beMyGuideHighlights;
    private TextView beMyGuideInclusion, bemyguideExclusionLbl;
    private TextView bemyguideExclusionentry;
    ArrayList<BMGTourExclusionsEntity> bmgTourExclusionsEntities;
    private TextView beMyGuideInfo;
    public List<BMGToursDayEntity> bmgTourDayList = new ArrayList<BMGToursDayEntity>();
    ListView timeList;

    TADetailsDayListAdapter daylistAdapter;
    ArrayList<BMGTourInclusionsEntity> bmgTourInclusionsEntities;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_be_my_guide_time_list, container, false);
        // The casts require the getters to return ArrayList instances; any other List
        // implementation fails here with ClassCastException.
        bmgTourInclusionsEntities = (ArrayList<BMGTourInclusionsEntity>) FragmentUtil.BMGTour.getBmgTourInclusions();
        bmgTourExclusionsEntities = (ArrayList<BMGTourExclusionsEntity>) FragmentUtil.BMGTour.getBmgTourExclusions();
        init();
        return view;
    }

    private void init() {
        System.out.println("bmgTourDayList=" + bmgTourDayList.size());
        beMyGuideHighlights = (TextView) view.findViewById(R.id.fragment_be_my_guide_highlights_text_view);
        beMyGuideInclusion = (TextView) view.findViewById(R.id.fragment_be_my_guide_inclusion_text_view);
        bemyguideExclusionentry = (TextView) view.findViewById(R.id.fragment_be_my_guide_exclusion_text_view);
        TextView exculusionLabel = (TextView) view.findViewById(R.id.fragment_guide_time_list_exclusion_label);

        String s = FragmentUtil.BMGTour.getHighlights();
        // The first pass turns the HTML into plain text, and s keeps that flattened form for the
        // split below. The displayed text is then parsed as HTML a second time.
        s = Html.fromHtml(s).toString();
        beMyGuideHighlights.setText(Html.fromHtml(s));

        Typeface latoRegular = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "System San Francisco Display Regular.ttf");
        beMyGuideInclusion.setTypeface(Drawer.latoRegular);
        bemyguideExclusionentry.setTypeface(Drawer.latoRegular);
        beMyGuideHighlights.setTypeface(Drawer.latoRegular);

        //************************ INCLUSION LIST ********************************//
        if (bmgTourInclusionsEntities.size() != 0) {
            beMyGuideHighlights.setText(Html.fromHtml(s));
            // split takes a regex, but the word has no special characters. For "Walk the park
            // Inclusions Lunch", highlight[0] is "Walk the park ". If the word is absent, the
            // whole text stays in highlight[0].
            String[] highlight = s.split("Inclusions");
            beMyGuideHighlights.setText(Html.fromHtml(highlight[0]));

            for (int i = 0; i < bmgTourInclusionsEntities.size(); i++) {
                // append adds to whatever text the view already holds; two inclusions titled A and
                // B give "1)  A" and "2)  B", each followed by a blank line.
                beMyGuideInclusion.append((i + 1) + ")  " + bmgTourInclusionsEntities.get(i).getTitle() + "\n\n");
            }
        }
        //************************ EXCLUSIONS LIST ********************************//

        if (bmgTourExclusionsEntities.size() != 0) {
            for (int i = 0; i < bmgTourExclusionsEntities.size(); i++) {
                bemyguideExclusionentry.append((i + 1) + ")  " + bmgTourExclusionsEntities.get(i).getTitle() + "\n\n");
            }
        } else {

            // Only the label is hidden; the empty exclusion text view stays in place.
            exculusionLabel.setVisibility(View.GONE);
        }
    }
}
