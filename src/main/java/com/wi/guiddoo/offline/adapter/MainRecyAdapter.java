/*
 * Binds the outer level of a three-level nested list. Each row shows one AudioCityName's name and
 * hosts its own RecyclerView. A SecondRecyAdapter fills that view with the city's subcategories,
 * and each subcategory row nests ThirdRecyView audio rows in turn.
 */
package com.wi.guiddoo.offline.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.offline.songModel.AudioCityName;

import java.util.ArrayList;

public class MainRecyAdapter extends RecyclerView.Adapter<MainRecyAdapter.MainViewHolder> {
    Context context;
    ArrayList<AudioCityName> audioCityNameArrayList;
    public MainRecyAdapter(Context context, ArrayList<AudioCityName> audioCityNameArrayList) {
        this.context=context;
        this.audioCityNameArrayList=audioCityNameArrayList;

    }
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.main_single_item_layout,parent,false);
        MainViewHolder mainViewHolder=new MainViewHolder(view);
        return mainViewHolder;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        holder.mainCityNameTv.setText(audioCityNameArrayList.get(position).getName());
        // A new layout manager and child adapter are set on every bind because holders are
        // recycled; a reused row would otherwise keep showing the previous city's subcategories.
        holder.secondRecyView.setLayoutManager(new LinearLayoutManager(context));
        holder.secondRecyView.setAdapter(new SecondRecyAdapter(context,audioCityNameArrayList.get(position).getSubCatagoryArrayList()));
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null; it is held by reference, so later
        // changes to it appear after a notify call.
        return audioCityNameArrayList.size();
    }
    /**
     * Caches the title and nested list views once per inflated row.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder
    {
        TextView mainCityNameTv;
        RecyclerView secondRecyView;
        public MainViewHolder(View itemView) {
            super(itemView);
            mainCityNameTv=(TextView)itemView.findViewById(R.id.mainCityNameTv);
            secondRecyView=(RecyclerView)itemView.findViewById(R.id.second_recy_view);
        }
    }
}
