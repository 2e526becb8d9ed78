/*
 * Builds the booking review screen that comes before payment. It shows the booking's tour, date
 * and head count, can take one percentage coupon, and can show the price converted to INR. It
 * prefills the billing form: the city comes from a public IP lookup page, state and country come
 * from the Google geocoding API, and name and email come from the login data or the device's
 * accounts. Once the form is valid it opens WebViewActivity with billing and booking extras. The
 * constructor must run before onCreateView, because it fills the static booking fields that the
 * listeners read. The instance strings city, state, country and pincode are shared between the UI
 * listeners and the background tasks.
 */
package com.wi.guiddoo.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wi.guiddoo.R;
import com.wi.guiddoo.ccavenue.ui.WebViewActivity;
import com.wi.guiddoo.entity.ToursActivitesPaymentEntity;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Review fragment that reads its booking data from the constructor instead of from arguments. Much
 * of that state sits in static fields, so every instance of the class shares it.
 */
@SuppressLint("ValidFragment")
public class CheckoutReview extends Fragment {
    View view;
    public ImageView tourImage;
    public TextView dateAndTime;
    public TextView tourName;
    public CheckBox indianCheckBox;
    public TextView noOfPeople_adults;
    public TextView noOfPeople_child;
    public TextView totalPrice;
    public TextView infoHeading;
    public TextView noOfPeopleDisplay;
    public TextView totalPriceDisplay;
    public TextView checkoutBillingDetailTv;
    /**
     * Currency label shown next to the price. The constructor turns "$" into "USD".
     */
    public static String currency;
    public static int Adults;
    public static int Child;
    /**
     * Working price. The coupon discount is applied to this value, and it is the base for INR
     * conversion and for restoring the price when the checkbox is cleared.
     */
    public static float totalprice;
    public float fromCurrency;
    /**
     * Currency code captured after the constructor has changed "$" to "USD". Clearing the
     * Indian-card checkbox restores the booking to this currency.
     */
    public String fromCurrencyType;
    /**
     * Booking shared with the listeners. Its amount and currency are what the checkout button
     * finally sends.
     */
    public static ToursActivitesPaymentEntity toursActivitiesConfirmation;
    public EditText coupon_code;
    public static String CouponCode;
    /**
     * Discount percentage parsed from the constructor's string. An empty string becomes 0.
     */
    int CouponValue;
    public Button coupon_apply;
    public Button checkout;
    public static String imageUrl;
    public float indianRuppess;
    public ProgressBar pincodeProgressBar;

    //views
    EditText nameEt;
    EditText emailEt;
    EditText phoneEt;
    EditText addressEt;
    EditText cityEt;
    EditText stateEt;
    EditText countryEt;
    EditText pincodeEt;
    Button btn;
    Button updatePincodeBtn;

    String name;
    String email;
    String phone;
    String address;
    /**
     * These four start empty rather than null because GetStateAndCountry calls pincode.length()
     * and joins city and country into a URL before the user has typed anything.
     */
    String city = "";
    String state = "";
    String country = "";
    String pincode = "";

    /**
     * Set to true once a coupon matches. Any later tap on the apply button, even one during the
     * one-second delay, gets the "already applied" message.
     */
    public boolean one_click_couponcode;

    /**
     * This annotation silences the lint check that expects fragments to have only a no-argument
     * constructor. All booking data arrives through this constructor.
     */
    @SuppressLint("ValidFragment")

    public CheckoutReview(ToursActivitesPaymentEntity toursActivitesPEntity, String imageurl, String currencyTypeIn, int noOfAdults, int noOfChild, String CouponCode, String CouponValue) {
        toursActivitiesConfirmation = toursActivitesPEntity;
        imageUrl = imageurl;

        // This assignment goes to the static field, so it replaces the currency for every
        // instance. currencyTypeIn must not be null, because equals is called on it next.
        this.currency = currencyTypeIn;

        // The entity's currency is changed before fromCurrencyType is read below, so a "$" booking
        // records "USD" as its base currency.
        if (currency.equals("$")) {
            currency = "USD";
            toursActivitiesConfirmation.setCurrency(currency);
        }


        this.Adults = noOfAdults;
        this.Child = noOfChild;
        this.totalprice = toursActivitiesConfirmation.getAmount();
        fromCurrency = toursActivitesPEntity.getAmount();
        fromCurrencyType = toursActivitesPEntity.getCurrency();
        this.CouponCode = CouponCode;
        // The coupon value must be empty or an integer string. Anything else makes
        // Integer.parseInt throw here.
        CouponValue = CouponValue.equalsIgnoreCase("") ? "0" : CouponValue;
        this.CouponValue = Integer.parseInt(CouponValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout, binds the labels, and fills them from the static booking fields. It
        // then wires the coupon, Indian-card, checkout and pincode listeners and starts the
        // location lookup that prefills the address.
        view = inflater.inflate(R.layout.fragment_checkout_review_page_new, container, false);
        tourImage = (ImageView) view.findViewById(R.id.checkout_imageview);
        dateAndTime = (TextView) view.findViewById(R.id.checkout_Date_and_time);
        tourName = (TextView) view.findViewById(R.id.checkout_tour_name);
        noOfPeople_adults = (TextView) view.findViewById(R.id.checkout_count_no_of_adults);
        noOfPeople_child = (TextView) view.findViewById(R.id.checkout_count_no_of_children);
        totalPrice = (TextView) view.findViewById(R.id.checkout_total_price);
        infoHeading = (TextView) view.findViewById(R.id.information_heading);
        infoHeading.setText("Review Booking");
        noOfPeopleDisplay = (TextView) view.findViewById(R.id.checkout_no_of_people);
        totalPriceDisplay = (TextView) view.findViewById(R.id.checkout_total_price_display);
        checkoutBillingDetailTv = (TextView) view.findViewById(R.id.checkout_fragment_billing_detail_tv);
        totalPrice.setText("Total Price:");
        noOfPeopleDisplay.setText("No. Of People:");
        checkout = (Button) view.findViewById(R.id.checkout_tour_booking);
        coupon_code = (EditText) view.findViewById(R.id.checkout_coupon);
        coupon_apply = (Button) view.findViewById(R.id.checkout_coupon_check);
        indianCheckBox = (CheckBox) view.findViewById(R.id.indian_card_checkbox);
        pincodeProgressBar = (ProgressBar) view.findViewById(R.id.pincode_progress_bar);
        // The date and time are separated by four tabs and a space on one line.
        dateAndTime.setText(toursActivitiesConfirmation.getCheckInDate() + "\t\t\t\t " + toursActivitiesConfirmation.getCheckintime());
        tourName.setText(toursActivitiesConfirmation.getTourName());
        noOfPeople_adults.setText("" + Adults);
        noOfPeople_child.setText("" + Child);

        dateAndTime.setTypeface(Drawer.latoRegular);
        tourName.setTypeface(Drawer.latoBold);
        noOfPeople_adults.setTypeface(Drawer.latoRegular);
        noOfPeople_child.setTypeface(Drawer.latoRegular);
        totalPrice.setTypeface(Drawer.latoRegular);
        totalPriceDisplay.setTypeface(Drawer.latoRegular);
        indianCheckBox.setTypeface(Drawer.latoRegular);
        checkoutBillingDetailTv.setTypeface(Drawer.latoRegular);


        ImageUtil.displayImageWithoutSaving(imageUrl, tourImage, getActivity(), R.drawable.bg_no_img_300p);
        // With no currency label, only the number is shown.
        if (currency == null) {

            totalPriceDisplay.setText("" + toursActivitiesConfirmation.getAmount());
        } else totalPriceDisplay.setText(currency + " " + toursActivitiesConfirmation.getAmount());
        coupon_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!one_click_couponcode) {
                    // The empty check runs first, so a blank field never reaches the coupon
                    // comparison. If CouponCode is null, equalsIgnoreCase returns false and the
                    // code is reported as invalid.
                    if (coupon_code.getText().toString().equalsIgnoreCase("") || coupon_code.getText().toString() == null)
                        GuiddooLog.doToast(getActivity(), "No coupon applied!");
                    else {
                        coupon_apply.setClickable(true);
                        if (coupon_code.getText().toString().equalsIgnoreCase(CouponCode)) {
                            // Takes CouponValue percent off and rounds to a whole number. For
                            // example, 199 with 15 gives 199 - 29.85 = 169.15, which rounds to
                            // 169.
                            totalprice = Math.round(totalprice - (CouponValue * totalprice / 100));
                            one_click_couponcode = true;
                            // The Handler is created on the UI thread inside the click, so the
                            // runnable also runs on the UI thread, one second later.
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    totalPriceDisplay.setText(currency + " " + totalprice);
                                    toursActivitiesConfirmation.setAmount(Math.round(totalprice));
                                    toursActivitiesConfirmation.setCurrency(fromCurrencyType);
                                    if (getActivity() != null)
                                        GuiddooLog.doToast(getActivity(), "Coupon Code Applied");

                                    // The Indian-card box is unchecked in code, which does not
                                    // fire its click listener. The amount and currency are reset
                                    // explicitly on the two lines above for that reason.
                                    indianCheckBox.setChecked(false);
                                    one_click_couponcode = true;
                                }
                            }, 1000);
                        } else
                            GuiddooLog.doToast(getActivity(), "Coupon code invalid or has expired!");
                    }
                }
                else GuiddooLog.doToast(getActivity(),"Coupon Code Has Already Been Applied");
            }
        });
        indianCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checked, the booking amount becomes totalprice times a fixed factor and the
                // currency becomes "INR". When cleared, the amount and currency go back to
                // totalprice and fromCurrencyType.
                if (indianCheckBox.isChecked()) {
                    // A "$" value is normalised to "USD" before conversion. For example, a
                    // totalprice of 100 is stored as 6750 INR.
                    if (fromCurrencyType.equals("$") || fromCurrencyType.equals("USD")) {
                        fromCurrencyType = "USD";
                        toursActivitiesConfirmation.setAmount(Math.round((float) (totalprice * 67.5)));
                        toursActivitiesConfirmation.setCurrency("INR");
                        updatePriceInDisplay();
                    } else if (fromCurrencyType.equals("AED")) {
                        // For an AED base, 100 becomes 1900 INR. Any other base currency falls
                        // through both branches, so nothing changes and the display is not
                        // updated.
                        toursActivitiesConfirmation.setAmount(Math.round(totalprice * 19));
                        toursActivitiesConfirmation.setCurrency("INR");
                        updatePriceInDisplay();
                    }
                } else {
                    // Restores the pre-conversion amount, which includes any coupon discount,
                    // because totalprice already holds it.
                    toursActivitiesConfirmation.setAmount(totalprice);
                    toursActivitiesConfirmation.setCurrency(fromCurrencyType);
                    updatePriceInDisplay();
                }


            }
        });
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Payment starts only when a network is reported available. Otherwise the user
                // gets a toast and nothing else happens.
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    postDataToPayementGateWay();
                } else {
                    Toast.makeText(getActivity(), "You are offline", Toast.LENGTH_LONG).show();
                }
            }
        });


        //initialising views
        nameEt = ((EditText) view.findViewById(R.id.nameEt));
        emailEt = ((EditText) view.findViewById(R.id.emailEt));
        phoneEt = ((EditText) view.findViewById(R.id.phoneEt));
        addressEt = ((EditText) view.findViewById(R.id.addressEt));
        cityEt = ((EditText) view.findViewById(R.id.cityEt));
        stateEt = ((EditText) view.findViewById(R.id.stateEt));
        countryEt = ((EditText) view.findViewById(R.id.countryEt));
        pincodeEt = ((EditText) view.findViewById(R.id.pincodeEt));
        updatePincodeBtn = (Button) view.findViewById(R.id.update_pincode_btn);

        nameEt.setTypeface(Drawer.latoRegular);
        emailEt.setTypeface(Drawer.latoRegular);
        phoneEt.setTypeface(Drawer.latoRegular);
        addressEt.setTypeface(Drawer.latoRegular);
        checkout.setTypeface(Drawer.latoRegular);
        cityEt.setTypeface(Drawer.latoRegular);
        stateEt.setTypeface(Drawer.latoRegular);
        countryEt.setTypeface(Drawer.latoRegular);
        pincodeEt.setTypeface(Drawer.latoRegular);


        pincodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates the shared pincode, which GetStateAndCountry reads to choose
                // between a pincode query and a city query.
                pincode = s.toString();
                if (pincode.length() > 4) {
                    // Once five or more characters have been typed, a lookup starts on each later
                    // focus change of the field, whether focus is gained or lost. The listener
                    // stays attached after that; shortening the text only hides the button and the
                    // spinner.
                    pincodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            new GetStateAndCountry().execute();
                            pincodeProgressBar.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    updatePincodeBtn.setVisibility(View.GONE);
                    pincodeProgressBar.setVisibility(View.GONE);

                }

            }
        });
        updatePincodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Runs on startup. It finds the city from the public IP page in the background, puts it in
        // the city field, then chains a geocoding lookup. That order matters: getCityFromPublicIP
        // also sets country, and with pincode still empty GetStateAndCountry queries by city and
        // country.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // If the lookup throws an IOException or NullPointerException, city stays "" and
                // the empty text is still placed in the field.
                city = "";
                try {
                    city = getCityFromPublicIP();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return city;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                cityEt.setText(s);
                new GetStateAndCountry().execute();

            }
        }.execute();

        EmailFetcher efObject = new EmailFetcher();
        // Socially logged-in users get their name and email from LocalData. Everyone else gets
        // them from the device's contacts through EmailFetcher.
        if (Launcher.isUserLogedinAsSocial) {
            Log.e("GETEMAILNAME", "onCreateView: FROM FACEBOOK");
            nameEt.setText(LocalData.getInstance().getPROFILE_NAME());
            emailEt.setText(LocalData.getInstance().getLOGGED_IN_USER_EMAIL());
        } else {
            Log.e("GETEMAILNAME", "onCreateView: FROM MOBILE");
            // Any exception from the account lookup, including having no Google account, is caught
            // here. The name and email fields are then left empty.
            try {

                nameEt.setText(efObject.getName(getActivity()));
                emailEt.setText(efObject.getEmailId(getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With adjust-pan, the window shifts so the focused field stays visible above the keyboard
        // instead of being resized.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    /**
     * Shows the booking's own currency and amount, so the label follows INR conversion rather than
     * the static currency field.
     */
    private void updatePriceInDisplay() {
        totalPriceDisplay.setText(toursActivitiesConfirmation.getCurrency() + " " + toursActivitiesConfirmation.getAmount());
    }

    /**
     * Hides the soft keyboard attached to the given view's window.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Copies the form into the shared fields and validates them in a fixed order. Only the first
     * failing field gets an error and focus, and the method returns without opening the payment
     * screen.
     */
    public void postDataToPayementGateWay() {
        name = nameEt.getText().toString();
        email = emailEt.getText().toString();
        phone = phoneEt.getText().toString();
        address = addressEt.getText().toString();
        pincode = pincodeEt.getText().toString();
        city = cityEt.getText().toString();
        state = stateEt.getText().toString();
        country = countryEt.getText().toString();

        // An email must be non-empty and must also match the platform's email address pattern.
        if (TextUtils.isEmpty(name)) {
            nameEt.setError(getString(R.string.invalid_name));
            nameEt.requestFocus();
        } else if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEt.setError(getString(R.string.invalid_email));
            emailEt.requestFocus();
        } else if (TextUtils.isEmpty(phone)) {
            phoneEt.setError(getString(R.string.invalid_phone));
            phoneEt.requestFocus();
        } else if (TextUtils.isEmpty(address)) {
            addressEt.setError(getString(R.string.invalid_address));
            addressEt.requestFocus();
        } else if (TextUtils.isEmpty(pincode)) {
            pincodeEt.setError(getString(R.string.invalid_pincode));
            pincodeEt.requestFocus();
        } else if (TextUtils.isEmpty(city)) {
            cityEt.setError(getString(R.string.invalid_city));
            cityEt.requestFocus();
        }  else if (TextUtils.isEmpty(state)) {
            stateEt.setError(getString(R.string.invalid_state));
            stateEt.requestFocus();
        } else if (TextUtils.isEmpty(country)) {
            countryEt.setError(getString(R.string.invalid_country));
            countryEt.requestFocus();
        }
        else {


            // The same name, address, phone, pincode, city, state and country are sent as both
            // billing and delivery values.
            Intent i = new Intent(getActivity(), WebViewActivity.class);

            i.putExtra("billing_name", name);
            i.putExtra("billing_address", address);
            i.putExtra("billing_tel", phone);

            i.putExtra("delivery_tel",phone);

            i.putExtra("billing_zip",  pincode);
            i.putExtra("delivery_zip", pincode);

            i.putExtra("billing_city",  city);
            i.putExtra("delivery_city", city);

            i.putExtra("delivery_state", state);
            i.putExtra("billing_state",  state);

            i.putExtra("delivery_country", country);
            i.putExtra("billing_country",  country);

            i.putExtra("billing_email", email);

            i.putExtra("delivery_name",name);
            i.putExtra("delivery_address",address);


            // The amount and currency come from the booking entity, so they already include any
            // coupon discount or INR conversion.
            i.putExtra("amount", toursActivitiesConfirmation.getAmount());
            i.putExtra("checkInDate", toursActivitiesConfirmation.getCheckInDate());
            i.putExtra("checkInTime", toursActivitiesConfirmation.getCheckintime());
            // The extra keys are plain strings such as "curruncy", so anything reading them must
            // use exactly the same spelling.
            i.putExtra("curruncy", toursActivitiesConfirmation.getCurrency());
            i.putExtra("noOfChild", "" + toursActivitiesConfirmation.getNoofchild());
            i.putExtra("noOfPerson", "" + toursActivitiesConfirmation.getNoofpersons());
            i.putExtra("noOfAdult", "" + toursActivitiesConfirmation.getNoofadults());
            i.putExtra("tourId", toursActivitiesConfirmation.getTourId());
            i.putExtra("tourName", toursActivitiesConfirmation.getTourName());

            Bundle bundle = new Bundle();

            startActivity(i);
        }
    }


    //getting city and country of user from the public ip lookup page
    public String getCityFromPublicIP() throws IOException {
        // Blocking network call that must run off the UI thread. It fetches the page with Jsoup
        // and reads the list element with id "feature-list".
        Document doc = Jsoup.connect("http://www.checkip.org").get();
        // The child at index 1 holds the city line, and the child at index 3 holds the country
        // line.
        String city = doc.getElementById("feature-list").getElementsByIndexEquals(1).text();
        // As a side effect, the shared country field is set. The geocoding query depends on it
        // later.
        country = doc.getElementById("feature-list").getElementsByIndexEquals(3).text();
        country = country.replace("Country:", "").trim();
        // Strips the "City" label, asterisks, colons and every space. For example, "City: New
        // York*" becomes "NewYork".
        return city.replace("City", "").replace("*", "").replace(" ", "").replace(":", "");
    }


    //getting response from google api
    public String getGoogleApiStateCountry(String Url) throws IOException {
        // Performs a blocking GET with connect and read timeouts of 100000 ms each, and returns
        // the body with each line ending in a newline.
        String url_string = Url;
        URL mUrl = new URL(url_string);
        HttpURLConnection httpConnection = (HttpURLConnection) mUrl.openConnection();
        httpConnection.setRequestMethod("GET");
        httpConnection.setRequestProperty("Content-length", "0");
        httpConnection.setUseCaches(false);
        httpConnection.setAllowUserInteraction(false);
        httpConnection.setConnectTimeout(100000);
        httpConnection.setReadTimeout(100000);
        httpConnection.connect();
        int responseCode = httpConnection.getResponseCode();
        StringBuilder sb = new StringBuilder();
        // Only a 200 response body is read. Any other status returns "", which then fails JSON
        // parsing in the caller.
        if (responseCode == 200) {
            BufferedReader br = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
            br.close();
        }
        return sb.toString();
    }


    //getting state and country
    public class GetStateAndCountry extends AsyncTask<Void, Void, String> {
        JSONObject jsonObject;

        /**
         * Geocodes the shared location in the background and returns the first result's
         * formatted_address. An I/O or JSON error, such as an empty body or no results, returns
         * "".
         */
        @Override
        protected String doInBackground(Void... params) {
            String address = "";
            try {
                String data;
                // Pincodes shorter than five characters, including the initial empty one, fall
                // back to a city-plus-country query. Otherwise the pincode plus country is used.
                // "%20%20" joins the two parts as encoded spaces.
                if (pincode.length() < 5) {
                    data = getGoogleApiStateCountry("https://maps.googleapis.com/maps/api/geocode/json?address=" + city + "%20%20" + country);
                } else {
                    data = getGoogleApiStateCountry("https://maps.googleapis.com/maps/api/geocode/json?address=" + pincode + "%20%20" + country);
                }
                jsonObject = new JSONObject(data);
                address = jsonObject.getJSONArray("results").getJSONObject(0).getString("formatted_address");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return address;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The spinner is hidden first, so it disappears even when parsing fails.
            pincodeProgressBar.setVisibility(View.GONE);
            try {

                // Splits the address on commas and trims each part. Any part containing a space is
                // cut to its first word.
                String[] strings = s.split(",");
                for (int i = 0; i < strings.length; i++) {

                    strings[i] = strings[i].trim();
                    // For example, "Chennai, Tamil Nadu 600001, India" becomes ["Chennai",
                    // "Tamil", "India"].
                    String[] states = strings[i].split(" ");
                    if (states.length > 1) {
                        strings[i] = states[0];
                    }
                }
                // With more than one part, the first three parts become city, state and country.
                // An address with exactly two parts throws on index 2 after city and state are
                // set, so the exception is printed and the text fields are not updated.
                if (strings.length > 1) {
                    city = strings[0];
                    state = strings[1];
                    country = strings[2];
                } else {
                    // A single part, including "" from a failed lookup, is copied into all three
                    // fields.
                    city = strings[0];
                    state = strings[0];
                    country = strings[0];
                }


                cityEt.setText("" + city);
                stateEt.setText("" + state);
                countryEt.setText("" + country);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    //for getting name and email id
    public class EmailFetcher {
        /**
         * id starts as "" and is the contact id used for the phone query in getOwner.
         */
        String id = "";
        String name = "";
        String phone = "";

        /**
         * Runs the account-email query and keeps the display name of the last row. With no rows it
         * returns the current name field, "" on a new object.
         */
        public String getName(Context context) {
            Cursor CR = getOwner(context);
            while (CR.moveToNext()) {
                name = CR.getString(
                        CR.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            }
            return name;
        }

        /**
         * Runs the account-email query again and collects the email data from every row. It
         * returns the first one, or "" when the list is empty.
         */
        public String getEmailId(Context context) {
            Cursor CR = getOwner(context);
            ArrayList<String> emailArraylist = new ArrayList<String>();
            while (CR.moveToNext()) {
                String contactId = CR.getString(
                        CR.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID));
                String email = CR.getString(
                        CR.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                emailArraylist.add(email);

            }
            // Reading index 0 of an empty list throws, and the catch turns that into the empty
            // default.
            String s = "";
            try {
                s = emailArraylist.get(0);
            } catch (Exception e) {

            }
            return s;
        }

        /**
         * Queries the contacts' email rows whose address matches any Google account on the device.
         * It returns the cursor, or null when the first account's name is null.
         */
        public Cursor getOwner(Context context) {

            Cursor emailCur = null;
            // accounts[0] is read without a length check. With no Google account this throws, and
            // the caller's catch handles it.
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");

            if (accounts[0].name != null) {
                String accountName = null;

                accountName = accounts[0].name;

                // The filter starts with one "= ?" clause for the first account. The loop below
                // appends an "or ... = ?" clause and its argument for each further account, so the
                // clauses and arguments stay aligned.
                String where = ContactsContract.CommonDataKinds.Email.ADDRESS + " = ?";
                ArrayList<String> what = new ArrayList<String>();
                what.add(accountName);
                Log.v("Got account", "Account " + accountName);

                for (int account = 1; account < accounts.length; account++) {
                    {
                        where += " or " + ContactsContract.CommonDataKinds.Email.ADDRESS + " = ?";
                        what.add(accounts[account].name);
                        Log.v("Got account", "Account " + accounts[account].name);
                    }
                }
                String[] whatarr = what.toArray(new String[what.size()]);

                ContentResolver cr = context.getContentResolver();
                // Uses a null projection, so all columns are returned and getName and getEmailId
                // can read DISPLAY_NAME and Email.DATA from the same cursor.
                emailCur = cr.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        where,
                        whatarr,
                        null);

                // Looks up phone rows whose contact id equals id, keeps the last number in phone,
                // and closes that cursor before returning.
                if (id != null) {
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    while (pCur.moveToNext()) {
                        phone = pCur.getString(
                                pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        Log.v("Got contacts", "phone" + phone);
                    }
                    pCur.close();
                }

            }
            return emailCur;
        }
    }
}
