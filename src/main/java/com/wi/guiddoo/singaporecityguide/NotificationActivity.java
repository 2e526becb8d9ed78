/*
 * Lists stored notifications from GuiddooDatabseAdapter in a RecyclerView and lets the user delete
 * them all. onCreate calls updateTable on the database adapter before any read. updateData then
 * switches between the clear button and the empty-state icon and text, based on how many rows
 * getAllData returns. Clearing goes through a custom confirmation dialog whose OK button deletes
 * the table, reruns updateData and replaces the RecyclerView adapter with one built from a fresh
 * query.
 */
package com.wi.guiddoo.singaporecityguide;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.RecyViewNotificationAdapter;
import com.wi.guiddoo.guiddoodb.GuiddooDatabseAdapter;

public class NotificationActivity extends Activity {

    RecyclerView recyclerView;
    RecyViewNotificationAdapter viewNotificationAdapter;
    TextView informationHead, noNotificationIcon, noNotificationTxt;
    Button clearBtn;
    GuiddooDatabseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        adapter = new GuiddooDatabseAdapter(this);

        informationHead   = (TextView)findViewById(R.id.information_heading);
        // Runs before updateData and getAllData below, so both of them read the table after this
        // call.
        adapter.updateTable();
        clearBtn = (Button) findViewById(R.id.clear_btn);
        informationHead.setText("Notifications");
        informationHead.setTypeface(Drawer.latoRegular);
        recyclerView = (RecyclerView) findViewById(R.id.recyView);
        noNotificationIcon = (TextView) findViewById(R.id.bell_icon);
        noNotificationTxt = (TextView) findViewById(R.id.no_notification_txt);
        noNotificationTxt.setTypeface(Drawer.sanReg);
        noNotificationIcon.setTypeface(Drawer.fontIcon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // Must run after the three views it toggles are looked up above, or it would dereference
        // null fields.
        updateData();
        viewNotificationAdapter = new RecyViewNotificationAdapter(adapter.getAllData(),
                NotificationActivity.this);
        recyclerView.setAdapter(viewNotificationAdapter);
    }

    void updateData()
    {
        if(adapter.getAllData().size() > 0)
        {
            noNotificationIcon.setVisibility(View.GONE);
            noNotificationTxt.setVisibility(View.GONE);
            clearBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            noNotificationIcon.setVisibility(View.VISIBLE);
            noNotificationTxt.setVisibility(View.VISIBLE);
            clearBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a View so it fits the signature of a click handler set by name, and just delegates to
     * onBackPressed.
     */
    public void backStack(View view) {

        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void clearAll(View view) {
        openAlertDialog("Do you want to delete Notifications ");
    }

    private void openAlertDialog(String information) {
        final Dialog customDialog = new Dialog(this);

        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        // Android requires requestWindowFeature before setContentView, so this order must stay.
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        customDialog
                .setContentView(R.layout.delete_notification_dialog_layout);

        TextView tvinformation = (TextView) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title);

        Button dismissButton = (Button) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title_cancel_button);
        Button okButton = (Button) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title_ok_button);

        tvinformation.setText("" + information);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                adapter.deleteTable();
                viewNotificationAdapter.notifyDataSetChanged();
                // After the delete, updateData sees zero rows and shows the empty state. A new
                // adapter is then built from a fresh getAllData call, so the list matches the
                // emptied table.
                updateData();

                viewNotificationAdapter = new RecyViewNotificationAdapter(adapter.getAllData(),
                        NotificationActivity.this);
                recyclerView.setAdapter(viewNotificationAdapter);


            }
        });

        dismissButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling deletes nothing; the dialog just closes.
                customDialog.dismiss();

                viewNotificationAdapter.notifyDataSetChanged();

            }
        });

        customDialog.show();
        // Set after show, this still applies and lets a back press close the dialog without either
        // button.
        customDialog.setCancelable(true);
    }
}
