/*
 * Lists Audio items as rows with a name, a play or playing icon, and a delete button. Taps are not
 * handled here. The play button posts the Audio wrapped in a Msg and the delete button posts the
 * bare Audio, both on the shared BusStation bus, so Otto subscribers tell the two actions apart by
 * event type. The icon reflects OfflineActivity.audioPlaying at bind time, so the list must be
 * rebound to refresh it.
 */
package com.wi.guiddoo.offline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.offline.bus.BusStation;
import com.wi.guiddoo.offline.bus.Msg;
import com.wi.guiddoo.offline.songModel.Audio;
import com.wi.guiddoo.singaporecityguide.OfflineActivity;

import java.util.ArrayList;

public class ThirdRecyView extends RecyclerView.Adapter<ThirdRecyView.ThirdViewHolder> {
    Context context;
    ArrayList<Audio> audioArrayList;
    public ThirdRecyView(Context context, ArrayList<Audio> audioArrayList) {
        this.context=context;
        this.audioArrayList=audioArrayList;

    }



    @Override
    public ThirdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.third_single_item_layout,parent,false);
        ThirdViewHolder thirdViewHolder=new ThirdViewHolder(view);
        return thirdViewHolder;
    }

    @Override
    public void onBindViewHolder(final ThirdViewHolder holder, final int position) {
        // Only the part before the first "--" is shown; for example, "Intro--01" displays "Intro",
        // and a name without "--" is shown whole.
        holder.audioNameTv.setText(audioArrayList.get(position).getName().split("--")[0]);
        if (OfflineActivity.audioPlaying!=null){

            // Compares references, not contents, so only the very Audio instance that is playing
            // gets the playing icon.
            if (OfflineActivity.audioPlaying==audioArrayList.get(position)){
                holder.play_btn_iv.setImageResource(R.drawable.ic_action_playing);
            }
            else
            {
                holder.play_btn_iv.setImageResource(R.drawable.ic_action_playmedia);
            }
        }
        else
        {
            // Each branch sets an icon so a recycled row never keeps the playing icon of a track
            // it showed before.
            holder.play_btn_iv.setImageResource(R.drawable.ic_action_playmedia);
        }
        holder.play_btn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound to pick the Audio to wrap.
                BusStation.getBus().post(new Msg(audioArrayList.get(position)));
            }
        });
        holder.delete_btn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting the raw Audio rather than a Msg is what separates this event from the
                // play button's for subscribers.
                BusStation.getBus().post(audioArrayList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return audioArrayList.size();
    }

    public static class  ThirdViewHolder extends RecyclerView.ViewHolder
    {
        TextView audioNameTv;
        ImageView play_btn_iv;
        ImageView delete_btn_iv;
        public ThirdViewHolder(View itemView) {
            super(itemView);
            audioNameTv=(TextView)itemView.findViewById(R.id.audio_name_tv);
            play_btn_iv=(ImageView)itemView.findViewById(R.id.play_btn);
            delete_btn_iv=(ImageView)itemView.findViewById(R.id.delete_btn);
        }
    }
}
