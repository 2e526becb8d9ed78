/*
 * Binds notifications into RecyclerView rows, showing the title, the text, a relative age such as
 * "2 hour ago" and an optional image. Tapping a row starts the Drawer activity with the
 * notification's city and deep-link fields as extras, after clearing anything above an existing
 * Drawer.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.Notification;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class RecyViewNotificationAdapter extends RecyclerView.Adapter<RecyViewNotificationAdapter.MyViewHolder> {
    Context context;
    ArrayList<Notification> notificationArrayList;

    public RecyViewNotificationAdapter(ArrayList<Notification> notificationArrayList, Context context) {
        this.notificationArrayList = notificationArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_notification, parent, false);

        // The holder looks up the row's child views once, and rebinding then reuses them.
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(notificationArrayList.get(position).getTitle());

        // The typefaces come from static Drawer fields, which must be loaded before rows are
        // bound.
        holder.title.setTypeface(Drawer.latoBold);
        holder.disc.setTypeface(Drawer.latoRegular);
        holder.date.setTypeface(Drawer.latoRegular);

        holder.disc.setText(notificationArrayList.get(position).getText());

        // Uses the default-locale date-time format; a stored date in any other format throws
        // ParseException, and the date text keeps whatever the recycled row last showed.
        DateFormat df = DateFormat.getDateTimeInstance();
        Date startDate;
        try {

            startDate = df.parse(notificationArrayList.get(position).getDate());
            Date endDate = new Date();

            long difference = endDate.getTime() - startDate.getTime();
            // Splits the elapsed milliseconds into whole days, then the remaining hours, then the
            // remaining minutes. For example, 90,000,000 ms gives 1 day (86,400,000 ms), 3,600,000
            // ms left gives 1 hour, and 0 minutes, which displays "1 day ago".
            int days = (int) (difference / (1000 * 60 * 60 * 24));
            int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
            // Negative values, as from a date in the future, are turned into their magnitude.
            if (days < 0) days = -days;
            Log.e("======= days", " :: " + days);
            if (hours < 0) hours = -hours;
            Log.e("======= Hours", " :: " + hours);
            if (min < 0) min = -min;
            Log.e("======= MIN", " :: " + min);
            // Only the largest nonzero unit is shown; under a minute this shows "0 min ago".
            if (days > 0) {
                holder.date.setText(days + " day ago");
            } else {
                if (hours > 0) {
                    holder.date.setText(hours + " hour ago");
                } else {
                    holder.date.setText(min + " min ago");
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // An empty image string hides the image view; otherwise Picasso loads the image into it
        // asynchronously.
        if (notificationArrayList.get(position).getImage().equals("")) {
            holder.imageview.setVisibility(View.GONE);
        } else {
            holder.imageview.setVisibility(View.VISIBLE);
            try {
                Picasso.with(context).load(notificationArrayList.get(position).getImage()).into(holder.imageview);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The final position captured at bind time decides which notification's extras are sent.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Drawer.class);
                intent.putExtra("city_name", notificationArrayList.get(position).getCityName());
                intent.putExtra("city_id", notificationArrayList.get(position).getCityId());
                intent.putExtra("deep_for", notificationArrayList.get(position).getDeepFor());
                intent.putExtra("position", notificationArrayList.get(position).getPosition());
                // With CLEAR_TOP, if Drawer is already in the task, the activities above it are
                // finished and it receives the new intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationArrayList.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View item;
        TextView title;
        TextView disc;
        ImageView imageview;
        TextView date;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = itemView;
            title = (TextView) itemView.findViewById(R.id.notification_title_tv);
            disc = (TextView) itemView.findViewById(R.id.notification_desc_tv);
            imageview = (ImageView) itemView.findViewById(R.id.notification_imageview);
            date = (TextView) itemView.findViewById(R.id.notification_date);
        }
    }
}
