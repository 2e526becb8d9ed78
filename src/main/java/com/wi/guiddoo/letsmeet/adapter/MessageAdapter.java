/*
 * Renders a chat transcript in a list, choosing a right-aligned row layout for messages the model
 * marks as self and a left-aligned one otherwise. getView inflates a fresh row on every call and
 * does not use convertView. It then fills in the message text and timestamp, or collapses the
 * bubble container when the message text is empty. The icon font is loaded once in the constructor
 * and applied to each message text.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.model.MessageModel;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<MessageModel> messagesItems;
    private Typeface font;

    /**
     * The list is kept by reference, so entries the caller adds show up after
     * notifyDataSetChanged.
     */
    public MessageAdapter(Context context, List<MessageModel> navDrawerItems) {
        this.context = context;
        this.messagesItems = navDrawerItems;
        font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

    }

    @Override
    public int getCount() {
        return messagesItems.size();
    }

    @Override
    public Object getItem(int position) {
        return messagesItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout isSelf, isNotSelf;
        isSelf = null;
        isNotSelf = null;
        final MessageModel m = messagesItems.get(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        // Only one of isSelf and isNotSelf is assigned, matching this branch. The empty-message
        // branch below relies on m.isSelf() giving the same answer so that it touches the non-null
        // container. The two layouts look up ids that differ only in case, msglayout and
        // msgLayout.
        if (messagesItems.get(position).isSelf()) {
            view = mInflater.inflate(R.layout.list_item_msg_right, null);
            isSelf = (LinearLayout) view.findViewById(R.id.msglayout);
        } else {
            view = mInflater.inflate(R.layout.list_item_msg_left, null);
            isNotSelf = (LinearLayout) view.findViewById(R.id.msgLayout);

        }

        final TextView txtMsg = (TextView) view.findViewById(R.id.txtMsg);
        final TextView txtTimeStamp = (TextView) view.findViewById(R.id.txtTimeStamp);

        // getMessage must be non-null. An empty string skips setting the text and timestamp and
        // hides the bubble instead.
        if (!m.getMessage().equalsIgnoreCase("")) {
            txtMsg.setText(m.getMessage());
            txtMsg.setTypeface(font);
            txtTimeStamp.setText(m.getTimeStamp());
        } else {
            // Hide the bubble for empty messages
            if (m.isSelf()) {
                isSelf.setVisibility(View.GONE);
            } else {
                isNotSelf.setVisibility(View.GONE);
            }
        }
        return view;
    }

}
