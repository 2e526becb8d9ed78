/*
 * Shows a conversation of QBChatMessage items in a list, using one bubble layout for every row.
 * Incoming messages get left gravity and a left bubble, and the current user's own messages get
 * right gravity and a right bubble. A message counts as incoming when it has a sender id that
 * differs from ChatManager's current user. addItem and addItems only change the list, so callers
 * must notify the adapter afterwards.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.qbchat.ChatManager;
import com.wi.guiddoo.letsmeet.utils.CommonUtils;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatAdapter extends BaseAdapter {

    private GuiddooStore mStore;
    private List<QBChatMessage> mItems;
    private LayoutInflater mInflater;
    private int mQbUserId = 0;

    public PrivateChatAdapter(Context ctx, List<QBChatMessage> data) {
        super();
        this.mInflater = LayoutInflater.from(ctx);
        mItems = data;
        mStore = GuiddooStore.getInstance();
        mQbUserId = mStore.getInt("QB_USER_ID");
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        QBChatMessage msg = mItems.get(i);
        final ChatBubbleHolder h;

        if (view == null) {
            view = mInflater.inflate(R.layout.chat_text_bubble_sender, viewGroup, false);
            h = new ChatBubbleHolder(view);
            view.setTag(h);
        } else {
            h = (ChatBubbleHolder) view.getTag();
        }

        // Both branches set gravity and background, so a recycled bubble never keeps the previous
        // row's side.
        if (isIncoming(msg)) {
            h.mainContainer.setGravity(Gravity.LEFT);
            h.container.setGravity(Gravity.LEFT);
            h.container.setBackgroundResource(R.drawable.ic_bubble_left);
        } else {
            h.mainContainer.setGravity(Gravity.RIGHT);
            h.container.setGravity(Gravity.RIGHT);
            h.container.setBackgroundResource(R.drawable.ic_bubble_right);
        }

        h.lblBody.setText(msg.getBody());
        // The sent date is multiplied by 1000L into a long before CommonUtils.getTimeAgo formats
        // it, so 90 becomes 90000. The L suffix keeps the product out of int range limits.
        h.lblTime.setText("" + CommonUtils.getTimeAgo(msg.getDateSent() * 1000L));

        return view;
    }

    public void addItem(QBChatMessage item) {

        // A null list is replaced with a new ArrayList. Otherwise the item joins the list passed
        // to the constructor, which the caller also sees.
        if(mItems == null){
            mItems = new ArrayList<>();
        }

        mItems.add(item);

    }

    public void addItems(List<QBChatMessage> items) {

        if(mItems == null){
            mItems = new ArrayList<>();
        }

        mItems.addAll(items);

    }

    private boolean isIncoming(QBChatMessage chatMessage) {
        QBUser currentUser = ChatManager.getCurrentUser();
        // A message with a null sender id counts as outgoing and renders on the right.
        // ChatManager.getCurrentUser must return non-null when a sender id is present.
        return chatMessage.getSenderId() != null && !chatMessage.getSenderId().equals(currentUser.getId());
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row view, then the row's fonts are
     * overridden once per inflated row.
     */
    static class ChatBubbleHolder {
        @Bind(R.id.lbl_message_body)
        TextView lblBody;

        @Bind(R.id.lbl_time)
        TextView lblTime;

        @Bind(R.id.body_container)
        LinearLayout container;

        @Bind(R.id.main_container)
        RelativeLayout mainContainer;

        public ChatBubbleHolder(View v) {
            ButterKnife.bind(this, v);
            Drawer.overrideFonts(v.getContext(), v);
        }
    }
}
