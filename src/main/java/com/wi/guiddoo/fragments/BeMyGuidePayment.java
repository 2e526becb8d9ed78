/*
 * Builds a payment page address from a booking passed in as fragment arguments and shows that page
 * in an embedded browser with a progress dialog until loading ends. Each intercepted link is
 * loaded inside the same browser, and when the address does not contain "failure.aspx" the
 * fragment also opens the device calendar with an event for the tour. That event takes its start
 * from the booking's check-in date and time strings. The booking must be supplied through the
 * constructor that takes it, because onCreateView and the reminder both read it.
 */
package com.wi.guiddoo.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.ToursActivitesPaymentEntity;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.StringTokenizer;

@SuppressLint("SetJavaScriptEnabled")
public class BeMyGuidePayment extends Fragment {

    /**
     * Last address intercepted by MyBrowser.
     */
    String currentUrl;
    private View view;
    WebView  mWebView;
    ProgressDialog pd;
    ToursActivitesPaymentEntity toursActivitesPaymentEntity;

    /**
     * Used when the system re-creates the fragment; the booking then comes only from the saved
     * arguments.
     */
    public BeMyGuidePayment(){}
    /**
     * Keeps the booking in the arguments Bundle so it survives re-creation through the no-argument
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public BeMyGuidePayment(ToursActivitesPaymentEntity toursActivitesPaymentEntity) {
        this.toursActivitesPaymentEntity = toursActivitesPaymentEntity;
        Bundle args = new Bundle();
        args.putSerializable("payment", toursActivitesPaymentEntity);
        setArguments(args);
    }



    private TextView tool_bar_title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the booking back from the arguments rather than trusting the field, which is empty
        // after re-creation.
        toursActivitesPaymentEntity = (ToursActivitesPaymentEntity) getArguments().getSerializable("payment");
        view = inflater.inflate(R.layout.fragment_be_my_guide_payment, container, false);
        init();
        return view;
    }

    // Encodes a query parameter value so that it cannot alter the other parameters
    private static String encode(Object value) {
        // URLEncoder uses form encoding, so a tour name "A & B" becomes "A+%26+B"; a null becomes
        // the text "null". If the charset is rejected, the raw text is returned unencoded.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private void init() {
        // Every value is encoded except the fixed language. A currency of "$" is sent as "USD",
        // ignoring case, and any other currency is sent unchanged.
        String Url ="https://" + AppConstants.SERVER_IP + "/Guiddoob2b/Payment.aspx?tourid="+encode(toursActivitesPaymentEntity.getTourId())+
                "&tourname="+encode(toursActivitesPaymentEntity.getTourName())+
                "&checkintime="+encode(toursActivitesPaymentEntity.getCheckintime())+
                "&noofpersons="+encode(toursActivitesPaymentEntity.getNoofpersons())+
                "&no_of_child="+encode(toursActivitesPaymentEntity.getNoofchild())+
                "&no_of_adult="+encode(toursActivitesPaymentEntity.getNoofadults())+
                "&currency="+encode(toursActivitesPaymentEntity.getCurrency().equalsIgnoreCase("$")?"USD":toursActivitesPaymentEntity.getCurrency())+
                "&amount="+encode(toursActivitesPaymentEntity.getAmount())+
                "&language=EN"+
                "&checkindate="+encode(toursActivitesPaymentEntity.getCheckInDate())+
                "&emailid="+ encode(LocalData.getInstance().getLOGGED_IN_USER_EMAIL());

        GuiddooLog.doLog("Url=",Url);
        // Not cancelable by the user; it stays up until MyBrowser.onPageFinished dismisses it.
        pd = ProgressDialog.show(getActivity(), "", "Please wait ...", true);
        mWebView = (WebView)view.findViewById(R.id.Payment_Options_Webview_Root);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLightTouchEnabled(true);
        mWebView.getSettings().setEnableSmoothTransition(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.loadUrl(Url);
        mWebView.setWebViewClient(new MyBrowser());

        tool_bar_title=(TextView)view.findViewById(R.id.information_heading);
        tool_bar_title.setText("Transaction Information");
        tool_bar_title.setTypeface(Drawer.latoRegular);

    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
             // Returning true after loading the address here keeps every navigation inside this
             // WebView.
             currentUrl = url;
            view.loadUrl(currentUrl);
            System.out.println(currentUrl);
            // Any address except the failure page, including intermediate pages, opens the
            // calendar reminder.
            if(! url.contains("failure.aspx"))
            {
                createReminderInCalendar();
            }


            return true;
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs after every page load, not only the first.
            pd.dismiss();
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
    public void createReminderInCalendar()
    {
        String time=toursActivitesPaymentEntity.getCheckintime();
        Calendar cal=Calendar.getInstance();
        String hour,min;
        int selectedYear,selectedMonth,selectedDate;
        // A check-in time containing "Upon" has no fixed hour, so the current hour and minute are
        // used instead.
        if(!time.contains("Upon"))
        {
            // Expects "HH:mm"; "09:30" gives hour "09" and min "30", and parseInt later turns "09"
            // into 9.
            StringTokenizer st=new StringTokenizer(time,":");
            hour=st.nextToken();
            min=st.nextToken();
            if(hour.startsWith("0"))
                hour.substring(0);
        }
        else
        {
            hour=cal.get(Calendar.HOUR_OF_DAY)+"";
            min=cal.get(Calendar.MINUTE)+"";

        }
        String date=toursActivitesPaymentEntity.getCheckInDate();
        // Expects a "year-month-day" string of numbers; for "2024-03-15", for example, the tokens
        // are 2024, 03 and 15.
        StringTokenizer st=new StringTokenizer(date,"-");
         selectedYear=Integer.parseInt(st.nextToken());
         selectedMonth=Integer.parseInt(st.nextToken());
         selectedDate=Integer.parseInt(st.nextToken());
         // Calendar months start at zero, so month 03 becomes 2.
         selectedMonth=selectedMonth-1;
        // Seconds and milliseconds keep the current time's values because only the fields up to
        // the minute are set.
        cal.set(selectedYear, selectedMonth, selectedDate, Integer.parseInt(hour), Integer.parseInt(min));
        // ACTION_EDIT on the event type asks a calendar app to open a new event with this start
        // time and the tour name as title.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", cal.getTimeInMillis());
        intent.putExtra("title", toursActivitesPaymentEntity.getTourName());
        startActivity(intent);
    }

}
