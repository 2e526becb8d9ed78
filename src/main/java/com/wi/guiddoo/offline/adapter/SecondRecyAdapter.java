/*
 * Binds the middle level of the nested audio list. Each row shows a SubCatagory name and hosts a
 * RecyclerView whose ThirdRecyView adapter lists that subcategory's Audio items. MainRecyAdapter
 * creates one of these adapters for each city row it binds.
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
import com.wi.guiddoo.offline.songModel.SubCatagory;

import java.util.ArrayList;

public class SecondRecyAdapter extends RecyclerView.Adapter<SecondRecyAdapter.SecondViewHolder>
{
    Context context;
    ArrayList<SubCatagory> subCatagoryArrayList;
    public SecondRecyAdapter(Context context,ArrayList<SubCatagory> subCatagoryArrayList) {
        this.context=context;
        this.subCatagoryArrayList=subCatagoryArrayList;
    }


    @Override
    public SecondViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.second_single_item_layout,parent,false);
        SecondViewHolder secondViewHolder=new SecondViewHolder(view);
        return secondViewHolder;
    }

    @Override
    public void onBindViewHolder(SecondViewHolder holder, int position) {
        holder.textView.setText(subCatagoryArrayList.get(position).getName());
        // Layout manager and adapter are replaced on each bind so a recycled row drops the audio
        // list of the subcategory it last showed.
        holder.thirdItemRecyView.setLayoutManager(new LinearLayoutManager(context));
        holder.thirdItemRecyView.setAdapter(new ThirdRecyView(context,subCatagoryArrayList.get(position).getAudioArrayList()));
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the list given by MainRecyAdapter, which must not be null.
        return subCatagoryArrayList.size();
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    public static class  SecondViewHolder extends RecyclerView.ViewHolder
    {
         TextView textView;
        RecyclerView thirdItemRecyView;

        public SecondViewHolder(View itemView) {
            super(itemView);
            textView=(TextView)itemView.findViewById(R.id.secondKeysightTv);
            thirdItemRecyView=(RecyclerView)itemView.findViewById(R.id.thirdItemRecyView);
        }
    }

}
