/*
 * Lists chat contacts, one row per UserMessageProfileModel showing a profile picture and a user
 * name. getView inflates list_all_chats_home_screen only when no row is offered for reuse, and it
 * keeps a Holder in the view tag so the findViewById lookups happen once per row. The picture goes
 * to ImageUtil.displayImage together with ic_user_new as the default drawable.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.customwidgets.CircularImageView;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.ArrayList;

public class HomeScreenAdapter extends BaseAdapter {

    /**
     * Holds the model for the row being built and is overwritten on each getView call.
     */
    private UserMessageProfileModel userMessageProfileModel;
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which is kept by reference.
     */
    private ArrayList<UserMessageProfileModel> arraylist = new ArrayList<>();

    public HomeScreenAdapter(Context c, ArrayList<UserMessageProfileModel> arraylist) {
        this.arraylist = arraylist;
        context = c;
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final Holder h;
        // The model is fetched before the reuse check, so both branches fill the row from the same
        // item.
        userMessageProfileModel = arraylist.get(position);

        if (convertView == null) {
            h = new Holder();
            view = View.inflate(context, R.layout.list_all_chats_home_screen, null);

            h.contact_image = (CircularImageView) view.findViewById(R.id.home_screen_profile_image);
            h.contact_name = (TextView) view.findViewById(R.id.home_screen_text_view);
            view.setTag(h);
        } else {
            h = (Holder) view.getTag();
        }

        ImageUtil.displayImage(userMessageProfileModel.getProfilePic(), h.contact_image, context, R.drawable.ic_user_new);

        //Set the Lato Regular font on the name.
        h.contact_name.setTypeface(Drawer.latoRegular);

        h.contact_name.setText(userMessageProfileModel.getUserName());

        return view;
    }

    @Override
    public Object getItem(int position) {
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        public CircularImageView contact_image;
        public TextView contact_name;
    }
}
