/*
 * Runs a two-way currency converter screen that also hosts a mini audio player bar. When the
 * "from" spinner picks a new base currency, the fragment builds one query pairing that base with
 * every currency in the list and fetches rates on a background task. The task replaces
 * currencyPoJoList, which every conversion then reads at the index of the "to" spinner. Two amount
 * fields convert into each other through text watchers that share the isEditing flag, so writing
 * one field does not re-trigger the other. Lifecycle callbacks pause and resume the shared
 * AudioPlayer and refresh the mini player bar from FragmentUtil's current song fields.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.parsing.InformationCurrencyParsing;
import com.wi.guiddoo.pojo.InformationCurrencyEntity;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds the converter views, the rates for the current base currency and the mini-player views;
 * all conversion work reads currencyPoJoList by spinner index.
 */
public class InformationCurrency extends Fragment {

    /**
     * Currency entries from the R.array.currency resource; copied into spinnerlist by createList.
     */
    private String[] arrSpinnerFrom;
    private TextView fragment_currency_from_text, fragment_currency_to_text, pageTitle, basicCurrencyFrom, basicCurrencyTo;
    private Spinner spinnerFrom, spinnerTo;
    private List<String> spinnerlist;
    private View view;
    private EditText edtConvertFrom, edtConvertTo;
    /**
     * URL template whose literal word "currency" is replaced with the encoded pair list before
     * each fetch.
     */
    private String CURRENCY_RATE;
    /**
     * Base currency of the last fetch started; starts null, so the first "from" selection always
     * triggers a fetch.
     */
    private String selectedCurrency;
    private String currencyConvertFrom, currencyConvertTo;
    /**
     * The "to" index doubles as the index into currencyPoJoList, so rates must stay in the same
     * order as spinnerlist.
     */
    private int currencyConvertFromSpinnerIndex, currencyConvertToSpinnerIndex;
    private InformationCurrencyParsing currencyParsing;
    private InformationCurrencyEntity currencyPoJo;
    private List<InformationCurrencyEntity> currencyPoJoList;
    /**
     * Lets the "to" listener skip recomputing when the same entry is selected again.
     */
    private int previouslySelectedConvertToSpinnerIndex = 0;
    /**
     * Set while code writes into an amount field so the other field's watcher ignores that change
     * and the two watchers do not call each other back and forth.
     */
    private Boolean isEditing = false;
    public static ProgressDialog progressBar;
    /**
     * Reset before each fetch and set by the task only when at least one rate was parsed;
     * onPostExecute uses it to choose between updating values and showing the error dialog.
     */
    private boolean isConverted = false;

    private RelativeLayout mMiniMediaPlayerLayout;
    private TextView mMiniOverLaySongGuide, mMiniOverlaySongTitle, mMiniOverLayDismissBtn;
    private Button mMiniOverLayPlay;
    private ImageView mMiniOverlayImage;

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the shared player only when it is stopped and Drawer.isPaused is false; onPause
        // below leaves isPaused false after pausing, so a track playing when the screen was left
        // resumes on return.
        if (!AudioPlayer.mp.isPlaying() && !Drawer.isPaused) {
            // Resume song
            AudioPlayer.mp.start();
            MediaPlayerOverLay.isAudioPlayerPaused = false;
        }
        showMiniAudioPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing track while this screen is hidden, then refreshes the mini bar to
        // match.
        if (AudioPlayer.mp != null) {
            if (AudioPlayer.mp.isPlaying()) {
                AudioPlayer.mp.pause();
                Drawer.isPaused = false;
            }
        }
        showMiniAudioPlayer();
    }

    /**
     * Binds the mini-player views to the overlay helper, then shows or hides the bar. The paused
     * check runs second so a paused track still shows the bar with a play icon even after the
     * first branch hid it.
     */
    private void showMiniAudioPlayer() {
        MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout,
                mMiniOverLayPlay, mMiniOverlayImage,
                mMiniOverlaySongTitle, mMiniOverLaySongGuide,
                mMiniOverLayDismissBtn);
        if (AudioPlayer.mp.isPlaying()) {
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail,
                    mMiniOverlayImage, getActivity(),
                    R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
        } else {
            mMiniMediaPlayerLayout.setVisibility(View.GONE);
        }
        if (MediaPlayerOverLay.isAudioPlayerPaused) {
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail,
                    mMiniOverlayImage, getActivity(),
                    R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout before setupUI and init, since both look up views through the view
        // field.
        view = inflater.inflate(R.layout.fragment_information_currency, container, false);
        AppController.getInstance().trackScreenView("Currency Convertor");
        // Set up touch listener for non-text box views to hide keyboard.
        setupUI(view.findViewById(R.id.fragment_information_currency_parent));
        init();
        return view;
    }

    /**
     * Shows "1 unit of from = rate of to" in the two basic-rate labels. Uses the default-locale
     * "%f" format, which gives six decimals: a rate string "1.35" shows as "1.350000". With an
     * empty list the labels keep their old text; a bad rate shows 0.000000 and a toast when
     * attached to an activity.
     */
    public void updateBasicCurrency()
    {
        double currencyRate=0;
        try
        {
            basicCurrencyFrom.setText("1");
            if (currencyPoJoList.size() != 0)
            {
                currencyPoJo = currencyPoJoList.get(currencyConvertToSpinnerIndex);
                currencyRate=Double.parseDouble(currencyPoJo.getRate());
                basicCurrencyTo.setText("" + String.format("%f", 1*currencyRate));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            currencyRate = 0;
            basicCurrencyTo.setText("" + String.format("%f", 1*currencyRate));
            if(getActivity() != null) GuiddooLog.doToast(getActivity(), "Conversion error. Please try again.");
        }
    }

    /**
     * Looks up views, fills both spinners from the currency array, installs input filters and
     * two-way watchers, then attaches the spinner listeners and mini-player buttons.
     */
    private void init()
    {
        CURRENCY_RATE = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20(currency)&format=json&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys&callback=";
        currencyParsing = new InformationCurrencyParsing();
        currencyPoJoList = new ArrayList<InformationCurrencyEntity>();
        arrSpinnerFrom = getResources().getStringArray(R.array.currency);
        fragment_currency_from_text = (TextView) view
                .findViewById(R.id.fragment_currency_from_text);
        fragment_currency_to_text = (TextView) view
                .findViewById(R.id.fragment_currency_to_text);
        spinnerFrom = (Spinner) view.findViewById(R.id.fragment_currency_from_spinner);
        spinnerTo = (Spinner) view.findViewById(R.id.fragment_currency_to_spinner);
        edtConvertFrom = (EditText) view.findViewById(R.id.fragment_currency_from_edit);
        edtConvertTo = (EditText) view.findViewById(R.id.fragment_currency_to_edit);
        basicCurrencyFrom = (TextView) view.findViewById(R.id.fragment_information_currency_from);
        basicCurrencyTo = (TextView) view.findViewById(R.id.fragment_information_currency_to);
        pageTitle = (TextView) view.findViewById(R.id.information_heading);
        pageTitle.setText("Currency Converter");
        pageTitle.setTypeface(Drawer.latoRegular);
        fragment_currency_from_text.setTypeface(Drawer.latoRegular);
        fragment_currency_to_text.setTypeface(Drawer.latoRegular);
        basicCurrencyFrom.setTypeface(Drawer.latoRegular);
        basicCurrencyTo.setTypeface(Drawer.latoRegular);
        edtConvertFrom.setTypeface(Drawer.latoRegular);
        edtConvertTo.setTypeface(Drawer.latoRegular);
        spinnerlist = new ArrayList<String>();
        createList();
        // One adapter backs both spinners, so both list the same entries in the same order.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.translator_spinner_text, spinnerlist);
        spinnerFrom.setAdapter(dataAdapter);
        spinnerTo.setAdapter(dataAdapter);
        // The "from" label starts at the first entry, matching the spinner's default position.
        fragment_currency_from_text.setText(spinnerlist.get(0));
        fragment_currency_from_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerFrom.performClick();
            }
        });
        // The "to" spinner defaults to the fourth entry, so the currency array needs at least four
        // entries or spinnerlist.get(3) throws.
        spinnerTo.setSelection(3);
        fragment_currency_to_text.setText(spinnerlist.get(3));
        fragment_currency_to_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerTo.performClick();
            }
        });

        // The "from" field is limited to 12 integer digits and 5 decimals, the "to" field to 12
        // and 2, using the pattern built in DecimalDigitsInputFilter.
        edtConvertFrom.setFilters(new InputFilter[] {
                new DecimalDigitsInputFilter(12, 5)
        });

        edtConvertTo.setFilters(new InputFilter[] {
                new DecimalDigitsInputFilter(12, 2)
        });


        edtConvertFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Forward conversion: from amount times the rate at the "to" index, formatted with
                // Locale.US so the decimal mark is always a point. Example: 10 at rate 1.35 gives
                // "13.50". An empty field clears the other one; a parse error or an empty rate
                // list is swallowed and the other field is left as it was.
                if (!isEditing) {
                    try {
                        isEditing = true;
                        if (s.toString().trim().equals("")) {
                            GuiddooLog.doLog("InformationCurrency", "edtConvertFrom***");
                            edtConvertTo.setText("");
                        } else {
                            GuiddooLog.doLog("InformationCurrency", "edtConvertFrom");
                            currencyPoJo = currencyPoJoList.get(currencyConvertToSpinnerIndex);
                            double currencyRate = Double.parseDouble(currencyPoJo.getRate());
                            GuiddooLog.doLog("currencyRate", "currencyConvertToSpinnerIndex is " + currencyConvertToSpinnerIndex);
                            GuiddooLog.doLog("currencyRate", "currencyRate is " + currencyRate);
                            float result = Float.parseFloat(s.toString());
                             edtConvertTo.setText("" + String.format(Locale.US, "%.2f", result * currencyRate));
                        }
                        isEditing = false;
                    } catch (Exception e) {
                        // Invalid input or missing rates: leave the other field unchanged
                    } finally {
                        isEditing = false;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims the "from" text with PerfectDecimal to 12 integer digits and 2 decimals.
                // Writing the trimmed text back re-runs onTextChanged, which recomputes the "to"
                // field, and the cursor is moved to the end.
                String test = edtConvertFrom.getText().toString();
                if (!test.isEmpty()) {
                    final String perfectDecimal = PerfectDecimal(test, 12,
                            2
                    );
                    if (!perfectDecimal.equals(test)) {
                        edtConvertFrom.setText(perfectDecimal);
                        int pos =edtConvertFrom.getText().length();
                        edtConvertFrom.setSelection(pos);
                    }
                }
            }
        });

        edtConvertTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reverse conversion using the inverse rate. Example: 13.5 at rate 1.35 gives 13.5
                // × (1 / 1.35) = "10.00" in the "from" field.
                if (!isEditing) {
                    try {
                        isEditing = true;
                        if (s.toString().trim().equals("")) {
                            edtConvertFrom.setText("");
                        } else {
                            currencyPoJo = currencyPoJoList.get(currencyConvertToSpinnerIndex);
                            double currencyRate = Double.parseDouble(currencyPoJo.getRate());
                            double currencyRateFrom = 1 / currencyRate;
                            float result = Float.parseFloat(s.toString());
                            edtConvertFrom.setText("" + String.format(Locale.US, "%.2f", result * currencyRateFrom));
                        }
                        isEditing = false;
                    } catch (Exception e) {
                        // Invalid input or missing rates: leave the other field unchanged
                    } finally {
                        isEditing = false;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Spinner listeners are attached after the watchers, so their first callbacks can already
        // write into the fields safely.
        getCurrencySelectedBySpinner();

        mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout = (RelativeLayout) view
                .findViewById(R.id.bfragment_currency_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
        mMiniOverLayDismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);

        mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay helper toggles playback and updates this button's icon.
                MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);
            }
        });
        mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the shared player and hides the bar right away, without waiting for the
                // next refresh.
                MediaPlayerOverLay.MediaPlayerStoped();
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }
        });
    }

    public void hideKeyboard(View view) {
        // Uses the given view's window token; needs the fragment to be attached, since getActivity
        // supplies the service.
        InputMethodManager inputMethodManager =(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void getCurrencySelectedBySpinner()
    {
        // The "to" listener stores the index, refreshes the basic-rate labels, and recomputes the
        // "to" field from the "from" amount only when the index actually changed and "from" is
        // non-empty. isEditing is held during the write so the "to" watcher does not write back
        // into "from". On any failure the "to" field shows "0.00" and a toast.
        spinnerTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3)
            {
                currencyConvertTo = spinnerTo.getSelectedItem().toString();
                currencyConvertToSpinnerIndex = index;
                updateBasicCurrency();
                double currencyRate = 0;
                float result = 0;
                try
                {
                    if (previouslySelectedConvertToSpinnerIndex != index)
                    {
                        if (!edtConvertFrom.getText().toString().matches(""))
                        {
                            currencyPoJo = currencyPoJoList.get(index);
                            currencyRate = Double.parseDouble(currencyPoJo.getRate());
                            result = Float.parseFloat(edtConvertFrom.getText().toString());
                            isEditing = true;
                            try {
                                edtConvertTo.setText("" + String.format(Locale.US, "%.2f", result * currencyRate));
                            } finally {
                                isEditing = false;
                            }
                        }
                    }
                    previouslySelectedConvertToSpinnerIndex = index;
                    fragment_currency_to_text.setText(spinnerlist.get(index));
                    // Logs the current pair as an analytics event, built from the two label texts.
                    AppController
                            .getInstance()
                            .trackEvent(
                                    "A-Mahabalipuram Tamil Nadu Tours 30.1",
                                    "CurrenyConvertor."
                                            + fragment_currency_from_text
                                            .getText()
                                            + "."
                                            + fragment_currency_to_text
                                            .getText(), " ");
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    currencyRate = 0;
                    result = 0;
                    edtConvertTo.setText("" + String.format("%.2f", result * currencyRate));
                    if(getActivity() != null) GuiddooLog.doToast(getActivity(), "Conversion error. Please try again.");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // The "from" listener fetches new rates only when the base currency differs from the last
        // one fetched. Before starting the task it clears isConverted and swaps in an empty list,
        // so conversions typed during the fetch fail quietly instead of using the old base's
        // rates.
        spinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3) {
                currencyConvertFromSpinnerIndex = index;
                currencyConvertFrom = spinnerFrom.getSelectedItem().toString();
                if (!currencyConvertFrom.equals(selectedCurrency))
                {
                    selectedCurrency = currencyConvertFrom;
                    String Currency = createCurrencyStringToReplaceInURL();
                    // replaceAll treats its replacement as a regex replacement, where $ and \ are
                    // special; URLEncoder output contains neither.
                    String URL = CURRENCY_RATE.replaceAll("currency", Currency);
                    GuiddooLog.doLog("Created currency string is", "URL - \n" + URL);
                    ImageUtil.showProgressBar(getActivity());
                    isConverted = false;
                    currencyPoJoList = new ArrayList<InformationCurrencyEntity>();
                    new GetCurrencyRate().execute(URL);
                }
                fragment_currency_from_text.setText(spinnerlist.get(index));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Builds the YQL pair list for selectedCurrency and URL-encodes it as UTF-8. Example: base
     * "USD" and list ["SGD","EUR"] give "USDSGD","USDEUR" with quotes, which encodes to
     * %22USDSGD%22%2C%22USDEUR%22. If encoding fails, the unencoded string is returned.
     */
    public String createCurrencyStringToReplaceInURL()
    {
        // Builds "\"FROMTO1\",\"FROMTO2\",..." for every currency in the list
        StringBuilder sb = new StringBuilder();
        String currency;
        for (int i = 0; i < spinnerlist.size(); i++)
        {
            currency = "\"" + selectedCurrency + spinnerlist.get(i) + "\"";
            // The last pair gets no trailing comma.
            if (i == spinnerlist.size() - 1)
                sb.append(currency);
            else
                sb.append(currency + ",");
        }
        currency = sb.toString();
        try {
            currency = URLEncoder.encode(currency, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return currency;
    }

    private void createList()
    {
        for (String currency : arrSpinnerFrom)
            spinnerlist.add(currency);
    }

    /**
     * Fetches the rate response off the main thread, parses it into currencyPoJoList, and updates
     * the screen in onPostExecute. Only the last URL passed to execute is used.
     */
    public class GetCurrencyRate extends AsyncTask<String, Void, Void> {

        InputStream is = null;
        String response = null, URL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Create a new HttpClient and Post Header
            for (String row : params)
                URL = row;
            try
            {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(URL);
                // Sends a POST to the query URL and keeps the response body stream. If the request
                // fails, is stays null and the next block throws while wrapping it, which leaves
                // isConverted false.
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                is = httpEntity.getContent();
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try
            {
                // Reads the whole body line by line as ISO-8859-1, with a reader buffer of 8
                // characters.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");
                }
                is.close();
                response = sb.toString();
                // Replaces the fragment's list from the background thread; the UI reads it again
                // only in onPostExecute or in later input events.
                currencyPoJoList = InformationCurrencyParsing.storeCurrencyRates(response);
                // isConverted is reset before each fetch, so it is true only when this load
                // succeeds.
                if(currencyPoJoList.size() > 0) isConverted = true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress bar is hidden in every case. UI updates run only while the fragment is
            // visible.
            ImageUtil.hideProgressBar(getActivity());
            float resultFromEditTo = 0;
            if (isVisible())
            {
                if(isConverted)
                {
                    // On success, refreshes the basic-rate labels and, if the "to" field already
                    // has text, recomputes it from the "from" amount with the new rates while
                    // holding isEditing. If that fails, the "to" field gets the amount parsed so
                    // far (0 if parsing failed) and a toast is shown.
                    updateBasicCurrency();
                    if (!edtConvertTo.getText().toString().matches(""))
                    {
                        AppController
                                .getInstance()
                                .trackEvent(
                                        "A-Mahabalipuram Tamil Nadu Tours 30.1",
                                        "CurrenyConvertor."
                                                + fragment_currency_from_text
                                                .getText()
                                                + "."
                                                + fragment_currency_to_text
                                                .getText(), " ");
                        try
                        {
                            GuiddooLog.doLog("Information Currency", "GetCurrencyRate");
                            currencyPoJo = currencyPoJoList.get(currencyConvertToSpinnerIndex);
                            double currencyRate = Double.parseDouble(currencyPoJo.getRate());
                            GuiddooLog.doLog("Information Currency", "convertTo edit field is - " + edtConvertTo.getText().toString());
                            resultFromEditTo = Float.parseFloat(edtConvertFrom.getText().toString());
                            isEditing = true;
                            try {
                                edtConvertTo.setText("" + String.format(Locale.US, "%.2f", resultFromEditTo * currencyRate));
                            } finally {
                                isEditing = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            edtConvertTo.setText("" + resultFromEditTo);
                            GuiddooLog.doToast(getActivity(), "Conversion error. Please try again.");
                        }
                    }
                }
                else {
                    // A blocking dialog is shown when the rates did not load. Tapping outside
                    // it does not dismiss it.
                    final Dialog customDialog = new Dialog(getActivity());
                    // The animation style is set on the window attributes before the title feature
                    // and content are applied; only the OK button closes the dialog.
                    customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
                    TextView tvinformation = (TextView) customDialog
                            .findViewById(R.id.fragment_home_screen_alert_title);
                    Button dismissButton = (Button) customDialog
                            .findViewById(R.id.fragment_home_screen_alert_title_ok_button);
                    tvinformation.setText("The server is not responding at the moment. Please try again later.");
                    dismissButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();
                    customDialog.setCancelable(false);
                }
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before view is cleared, since hideKeyboard needs its window token.
        super.onDestroyView();
        hideKeyboard(view);
        view = null;
        spinnerlist = null;
        new GetCurrencyRate().cancel(true);
    }

    /**
     * Walks the view tree recursively and gives every view that is not an EditText a touch
     * listener that hides the keyboard.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(v);
                    // Returning false leaves the touch unconsumed, so buttons and spinners still
                    // get their normal handling.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Copies str character by character and stops at the first character that would exceed
     * MAX_BEFORE_POINT digits before the point or MAX_DECIMAL after it. A leading point gets a "0"
     * prefix, so ".5" becomes "0.5". Example with 12 and 2: "1234.5678" returns "1234.56". str
     * must be non-empty because of charAt(0).
     */
    public String PerfectDecimal(String str,int MAX_BEFORE_POINT,int MAX_DECIMAL){
        if(str.charAt(0) == '.') str = "0"+str;
        int max=str.length();

        String rFinal="";
        boolean after=false;
        int i,up=0,decimal=0; char t;
        for(i=0;i<max;i++){
            t=str.charAt(i);
            if(t != '.'&&after==false){
                up++;
                if(up>MAX_BEFORE_POINT) return rFinal;
            }else if(t == '.'){
                after=true;
            }else{
                decimal++;
                if(decimal>MAX_DECIMAL)
                    return rFinal;
            }
            rFinal=rFinal+t;
        }return rFinal;
    }

    /**
     * Input filter built from a regex of up to N digits, optionally followed by a point and up to
     * M digits, or empty, or a lone point. The integer digits use a possessive quantifier
     * ({0,N}+).
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]{0,"+(digitsBeforeZero)+"}+((\\.[0-9]{0," + (digitsAfterZero) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Matches dest, the field's text before this edit. Returning null keeps the edit as
            // typed, and returning "" drops the inserted characters.
            Matcher matcher=mPattern.matcher(dest);
            if(!matcher.matches()){ return ""; } return null;
        }
    }
}
