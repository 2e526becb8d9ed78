/*
 * Shows a travel questionnaire loaded from the server, records the user's answers, and posts them
 * back. onCreate creates the empty option and answer lists and the HTTP client, and onCreateView
 * finds the three containers, the rating bar and the submit button. onViewCreated then calls
 * loadQuestionnaire, whose success handler passes the result to parseJson, and parseJson fills the
 * option lists and calls changeUI to build one button per option. The button listeners record
 * chosen server ids in the answer lists and fields. Submit runs validate, then a network check,
 * then saveUserResponse, which on a true reply opens LetsMeetFragment. One progress dialog is
 * shared by the load and the submit.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.model.QueObject;
import com.wi.guiddoo.letsmeet.utils.GuiddooRawRequest;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.SystemUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPrefsFragment extends Fragment {

    private ProgressDialog mProgressDlg;
    /**
     * The three option lists are filled by parseJson and read by changeUI; each entry pairs a
     * server id with its display label.
     */
    private List<QueObject> mRegions;
    private List<QueObject> mGrades;
    private List<QueObject> mInterests;
    /**
     * The checked lists hold server ids taken from button tags, not view positions, and keep the
     * order in which boxes were ticked.
     */
    private List<Integer> mInterestsChecked;
    private List<Integer> mRegionsChecked;
    private List<Integer> mGradesChecked;
    /**
     * A value of 0 in either field means nothing was chosen, which is how validate reads it.
     */
    private int mBudgetRatingSelected, mGradeSelected;
    private AsyncHttpClient mClient;
    private LinearLayout mSubContainer1;
    private LinearLayout mSubContainer2;
    private RadioGroup mSubContainer3;
    private Button mBtnSubmit;
    private RatingBar mBudgetRating;
    private TextView header;
    /**
     * Static, so every instance shares the last one assigned; onCreate opens it under the name
     * "isFirstTime".
     */
    public static  SharedPreferences sharedPreferences;


    public UserPrefsFragment() {
        // Required empty public constructor
    }

    public static UserPrefsFragment getInstance() {
        UserPrefsFragment fragment = new UserPrefsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lists are created once per fragment instance, so they outlive a rebuilt view;
        // parseJson appends to them rather than replacing them.
        mRegions = new ArrayList<>();
        mGrades = new ArrayList<>();
        mInterests = new ArrayList<>();
        mInterestsChecked = new ArrayList<>();
        mRegionsChecked = new ArrayList<>();
        mGradesChecked = new ArrayList<>();

        mClient = new AsyncHttpClient();
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        sharedPreferences = getActivity().getSharedPreferences("isFirstTime", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_user_preferences, container, false);

        mSubContainer1 = (LinearLayout) mRoot.findViewById(R.id.ll_travel_interest);
        mSubContainer2 = (LinearLayout) mRoot.findViewById(R.id.ll_region);
        mSubContainer3 = (RadioGroup) mRoot.findViewById(R.id.rg_travel_grade);
        mBudgetRating = (RatingBar) mRoot.findViewById(R.id.rating_1);
        mBtnSubmit = (Button) mRoot.findViewById(R.id.submit_button);
        header = (TextView) mRoot.findViewById(R.id.information_heading);
        header.setText("Need To Know You More..");
        // This sets the soft input mode on the host activity's whole window, not only on this
        // fragment's views.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // The fonts are applied before the view is returned, so they apply only to the inflated
        // views; the buttons added later in changeUI set their typeface themselves.
        Drawer.overrideFonts(mRoot.getContext(), mRoot);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog must exist before loadQuestionnaire, which shows it at once; because it
        // cannot be cancelled, the user waits until a callback dismisses it.
        mProgressDlg = new ProgressDialog(getActivity());
        mProgressDlg.setIndeterminate(true);
        mProgressDlg.setCancelable(false);
        mProgressDlg.setMessage("Loading Questionnaire...");
        loadQuestionnaire();

        mBudgetRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops any fraction: 3.5 stars gives 3, and clearing the bar gives 0,
                // which validate treats as not rated.
                mBudgetRatingSelected = (int) ratingBar.getRating();
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate shows a toast for the first missing answer; when the network check
                // fails, nothing is sent and no message is shown.
                if (validate()) {
                    if (InternetConnection.isNetworkAvailable(getActivity())) {
                        saveUserResponse();
                    }
                }
            }
        });
    }

    private void loadQuestionnaire() {
        mProgressDlg.show();
        // Every one of the five callbacks dismisses the dialog, so it closes on any outcome; only
        // a JSON object reply holding "GetQuestionariesResult" builds the form, and an array reply
        // is ignored.
        mClient.get("http://" + AppConstants.SERVER_IP + "/MeetService/Service.svc/GetQuestionaries", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                mProgressDlg.dismiss();
                if (response.has("GetQuestionariesResult")) {
                    try {
                        parseJson(response.getJSONObject("GetQuestionariesResult"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mProgressDlg.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgressDlg.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgressDlg.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                mProgressDlg.dismiss();
            }
        });
    }

    /**
     * Each of the three arrays is optional, and each entry needs an "id" plus its own label key
     * ("region", "grade" or "Name"); a missing key throws and stops the parse.
     */
    private void parseJson(JSONObject json) throws JSONException {
        if (json.has("Region_List")) {
            JSONArray jArr = json.getJSONArray("Region_List");
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject obj = jArr.getJSONObject(i);
                QueObject tmp = new QueObject();
                tmp.id = obj.getInt("id");
                tmp.label = obj.getString("region");
                mRegions.add(tmp);
            }
        }

        if (json.has("Travel_Grade_List")) {
            JSONArray jArr = json.getJSONArray("Travel_Grade_List");
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject obj = jArr.getJSONObject(i);
                QueObject tmp = new QueObject();
                tmp.id = obj.getInt("id");
                tmp.label = obj.getString("grade");
                mGrades.add(tmp);
            }
        }

        if (json.has("Traveller_Interest_List")) {
            JSONArray jArr = json.getJSONArray("Traveller_Interest_List");
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject obj = jArr.getJSONObject(i);
                QueObject tmp = new QueObject();
                tmp.id = obj.getInt("id");
                tmp.label = obj.getString("Name");
                mInterests.add(tmp);
            }
        }
        changeUI();
    }


    private void changeUI() {

        // The containers are cleared first so that a rebuild does not stack new buttons under old
        // ones.
        mSubContainer1.removeAllViews();
        mSubContainer2.removeAllViews();
        mSubContainer3.removeAllViews();

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object with a 10 dp top margin is shared by every button built below.
        mParams.topMargin = SystemUtils.dpToPx(getActivity(), 10);


        if (mInterests.size() > 0) {
            for (int i = 0; i < mInterests.size(); i++) {
                final CheckBox cb = new CheckBox(getActivity());
                cb.setText(mInterests.get(i).label);
                // The tag carries the server id that the listener reads; setId(i) uses the list
                // position, so the same ids 0, 1, 2 and so on repeat across the three containers.
                cb.setTag(mInterests.get(i).id);
                cb.setTextColor(Color.parseColor("#FFFFFF"));
                cb.setButtonDrawable(R.drawable.apptheme_btn_check_holo_dark);
                cb.setTypeface(Drawer.latoRegular);
                cb.setLayoutParams(mParams);
                cb.setTextSize(14);
                cb.setId(i);
                mSubContainer1.addView(cb);

                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mInterestsChecked.add((Integer) buttonView.getTag());
                        } else {
                            // getTag() returns Object, so this calls List.remove(Object) and
                            // removes by value, not by index: with [5, 9] checked, unticking the
                            // box tagged 5 leaves [9].
                            mInterestsChecked.remove(buttonView.getTag());
                        }
                    }
                });
            }
        }

        if (mRegions.size() > 0) {
            for (int i = 0; i < mRegions.size(); i++) {
                final CheckBox cb = new CheckBox(getActivity());
                cb.setText(mRegions.get(i).label);
                cb.setTag(mRegions.get(i).id);
                cb.setTextColor(Color.parseColor("#FFFFFF"));
                cb.setButtonDrawable(R.drawable.apptheme_btn_check_holo_dark);
                cb.setTypeface(Drawer.latoRegular);
                cb.setLayoutParams(mParams);
                cb.setTextSize(14);
                cb.setId(i);
                mSubContainer2.addView(cb);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mRegionsChecked.add((Integer) buttonView.getTag());
                        } else {
                            // As above, this removes the region id by value because the argument
                            // is an Object, not an int.
                            mRegionsChecked.remove(buttonView.getTag());
                        }
                    }
                });
            }
        }

        // Radio buttons inside the RadioGroup allow only one grade at a time; the group tracks the
        // checked button by the id set with setId(i).
        if (mGrades.size() > 0) {
            for (int i = 0; i < mGrades.size(); i++) {
                final RadioButton cb = new RadioButton(getActivity());
                cb.setText(mGrades.get(i).label);
                cb.setTag(mGrades.get(i).id);
                cb.setTextColor(Color.parseColor("#FFFFFF"));
                cb.setButtonDrawable(R.drawable.apptheme_btn_radio_holo_dark);
                cb.setTypeface(Drawer.latoRegular);
                cb.setLayoutParams(mParams);
                cb.setTextSize(14);
                cb.setId(i);
                mSubContainer3.addView(cb);

                // A click listener is used rather than a check listener, so the grade is recorded
                // only when the user taps a button and it ends up checked.
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb.isChecked()) {
                            mGradeSelected = (Integer) v.getTag();
                        }
                    }
                });
            }
        }
    }


    /**
     * The checks run in a fixed order (interests, regions, budget, grade) and only the first
     * failure is reported; the method returns true only when all four are answered.
     */
    private boolean validate() {
        boolean valid = false;
        if (mInterestsChecked.size() == 0) {
            Toast.makeText(getActivity(), "Please select your travel interest", Toast.LENGTH_SHORT).show();
        } else if (mRegionsChecked.size() == 0) {
            Toast.makeText(getActivity(), "Please select regions", Toast.LENGTH_SHORT).show();
        } else if (mBudgetRatingSelected == 0) {
            Toast.makeText(getActivity(), "Please rate your travelling budget", Toast.LENGTH_SHORT).show();
        } else if (mGradeSelected == 0) {
            Toast.makeText(getActivity(), "Please select how much you travelled options", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }


    private void saveUserResponse() {
        JSONObject mJsonRequest = new JSONObject();

        try {
            // String concatenation turns a null from the store into the text "null" rather than
            // throwing.
            mJsonRequest.put("userid", "" + GuiddooStore.getInstance().getString("com.wi.guiddoo.utils.UserConstants.USER_ID"));
            mJsonRequest.put("budget_rating", "" + mBudgetRatingSelected);
            // TextUtils.join writes the ids in the order they were ticked, for example [3, 7]
            // becomes "3,7".
            mJsonRequest.put("region_id", "" + TextUtils.join(",", mRegionsChecked));
            mJsonRequest.put("travel_grade_id", "" + mGradeSelected);
            mJsonRequest.put("traveller_interest_id", "" + TextUtils.join(",", mInterestsChecked));
        } catch (JSONException e) {
            // If a put fails, the request still goes out with whichever fields were added before
            // the failure.
            e.printStackTrace();
        }

        // The dialog from the load step is reused with a new message.
        mProgressDlg.setMessage("Please wait...");
        mProgressDlg.show();
        GuiddooRawRequest.getInstance().post("/send_lets_meet_user_details", mJsonRequest, new GuiddooRawRequest.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String data) {
                mProgressDlg.dismiss();
                Log.e("Data from User Response", "onSuccess: " + data);
                // The submitted flag is set only when the body parses as true.
                if (Boolean.parseBoolean(data)) {
                    // The raw reply body is stored as the submitted flag. This fragment is then
                    // removed and LetsMeetFragment is shown in its place.
                    GuiddooStore.getInstance().setString("com.wi.guiddoo.utils.UserConstants.USER_QUETIONAIR_SUBMMITED", data);
                    FragmentUtil.removeLastFragment(getActivity());
                    FragmentUtil.changeFragment(getActivity(), LetsMeetFragment.newInstance());
                } else {
                    // The reply can arrive after the fragment has been detached, when
                    // getActivity() returns null, so the toast is skipped in that case.
                    if (getActivity() != null) {
                        GuiddooLog.doToast(getActivity(), "Form not submitted successfully. Please Try Again");
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String data, Throwable error) {
                // On failure the dialog closes and no message is shown, so the user can press
                // submit again.
                mProgressDlg.dismiss();
            }
        });
    }

}
