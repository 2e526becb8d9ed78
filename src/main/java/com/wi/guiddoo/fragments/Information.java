/*
 * Shows a menu page of four tiles, weather, currency, transport and language converter, each
 * opening its own screen. init binds the tiles, styles their text, sets their listeners and starts
 * a background decode of their backgrounds. It runs from onCreateView when the page is already
 * visible, and again from setMenuVisibility each time the page is shown. A tap checks network
 * access first: when online it logs an analytics event and swaps in the matching fragment through
 * FragmentUtil; when offline it shows a dialog that only its button can close.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;

public class Information extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Found in init but not drawn into; the decoded backgrounds go onto the enclosing layouts.
     */
    ImageView weather, currency, transport, languageConverter;
    private RelativeLayout relativeWeather;
    private RelativeLayout relativeCurrency;
    private RelativeLayout relativetransport;
    private RelativeLayout relativeLanguageConverter;
    private TextView languageTxt;
    private TextView weatherTxt, currencyTxt, transportTxt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs from setMenuVisibility once the page becomes visible, or here when the page
        // was made visible before its view existed.
        view = inflater.inflate(R.layout.fragment_information, container, false);
        // Logged once per view creation, not on each visibility change.
        AppController.getInstance().trackScreenView("Info");
        if (isMenuVisible()) {
            init();
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Needs view to be set. Each call rebinds the views, sets the same listeners again and starts
     * a new background decode, so every call from setMenuVisibility repeats this work.
     */
    private void init() {
        relativeWeather = (RelativeLayout) view.findViewById(R.id.information_weather_layout);
        relativeCurrency = (RelativeLayout) view.findViewById(R.id.information_currency_layout);
        relativetransport = (RelativeLayout) view.findViewById(R.id.information_transport_layout);
        relativeLanguageConverter = (RelativeLayout) view.findViewById(R.id.information_language_converter_layout);

        weather = (ImageView) view.findViewById(R.id.information_weather_image);
        currency = (ImageView) view.findViewById(R.id.information_currency_image);
        transport = (ImageView) view.findViewById(R.id.information_transport_image);
        languageConverter = (ImageView) view.findViewById(R.id.information_language_converter_image);

        loadDecodedImages();
        languageTxt = (TextView) view.findViewById(R.id.information_language_converter_text);
        weatherTxt = (TextView) view.findViewById(R.id.information_weather_text);
        transportTxt = (TextView) view.findViewById(R.id.information_transport_text);
        currencyTxt = (TextView) view.findViewById(R.id.information_currency_text);

        relativeLanguageConverter.setOnClickListener(this);
        relativeWeather.setOnClickListener(this);
        relativetransport.setOnClickListener(this);
        relativeCurrency.setOnClickListener(this);

        languageTxt.setVisibility(View.VISIBLE);
        weatherTxt.setVisibility(View.VISIBLE);
        transportTxt.setVisibility(View.VISIBLE);
        currencyTxt.setVisibility(View.VISIBLE);

        languageTxt.setTypeface(Drawer.latoRegular);
        weatherTxt.setTypeface(Drawer.latoRegular);
        transportTxt.setTypeface(Drawer.latoRegular);
        currencyTxt.setTypeface(Drawer.latoRegular);
    }

    /**
     * Decodes a drawable through ImageUtil's sampled decoder with the fixed request sizes 250 and
     * 40; it is called on the background thread from loadDecodedImages.
     */
    private Bitmap getBitmapForButton(int icbutton) {
        Bitmap bitmap = ImageUtil.decodeSampledSmallBitmapFromResource(getResources(), icbutton, 250, 40);
        return bitmap;
    }

    private void loadDecodedImages() {
        // Decoding runs in doInBackground, off the main thread. The four bitmaps wait in fields of
        // the task until onPostExecute, which runs on the main thread, where views may be changed.
        new AsyncTask<Void, Void, Void>() {

            Bitmap one;
            Bitmap two;
            Bitmap three;
            Bitmap four;

            @Override
            protected Void doInBackground(Void... params) {
                one = getBitmapForButton(R.drawable.bg_weather);
                two = getBitmapForButton(R.drawable.bg_currency);
                three = getBitmapForButton(R.drawable.bg_transport);
                four = getBitmapForButton(R.drawable.bg_language_converter);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // If the fragment was detached during the decode, getResources would throw
                // IllegalStateException, so the bitmaps are dropped unused.
                if (!isAdded()) {
                    return;
                }
                relativeWeather.setBackgroundDrawable(new BitmapDrawable(getResources(), one));
                relativeCurrency.setBackgroundDrawable(new BitmapDrawable(getResources(), two));
                relativetransport.setBackgroundDrawable(new BitmapDrawable(getResources(), three));
                relativeLanguageConverter.setBackgroundDrawable(new BitmapDrawable(getResources(), four));
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // The four cases follow the same steps and show the same offline message; only the event
        // name and the target fragment differ.
        switch (v.getId()) {
            case R.id.information_language_converter_layout:
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    googleAnalytucsEvents("Language Converter");
                    FragmentUtil.changeFragment(getActivity(), new InformationGoogleLanguageConverter());
                } else {
                    openAlertDialog("You are offline. Please check your internet connection.");
                }
                break;

            case R.id.information_weather_layout:
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    googleAnalytucsEvents("Weather");
                    FragmentUtil.changeFragment(getActivity(), new InformationWeather());
                } else {
                    openAlertDialog("You are offline. Please check your internet connection.");
                }
                break;

            case R.id.information_transport_layout:
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    googleAnalytucsEvents("Transport");
                    FragmentUtil.changeFragment(getActivity(), new InformationTransport());
                } else {
                    openAlertDialog("You are offline. Please check your internet connection.");
                }
                break;

            case R.id.information_currency_layout:
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    googleAnalytucsEvents("Currency");
                    FragmentUtil.changeFragment(getActivity(), new InformationCurrency());
                } else {
                    openAlertDialog("You are offline. Please check your internet connection.");
                }
                break;
        }
    }

    /**
     * Logs under the shared category label with the action Info plus the type, such as
     * Info.Weather, and a single space as the label.
     */
    public void googleAnalytucsEvents(String Type) {

        AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Info." + Type, " ");

    }

    // Views are set up each time this page becomes visible
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // view is still null before onCreateView, which is why onCreateView also calls init when
        // the page is already visible. Any exception from hiding the keyboard is swallowed so that
        // init still runs.
        if (menuVisible && view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
            }
            init();
        }
    }

    /**
     * Returns a copy of the bitmap with corners rounded at a 10-pixel radius. An opaque rounded
     * rectangle is painted onto a cleared canvas, and the source is then drawn with SRC_IN, which
     * keeps source pixels only where the rectangle has covered. The corners therefore stay
     * transparent, and the fill color itself never shows.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 10;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Builds a dialog without a title from the alert layout, showing the message with a single
     * button that dismisses it.
     */
    private void openAlertDialog(String information){

        final Dialog customDialog=  new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations= R.style.MyAnimation;
        // requestWindowFeature must come before setContentView, or the dialog throws
        // AndroidRuntimeException.
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
        TextView tvinformation=(TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton= (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
        tvinformation.setText(""+information);
        dismissButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        // Not cancelable: the back key and taps outside do not close it, so the button is the only
        // way out.
        customDialog.setCancelable(false);
    }
}
