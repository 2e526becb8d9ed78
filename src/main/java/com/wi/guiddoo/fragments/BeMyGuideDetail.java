/*
 * Shows one tour or activity: its title, an image pager, tabbed detail pages, a map button, a
 * wishlist marker kept in the Wishlist SQLite table, and a mini audio-player overlay that onResume
 * and onPause keep in step with the shared AudioPlayer. openBookingWindow builds a booking dialog
 * whose guest counters recompute total_price, either per person or per started block of Max_person
 * guests. onDateSet checks the picked date against the tour's days and today, and createTimelist
 * fills the time spinner from the tour's slots. Submitting runs bookNow, then book, which starts
 * GetCurrencyRate; its onPostExecute reads the dialog's fields into a ToursActivitesPaymentEntity
 * and opens CheckoutReview. The tour data sits in static state (toursDetailObj, index and
 * FragmentUtil.BMGTour), which the three-argument constructor sets and init reads, so it must be
 * set before the view is created.
 */
package com.wi.guiddoo.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.TabPageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.SplashViewPagerAdapter;
import com.wi.guiddoo.adapters.TADetailsImageViewPagerAdapter;
import com.wi.guiddoo.adapters.TADetailsTabAdapter;
import com.wi.guiddoo.entity.BMGToursDayEntity;
import com.wi.guiddoo.entity.BMGToursTimeEntity;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.entity.ToursActivitesPaymentEntity;
import com.wi.guiddoo.parsing.BMGToursandActivities;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * <pre>
 *  Displays the details of a tour or activity and its booking dialog
 *
 */
@SuppressLint("SimpleDateFormat")
public class BeMyGuideDetail extends Fragment implements OnClickListener, DatePickerDialog.OnDateSetListener {
	/**
	 * Tab adapter over FragmentUtil.BMGTour, created in setViewPagerAdapter and bound to
	 * beMyGuideDetailTabViewPager.
	 */
	private TADetailsTabAdapter BeMyGuideDetailAdapter;
	private TADetailsImageViewPagerAdapter tADetailsImageViewPagerAdapter;
	/**
	 * First-visit help overlay; isFirstTime shows it and init hides it on later visits.
	 */
	private RelativeLayout rl;
	private TextView help_textview_bmgDetail;
	private ImageView help_image_bmgDetail;
	/**
	 * Hides the help overlay; its listener is set only on the first visit.
	 */
	public Button help_layout_dismiss_bmgDetail;
	private TextView pageTitle,help_multivendor_textview;
	private ViewPager imageViewPager,beMyGuideDetailTabViewPager;
	private CirclePageIndicator beMyGuideDetailImageIndicator;
	private TabPageIndicator beMyGuideDetailIndicator;
	private ImageButton mapBtn;
	private Context context;
	/**
	 * Static, so every instance shares it; the no-argument constructor leaves whatever value the
	 * last three-argument construction stored.
	 */
	public static ToursAndActivitiesPoJo toursDetailObj;
	/**
	 * Static copy of the position passed to the three-argument constructor.
	 */
	public static int index;

	/**
	 * Booking-dialog widgets, assigned again on each openBookingWindow call, so they always point
	 * at the newest dialog; onDateSet, bookNow and GetCurrencyRate read them after the dialog is
	 * gone.
	 */
	private Button no_of_adults_btn,no_of_child_btn,no_of_infant_btn,check_in_btn,time_btn,close_booking_btn,submit_booking_btn;
	private TextView total_price_txt;
	private Spinner spinner_time;
	private List<String> spinnerTimeList;
	int isBooking=0;
	/**
	 * Built in GetCurrencyRate.onPostExecute and handed to CheckoutReview.
	 */
	ToursActivitesPaymentEntity toursActivitesPaymentEntity;
	private TextView  wishlist_add;
	/**
	 * Guest counts changed by the dialog's plus and minus buttons; total_price is always
	 * recomputed from them.
	 */
	private int no_of_adults=0, no_of_child=0;
	/**
	 * Day entries of the tour, replaced by FragmentUtil.BMGTour.bmgTourDay in openBookingWindow.
	 */
	public List<BMGToursDayEntity> bmgTourDayList;
	/**
	 * Parallel arrays filled by createTimelist: entry j holds slot j's start and end text; an
	 * empty end means the slot has only a start time.
	 */
	public String[] FromtimeList,TotimeList;
	/**
	 * Day names from the tour, matched by onDateSet against a three-letter weekday or "Daily",
	 * ignoring case.
	 */
	public String[] dayList;
	/**
	 * Set by GetCurrencyRate from the parsed response; it stays null, or keeps its last value,
	 * when the request or parse fails.
	 */
	public Float conversionRate;
	/**
	 * True while no entry in dayList matches the picked date; onDateSet resets it on each pick.
	 */
	Boolean flagDate=true;

	/**
	 * Sum shown in the dialog, rounded to two decimals, and passed on to checkout.
	 */
	public Float total_price=(float) 0.00;
	/**
	 * Shown by book before the rate request starts and dismissed in onPostExecute.
	 */
	ProgressDialog pd;
	/**
	 * Spinner index of the chosen time, updated on each selection.
	 */
	public int TimeListPosition;
	/**
	 * Static and shared by all instances; months here count from 1. The selected fields are set in
	 * onDateSet and the current ones in getCurrentDate.
	 */
	private static int selectedDate, selectedMonth, selectedYear,currentDate,currentMonth, currentYear;
	/**
	 * Root view inflated in onCreateView; init finds every widget through it.
	 */
	private View view;

	//Minioverly
	private RelativeLayout mMiniMediaPlayerLayout;
	/**
	 * Mini overlay widgets, found in init and passed to
	 * MiniMediaPlayerOverLay.initMediaPlayerItems on each showMiniAudioPlayer call.
	 */
	private Button mMiniOverLayPlay;
	private ImageView mMiniOverlayImage;
	private TextView mMiniOverlaySongTitle,mMiniOverLaySongGuide,mMiniOverLayDismissBtn;
	
	/**
	 * No-argument constructor, which the framework uses when it re-creates a fragment; it leaves
	 * the static tour data untouched.
	 */
	public BeMyGuideDetail() {
		bmgTourDayList = new ArrayList<BMGToursDayEntity>();
	}

	/**
	 * Stores the tour in static fields and in FragmentUtil.BMGTour, where init, the booking dialog
	 * and the tab adapter read it.
	 */
	public BeMyGuideDetail(ToursAndActivitiesPoJo toursAndActivitiesPoJo, int position, BMGToursandActivitiesEntity bmgToursAndActivitesEntity) {
		toursDetailObj = toursAndActivitiesPoJo;
		index = position;
		FragmentUtil.BMGTour=bmgToursAndActivitesEntity;
		bmgTourDayList = new ArrayList<BMGToursDayEntity>();
	}
	
	/**
	 * Matches the "com.guiddoo.MEDIA_PLAY" broadcast that onCreateView registers
	 * smsBroadcastReceiver for.
	 */
	IntentFilter filter; 


	@Override
	public void onResume() { 
		GuiddooLog.doLog("**BeMyGuideDetail", "onResume");
		super.onResume();   

		// Playback restarts unless Drawer.isPaused is set; clearing isAudioPlayerPaused keeps
		// showMiniAudioPlayer from showing the paused state.
		if (!AudioPlayer.mp.isPlaying() && !Drawer.isPaused) {  
			AudioPlayer.mp.start();
			MediaPlayerOverLay.isAudioPlayerPaused = false;
		} 
		showMiniAudioPlayer();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing while leaving the screen sets Drawer.isPaused to false, so the next onResume
		// starts playback again.
		if (AudioPlayer.mp != null && AudioPlayer.mp.isPlaying()  ) {
			AudioPlayer.mp.pause();
			Drawer.isPaused = false;
		}
		showMiniAudioPlayer();

	}

	/**
	 * Binds the overlay widgets, then shows the overlay with a pause icon while audio plays, or
	 * hides it. The paused check runs last, so a paused track shows the overlay with a play icon
	 * even after the first branch hid it.
	 */
	private void showMiniAudioPlayer() {
		MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
		if (AudioPlayer.mp.isPlaying() ) {
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
			ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			// A guide value of the literal text "null" is shown as blank.
			if(!FragmentUtil.songGuide.equalsIgnoreCase("null")){
				mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
			}else{
				mMiniOverLaySongGuide.setText("");
			}
		}else{
				mMiniMediaPlayerLayout.setVisibility(View.GONE);
		}
		
		if(MediaPlayerOverLay.isAudioPlayerPaused){
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
			ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			if(!FragmentUtil.songGuide.equalsIgnoreCase("null")){
				mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
			}else{
				mMiniOverLaySongGuide.setText("");
			}
		}
		
	}

	/** 
	 * Inflates the detail layout and registers the media receiver
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_be_my_guide_detail, container, false);
		// Records a screen-view event under this screen's name.
		AppController.getInstance().trackScreenView("Tours and Activities Details");
		// context is set before init, because init and every listener it installs use it.
		context=getActivity();
		filter = new IntentFilter("com.guiddoo.MEDIA_PLAY");
		context.registerReceiver(smsBroadcastReceiver, filter);
		init();
		return view;
	}
	/**
	 * Reads the "RanBeforeBMGDetail" flag. On the first run it stores true, shows the help overlay
	 * and wires its dismiss button. It returns the value read before the write, so it returns
	 * false only the first time.
	 */
	private boolean isFirstTime()
	{
		BaseFragment.preferences = getActivity().getSharedPreferences("My Prefs", Context.MODE_PRIVATE);
		boolean ranBefore = BaseFragment.preferences.getBoolean("RanBeforeBMGDetail", false);
		if (!ranBefore) 
		{
			// first time
			SharedPreferences.Editor editor = BaseFragment.preferences.edit();
			editor.putBoolean("RanBeforeBMGDetail", true);
			editor.commit();
			rl.setVisibility(View.VISIBLE);
			help_textview_bmgDetail.setTypeface(Drawer.latoRegular);
			help_textview_bmgDetail.setText("You can add this Tour/Activity to your wishlist here!");

			help_layout_dismiss_bmgDetail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					rl.setVisibility(View.INVISIBLE);
				}
			});
		}
		return ranBefore;
	}
	/**
	 * All widgets initialization is done
	 * and implemented their functionality
	 */
	private void init() {
		imageViewPager = (ViewPager) view.findViewById(R.id.fragment_be_my_guide_detail_layout_pager);
		beMyGuideDetailImageIndicator = (CirclePageIndicator) view.findViewById(R.id.fragment_be_my_guide_detail_layout_pager_indicator);
		beMyGuideDetailIndicator = (TabPageIndicator) view.findViewById(R.id.fragment_be_my_guide_detail_indicator);
		beMyGuideDetailTabViewPager = (ViewPager) view.findViewById(R.id.my_audio_base_pager);
		pageTitle = (TextView) view.findViewById(R.id.information_heading);
		mapBtn = (ImageButton) view.findViewById(R.id.fragment_be_my_guide_map);

		help_textview_bmgDetail = (TextView) view.findViewById(R.id.help_textview_bmgDetail);
		help_image_bmgDetail = (ImageView) view.findViewById(R.id.help_imageview_bmgDetail);
		rl=(RelativeLayout) view.findViewById(R.id.help_layout_bmgDetail);
		help_layout_dismiss_bmgDetail=(Button) view.findViewById(R.id.help_layout_dismiss_bmgDetail);


		// On later visits the overlay stays hidden; on the first visit isFirstTime has already
		// made it visible.
		if(isFirstTime()){
			rl.setVisibility(View.INVISIBLE);
		}

		wishlist_add=(TextView)view.findViewById(R.id.wishlist_add_item);
		wishlist_add.setTypeface(Drawer.fontIcon);
		// Any row with this tour id marks it as wishlisted, shown by the accent colour; otherwise
		// the marker is grey.
		Cursor result=Drawer.wishlist_db.rawQuery("Select * from Wishlist where Tour_id=?", new String[]{String.valueOf(toursDetailObj.getTourId())});
		if(result.getCount()!=0)
			wishlist_add.setTextColor(context.getResources().getColor(R.color.wishlist_add_color));
		else
			wishlist_add.setTextColor(Color.parseColor("#A4A4A4"));
		wishlist_add.setOnClickListener(this);

		pageTitle.setText(toursDetailObj.getTitle());
		pageTitle.setTypeface(Drawer.latoRegular);

		// The price must be numeric text; Float.parseFloat throws on an empty or non-numeric
		// string.
		float fixedprice=Float.parseFloat(toursDetailObj.getPrice());
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
        nf.format(fixedprice);
		try{
			System.gc();
		} catch (Exception e){
			e.printStackTrace();
		}

		// The adapter must be set before the indicator is bound, since the indicator reads the
		// pager's adapter.
		imageViewPager.setAdapter(new SplashViewPagerAdapter(getActivity()));
		beMyGuideDetailImageIndicator.setViewPager(imageViewPager);
		setViewPagerAdapter();
		// Opens PlacesOfInterestMaps with BMGTour's latitude and longitude parsed as doubles; when
		// offline it shows an alert instead.
		mapBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(InternetConnection.isNetworkAvailable(context))
				{
					AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1","ToursAndActivites."+toursDetailObj.getTitle()+"Map"," ");
					changeFragment(new PlacesOfInterestMaps(Double.parseDouble(FragmentUtil.BMGTour.getLatitude()),
							Double.parseDouble(FragmentUtil.BMGTour.getLongitude())));
				}
				else
				{
					openAlertDialog("You are offline. Please check your Internet Connection.", context);
				}
			}
		});
		
		
		// Mini media player overlay
		
        mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        // These fields must be set here, because showMiniAudioPlayer uses them from onResume,
        // which runs after onCreateView.
        mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);

        mMiniMediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.fragment_be_my_guide_detail_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);

        mMiniOverLayDismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);
        mMiniOverLayPlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(),mMiniOverLayPlay);
			}
		});
        
    	mMiniOverLayDismissBtn.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Stops playback through MediaPlayerOverLay and hides the overlay at once.
    			MediaPlayerOverLay.MediaPlayerStoped();
    			mMiniMediaPlayerLayout.setVisibility(View.GONE);
    		}
    	});

	}

	/**
	 * Appends to spinnerTimeList, so openBookingWindow must create that list first. Index 0 is
	 * "Timing", which bookNow treats as no time chosen. Each slot then adds its start and its
	 * whole-hour steps before the end.
	 */
	private void createTimelist() {
		List<BMGToursTimeEntity> dayTimeList = new ArrayList<BMGToursTimeEntity>();
		ArrayList<String> times = new  ArrayList<String>();
		int daylistSize=FragmentUtil.BMGTour.bmgTourDay.size();
		if(daylistSize>0)
		{
			for(int i=0;i<daylistSize;i++)
			{
				dayTimeList= FragmentUtil.BMGTour.bmgTourDay.get(i).bmgTourTime;
			}
		}

		// Both arrays have one entry per time entity, in the same order.
		FromtimeList=new String[dayTimeList.size()];
		TotimeList=new String[dayTimeList.size()];
		spinnerTimeList.add("Timing");
		for(int j=0;j<dayTimeList.size();j++)
		{
			FromtimeList[j]=dayTimeList.get(j).getFromTime();
			TotimeList[j]=dayTimeList.get(j).getToTime();
		}
		for(int j=0;j<dayTimeList.size();j++)
		{
			// Each time is parsed as "hh:mm aa" and re-read as "HH:mm", which puts start and end
			// on the same day so they can be compared. Example: "09:00 AM" to "12:00 PM" steps
			// 10:00 AM, 11:00 AM, 12:00 PM, so the spinner gets 09:00 AM, 10:00 AM and 11:00 AM.
			DateFormat df = new SimpleDateFormat("hh:mm aa"); 
			DateFormat outputformat = new SimpleDateFormat("HH:mm");
			try {
				//Convert the Date to String with the format of 24Hours  
				Date startTime = outputformat.parse(outputformat.format(df.parse(FromtimeList[j])));
				if(!TotimeList[j].equalsIgnoreCase(""))
				{
					//Convert the Date to String with the format of 24Hours
					Date endTime = outputformat.parse(outputformat.format(df.parse(TotimeList[j])));

					SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
					Calendar calendar = GregorianCalendar.getInstance(); // creates a new calendar instance
					calendar.setTime(startTime);   // assigns calendar to given date 
					times.clear();
					// An end time at or before the start runs no step; times stays empty, size()-1
					// is -1 and only the start time is added.
					while (calendar.getTime().before(endTime))
					{
						calendar.add(Calendar.MINUTE, 60);
						times.add(sdf.format(calendar.getTime())); 
					}

					spinnerTimeList.add(FromtimeList[j]);
					// The last stepped hour equals or passes the end time, so it is left out.
					// times is cleared for each slot, so a slot lists only its own hours.
					for(int i=0;i<times.size()-1;i++){
						spinnerTimeList.add(times.get(i).toUpperCase(Locale.US));
					}
				}
				else{
					// A slot with no end time contributes its start time alone, upper-cased.
					spinnerTimeList.add(FromtimeList[j].toUpperCase(Locale.US));
				}

			} 
			catch (Exception e)
			{
				// A parse failure skips the whole slot, start time included, because the adds come
				// after the parsing.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the wishlist marker is handled here; other views are routed to their own listeners.
		int id=v.getId();
		switch(id)
		{
		case R.id.wishlist_add_item:
			// The query is repeated at tap time, so a tour already stored is not inserted twice.
			Cursor result=Drawer.wishlist_db.rawQuery("Select * from Wishlist where Tour_id=?", new String[]{String.valueOf(toursDetailObj.getTourId())});
			if(result.getCount()==0)
			{
				try{
				
				String InsertQry="INSERT INTO Wishlist (Tour_id, Tour_JSON) VALUES (?, ?)";
				SQLiteStatement stmt = Drawer.wishlist_db.compileStatement(InsertQry);
				stmt.bindString(1, toursDetailObj.getTourId());
				// Stores the tour's JSON from BMGToursandActivities.tourObjJSONMap; a missing
				// entry throws, and the catch shows the error toast.
				stmt.bindString(2, BMGToursandActivities.tourObjJSONMap.get(toursDetailObj.getTourId()).toString());
				stmt.executeInsert();
				
				AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1","WishList Added Item ="+toursDetailObj.getTourName()," ");
				
				GuiddooLog.doToast(context, "Activity added to Wishlist");
				wishlist_add.setTextColor(context.getResources().getColor(R.color.wishlist_add_color));
				// After a successful add the marker stops taking taps.
				wishlist_add.setClickable(false);
				}catch(Exception e)
				{
					e.printStackTrace();
					GuiddooLog.doToast(context, "Oops! Error adding item to wishlist");
				}
			}
			else
			{
				GuiddooLog.doToast(context, "Activity already added to Wishlist");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Validates by the buttons' text: "Activity Date" is what onDateSet writes after rejecting a
	 * date, and "Timing" is the spinner's first entry.
	 */
	private void bookNow(Dialog customDialog) {
		if (check_in_btn.getText().toString().contains("Activity Date"))
			GuiddooLog.doToast(context, "Please Select Check in Date");
		else if (time_btn.getText().toString().contains("Timing"))
			GuiddooLog.doToast(context, "Please Select Time");
		else
			book(customDialog);
	}



	private void book(Dialog customDialog){
		// book runs only when a network is available; offline, the alert appears and the booking
		// dialog stays open.
		if(InternetConnection.isNetworkAvailable(context)){
			AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1","ToursAndActivites."+toursDetailObj.getTitle()+"BookNow"," ");

			// The progress dialog is shown before the task starts so that onPostExecute can
			// dismiss it. The booking dialog is closed right away, but its buttons stay referenced
			// for the task to read.
			pd = ProgressDialog.show(context, "", "Please wait ...", true);
			new GetCurrencyRate().execute("https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20(%22USDINR%22)&format=json&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys&callback=");
			customDialog.dismiss();
		}else{
			openAlertDialog("You are offline. Please check your Internet Connection.", context);
		}
	}

	/**
	 * Builds a calendar event with a fixed 14:00 start on the selected date and opens the
	 * calendar's event editor with the tour title.
	 */
	public void createReminderInCalendar() {
		String time="14:00";
		String hour="",min="";
		if (!time.contains("Upon")) 
		{
			StringTokenizer st = new StringTokenizer(time, ":");
			hour = st.nextToken();
			min = st.nextToken();
			if(hour.startsWith("0"))
			{
				hour=hour.substring(0);
			}
		}
		Calendar cal = Calendar.getInstance();
		// selectedMonth counts from 1, while Calendar months count from 0, hence the -1.
		cal.set(selectedYear,selectedMonth-1,selectedDate,
				Integer.parseInt(hour),Integer.parseInt(min));
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra("beginTime", cal.getTimeInMillis());     
		intent.putExtra("title", toursDetailObj.getTitle());
		startActivity(intent);
	}

	/**
	 *This is used to set the view pager adapter 
	 */
	private void setViewPagerAdapter() {
		// Uses the child fragment manager because the tab pages are nested inside this fragment.
		BeMyGuideDetailAdapter = new TADetailsTabAdapter(getChildFragmentManager(), FragmentUtil.BMGTour);
		beMyGuideDetailTabViewPager.setAdapter(BeMyGuideDetailAdapter);
		beMyGuideDetailIndicator.setViewPager(beMyGuideDetailTabViewPager);
		// Keeps up to three pages on each side of the current tab alive.
		beMyGuideDetailTabViewPager.setOffscreenPageLimit(3);	
	}

	/**Stores today's date, with the month counted from 1.
	 */
	public void getCurrentDate() {
		final Calendar calendar = Calendar.getInstance();
		currentDate = calendar.get(Calendar.DATE);
		currentMonth= calendar.get(Calendar.MONTH);
		// The +1 matches the 1-based selectedMonth that onDateSet stores, so the two can be
		// compared directly.
		currentMonth=currentMonth+1;
		currentYear = calendar.get(Calendar.YEAR);
	}

	/**This class shows the datepickerdialog. The BeMyGuideDetail that opened it gets the
	 * selected date in onDateSet and sets it on the check-in button. A picker that the system
	 * creates again has no listener, as the booking window it belonged to is gone
	 */

	public static class DatePickerFragment extends DialogFragment
	{
		/**
		 * Set by selectDate right after construction; onCreateDialog passes it to the
		 * DatePickerDialog.
		 */
		private DatePickerDialog.OnDateSetListener onDateSetListener;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The picker opens on today's date; Calendar's 0-based month is passed unchanged, as
			// DatePickerDialog also counts months from 0.
			final Calendar calendar = Calendar.getInstance();
			int yy = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH);
			int dd = calendar.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(getActivity(), onDateSetListener, yy, mm, dd);
		}
	}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) 
		{
			// Converts the picker's 0-based month to 1-based for storage, display and comparison.
			month=month+1;
			String finalDay=" ";
			flagDate=true;
			selectedDate = day;
			selectedMonth = month;
			selectedYear = year;
			String calendarDate=day+"/"+month+"/"+year;
			// The text is unpadded, e.g. month 3 and day 5 end in "-3-5"; the "yyyy-MM-dd" parse
			// below accepts single digits.
			check_in_btn.setText(year+"-"+month+"-"+day);
			getCurrentDate();
			try
			{
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
				Date dt1 = format1.parse(check_in_btn.getText().toString());
				DateFormat format2 = new SimpleDateFormat("EEEE");
				// Takes the first three letters of the full weekday name in the default locale,
				// e.g. "Monday" gives "Mon". If parsing fails, finalDay stays " " and only a
				// "Daily" entry can match.
				finalDay = format2.format(dt1).substring(0, 3);
				System.out.println("************** calendarDate="+check_in_btn.getText().toString());
				System.out.println("************** finalDay="+finalDay);
			} catch (Exception e)
			{

			}
           System.out.println("************** check_in_btn="+check_in_btn.getText().toString());

			// An empty dayList leaves flagDate true, so every date is rejected.
			if(dayList.length>0)
			{
                GuiddooLog.doLog("*******************length=", " "+dayList.length);
				for(int i=0;i<dayList.length;i++)
				{
					System.out.println("************** finalDay dayList="+dayList[i]);
					if(finalDay.equalsIgnoreCase(dayList[i]) || dayList[i].equalsIgnoreCase("Daily"))
					{
						System.out.println("************** finalDay="+dayList[i]);
						flagDate=false;
					}
				}
			}
			if(flagDate)
			{
				// Putting the button text back to "Activity Date" makes bookNow refuse to submit.
				check_in_btn.setText("Activity Date");
				openAlertDialog("This activity is not available for this date. Please check the timing section.", context);
			}
			else if(!calendarDate.equals(""))
			{

				// A later year passes. In the same year an earlier month is rejected, and in the
				// same month only days after today pass: with today on day 10, day 10 is rejected
				// and day 11 is accepted.
				if ( selectedYear >= currentYear) {

					if( selectedYear == currentYear) {
						if ( selectedMonth >= currentMonth) {
							if(selectedMonth == currentMonth){
								if(selectedDate<currentDate+1){
								    check_in_btn.setText("Activity Date");
									GuiddooLog.doToast(context, "Invalid date. Please select a date minimum 48 hrs from now.");
									System.out.println("**************selectedDate >= currentDate");
								}
							}
						} else {
						    check_in_btn.setText("Activity Date");
							GuiddooLog.doToast(context, "Invalid date. Please select a date minimum 48 hrs from now.");
							System.out.println("**************selectedMonth >= currentMonth");
						}
					}
				}
				else{
					check_in_btn.setText("Activity Date");
					GuiddooLog.doToast(context, "Invalid date. Please select a date minimum 48 hrs from now.");
					System.out.println("**************selectedYear >= currentYear");
				}
			}
			else{
				check_in_btn.setText("Activity Date");
				GuiddooLog.doToast(context, "Invalid date. Please select a date minimum 48 hrs from now.");
			}

		}
	/**
	 * Shows the date picker dialog
	 */
	private void selectDate() {
		DatePickerFragment newFragment = new DatePickerFragment();
		// Makes this fragment receive the picked date in onDateSet; context must be a
		// FragmentActivity for the cast.
		newFragment.onDateSetListener = this;
		newFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "datePicker");
	}

	/**
	 * Displays an alert dialog
	 * @param information 
	 *        		   message to be displayed 
	 * @param ctx
	 * 			       context to show the dialog in
	 */
	public void openAlertDialog(String information, Context ctx)
	{
		// Overwrites the context field, which later listeners and tasks also use.
		context=ctx;
		TextView tvinformation;
		Button dismissButton;
		final Dialog customDialog = new Dialog(context);
		// The window feature must be requested before setContentView, which the Android window
		// requires.
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
		tvinformation=(TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
		dismissButton=(Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
		tvinformation.setText(""+information);
		dismissButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
		customDialog.setCancelable(true);
	}

	/**
	 * Reads query.results.rate.Rate from the response. A JSONException returns null; a non-numeric
	 * rate throws NumberFormatException to the caller.
	 */
	public Float getUSDRate(String Response)
	{
		JSONObject jObj;
		Float current_rate = null;
		String current_rate_str=null;
		try {
			jObj = new JSONObject(Response);
			current_rate_str = jObj.getJSONObject("query").getJSONObject("results")
					.getJSONObject("rate").getString("Rate");

			current_rate = Float.parseFloat(current_rate_str);
		} catch (JSONException e) {
			e.printStackTrace();
		} 

		return current_rate;

	}

	/**
	 * Fetches the rate on a background thread and stores it in the fragment's conversionRate.
	 * onPostExecute then opens checkout from the booking fields, whether or not the fetch worked.
	 */
	public class GetCurrencyRate extends AsyncTask<String, Void, Void>
	{
		InputStream is = null;
		String response = null;
		String URL;
		HttpPost httpPost;
		HttpResponse httpResponse;
		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected Void doInBackground(String... params) {
			try 
			{
				// Only the last URL in params is used.
				for(String currencyURL : params)
				{
					URL=currencyURL;
				}
				DefaultHttpClient httpClient = new DefaultHttpClient();
				httpPost = new HttpPost(URL);
				httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();                
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				throw new AssertionError("UTF-8 is unknown");
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// If the request failed, is is still null and creating the reader throws; the catch
			// then leaves conversionRate as it was.
			try 
			{
				// Reads the body as ISO-8859-1 with an 8-character buffer and joins the lines with
				// "\n".
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) 
				{
					sb.append(line + "\n");
				}
				is.close();
				response = sb.toString();
				conversionRate=getUSDRate(response);
				return null;
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(final Void result)	
		{
			// Both progress indicators are cleared before anything that can fail, so neither is
			// left showing.
			ImageUtil.hideProgressBar((FragmentActivity) context);
			pd.dismiss();
			String couponcode=FragmentUtil.BMGTour.getCouponCode();
			String couponvalue=FragmentUtil.BMGTour.getCouponValue();

			try{
				GuiddooLog.doLog("BMG","Currency Rate is - " +conversionRate);
				String check_in_time=time_btn.getText().toString();

				int no_of_persons=no_of_adults+no_of_child;

				String checkInDate=check_in_btn.getText().toString();
				// Rounds to two decimals, e.g. 129.999 gives Math.round(12999.9) = 13000, then
				// 130.0.
				Float amount=(float) (Math.round(total_price*100.0)/100.0);

				float totalAmount=amount;
				toursActivitesPaymentEntity=new ToursActivitesPaymentEntity(toursDetailObj.getTourId(), toursDetailObj.getTourName(), check_in_time,""+no_of_persons, totalAmount, checkInDate, ""+no_of_child, ""+no_of_adults,toursDetailObj.getCurrency());
				// The coupon values are blanked only when both are null; if just one is null, it
				// is passed on as null.
				if(FragmentUtil.BMGTour.getCouponCode()==null && FragmentUtil.BMGTour.getCouponValue()==null)
				{
					couponcode="";
					couponvalue="";
				}
				AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1","Location Search"+toursDetailObj.getTourName()," ");

				// Any exception while building the checkout screen shows the server alert and
				// leaves this screen open.
				FragmentUtil.changeFragment((FragmentActivity) context, new CheckoutReview(toursActivitesPaymentEntity,toursDetailObj.getImageURL(),toursDetailObj.getCurrency(),no_of_adults,no_of_child,couponcode,couponvalue));
				super.onPostExecute(result);
			}catch(Exception e){
				e.printStackTrace();
				openAlertDialog("The server is not responding at the moment. Please try again later.", context);
			}
		}
	}	

	/**
	 * Parses a price, counting an empty or null price as 0.
	 */
	private static float parsePrice(String price) {
		// Float.parseFloat still throws on non-numeric text that is not empty.
		return TextUtils.isEmpty(price) ? 0f : Float.parseFloat(price);
	}

	/**
	 * A null or 0 Max_person sets no group limit, so all guests fit in one booking.
	 */
	private static boolean hasNoGroupLimit() {
		// Integer.parseInt throws when Max_person is not a whole number.
		return FragmentUtil.BMGTour.getMax_person()==null || Integer.parseInt(FragmentUtil.BMGTour.getMax_person())==0;
	}

	/**
	 * Opens the booking dialog with guest counters, date and time selection
	 * @param mContext
	 */
	public void openBookingWindow(String ta_adult_price,String ta_child_price, Context mContext) {
		// Overwrites the context field, which every dialog listener and the later booking task
		// use.
		context=mContext;
		final Dialog customDialog = new Dialog(context);
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.fragment_be_my_guide_book_tour);
		check_in_btn=(Button) customDialog.findViewById(R.id.fragment_be_my_guide_detail_calendar);
		time_btn=(Button) customDialog.findViewById(R.id.fragment_be_my_guide_detail_timing);
		total_price_txt=(TextView) customDialog.findViewById(R.id.fragment_be_my_guide_detail_calculation_text);
		close_booking_btn=(Button) customDialog.findViewById(R.id.dismiss_dialogue);
		submit_booking_btn=(Button) customDialog.findViewById(R.id.fragment_be_my_guide_detail_submit);
		spinner_time=(Spinner) customDialog.findViewById(R.id.fragment_time_from_spinner);
		TextView adultLbl=(TextView)customDialog.findViewById(R.id.fragment_be_my_guide_detail_number_of_adults_txt);
		TextView adultTxt=(TextView)customDialog.findViewById(R.id.fragment_be_my_guide_detail_number_of_adults);
		TextView childLbl=(TextView)customDialog.findViewById(R.id.fragment_be_my_guide_detail_number_of_child_txt);
		TextView childTxt=(TextView)customDialog.findViewById(R.id.fragment_be_my_guide_detail_number_of_child);
		total_price_txt.setText("0.00");
		adultLbl.setTypeface(Drawer.latoRegular);
		adultTxt.setTypeface(Drawer.latoRegular);
		childLbl.setTypeface(Drawer.latoRegular);
		childTxt.setTypeface(Drawer.latoRegular);
		total_price_txt.setTypeface(Drawer.latoBold);
		Button adultPlus=(Button) customDialog.findViewById(R.id.fragment_be_my_guide_detail_number_of_adults_plus);
		Button adultMinus=(Button)customDialog.findViewById(R.id.fragment_be_my_guide_detail_number_of_adults_minus);
		Button childPlus=(Button) customDialog.findViewById(R.id.fragment_be_my_guide_detail_number_of_child_plus);
		Button childMinus=(Button) customDialog.findViewById(R.id.fragment_be_my_guide_detail_number_of_child_minus);
		// An empty adult price is stored as "0" on the shared tour object.
		if((TextUtils.isEmpty(ta_adult_price)))
		{
			FragmentUtil.BMGTour.setAdultPrice("0");
		}
		// Without a child price, the child counters are hidden and the count shows "NA", so
		// no_of_child is not read from that text.
		if((TextUtils.isEmpty(ta_child_price)))
		{
			FragmentUtil.BMGTour.setChildPrice("0");
			childTxt.setText("NA");
			childPlus.setVisibility(View.INVISIBLE);
			childMinus.setVisibility(View.INVISIBLE);
		}
		else
		{
			childPlus.setVisibility(View.VISIBLE);
			childMinus.setVisibility(View.VISIBLE);
		}

		// Adults start at Minimum_Adults when it is set and non-zero; otherwise the count is read
		// from the adult text view's initial text.
		if(FragmentUtil.BMGTour.getMinimum_Adults()!=null)
		{
			if(Integer.parseInt(FragmentUtil.BMGTour.getMinimum_Adults())!=0)
			{
				no_of_adults=Integer.parseInt(FragmentUtil.BMGTour.getMinimum_Adults());
				adultTxt.setText(""+no_of_adults);
			}
			else{
				no_of_adults=Integer.parseInt(adultTxt.getText().toString());
			}
		}
		else
		{
			no_of_adults=Integer.parseInt(adultTxt.getText().toString());	
		}
		if(!childTxt.getText().toString().equalsIgnoreCase("NA"))
			no_of_child=Integer.parseInt(childTxt.getText().toString());

		// Per-person price: adults times adult price plus children times child price, e.g. 2 x 50
		// + 1 x 30 = 130. Empty price strings count as 0 through parsePrice.
		total_price=((no_of_adults*parsePrice(ta_adult_price)) +(no_of_child*parsePrice(ta_child_price)));
		// Display rounding keeps at most two decimals, e.g. 33.333 shows as 33.33 and 130 as
		// 130.0.
		total_price_txt.setText(FragmentUtil.BMGTour.getCurrency()+" "+Math.round(total_price*100.0)/100.0);
		adultPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				float temp;
				// For a per-person activity the count stops at Max_person, unless it is null or 0,
				// and the price is per guest. For a group activity the count always grows and the
				// price follows the number of blocks.
				if(FragmentUtil.BMGTour.getActivityPerPerson().equalsIgnoreCase("true")){
					if(FragmentUtil.BMGTour.getMax_person()!=null)	{
						if((no_of_adults<Integer.parseInt(FragmentUtil.BMGTour.getMax_person())) || (Integer.parseInt(FragmentUtil.BMGTour.getMax_person())==0))
						{
							no_of_adults++;
						}
					}
					else
					{
						no_of_adults++;
					}
					total_price=((no_of_adults*parsePrice(ta_adult_price)) +(no_of_child*parsePrice(ta_child_price)));
				} else{
					no_of_adults++;
					if(hasNoGroupLimit()){
						// With no group limit, a group activity costs one adult price whatever the
						// guest count.
						total_price=parsePrice(ta_adult_price);
					}else{
					// Float division keeps the fraction so that ceil rounds a part-filled block
					// up; with int division 5/4 would give 1 and no extra booking.
					temp=(no_of_adults+no_of_child)/Float.parseFloat(FragmentUtil.BMGTour.getMax_person());
					// For a group-priced activity each started block of Max_person guests is one
					// booking: with Max_person 4 and adult price 100, 1-4 guests give 100, 5-8
					// give 200, 9-12 give 300.
					total_price =(float) (Math.ceil(temp)*parsePrice(ta_adult_price));
					// The remainder is 1 exactly when the new guest opens a fresh block, e.g. the
					// 5th guest with Max_person 4, so the toast shows once per added booking and
					// not on every tap.
					if(((no_of_adults+no_of_child))%Integer.parseInt(FragmentUtil.BMGTour.getMax_person())==1){
						GuiddooLog.doToast(context, "Maximum person size exceeds limit. Adding one more booking.");
					}
					}

				}

				adultTxt.setText(""+no_of_adults);
				total_price_txt.setText(FragmentUtil.BMGTour.getCurrency()+" "+Math.round(total_price*100.0)/100.0);

			}
		});
		adultMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				float temp;
				// For a per-person activity the count stops at Minimum_Adults, at 0 when that
				// minimum is 0, or at 1 when it is null.
				if(FragmentUtil.BMGTour.getActivityPerPerson().equalsIgnoreCase("true")){
					if(FragmentUtil.BMGTour.getMinimum_Adults()!=null)
					{
						// A Minimum_Adults of 0 means no lower bound, so the count may then drop
						// to 0 but not below; otherwise it stops at the minimum.
						if((no_of_adults>Integer.parseInt(FragmentUtil.BMGTour.getMinimum_Adults())) || (Integer.parseInt(FragmentUtil.BMGTour.getMinimum_Adults())==0 && no_of_adults>0))
						{
							no_of_adults--;
						}
					}
					else
					{
						if(no_of_adults>1)
							no_of_adults--;
					}
					total_price=((no_of_adults*parsePrice(ta_adult_price)) +(no_of_child*parsePrice(ta_child_price)));
				}else{
					if(FragmentUtil.BMGTour.getMinimum_Adults()!=null)
					{
						if((no_of_adults>Integer.parseInt(FragmentUtil.BMGTour.getMinimum_Adults())) || (Integer.parseInt(FragmentUtil.BMGTour.getMinimum_Adults())==0 && no_of_adults>0))
						{
							no_of_adults--;
						}
						else{
							if(no_of_adults>1)
								no_of_adults--;
						}
						// Recomputed after the count changes, with the same block rule the plus
						// buttons use.
						if(hasNoGroupLimit()){
							total_price=parsePrice(ta_adult_price);
						}else{
						temp=(no_of_adults+no_of_child)/Float.parseFloat(FragmentUtil.BMGTour.getMax_person());
						total_price =(float) (Math.ceil(temp)*parsePrice(ta_adult_price));
						}
					}
				}
				adultTxt.setText(""+no_of_adults);
				total_price_txt.setText(FragmentUtil.BMGTour.getCurrency()+" "+Math.round(total_price*100.0)/100.0);

			}
		});

		childPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				float temp;
				// Children have no upper bound; in a group activity each one counts toward the
				// Max_person blocks, like an adult.
				if(FragmentUtil.BMGTour.getActivityPerPerson().equalsIgnoreCase("true")){
					no_of_child++;
					total_price=((no_of_adults*parsePrice(ta_adult_price)) +(no_of_child*parsePrice(ta_child_price)));

				}else{
					no_of_child++;
					if(hasNoGroupLimit()){
						total_price=parsePrice(ta_adult_price);
					}else{
					temp=(no_of_adults+no_of_child)/Float.parseFloat(FragmentUtil.BMGTour.getMax_person());
					total_price =(float) (Math.ceil(temp)*parsePrice(ta_adult_price));
					if(((no_of_adults+no_of_child))%Integer.parseInt(FragmentUtil.BMGTour.getMax_person())==1){
						GuiddooLog.doToast(context, "Maximum person size exceeds limit. Adding one more booking.");
					}
					}
				}

				childTxt.setText(""+no_of_child);
				total_price_txt.setText(FragmentUtil.BMGTour.getCurrency()+" "+Math.round(total_price*100.0)/100.0);


			}
		});
		childMinus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The try stops a bad Max_person value from ending the tap handler abruptly; the
				// count and label are then left as they were.
				try{
					float temp;
					if(FragmentUtil.BMGTour.getActivityPerPerson().equalsIgnoreCase("true")){
						// The count never drops below 0.
						if(no_of_child!=0)
						{
							no_of_child--;
						}
						total_price=((no_of_adults*parsePrice(ta_adult_price)) +(no_of_child*parsePrice(ta_child_price)));
					}
					else{
						if(no_of_child!=0)
						{
							no_of_child--;
						}
						if(hasNoGroupLimit()){
							total_price=parsePrice(ta_adult_price);
						}else{
						temp=(no_of_adults+no_of_child)/Float.parseFloat(FragmentUtil.BMGTour.getMax_person());
						total_price =(float) (Math.ceil(temp)*parsePrice(ta_adult_price));
						}

					}
					childTxt.setText(""+no_of_child);
					total_price_txt.setText(FragmentUtil.BMGTour.getCurrency()+" "+Math.round(total_price*100.0)/100.0);
				}catch(Exception e){
					e.printStackTrace();

				}

			}
		});
		// dayList is rebuilt here before createTimelist runs and before onDateSet can read it.
		bmgTourDayList=FragmentUtil.BMGTour.bmgTourDay;
		dayList=new String[bmgTourDayList.size()];
		System.out.println("**************bmgTourDayList length="+bmgTourDayList.size());

		if(bmgTourDayList.size()>0)
		{
			System.out.println("************** if bmgTourDayList length="+bmgTourDayList.size());
			for(int i=0;i<bmgTourDayList.size();i++)
			{
				dayList[i]=bmgTourDayList.get(i).getDay();
			}
		}
		getCurrentDate();
		// A new list for each dialog, since createTimelist only appends; reusing the list would
		// stack times from earlier openings.
		spinnerTimeList=new ArrayList<String>();
		createTimelist();
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(context,R.layout.translator_spinner_text, spinnerTimeList);
		spinner_time.setAdapter(dataAdapter2);
		check_in_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDate();
			}
		});
		time_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the spinner's drop-down from the time button.
				spinner_time.performClick();
			}
		});
		close_booking_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		submit_booking_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bookNow(customDialog);
			}
		});


		spinner_time.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int index, long arg3) {
				// Copies the chosen entry onto time_btn; index 0 puts "Timing" back, which bookNow
				// rejects.
				time_btn.setText(spinnerTimeList.get(index));
				TimeListPosition=index;
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// setCancelable(true) lets Back or a tap outside close the dialog.
		customDialog.show();
		customDialog.setCancelable(true);
	}

	/**
	 * Registered for the MEDIA_PLAY action in onCreateView; it only logs what it receives.
	 */
	private BroadcastReceiver smsBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("BroadcastReceiver", "onReceive");
			System.out.println("**onReceive intent="+intent);

		}
	};

	@Override
	public void onStop() {
		super.onStop();
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, e.g. on a second onStop with no new onCreateView in between; the catch
			// absorbs this.
			getActivity().unregisterReceiver(smsBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 
	 * This method is used to change the fragment
	 * @param fragmentName
	 * 		
	 */
	public void changeFragment(Fragment fragmentName) {


		// The new fragment is added on top in Drawer.id, not swapped in, and goes on the back
		// stack, so Back removes it and reveals this screen. executePendingTransactions applies
		// the change at once.
		FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.fragment_choose_city_in_view,R.anim.fragment_recomendation_key_sight_view_out_animation);
		transaction.addToBackStack(null);
		transaction.add(Drawer.id, fragmentName).commit();
		manager.executePendingTransactions();
		
	}
}
