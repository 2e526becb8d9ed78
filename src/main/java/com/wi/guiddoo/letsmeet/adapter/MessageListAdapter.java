/*
 * Backs a RecyclerView of conversation rows, one per UserMessageProfileModel, each showing a name,
 * a fixed placeholder avatar, a timestamp, a last-message preview and a read tick. The
 * constructing Context must implement OnMessageRowClickedListener. It is cast to that interface
 * and receives the row's GCM id when a row is tapped. delete removes an entry from the shared list
 * and notifies the RecyclerView so the row animates out.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.letsmeet.utils.CommonUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyViewHolder> implements Serializable {

    private static final long serialVersionUID = -6690429698590569429L;

    /**
     * The constructor always replaces this empty default with the caller's list.
     */
    List<UserMessageProfileModel> data = Collections.emptyList();


    private Context context;
    private LayoutInflater inflater;
    private Typeface font;
    /**
     * Taken from the context in the constructor, so a Context that does not implement the
     * interface makes construction fail with ClassCastException.
     */
    OnMessageRowClickedListener onMessageRowClickedListener;

    public interface OnMessageRowClickedListener {
        void onMessageClicked(String toGcmId);
    }

    public MessageListAdapter(Context context, List<UserMessageProfileModel> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.onMessageRowClickedListener = (OnMessageRowClickedListener) context;
    }


    /**
     * position must lie in 0..size-1. Removing from data also changes the caller's list, since the
     * adapter holds it by reference. notifyItemRemoved after the removal keeps the RecyclerView in
     * step with getItemCount.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_message_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The font is reloaded from assets on every bind and replaces the value in the field.
        font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        final UserMessageProfileModel current = data.get(position);
        holder.profileName.setText(current.getUserName());
        holder.profilePic.setImageResource(R.drawable.ic_user_new);
        holder.timeStamp.setText(current.getTimeStamp());
        holder.lastMessage.setTypeface(font);
        // A null or empty last message shows a fixed prompt. Otherwise the text passes through
        // CommonUtils.getModifiedMessage before display.
        if(!TextUtils.isEmpty(current.getLastMessage())) {
            holder.lastMessage.setText(CommonUtils.getModifiedMessage(current.getLastMessage(), context));
        } else {
            holder.lastMessage.setText("Start Chat with him");
        }
        // isReadLastMsg must be non-null. The tick is cleared for unread rows, since holders are
        // recycled.
        if (current.isReadLastMsg().equalsIgnoreCase("Y")) {
            holder.lastMsgSeen.setImageResource(R.drawable.tick);
        } else {
            holder.lastMsgSeen.setImageDrawable(null);
        }
        // A new listener is set on every bind and captures this bind's model, so a recycled holder
        // reports the id of the row it currently shows.
        holder.rowMessageList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMessageRowClickedListener.onMessageClicked(current.getGcmId());
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's child views, looked up once per inflated row in onCreateViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView profileName, lastMessage, timeStamp;
        ImageView profilePic;
        ImageView lastMsgSeen;
        RelativeLayout rowMessageList;

        public MyViewHolder(View itemView) {
            super(itemView);

            profileName = (TextView) itemView.findViewById(R.id.profile_name);
            lastMessage = (TextView) itemView.findViewById(R.id.profile_last_msg);
            timeStamp = (TextView) itemView.findViewById(R.id.profile_time_stamp);
            profilePic = (ImageView) itemView.findViewById(R.id.list_msg_profile_pic);
            lastMsgSeen = (ImageView) itemView.findViewById(R.id.last_msg_seen);
            rowMessageList = (RelativeLayout) itemView.findViewById(R.id.row_message_list);


        }

    }

}
