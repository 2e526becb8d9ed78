/*
 * Shows the result of a payment from the launching intent's "transStatus" extra. On "success" or
 * "failure" it logs an analytics event and starts SendDatatoServer, which builds a booking JSON
 * from the same intent extras. That task POSTs the JSON through a blocking OkHttp call on a
 * background thread. A non-cancelable progress dialog stays up from the task's construction until
 * onPostExecute or onDestroy dismisses it. The reload button forwards the booking extras to
 * WebViewActivity to pay again, and back navigation always goes to Drawer.
 */
package com.wi.guiddoo.ccavenue.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wi.guiddoo.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusActivity extends Activity{

	/**
	 * Only "success" and "failure" are told apart; any other value is shown as a failure.
	 */
	String statusTrans="";
	/**
	 * Kept as a field so the reload listener and the background task read the same extras after
	 * onCreate returns.
	 */
	Intent mainIntent;
	/**
	 * Stays null when the status is neither "success" nor "failure", because only those branches
	 * create a task.
	 */
	SendDatatoServer sendDatatoServer;
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * One client is shared by every post call made from this activity.
	 */
	OkHttpClient client = new OkHttpClient();
    TextView tool_bar_title;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status);
		mainIntent = getIntent();
		statusTrans = mainIntent.getStringExtra("transStatus");

		TextView transactionStatusTv=(TextView)findViewById(R.id.transaction_failure_status_tv);

		Button reload=(Button)findViewById(R.id.reload_btn);

		RelativeLayout failedRelativeLayout=(RelativeLayout)findViewById(R.id.failed_relative_parent);
		RelativeLayout successRelativeLayout=(RelativeLayout)findViewById(R.id.success_relative_parent);

		TextView orderTv=(TextView)findViewById(R.id.success_parent_orderid_text);

		// The order id is filled in whatever the outcome, though the view sits in the success
		// layout.
		orderTv.setText(mainIntent.getStringExtra("orderId"));

        tool_bar_title = (TextView) findViewById(R.id.information_heading);
        tool_bar_title.setText("Transaction Information");
        tool_bar_title.setTypeface(Drawer.latoRegular);

		if(statusTrans.equals("failure")){


            // The action is built from the tour id, e.g. tourId "42" gives
            // "PaymentStatusActivity.TourId=42.PackageBookingFailed"; the label is a single space.
            AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1",
                    "PaymentStatusActivity."+"TourId=" + mainIntent.getStringExtra("tourId") + "." + "PackageBookingFailed", " ");

            // The constructor has already shown the progress dialog before execute starts the
            // background work.
            sendDatatoServer =new SendDatatoServer(false);
			sendDatatoServer.execute();


			failedRelativeLayout.setVisibility(View.VISIBLE);
			successRelativeLayout.setVisibility(View.GONE);

			transactionStatusTv.setText("Transaction Failure");

		}
		else if(statusTrans.equals("success")){

            AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1",
                    "PaymentStatusActivity."+"TourId=" + mainIntent.getStringExtra("tourId") + "." + "PackageBookingSuccess", " ");

			// Reports the booking with status true, which is sent as a JSON boolean.
			sendDatatoServer =new SendDatatoServer(true);
			sendDatatoServer.execute();


			// Unlike the failure branches, the status text view is left untouched here.
			failedRelativeLayout.setVisibility(View.GONE);
			successRelativeLayout.setVisibility(View.VISIBLE);

		}
		else{

            // Logged as a failed booking, but no report is sent to the server.
            AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1",
                    "PaymentStatusActivity."+"TourId=" + mainIntent.getStringExtra("tourId") + "." + "PackageBookingFailed", " ");
			failedRelativeLayout.setVisibility(View.VISIBLE);
			successRelativeLayout.setVisibility(View.GONE);


			transactionStatusTv.setText("Transaction Failure");

		}



		// Copies the billing, delivery and tour extras unchanged into a new intent, so
		// WebViewActivity can start the payment again. The "curruncy" key is used as it stands in
		// both intents.
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(StatusActivity.this,WebViewActivity.class);
				i.putExtra("billing_name", mainIntent.getStringExtra("billing_name"));
				i.putExtra("billing_address",mainIntent.getStringExtra("billing_address"));
				i.putExtra("billing_tel", mainIntent.getStringExtra("billing_tel"));
				i.putExtra("delivery_tel",mainIntent.getStringExtra("delivery_tel"));
				i.putExtra("billing_zip",mainIntent.getStringExtra("billing_zip"));
				i.putExtra("delivery_zip",mainIntent.getStringExtra("delivery_zip"));
				i.putExtra("billing_city", mainIntent.getStringExtra("billing_city"));
				i.putExtra("delivery_city",mainIntent.getStringExtra("delivery_city"));
				i.putExtra("delivery_state", mainIntent.getStringExtra("delivery_state"));
				i.putExtra("billing_state", mainIntent.getStringExtra("billing_state"));
				i.putExtra("delivery_country",mainIntent.getStringExtra("delivery_country"));
				i.putExtra("billing_country", mainIntent.getStringExtra("billing_country"));
				i.putExtra("billing_email", mainIntent.getStringExtra("billing_email"));
				i.putExtra("delivery_name",mainIntent.getStringExtra("delivery_name"));
				i.putExtra("delivery_address",mainIntent.getStringExtra("delivery_address"));
				// A missing amount is forwarded as 0.
				i.putExtra("amount",mainIntent.getFloatExtra("amount",0));
				i.putExtra("checkInDate",mainIntent.getStringExtra("checkInDate"));
				i.putExtra("checkInTime",mainIntent.getStringExtra("checkInTime"));
				i.putExtra("curruncy",mainIntent.getStringExtra("curruncy"));
				i.putExtra("noOfChild",mainIntent.getStringExtra("noOfChild"));
				i.putExtra("noOfPerson",mainIntent.getStringExtra("noOfPerson"));
				i.putExtra("noOfAdult",mainIntent.getStringExtra("noOfAdult"));
				i.putExtra("tourId",mainIntent.getStringExtra("tourId"));
				i.putExtra("tourName",mainIntent.getStringExtra("tourName"));


				startActivity(i);

			}
		});
	}

	/**
	 * Every message is prefixed with "Toast: " and shown for the long duration.
	 */
	public  void showToast(String msg) {
		Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_status, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Takes a View so it can act as a click handler; it only runs the custom back behaviour.
	 */
	public void backStack(View view){
        onBackPressed();

    }

    /**
     * Replaces the default back navigation: it starts Drawer and finishes this activity instead of
     * calling super.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(StatusActivity.this,Drawer.class);
        startActivity(intent);
        finish();
    }

	/**
	 * Non-static inner class, so it reads mainIntent and calls showToast and post on the enclosing
	 * activity.
	 */
	public class SendDatatoServer extends AsyncTask<Void,Void,String> {

		boolean status;
		ProgressDialog pd;
		/**
		 * Runs in onCreate on the UI thread, so the dialog blocks the screen before doInBackground
		 * begins.
		 */
		public SendDatatoServer(boolean status) {
			this.status = status;
			pd = new ProgressDialog(StatusActivity.this);
			pd.setMessage("Loading");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			String response="";
			JSONObject jsonObject=new JSONObject();
			try {
				jsonObject.put("activitydate",mainIntent.getStringExtra("checkInDate"));
				jsonObject.put("activitytime",mainIntent.getStringExtra("checkInTime"));
				// The float becomes text through concatenation, e.g. 1500f gives "1500.0", and a
				// missing extra gives "0.0".
				jsonObject.put("amount",""+mainIntent.getFloatExtra("amount",0));
				jsonObject.put("city",mainIntent.getStringExtra("billing_city"));
				jsonObject.put("contactno",mainIntent.getStringExtra("billing_tel"));
				jsonObject.put("currency",mainIntent.getStringExtra("curruncy"));
				jsonObject.put("emailid",mainIntent.getStringExtra("billing_email"));
				jsonObject.put("fullname",mainIntent.getStringExtra("billing_name"));
				jsonObject.put("noofadult",mainIntent.getStringExtra("noOfAdult"));
				jsonObject.put("noofchild",mainIntent.getStringExtra("noOfChild"));
				jsonObject.put("orderid",mainIntent.getStringExtra("orderId"));
				jsonObject.put("status",status);
				jsonObject.put("tourid",mainIntent.getStringExtra("tourId"));


				// Blocks this background thread until the whole response body has been read.
				response = post("https://api.tourbooking.example/WebServicepublished1/Booking_Service.svc/BookingDetails",jsonObject.toString());

			} catch (JSONException e) {
				e.printStackTrace();
				response = null;
			} catch (IOException e) {
				e.printStackTrace();
				response = null;
			}


			return response;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			pd.dismiss();
			if (s == null) {
				showToast("Booking details could not be sent. Please check your connection.");
			}

		}
	}

	/**
	 * Sends json as a POST body with the UTF-8 JSON media type and returns the full body as a
	 * string. It throws IOException when the call fails, and it must run off the main thread
	 * because execute is synchronous.
	 */
	String post(String url, String json) throws IOException {
		RequestBody body = RequestBody.create(JSON, json);
		Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();
		Response response = client.newCall(request).execute();
		return response.body().string();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// no task is started for an unknown transaction status
		if (sendDatatoServer != null) {
			// Closes the dialog if the activity goes away before onPostExecute; the task itself
			// keeps running.
			sendDatatoServer.pd.dismiss();
		}
	}
}
