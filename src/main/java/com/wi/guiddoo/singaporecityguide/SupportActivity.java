/*
 * Support screen offering a phone call or an in-app chat. The call dialog fires ACTION_CALL
 * directly when CALL_PHONE is held. Otherwise it asks for the permission and leaves the built
 * intent in the intent field, which onRequestPermissionsResult starts on grant. The chat button
 * opens ChatWindowActivity only when InternetConnection reports a network. It passes the visitor
 * name and email that EmailFetcher reads from contact rows matching the device's Google account
 * addresses, and any failure there just leaves those extras out.
 */
package com.wi.guiddoo.singaporecityguide;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.livechatinc.inappchat.ChatWindowActivity;
import com.wi.guiddoo.R;
import com.wi.guiddoo.utils.InternetConnection;

import java.util.ArrayList;

public class SupportActivity extends FragmentActivity {

    RelativeLayout talkToUsLayout, chatWithUsLayout;
    TextView informationHeadingTv;
    ImageButton backBtn;

    /**
     * Request code that ties the CALL_PHONE permission result back to the call that was waiting
     * for it. FragmentActivity takes only the lower 8 bits.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 101;

    /**
     * Pending call intent shared between the dialog's click handlers and
     * onRequestPermissionsResult; the last number tapped wins.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        informationHeadingTv = (TextView) findViewById(R.id.information_heading);
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        talkToUsLayout = (RelativeLayout) findViewById(R.id.talk_to_us_layout);

        chatWithUsLayout = (RelativeLayout) findViewById(R.id.chat_with_us_layout);

        talkToUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallUsDialog();
            }
        });

        chatWithUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the chat is not opened, and a dialog explains why.
                if(InternetConnection.isNetworkAvailable(SupportActivity.this)) {
                    Intent intent = new Intent(SupportActivity.this, ChatWindowActivity.class);
                    intent.putExtra("KEY_GROUP_ID", "YOUR_GROUP_ID");
                    intent.putExtra("KEY_LICENCE_NUMBER", "YOUR_LICENCE_NUMBER");
                    // Any failure while reading accounts or contacts, such as having no Google
                    // account, is swallowed so the chat still opens without visitor details.
                    try {
                        intent.putExtra("KEY_VISITOR_NAME", new EmailFetcher().getName(SupportActivity.this));
                        intent.putExtra("KEY_VISITOR_EMAIL", new EmailFetcher().getEmailId(SupportActivity.this));
                    } catch (Exception e) {
                    }

                    startActivity(intent);
                }else{
                    openAlertDialog("You are offline. Please check your Internet Connection.");
                }
            }
        });

        informationHeadingTv.setText("Support");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupportActivity.this.finish();
            }
        });
    }

    /**
     * Shows a dialog with no title, the given text and one dismiss button.
     */
    private void openAlertDialog(String information) {
        final Dialog customDialog = new Dialog(this);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        // requestWindowFeature must come before setContentView, because Android throws if a
        // feature is requested after content is added.
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

        TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);

        tvinformation.setText("" + information);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        // With cancelable set, the back key also closes the dialog.
        customDialog.setCancelable(true);


    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Both numbers follow the same path: build the ACTION_CALL intent, start it at once if
     * CALL_PHONE is granted, otherwise request the permission. The dialog is dismissed either way.
     */
    public void showCallUsDialog() {
        final Dialog customDialog = new Dialog(this);
        customDialog.getWindow().getAttributes().windowAnimations = com.wi.guiddoo.R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background removes the default dialog frame behind the layout.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setContentView(R.layout.call_us_layout);

        TextView noOneTv = (TextView) customDialog.findViewById(R.id.no_one_tv);
        TextView noTwoTv = (TextView) customDialog.findViewById(R.id.no_two_tv);

        TextView noOneTvIcon = (TextView) customDialog.findViewById(R.id.no_one_tv_icon);
        TextView noTwoTvIcon = (TextView) customDialog.findViewById(R.id.no_two_tv_icon);

        // Typefaces are read from static fields of Drawer.
        noOneTv.setTypeface(Drawer.latoBold);
        noTwoTv.setTypeface(Drawer.latoBold);

        noOneTvIcon.setTypeface(Drawer.fontIcon);
        noTwoTvIcon.setTypeface(Drawer.fontIcon);
        noOneTv.setText("+91 5550100001");
        noTwoTv.setText("(022) 55501000");

        noOneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+91 5550100001"));
                // ACTION_CALL places the call without a confirmation step, which is why CALL_PHONE
                // must be granted before startActivity.
                if (ActivityCompat.checkSelfPermission(SupportActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SupportActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    // The dialog closes while the permission prompt is shown; the call continues
                    // in onRequestPermissionsResult with the intent stored above.
                    customDialog.dismiss();

                    return;
                } else {

                    startActivity(intent);
                    customDialog.dismiss();

                }


            }
        });
        noTwoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+912255501000"));
                if (ActivityCompat.checkSelfPermission(SupportActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SupportActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    customDialog.dismiss();
                    return;
                }else{
                    startActivity(intent);
                    customDialog.dismiss();
                }


            }
        });

        customDialog.show();
        customDialog.setCancelable(true);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only a grant starts the stored call; after a denial nothing is started, and the user
            // has to tap the number again.
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                return;
            }
        }
    }

    /**
     * Reads owner details from contacts by matching email rows against the device's Google account
     * names; each getter runs its own query through getOwner.
     */
    public class EmailFetcher {
        public EmailFetcher() {
        }

        String name="", id="", phone="";

        /**
         * Walks every matching row and keeps the last display name, so with several matches the
         * result depends on cursor order; stays empty when none match.
         */
        public String getName(Context context) {
            Cursor CR = getOwner(context);

            while (CR.moveToNext()) {
                name = CR.getString(CR
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            }
            return name;
        }

        /**
         * Returns the email of the first matching row, or an empty string when no row matches.
         */
        public String getEmailId(Context context) {
            Cursor CR = getOwner(context);

            ArrayList<String> emailArraylist = new ArrayList<String>();

            while (CR.moveToNext()) {
                CR.getString(CR
                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID));

                String email = CR
                        .getString(CR
                                .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                emailArraylist.add(email);
            }
            String s = "";
            try {
                s = emailArraylist.get(0);
            } catch (Exception e) {
            }
            return s;

        }

        /**
         * accounts[0] is read first, so with no Google account this throws
         * ArrayIndexOutOfBoundsException, which the chat click handler catches.
         */
        public Cursor getOwner(Context context) {
            Cursor emailCur = null;

            AccountManager manager = AccountManager.get(context);
            Account[] accounts = manager.getAccountsByType("com.google");

            String name = accounts[0].name;

            // First, query the database for all emails and store them in a
            // list.
            if (name != null) {
                // Builds one placeholder per account. With two accounts the selection becomes DATA
                // = ? or DATA = ?, and the arguments are both account names, in order.
                String where = ContactsContract.CommonDataKinds.Email.DATA
                        + " = ?";
                String account = name;
                ArrayList<String> what = new ArrayList<String>();
                what.add(account);

                Log.v("Got account", "Account " + account);

                for (int i = 1; i < accounts.length; i++) {
                    where += " or "
                            + ContactsContract.CommonDataKinds.Email.DATA + " = ?";
                    what.add(accounts[i].name);
                    Log.v("Got account", "Account " + accounts[i].name);
                }

                String[] whatarr = what.toArray(new String[what.size()]);

                ContentResolver cr = context.getContentResolver();
                emailCur = cr
                        .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null, where, whatarr, null);

                // Also queries phone rows for the contact id held in id and keeps the last phone
                // number in the phone field. This lookup does not change the returned cursor,
                // which the caller consumes.
                if (id != null) {
                    Cursor pCur = cr
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = ?", new String[]{id}, null);
                    while (pCur.moveToNext()) {
                        phone = pCur
                                .getString(pCur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
                        Log.v("Got contacts", "phone" + phone);
                    }
                    pCur.close();
                }

            }
            return emailCur;
        }

    }
}
