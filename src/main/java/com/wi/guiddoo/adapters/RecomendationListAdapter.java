/*
 * Builds a vertical list with one row per category plus a final map row. For a category row,
 * getView sets the title and fills a horizontal list from a per-row cache. On a cache miss,
 * createList builds items ordered by display number and stores them, with the matching entities,
 * in two SparseArrays keyed by row position. getView and createList share state through the static
 * sectionListPosition and the objRecomendationSectionPoJoList field, so createList relies on
 * getView setting both first. Tapping a horizontal item reads the row from the list's tag and
 * opens either an attraction fragment or a pager of location key sights.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.AttractionEntity;
import com.wi.guiddoo.entity.Categories;
import com.wi.guiddoo.fragments.RecomendationKeySight;
import com.wi.guiddoo.fragments.RecomendationPager;
import com.wi.guiddoo.fragments.RecomendationPagerSection;
import com.wi.guiddoo.pojo.RecomendationHorizontalListPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecomendationListAdapter extends ArrayAdapter<RecomendationHorizontalListPoJo> {
    /**
     * These static fields are shared by every instance, and each constructor call replaces the
     * context.
     */
    public static FragmentActivity context;
    /**
     * Set on item click to the tapped index within a horizontal list.
     */
    public static int selectedPosition;
    /**
     * Set by getView to the row being bound, and read by createList to pick the category.
     */
    public static int sectionListPosition;
    public List<RecomendationHorizontalListPoJo> pojoList;
    public RecomedationHorizontalListAdapter HorizontalListadapter;
    public View view;
    /**
     * This is a per-row cache of built horizontal items; entries are only ever added, so a row is
     * built once and later binds reuse it.
     */
    public SparseArray<List<RecomendationPagerSectionHorizontalPoJo>> horizontalListMap = new SparseArray<List<RecomendationPagerSectionHorizontalPoJo>>();
    public SparseArray<List<AttractionEntity>> attractionListMap = new SparseArray<List<AttractionEntity>>();
    public List<Categories> categoriesobj = new ArrayList<Categories>();
    public String LocationName;
    private List<RecomendationHorizontalListPoJo> recomendationHLPoJolist = null;
    private RecomendationHorizontalListPoJo objrecomendationHL;
    private List<RecomendationPagerSectionHorizontalPoJo> objRecomendationSectionPoJoList = null;
    private RecomendationPagerSectionHorizontalPoJo objRecomendationSectionPoJo;
    private List<AttractionEntity> attractionPoJoList = null;
    private List<AttractionEntity> tempattractionPoJoList = null;
    private double Latitude;
    private double Longitude;

    public RecomendationListAdapter(FragmentActivity c, int resource, List<RecomendationHorizontalListPoJo> recomenationList, List<Categories> categories, String LocationName, double latitude, double longitude) {
        super(c, resource, recomenationList);
        this.pojoList = recomenationList;
        this.context = c;
        this.LocationName = LocationName;
        // addAll copies the category references into this adapter's own list, so later additions
        // to the caller's list do not change the row count.
        categoriesobj.addAll(categories);
        this.Latitude = latitude;
        this.Longitude = longitude;
    }

    public void createList() {
        try {

            // Works on the fresh list that getView assigns just before calling this; any exception
            // is caught below, and then nothing is cached for the row.
            objRecomendationSectionPoJoList.clear();
            List<AttractionEntity> tempattractionPojo = new ArrayList<AttractionEntity>();
            if (categoriesobj.get(sectionListPosition).attractionsEntity.size() != 0) {
                GuiddooLog.doLog("RecomendationListAdapter", "AttractionEntity");
                // The lists are pre-filled with nulls so that set() can place each item at its
                // display slot; set() on an index at or beyond the size would throw.
                for (int j = 0; j < categoriesobj.get(sectionListPosition).attractionsEntity.size(); j++) {
                    objRecomendationSectionPoJoList.add(null);
                    tempattractionPojo.add(null);
                }
                for (int i = 0; i < categoriesobj.get(sectionListPosition).attractionsEntity.size(); i++) {
                    objRecomendationSectionPoJo = new RecomendationPagerSectionHorizontalPoJo(categoriesobj.get(sectionListPosition).attractionsEntity.get(i).getThumbnail_Path(),
                            categoriesobj.get(sectionListPosition).attractionsEntity.get(i).getAttraction_Name(), sectionListPosition,categoriesobj.get(sectionListPosition).attractionsEntity.get(i).getGuides());
                    int display_number = categoriesobj.get(sectionListPosition).attractionsEntity.get(i).getDisplay_Number();
                    // Display numbers are 1-based. For example, an attraction with display number
                    // 3 goes to index 2, so the horizontal list follows display order, not source
                    // order. A number outside 1..size throws, and the catch leaves the row
                    // uncached.
                    objRecomendationSectionPoJoList.set(display_number - 1, objRecomendationSectionPoJo);
                    tempattractionPojo.set(display_number - 1, categoriesobj.get(sectionListPosition).attractionsEntity.get(i));
                }
            } else {
                GuiddooLog.doLog("RecomendationListAdapter", "KeySightAsLocation");


                // When there are no attractions, the category's location key sights fill the
                // slots, using the same display-number placement.
                for (int j = 0; j < categoriesobj.get(sectionListPosition).locationKeySight.size(); j++) {
                    objRecomendationSectionPoJoList.add(null);
                    tempattractionPojo.add(null);
                }

                for (int i = 0; i < categoriesobj.get(sectionListPosition).locationKeySight.size(); i++) {

                    objRecomendationSectionPoJo = new RecomendationPagerSectionHorizontalPoJo(
                            categoriesobj.get(sectionListPosition).locationKeySight.get(i).getThumbnail_Path(), categoriesobj
                            .get(sectionListPosition).locationKeySight.get(i).getLocation_Name(), sectionListPosition,categoriesobj.get(sectionListPosition).locationKeySight.get(i).getTourGuide());

                    int display_number = categoriesobj.get(sectionListPosition).locationKeySight.get(i).getDisplay_Number();
                    objRecomendationSectionPoJoList.set(display_number - 1, objRecomendationSectionPoJo);
                }
            }
            // The maps hold the same list object that getView then hands to the horizontal
            // adapter.
            attractionListMap.put(sectionListPosition, tempattractionPojo);
            horizontalListMap.put(sectionListPosition, objRecomendationSectionPoJoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // one extra row for the map
        return categoriesobj.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        view = convertView;
        // Static assignment, so that createList and the code below see the row being bound.
        sectionListPosition = position;
        recomendationHLPoJolist = new ArrayList<RecomendationHorizontalListPoJo>();
        // A new list on every call, which createList fills in place; replacing it does not touch
        // lists already stored in the cache.
        objRecomendationSectionPoJoList = new ArrayList<RecomendationPagerSectionHorizontalPoJo>();
        attractionPoJoList = new ArrayList<AttractionEntity>();
        Holder Holder;
        if (convertView == null) {
            view = View.inflate(context, R.layout.fragment_recomendation_pager_section_list, null);
            Holder = new Holder();
            Holder.map = (MapView) view.findViewById(R.id.fragment_recomendation_pager_keysight_map);
            // A MapView needs onCreate before use. Null is passed because no saved state exists
            // for list rows.
            Holder.map.onCreate(null);
            Holder.recomenationTextView = (TextView) view.findViewById(R.id.fragment_recomendation_pager_keysight_horizontal_list_title);
            Holder.recomenationTextView.setTypeface(Drawer.latoBold);
            Holder.RecomedationHorizontalList = (HorizontalListView) view
                    .findViewById(R.id.fragment_recomendation_pager_keysight_horizontal_list_module);
            Holder.RecomedationHorizontalList.setVisibility(View.VISIBLE);
            view.setTag(Holder);
        } else {
            Holder = (Holder) view.getTag();
        }
        try {
            // The map row is the last index. For example, with 4 categories, rows 0–3 are
            // categories and row 4 is the map.
            if (position == categoriesobj.size()) {
                Holder.RecomedationHorizontalList.setVisibility(View.INVISIBLE);
                Holder.map.setVisibility(View.VISIBLE);
                Holder.recomenationTextView.setText("Map");
                // The list does not forward activity lifecycle calls to the MapView, so onResume
                // is called here to make the map render.
                Holder.map.onResume();

                Holder.map.getMapAsync(new OnMapReadyCallback() {

                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        GoogleMap maps = Holder.map.getMap();
                        maps.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        // The camera centres at zoom 16 on the coordinates given to the
                        // constructor, and the marker sits at that same point, titled with the
                        // upper-cased location name.
                        maps.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Latitude, Longitude), 16));
                        maps.addMarker(new MarkerOptions().position(new LatLng(Latitude, Longitude))
                                .title(LocationName.toUpperCase(Locale.US)));
                    }
                });

            } else {
                // Holders are recycled between the map row and category rows, so each branch sets
                // both visibilities again.
                Holder.map.setVisibility(View.INVISIBLE);
                Holder.RecomedationHorizontalList.setVisibility(View.VISIBLE);
                // Concatenating with "" turns the category value into text.
                Holder.recomenationTextView.setText("" + categoriesobj.get(position).getCategory());
                // On a cache hit, the previously built items are reused without calling
                // createList.
                if (horizontalListMap.get(position) != null) {
                    HorizontalListadapter = new RecomedationHorizontalListAdapter(context, R.id.fragment_recomendation_horizontal_list_image,
                            horizontalListMap.get(position));
                    // The holder's list is recycled across rows, so the tag is rewritten on every
                    // bind to keep the click handler pointed at the current row.
                    Holder.RecomedationHorizontalList.setTag(position);
                    Holder.RecomedationHorizontalList.setAdapter(HorizontalListadapter);
                } else {
                    this.createList();
                    HorizontalListadapter = new RecomedationHorizontalListAdapter(context, R.id.fragment_recomendation_horizontal_list_image,
                            objRecomendationSectionPoJoList);
                    Holder.RecomedationHorizontalList.setTag(position);
                    Holder.RecomedationHorizontalList.setAdapter(HorizontalListadapter);
                }

                // the list's tag holds the section position, read back on item click
                Holder.RecomedationHorizontalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Reads the row from the tag rather than from a captured variable, so
                            // a recycled list uses the row it was last bound to.
                            int temposition = (Integer) parent.getTag();
                            attractionPoJoList = attractionListMap.get(temposition);
                            selectedPosition = position;

                            // The item's position text is parsed as an integer and used as the
                            // category index; text that is not a number throws, and the catch
                            // below shows an error toast.
                            String name = (String) ((TextView) view.findViewById(R.id.fragment_recomendation_vertical_position_text)).getText();
                            RecomendationPagerSection.selectedPosition = Integer.parseInt(name);
                            System.out.println("**categoriesobj.size=" + categoriesobj.size());
                            System.out.println("**selectedPosition=" + RecomendationPagerSection.selectedPosition);
                            System.out.println("**position=" + position);
                            System.out.println("**attractionsEntity.size=" + categoriesobj.get(RecomendationPagerSection.selectedPosition).attractionsEntity.size());

                            // A category with attractions opens a detail fragment with that row's
                            // attraction list and the tapped index; otherwise a pager opens over
                            // that category's location key sights.
                            if (categoriesobj.get(RecomendationPagerSection.selectedPosition).attractionsEntity.size() != 0) {
                                // The analytics label combines the location name with the tapped
                                // attraction's name.
                                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction." + LocationName + "." + attractionPoJoList.get(position).getAttraction_Name(), " ");
                                FragmentUtil.changeFragment(context, new RecomendationKeySight(attractionPoJoList, position, LocationName));
                                GuiddooLog.doLog("RecomendationListAdapter", "Its not a location");
                            } else {
                                GuiddooLog.doLog("RecomendationListAdapter", "Its a location");
                                FragmentUtil.changeFragment(context,
                                        new RecomendationPager(categoriesobj.get(RecomendationPagerSection.selectedPosition).locationKeySight));

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            GuiddooLog.doToast(context, "Oops! some error occured.. please try again");
                        }


                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * The holder caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public static class Holder {

        public HorizontalListView RecomedationHorizontalList;
        public TextView recomenationTextView;
        public MapView map;
        public Button nearbyTA;

    }

}
