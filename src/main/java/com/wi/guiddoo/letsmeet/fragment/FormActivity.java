/*
 * Shows a travel questionnaire whose checkbox labels, radio labels and region suggestions come
 * from the static maps in questionnaireParsing, then turns the chosen labels back into map keys
 * and posts them as JSON. onCreateView binds the widgets and fills their labels, then calls init
 * to attach listeners, and the submit button runs sendDataToServer. sendDataToServer builds the
 * shared field js and starts postToServer, which reads js when it is created, posts it on a
 * background thread and stores the parsed reply in the field b. onPostExecute then checks b to
 * either open LetsMeetFragment or show a retry toast. The questionnaireParsing maps must be filled
 * before this view is created.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.parsing.questionnaireParsing;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class FormActivity extends Fragment {
    //initializing all the variables

    public AutoCompleteTextView answer_2;
    /**
     * Six interest checkboxes, each paired with the TextView at the same index in ca1 to ca6 that
     * holds its label text.
     */
    public CheckBox c1, c2, c3, c4, c5, c6;
    public TextView ca1, ca2, ca3, ca4, ca5, ca6;
    /**
     * Four travel-grade choices as plain RadioButtons, kept exclusive by the listeners in init and
     * paired with ra1 to ra4 for their labels.
     */
    public RadioButton r1, r2, r3, r4;
    public TextView ra1, ra2, ra3, ra4;
    public RatingBar ratingBar_1;
    /**
     * answer_2_edittext holds the region field's text split on commas during sendDataToServer.
     */
    public String[] adapterList, answer_2_edittext;
    public Button findmatch;
    /**
     * Region keys as a comma-terminated list such as "2,5,", rebuilt on each submit.
     */
    public String final_region_list = "";
    /**
     * Comma-separated interest keys such as "1,3", rebuilt on each submit.
     */
    public String final_travel_interest_answer;
    /**
     * First holds the chosen grade label, then is replaced by that label's key as a string.
     */
    public String final_travel_grade_answer;
    /**
     * Whole-star value taken from ratingBar_1, and 0 until the user rates.
     */
    public int Rating = 0;
    public View view;
    public TextView header;
    public ArrayList<String> adapterRegionList;
    public ArrayAdapter<String> adapter;
    /**
     * Set by the checkbox listeners to the label text or an empty string; sendDataToServer
     * overwrites them from the map for boxes that are checked.
     */
    public String checkbox_ans1, checkbox_ans2, checkbox_ans3, checkbox_ans4, checkbox_ans5, checkbox_ans6;
    /**
     * Label of each radio button once it is checked; these are not cleared when another button is
     * chosen later.
     */
    public String radiobutton_ans_1, radiobutton_ans_2, radiobutton_ans_3, radiobutton_ans_4;
    public ProgressDialog progressDialog;
    /**
     * Request body built by sendDataToServer and read by postToServer when the task object is
     * constructed.
     */
    public JSONObject js;
    /**
     * Outcome of the request, written on the background thread in doInBackground and read on the
     * main thread in onPostExecute.
     */
    public Boolean b;

    //Empty constructor mandatory
    public FormActivity() {
    }

    //oncreateview method for fragments
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_form_activity, container, false);

        //initializing the header text view and setting the text
        header = (TextView) view.findViewById(R.id.information_heading);
        header.setText("Need To Know You More..");

        //checkbox views initialization
        c1 = (CheckBox) view.findViewById(R.id.checkbox1);
        c2 = (CheckBox) view.findViewById(R.id.checkbox2);
        c3 = (CheckBox) view.findViewById(R.id.checkbox3);
        c4 = (CheckBox) view.findViewById(R.id.checkbox4);
        c5 = (CheckBox) view.findViewById(R.id.checkbox5);
        c6 = (CheckBox) view.findViewById(R.id.checkbox6);
        ca1 = (TextView) view.findViewById(R.id.checkbox_ans_1);
        ca2 = (TextView) view.findViewById(R.id.checkbox_ans_2);
        ca3 = (TextView) view.findViewById(R.id.checkbox_ans_3);
        ca4 = (TextView) view.findViewById(R.id.checkbox_ans_4);
        ca5 = (TextView) view.findViewById(R.id.checkbox_ans_5);
        ca6 = (TextView) view.findViewById(R.id.checkbox_ans_6);

        // Labels use interest keys 1 to 6, so travel_interest_Map needs those keys to label every
        // box.
        ca1.setText(questionnaireParsing.travel_interest_Map.get(1));
        ca2.setText(questionnaireParsing.travel_interest_Map.get(2));
        ca3.setText(questionnaireParsing.travel_interest_Map.get(3));
        ca4.setText(questionnaireParsing.travel_interest_Map.get(4));
        ca5.setText(questionnaireParsing.travel_interest_Map.get(5));
        ca6.setText(questionnaireParsing.travel_interest_Map.get(6));



        //radiobutton views initialization
        r1 = (RadioButton) view.findViewById(R.id.radio_button_1);
        r2 = (RadioButton) view.findViewById(R.id.radio_button_2);
        r3 = (RadioButton) view.findViewById(R.id.radio_button_3);
        r4 = (RadioButton) view.findViewById(R.id.radio_button_4);
        ra1 = (TextView) view.findViewById(R.id.radio_button_ans_1);
        ra2 = (TextView) view.findViewById(R.id.radio_button_ans_2);
        ra3 = (TextView) view.findViewById(R.id.radio_button_ans_3);
        ra4 = (TextView) view.findViewById(R.id.radio_button_ans_4);
        // Grade keys are assigned out of order: r1 gets key 1, r2 key 4, r3 key 2, r4 key 3;
        // sendDataToServer repeats this same mapping, so both places must change together.
        ra1.setText(questionnaireParsing.travel_list_Map.get(1));
        ra2.setText(questionnaireParsing.travel_list_Map.get(4));
        ra3.setText(questionnaireParsing.travel_list_Map.get(2));
        ra4.setText(questionnaireParsing.travel_list_Map.get(3));

        //ratingbar 1 view initialization
        ratingBar_1 = (RatingBar) view.findViewById(R.id.rating_1);

        //edittext answer fields initialization
        answer_2 = (AutoCompleteTextView) view.findViewById(R.id.answer_2);

        //submit button view initialization
        findmatch = (Button) view.findViewById(R.id.submit_button);

        // setting the mode of keyboard to adjust pan in the layout
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //calling the init method
        init();

        return view;
    }

    // the init method has the setOnClickListener attached to different views
    public void init() {
        //checkboxes views setListeners
        c1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking stores the label text and unchecking stores an empty string; the same
                // pattern repeats for c2 to c6.
                if (isChecked) {
                    checkbox_ans1 = ca1.getText().toString();
                } else {
                    checkbox_ans1 = "";
                }
            }
        });
        c2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_ans2 = ca2.getText().toString();
                } else {
                    checkbox_ans2 = "";
                }
            }
        });
        c3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_ans3 = ca3.getText().toString();
                } else {
                    checkbox_ans3 = "";
                }
            }
        });
        c4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_ans4 = ca4.getText().toString();
                } else {
                    checkbox_ans4 = "";
                }
            }
        });
        c5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_ans5 = ca5.getText().toString();
                } else {
                    checkbox_ans5 = "";
                }
            }
        });
        c6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_ans6 = ca6.getText().toString();
                } else {
                    checkbox_ans6 = "";
                }
            }
        });

        adapterRegionList = new ArrayList<String>();

        // Reads regionMap keys 1 through size in order, so the suggestion list follows key order
        // and relies on the keys being consecutive from 1.
        for (int i = 1; i <= questionnaireParsing.regionMap.size(); i++) {
            adapterRegionList.add(questionnaireParsing.regionMap.get(i));
        }

        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, adapterRegionList);
        answer_2.setAdapter(adapter);

        // Suggestions appear after a single typed character.
        answer_2.setThreshold(1);
        answer_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field clears any text already entered, including regions picked
                // earlier.
                answer_2.setText("");
            }
        });
        answer_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the soft keyboard once a suggestion is picked; view here is the tapped
                // row, not the fragment's view field.
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        });

        ratingBar_1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates fractional ratings, so 3.5 stars becomes 3.
                Rating = (int) ratingBar.getRating();
            }
        });


        //radiobuttons setListeners
        r1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The buttons are independent, so each listener unchecks the other three itself;
                // those unchecks fire the other listeners, which do nothing because their own
                // button is now unchecked, so the calls do not loop.
                if (r1.isChecked()) {
                    r2.setChecked(false);
                    r3.setChecked(false);
                    r4.setChecked(false);
                    radiobutton_ans_1 = ra1.getText().toString();
                }
            }
        });
        r2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (r2.isChecked()) {
                    r1.setChecked(false);
                    r3.setChecked(false);
                    r4.setChecked(false);
                    radiobutton_ans_2 = ra2.getText().toString();
                }
            }
        });
        r3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (r3.isChecked()) {
                    r2.setChecked(false);
                    r1.setChecked(false);
                    r4.setChecked(false);
                    radiobutton_ans_3 = ra3.getText().toString();
                }
            }
        });
        r4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (r4.isChecked()) {
                    r2.setChecked(false);
                    r3.setChecked(false);
                    r1.setChecked(false);
                    radiobutton_ans_4 = ra4.getText().toString();

                }
            }
        });

        findmatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All answers are read from the widgets' current state at the moment of
                // submitting.
                sendDataToServer();


            }
        });
    }

    public void sendDataToServer() {
        // Picks the label of the checked grade using the same key order as onCreateView; if no
        // button is checked the field keeps its earlier value, which is null before any submit.
        if (r1.isChecked()) {
            final_travel_grade_answer = questionnaireParsing.travel_list_Map.get(1);
        }
        if (r2.isChecked()) {
            final_travel_grade_answer = questionnaireParsing.travel_list_Map.get(4);
        }
        if (r3.isChecked()) {
            final_travel_grade_answer = questionnaireParsing.travel_list_Map.get(2);
        }
        if (r4.isChecked()) {
            final_travel_grade_answer = questionnaireParsing.travel_list_Map.get(3);
        }


        // Reset so that repeated submits do not accumulate keys.
        final_travel_interest_answer = "";
        // Each checked box turns its label back into a key by scanning for values equal ignoring
        // case; c1 assigns with = while the others append with a leading comma. Example: c1 and c3
        // checked gives "1" then "1,3"; c2 and c4 alone give ",2,4", which is trimmed below.
        if (c1.isChecked()) {
            checkbox_ans1 = questionnaireParsing.travel_interest_Map.get(1);
            for (Map.Entry<Integer, String> entry : questionnaireParsing.travel_interest_Map.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(checkbox_ans1)) {
                    final_travel_interest_answer = "" + String.valueOf(entry.getKey());
                }
            }
        }

        if (c2.isChecked()) {
            checkbox_ans2 = questionnaireParsing.travel_interest_Map.get(2);
            for (Map.Entry<Integer, String> entry : questionnaireParsing.travel_interest_Map.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(checkbox_ans2)) {
                    final_travel_interest_answer += "," + String.valueOf(entry.getKey());
                }
            }
        }
        if (c3.isChecked()) {
            checkbox_ans3 = questionnaireParsing.travel_interest_Map.get(3);
            for (Map.Entry<Integer, String> entry : questionnaireParsing.travel_interest_Map.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(checkbox_ans3)) {
                    final_travel_interest_answer += ","+String.valueOf(entry.getKey());
                }
            }
        }
        if (c4.isChecked()) {
            checkbox_ans4 = questionnaireParsing.travel_interest_Map.get(4);
            for (Map.Entry<Integer, String> entry : questionnaireParsing.travel_interest_Map.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(checkbox_ans4)) {
                    final_travel_interest_answer += "," + String.valueOf(entry.getKey());
                }
            }
        }
        if (c5.isChecked()) {
            checkbox_ans5 = questionnaireParsing.travel_interest_Map.get(5);
            for (Map.Entry<Integer, String> entry : questionnaireParsing.travel_interest_Map.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(checkbox_ans5)) {
                    final_travel_interest_answer += "," + String.valueOf(entry.getKey());
                }
            }
        }
        if (c6.isChecked()) {
            checkbox_ans6 = questionnaireParsing.travel_interest_Map.get(6);
            for (Map.Entry<Integer, String> entry : questionnaireParsing.travel_interest_Map.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(checkbox_ans6)) {
                    final_travel_interest_answer += "," + String.valueOf(entry.getKey());
                }
            }
        }

        // Removes the comma left when c1 is unchecked, so ",2,4" becomes "2,4".
        if (final_travel_interest_answer.startsWith(",")) {
            final_travel_interest_answer = final_travel_interest_answer.substring(1);
        }

        final_region_list = "";
        // Tokens are compared untrimmed and ignoring case, so "asia,Europe" can match two regions,
        // but a space after a comma stops that token from matching a name without one.
        answer_2_edittext = answer_2.getText().toString().split(",");
        for (int i = 0; i < answer_2_edittext.length; i++) {

            for (Map.Entry<Integer, String> entry : questionnaireParsing.regionMap.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(answer_2_edittext[i])) {
                    // Every matched key is followed by a comma, so regions with keys 2 and 5 give
                    // "2,5,"; tokens that match no region add nothing.
                    final_region_list += String.valueOf(entry.getKey()) + ",";
                }

            }
        }
        // Swaps the chosen grade label for its key as a string; a null answer matches no entry and
        // stays null.
        for (Map.Entry<Integer, String> entry : questionnaireParsing.travel_list_Map.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(final_travel_grade_answer)) {
                final_travel_grade_answer = "" + String.valueOf(entry.getKey());
            }
        }

        // The stored user id defaults to "0" when none is saved.
        String userIdString = BaseFragment.preferences.getString("PrimaryUserId", "0");
        int userId = Integer.parseInt(userIdString);

        js = new JSONObject();
        try {
            // An unrated form sends 0.
            js.put("budget_rating", Rating != 0 ? Rating : 0);
            js.put("region_id", final_region_list);
            js.put("travel_grade_id", final_travel_grade_answer);
            js.put("traveller_interest_id", final_travel_interest_answer);
            js.put("userid", userId);

            // Runs on the shared thread pool instead of the default serial executor, so it does
            // not queue behind other AsyncTasks; js must be complete before this line because the
            // task copies it on construction.
            new postToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //ondestroyview method to be called whenever the fragment view is removed
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //onpause mthod to be called before fragment is removed and disappears on the screen
    @Override
    public void onPause() {
        super.onPause();
    }

    //onresume method to be called before fragment is to be displayed
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts the answers to the lets-meet endpoint and hands the server's boolean reply back
     * through the fragment's field b.
     */
    class postToServer extends AsyncTask<Void, Void, Void> {
        HttpURLConnection urlConnection;

        String url = "https://www.travelplanner.example/WebServicepublished1/Travel_Service.svc/send_lets_meet_user_details";
        /**
         * Evaluated when the task is constructed, so later changes to js do not reach this
         * request.
         */
        String data = js.toString();
        /**
         * Used as the line buffer while reading, then holds the whole reply.
         */
        String result = null;


        /**
         * Runs on the main thread after doInBackground; only a reply parsed as true opens
         * LetsMeetFragment.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // b stays null when the request failed
            if (Boolean.TRUE.equals(b)) {
                try {
                    FragmentUtil.changeFragment(getActivity(), LetsMeetFragment.newInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The activity can be null if the fragment was detached while the request ran, so
                // the toast is skipped then.
                if(getActivity()!=null) {
                    GuiddooLog.doToast(getActivity(), "Form not submitted successfully. Please Try Again");
                }
            }
        }

        protected Void doInBackground(Void... arg0) {

            try {

                URL urlToRequest = new URL(url);
                urlConnection = (HttpURLConnection) (HttpURLConnection) urlToRequest.openConnection();
                urlConnection.setDoOutput(true);

                // Sends and accepts JSON; the body written below is the UTF-8 text of js.
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("POST");
                urlConnection.connect();

                OutputStream outputStream = urlConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write(data);
                // Closing the writer flushes the buffered body into the request before the reply
                // is read.
                bufferedWriter.close();
                outputStream.close();

                // HttpURLConnection's getInputStream throws an IOException for HTTP error
                // statuses, which lands in the catch below and leaves b unchanged.
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                // Lines are joined with no separators, so a multi-line reply becomes one string.
                while ((result = in.readLine()) != null) {
                    sb.append(result);
                }
                in.close();
                result = sb.toString();


                // Boolean.parseBoolean is true only for the text true in any letter case; a reply
                // of true wrapped in JSON quotes, or any other text, gives false.
                b = Boolean.parseBoolean(result);


            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }
    }
}
