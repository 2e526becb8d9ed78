/*
 * Lets the user pick locations and fetch all their images and audio for offline use, and lists
 * audio already saved on external storage. onCreateView shows a one-time info dialog, calls init
 * to fill the list adapter from createAudioList, and registers downloadReceiver for finished
 * system downloads. The download button runs BulkDownloadChecking, whose result decides whether to
 * refresh the list, record the city in a text file, or ask permission and run BulkDownload. Static
 * fields such as listadapter, progressBar1 and audioDownloadStatus are shared by these tasks, the
 * receiver and later instances of the fragment, while BulkDownloadOptionsAdapter.location holds
 * the selection.
 */
package com.wi.guiddoo.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.BulkDownloadOptionsAdapter;
import com.wi.guiddoo.guiddoodb.GuiddooDatabseAdapter;
import com.wi.guiddoo.offline.songModel.Audio;
import com.wi.guiddoo.offline.songModel.AudioCityName;
import com.wi.guiddoo.offline.songModel.SubCatagory;
import com.wi.guiddoo.parsing.BulkDownloadParsing;
import com.wi.guiddoo.parsing.BulkDownloadParsingChecking;
import com.wi.guiddoo.pojo.AttractionLocationPoJo;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.OfflineActivity;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.GuiddooDownloadManager;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.NotificationProgressUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class BulkDownloadOptions extends Fragment {

	public static String TAG = "BulkDownloadOptions";;
	/**
	 * Static so the background tasks and downloadReceiver can refresh the list; it is replaced
	 * each time init runs.
	 */
	public static  BulkDownloadOptionsAdapter listadapter;
	private ListView bulkdownloadOptionsListview;
	private Button bulkdownloadButton;
	List<RecomendationPoJo> pojolist;
	View view;
	public static CheckBox c;
	public static SharedPreferences checkBulkDownload;
	/**
	 * Static and reused by downloadReceiver and both tasks; it holds the bar from the most
	 * recently created view.
	 */
	public static ProgressBar progressBar1;
	public TextView heading, myDownloadBtnTv;
	List<AttractionLocationPoJo> attractionLocationPoJolist;
	/**
	 * True from the start of BulkDownload until downloadReceiver sees the tracked download id, or
	 * until the download call fails while dmid is unchanged. Being static, it survives recreation
	 * of the fragment, and init uses it to show the bar again.
	 */
	public static boolean audioDownloadStatus = false;
	private boolean isBulkDownlad = false;
	public static boolean isBulkDownloadStarted = false;
	List<RecomendationPoJo> selectedLocationspojo;

	/**
	 * The lists become the adapter data in init; the no-argument form passes two empty lists.
	 */
	public BulkDownloadOptions(List<RecomendationPoJo> recomendationPoJolist, 
			List<AttractionLocationPoJo> attractionLocationPoJolist) {
		this.pojolist = recomendationPoJolist;
		this.attractionLocationPoJolist = attractionLocationPoJolist;
	}

	public BulkDownloadOptions() {
		this(new ArrayList<RecomendationPoJo>(), new ArrayList<AttractionLocationPoJo>());
	}

	public void openInfoWindow() {
		// The flag is saved before the dialog opens, so the dialog appears only on the first
		// onCreateView for this preferences file, even if the user never closes it.
		final SharedPreferences.Editor editor = BaseFragment.preferences.edit();
		editor.putBoolean("RanFirstTime", true);
		editor.commit();
		final Dialog customDialog = new Dialog(getActivity());
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.fragment_recomendation_pager_section_map_info);
		customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button close = (Button) customDialog.findViewById(R.id.dismiss_dialogue);
		TextView info = (TextView) customDialog.findViewById(R.id.custom_dialog_info);
		info.setTypeface(Drawer.latoRegular);
		info.setText("This is where you can save multiple files in bulk for offline use. This will save all the images and audios for the selected location(s) .");

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
		customDialog.setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_bulkdownload_options, container, false);

		// Assigned here, before the first-run check and before openInfoWindow, which reads the
		// same static field.
		BaseFragment.preferences = getActivity().getSharedPreferences(
				"My Prefs", Activity.MODE_PRIVATE);
		boolean firstTime = BaseFragment.preferences.getBoolean("RanFirstTime", false);
		IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");

		if(!firstTime){
			openInfoWindow();
		}		
		init();
		try {
			// Paired with unregisterReceiver in onDetach; a failed registration is only logged,
			// and the list then gets no refresh when a download finishes.
			getActivity().registerReceiver(downloadReceiver, filter);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Treats each folder under AppConstants.SDCARD_PATH as a city whose files sit in its Audio
	 * subfolder, and builds city entries whose sub-categories hold the matching mp3 files. Any
	 * exception gives a null result rather than a partial list, including a missing root folder,
	 * for which listFiles returns null.
	 */
	public ArrayList<AudioCityName> createAudioList() {

		ArrayList<AudioCityName> audioCityNameArrayList;
		try {
			File file = new File(AppConstants.SDCARD_PATH);
			File[] list = file.listFiles();
			String end=".mp3";
			Boolean isMp3 = false;
			audioCityNameArrayList = new ArrayList<>();
			File[] Audiolist;

			for (File f : list) {
				Log.e(TAG,"createAudioListNitin: " + f.getPath());
				System.out.println("*** FlieNameNitin=" + f.getName().toString());
				AudioCityName audioCityName = null;
				if (f.isDirectory()) {

					System.out.println("*** FolderNameNitin=" + f.getName().toString());
					Boolean isSong = false;
					System.out.println("*** city name=" + f.getName().toString());
					// Built by string concatenation, so SDCARD_PATH must already end with a
					// separator.
					String AudioFolder = AppConstants.SDCARD_PATH + f.getName().toString() + "/Audio/";
					File Audiofile = new File(AudioFolder);
					Audiolist = Audiofile.listFiles();

					// listFiles returns null when the Audio folder is missing; isSong then stays
					// false and the city is skipped.
					if(Audiolist != null){
						for (File Audiof : Audiolist) {
							if (!Audiof.isDirectory()) {
								isSong = true;
							}
						}
					}

					// A city is listed when its Audio folder holds at least one plain file,
					// whatever its extension.
					if (isSong) {
						if (f.isDirectory()) {
							audioCityName = new AudioCityName();
							audioCityName.setName(f.getName());
						}
					}

					ArrayList<String> keySightNameArrayList = new ArrayList<>();
					if(Audiolist != null){
						for (File Audiof : Audiolist) {

							if (!Audiof.isDirectory()) {	
								// Matches ".mp3" anywhere in the lower-cased name, not only at the
								// end.
								if(Audiof.getName().toLowerCase().contains(end)){
									String audioName = Audiof.getName();

									// Example: "x--Garden-1.mp3" gives "Garden-1.mp3" after the
									// "--", and the text before its first hyphen, "Garden",
									// becomes a key sight name. A part after "--" with no hyphen
									// adds nothing.
									if (audioName.contains("--")) {
										String s1[] = audioName.split("--");

										if (!s1[1].contains("-")) {
										} else {
											String s2 = s1[1];
											keySightNameArrayList.add(s2.split("-")[0]); // keeps only the key sight name

										}

									}									
									System.out.println("***if AudioNITIN=" + Audiof.getName());
									System.out.println("***if Audio=" + Audiof.getName());
								}

							}
						}
					}

					// Removes duplicate names; a HashSet keeps no fixed order, so sub-category
					// order can differ from file order.
					HashSet hashSet = new HashSet(keySightNameArrayList);
					Set<String> uniqueDestination = hashSet;
					System.out.println("Unique Distination count: NITINUnique " + uniqueDestination.size());

					ArrayList<String> keySightNameArrayList1 = new ArrayList<>();
					Iterator<String> iterator = uniqueDestination.iterator(); 

					while (iterator.hasNext()) 
					{		    	         
						keySightNameArrayList1.add(iterator.next());
					}

					ArrayList<SubCatagory> subCatagoryArrayList = genrateSubCategoryArrayList(keySightNameArrayList1);
					ArrayList<Audio> songsNameArrayList = new ArrayList<>();

					// Collects every mp3 in the folder, with its full path, for grouping below.
					if(Audiolist != null){
						for (File Audiof : Audiolist) { 			            

							if (!Audiof.isDirectory()) {	
								if(Audiof.getName().toLowerCase().contains(end)){
									String songIginalName = 	Audiof.getName();	


									Audio audio = new Audio();
									audio.setName(Audiof.getName());
									audio.setPath(AudioFolder + Audiof.getName());
									songsNameArrayList.add(audio);

									System.out.println("***if AudioNITIN=" + Audiof.getName());
									System.out.println("***if Audio=" + Audiof.getName());

								}

							}
						}
					}

					System.out.println("***if AudioNITINSize=" + songsNameArrayList.size());

					if (isSong) {
						for (int i = 0; i < subCatagoryArrayList.size(); i++) {
							ArrayList<Audio> audioArrayList = new ArrayList<>();
							for (Audio songName : songsNameArrayList) {
								// This is a plain substring test, so a file named for "GardenBay"
								// also lands under a sub-category "Garden". One file can therefore
								// appear in several sub-categories, and a file that matches none
								// is left out.
								if (songName.getName().contains(subCatagoryArrayList.get(i).getName())) {
									audioArrayList.add(songName);
									System.out.print("SONG Added" + songName.getName());
								}
							}
							subCatagoryArrayList.get(i).setAudioArrayList(audioArrayList);
						}
					}

					if (audioCityName != null) {
						audioCityName.setSubCatagoryArrayList(subCatagoryArrayList);
						audioCityNameArrayList.add(audioCityName);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			audioCityNameArrayList =null;
		}
		return audioCityNameArrayList;
	}

	/**
	 * Wraps each name in a SubCatagory, keeping the given order; an empty list gives an empty
	 * result.
	 */
	private ArrayList<SubCatagory> genrateSubCategoryArrayList(ArrayList<String> keySightNameArrayList) {

		ArrayList<SubCatagory> subCatagoryArrayList = new ArrayList<>();

		for (String s : keySightNameArrayList) {
			SubCatagory subCatagory = new SubCatagory();
			subCatagory.setName(s);
			subCatagoryArrayList.add(subCatagory);
		}
		return subCatagoryArrayList;
	}

	public void init() {
		bulkdownloadOptionsListview=(ListView) view.findViewById(R.id.fragment_bulkdownload_listview);
		bulkdownloadButton=(Button) view.findViewById(R.id.fragment_bulkdownload_button);
		// createAudioList may return null, and that value is handed to the adapter unchanged.
		listadapter =new BulkDownloadOptionsAdapter(getActivity(), R.layout.fragment_bulk_download_options, pojolist, attractionLocationPoJolist,createAudioList());
		bulkdownloadOptionsListview.setAdapter(listadapter);
		myDownloadBtnTv = (TextView) view.findViewById(R.id.mydownloadTvBtn);
		myDownloadBtnTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myDownloads = new Intent(getActivity(), OfflineActivity.class);
				startActivity(myDownloads);

			}
		});

		heading = (TextView) view.findViewById(R.id.information_heading);
		heading.setText("Choose Locations");
		progressBar1 = (ProgressBar) view
				.findViewById(R.id.progressBar_bulk_download);

		// Shows the bar again when a bulk download started by an earlier instance is still
		// pending.
		if(audioDownloadStatus) {
			progressBar1.setVisibility(View.VISIBLE);
		}
		bulkdownloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks connectivity before reading the selection, so offline users get only the
				// toast.
				if (InternetConnection.isNetworkAvailable(getActivity())) {
					readSelectedLocations();
				} else {
					GuiddooLog.doToast(getActivity(), "You need internet to download");
				}
			}
		});

	}

	public void readSelectedLocations() {

		if(BulkDownloadOptionsAdapter.location.size()== 0) {
			GuiddooLog.doToast(getActivity(),"Please select location(s) for download.");
		} else {
			bulkDownload();
		}
	}

	public void bulkDownload() {
		// Uses the shared thread pool so the check is not queued behind other tasks on the default
		// serial executor.
		new BulkDownloadChecking().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
	}

	public void takeUsersPermissionForBulkDownload() {

		String s = LocalData.getInstance().CITY_NAME;
		final Dialog customDialog = new Dialog(getActivity());
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.fragment_bulk_download_permission);
		TextView DialogueTitle = (TextView) customDialog.findViewById(R.id.fragment_bulk_download_title);
		Button downloadButton = (Button) customDialog.findViewById(R.id.fragment_fragment_bulk_download_download_button);
		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_fragment_bulk_download_cancel_button);		
		DialogueTitle.setText("Bulk download will download all images and audio for selected locations");

		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				// Started on the default serial executor. The progress bar below depends on a
				// separate "isComplete" preference that this file only reads.
				new BulkDownload().execute();
				checkBulkDownload = getActivity().getSharedPreferences(
						"CheckBulkDownload", Activity.MODE_PRIVATE);
				boolean checkifComplete = checkBulkDownload.getBoolean("isComplete", false);

				if(!checkifComplete) {
					progressBar1.setVisibility(View.VISIBLE);
				}
				GuiddooLog.doToast(getActivity(), "Bulk download has started");
			}
		});

		dismissButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
		customDialog.setCancelable(true);
	}

	/**
	 * Runs BulkDownloadParsingChecking on a worker thread, then routes on the integer it returns
	 * once back on the main thread. An exception gives a null result, which only hides the
	 * progress indicator.
	 */
	public class BulkDownloadChecking extends AsyncTask<Void, Void, Integer> {
		int isListEmpty;
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Done before the null check, so the indicator is also hidden on failure.
			ImageUtil.hideProgressBar(getActivity());
			if (result == null) {
				return;
			}
			GuiddooLog.doLog("Recomedation Pager Section", "isListEmpty value is -" +  isListEmpty);

			// A result of 0 records the first selected location as downloaded and rebuilds the
			// list from storage, unless a bulk download is still running.
			if(isListEmpty == 0) {

				if(audioDownloadStatus) {
					GuiddooLog.doToast(getActivity(), "Bulk Download is in progress");
				} else {
					try {
						GuiddooDatabseAdapter databseAdapter = new GuiddooDatabseAdapter(getActivity());
						// Only index 0 is stored, however many locations are selected.
						databseAdapter.insertDownloadedLocationName(BulkDownloadOptionsAdapter.location.get(0).getLocation_Name());
						listadapter.updateArrayList(createAudioList());
						listadapter.notifyDataSetInvalidated();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				// Reset before the branches, so it happens even when a download is already
				// running.
				BulkDownloadParsingChecking.audioDownloadSize = 0;

				GuiddooLog.doLog("Recomedation Pager Section","download in progress***********" + BulkDownloadParsingChecking.audioDownloadinProgress);

				if(audioDownloadStatus) {
					GuiddooLog.doToast(getActivity(), "Bulk Download is in progress");
				} else {
					GuiddooLog.doLog("Recomedation Pager Section", "isListEmpty != 0");
					if (InternetConnection.isNetworkAvailable(getActivity())) {
						isBulkDownlad = true;
						// The permission dialog opens only when the city is already in the
						// share-city file. Otherwise the city is written and no download starts on
						// this tap, and the next tap finds "City," and reaches the dialog.
						boolean isAlreadyShareCity = readFileAsString();
						if (isAlreadyShareCity) {
							takeUsersPermissionForBulkDownload();
						} else {
							writeToFile(LocalData.getInstance().getCITY_NAME());
						}
					} else openAlertDialog("You are offline. Please check your Internet Connection.");
				}
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			GuiddooLog.doLog("Recomendation Pager Section Asynch", "BulkDownload");
			try {
				isListEmpty = BulkDownloadParsingChecking.downloadAllMediaForLocation(BulkDownloadOptionsAdapter.location, getActivity());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return isListEmpty;
		}
	}

	/**
	 * Runs BulkDownloadParsing for the selection while the static flags mark a download in
	 * progress. Afterwards the progress bar is hidden only if audioDownloadStatus has already been
	 * cleared.
	 */
	public class BulkDownload extends AsyncTask<Void, Void, Boolean> {
		boolean isListEmpty;	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!audioDownloadStatus) {
				progressBar1.setVisibility(View.GONE);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Both static flags are set on the worker thread and are cleared here only if the call
			// throws before a tracked download is enqueued. Otherwise audioDownloadStatus is
			// cleared only by downloadReceiver.
			isBulkDownloadStarted = true;
			// The id tracked before the call. If dmid has changed by the time the call throws, the
			// flags stay set for downloadReceiver to clear.
			long trackedId = GuiddooDownloadManager.dmid;
			try {
				audioDownloadStatus = true;
				isListEmpty = BulkDownloadParsing.downloadAllMediaForLocation(BulkDownloadOptionsAdapter.location, getActivity());
			} catch (Exception e) {
				e.printStackTrace();
				if (GuiddooDownloadManager.dmid == trackedId) {
					isBulkDownloadStarted = false;
					audioDownloadStatus = false;
				}
			}
			// Stays false when the call throws, because the field is then never assigned.
			return isListEmpty;
		}

		@Override
		protected void onProgressUpdate(Void... values) {		
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Overwrites rather than appends the file whose path is SDCARD_PATH with ".txt" appended, so
	 * it holds one entry; for example, "Singapore" is stored as "Singapore,". Write failures are
	 * only logged.
	 */
	private void writeToFile(String data) {

		String fileName = AppConstants.SDCARD_PATH +".txt";
		File filePathName = new File(fileName);

		String shareCityName = data + ",";

		try {
			FileOutputStream shareCityname = new FileOutputStream(filePathName);
			shareCityname.write(shareCityName.getBytes());
			System.out.println("***shareCityName=" + shareCityName);
			shareCityname.close();
		}
		catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		} 


	}

	/**
	 * Returns true when the current city name matches any comma-separated entry of the share-city
	 * file, ignoring case. A missing or unreadable file leaves the text empty and gives false.
	 */
	public static Boolean readFileAsString() {

		Boolean isShareCity = false;
		StringBuilder stringBuilder = new StringBuilder();
		String fileName = AppConstants.SDCARD_PATH + ".txt";
		BufferedReader reader;
		String line;
		try {
			reader = new BufferedReader(new FileReader(new File(fileName)));
			while ((line = reader.readLine()) != null) stringBuilder.append(line);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String cityName;

		cityName = LocalData.getInstance().getCITY_NAME();

		// Lines are joined without separators, so entries are split only by commas. The first
		// nextToken(",") switches the tokenizer from whitespace to comma delimiters, so for
		// "Singapore," the single token "Singapore" is compared.
		StringTokenizer st2 = new StringTokenizer(stringBuilder.toString());
		while (st2.hasMoreTokens()) {

			String nextCity = st2.nextToken(",");			

			if (cityName.equalsIgnoreCase(nextCity)) {
				isShareCity = true;
			} 
		}
		System.out.println("***isShareCity=" + isShareCity);
		return isShareCity;
	}

	/**
	 * Not cancelable, so it closes only through its OK button.
	 */
	private void openAlertDialog(String information) {

		final Dialog customDialog = new Dialog(getActivity());
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
		TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);

		tvinformation.setText(""+ information);
		dismissButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
		customDialog.setCancelable(false);
	}

	/**
	 * Reacts only when the finished download id equals GuiddooDownloadManager.dmid; a broadcast
	 * without the id extra reads as 0.
	 */
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			long downloadIdd = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);

			if(downloadIdd == GuiddooDownloadManager.dmid){

				try {
					// Refresh failures are only logged, and the flag below is still cleared so
					// that a later bulk download can start.
					progressBar1.setVisibility(View.GONE);
					listadapter.updateArrayList(createAudioList());
					listadapter.notifyDataSetInvalidated();
				} catch (Exception e) {			
					e.printStackTrace();
				}

				audioDownloadStatus = false;							
				// Stops the progress notification only when NotificationProgressUtils reports one
				// running.
				if(NotificationProgressUtils.progressStatus){
					NotificationProgressUtils.getStopInstance().stopNotification();
				}


			}

		}
	};

	@Override
	public void onDetach() {
		super.onDetach();
		// Undoes the registration made in onCreateView.
		getActivity().unregisterReceiver(downloadReceiver);

	}
}
