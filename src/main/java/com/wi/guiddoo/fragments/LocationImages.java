/*
 * Shows one location's details: a pager of its images, its narration audio played through the
 * shared static AudioPlayer.mp, and a mini player overlay whose seekbar is kept in step by a
 * repeating Runnable; it also handles Facebook login, sharing and a small city file. onCreateView
 * inflates the layout, registers the media broadcast receiver and calls init, which wires the
 * buttons and starts or resumes the audio; onViewCreated then fills the static image list on a
 * worker thread and attaches the pager adapter when that finishes. Much state is shared through
 * statics here and in MediaPlayerOverLay, FragmentUtil and the LocalData singleton, so
 * updateProgressBar must set appSeekBar and mHandler before mUpdateTimeTask runs. The receiver
 * registered in onCreateView is unregistered in onDestroyView, so the two must stay paired.
 */
package com.wi.guiddoo.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.plus.PlusShare;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnAlbumsListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnPhotosListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;
import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.AttractionViewpagerImagesAdapter;
import com.wi.guiddoo.adapters.SplashViewPagerAdapter;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.interfaces.OnAudioCompleted;
import com.wi.guiddoo.jsonrespose.SendUserDetails;
import com.wi.guiddoo.pojo.LocationImage;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FileUtil;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooDownloadManager;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.MusicPlayerUtils;
import com.wi.guiddoo.utils.SocialMediaLogin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for a single location entity; it reacts to errors from the shared player only by
 * setting isError, which the completion listener later reads, and its OnAudioCompleted callback
 * does nothing.
 */
@TargetApi(16)
public class LocationImages extends Fragment implements OnAudioCompleted, MediaPlayer.OnErrorListener {

	private View view;
	private ViewPager locationImageViewPager;
	/**
	 * Static, so it holds only the list of the instance whose view was created most recently;
	 * onViewCreated replaces it with a new empty list before the worker thread fills it.
	 */
	public static List<LocationImage> LocationImagePoJolist = null;
	private CirclePageIndicator locationImageIndicator;
	private AttractionViewpagerImagesAdapter attractionViewpagerImagesAdapter = null;
	/**
	 * Set only by the one-argument constructor, and nearly every later step reads it, so the
	 * fragment has to be built with a non-null entity for init and the audio path to work.
	 */
	public LocationEntity locationobj;
	private TextView locationImageTitle;
	private Bitmap btnbg;
	private LocationImage locationPoJo;
	public RelativeLayout LocationImageFragmentLayout;
	private ImageView info_if_audio_not_available,nearbyTA;
	private boolean isShared = false;
	private boolean isLogedInfromgoogle = false;
	public ImageButton mapAndStreetView;
	public View locationImagesFragmentView;
    /**
     * Static overlay container, assigned in init; displayMediaPlayerSeekBar makes it visible and
     * checkifAudioisAvailable hides it when the location has no audio.
     */
    public static RelativeLayout locationImagesFragmentLayout;
	public ProgressBar locationImagesFragmentProgressBar;
	public OnAudioCompleted onAudioComplete;
    public List<LocationEntity> locationList = new ArrayList<>();
    private ProgressDialog d;
    /**
     * Set to true by onError; the completion listener restores the play icon only while this is
     * still false.
     */
    private boolean isError = false;
	/**
	 * A null entity shows an error toast and leaves locationobj unset.
	 */
	public LocationImages(LocationEntity locationobj) {

		if (locationobj == null)
			GuiddooLog.doToast(getActivity(),"Some error occured.Please try again");
		else
			this.locationobj = locationobj;
	}

	public LocationImages() {
		
	}
	/**
	 * These statics exist because mUpdateTimeTask is a static Runnable; utils is replaced on every
	 * tick, and the seek listener reads whatever instance the last tick left.
	 */
	public static MusicPlayerUtils utils;
	public static SeekBar appSeekBar;
	public static Handler mHandler;
	public static int progress;

    @Override
    public void onResume() {
        updateSeekBar();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView; without it the receiver would stay
        // registered after the view is gone.
        getActivity().unregisterReceiver(smsBroadcastReceiver);
        super.onDestroyView();
    }

    /*
*
* Background Runnable thread
* */
	public static Runnable mUpdateTimeTask = new Runnable() {
		// Each tick reads duration and position from the shared player, turns them into a seekbar
		// percentage and mm:ss labels, then reposts itself 100 ms later, so it runs about ten
		// times a second until someone removes it from mHandler.
		public void run() {
            utils = new MusicPlayerUtils();

            long totalDuration = AudioPlayer.mp.getDuration();
            long currentDuration = AudioPlayer.mp.getCurrentPosition();
            progress = utils.getProgressPercentage(currentDuration, totalDuration);
            appSeekBar.setProgress(progress);
			MediaPlayerOverLay.currentTime.setText("" + utils.milliSecondsToTimer(currentDuration));
			MediaPlayerOverLay.totalTime.setText("" + utils.milliSecondsToTimer(totalDuration));
			mHandler.postDelayed(this, 100);

		}
	};
	/**
	 * Only broadcasts carrying this action reach smsBroadcastReceiver.
	 */
	IntentFilter filter = new IntentFilter("com.guiddoo.MEDIA_PLAY");

	/**
	 * Each broadcast on that action just re-runs updateSeekBar, so the overlay picks up playback
	 * started elsewhere.
	 */
	private BroadcastReceiver smsBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.e("BroadcastReceiver", "onReceive in RecomendationKeySight");
			System.out.println("**onReceive intent="+intent);
			// display latest seekbar music player display  if it s already started
			updateSeekBar();
		}
	};
	@SuppressLint("NewApi")
	public void updateSeekBar() {
		try
		{
			if(AudioPlayer.mp.isPlaying() == true)
			{
				GuiddooLog.doLog("**RecomendationKeySight"," - In RecomendationKeySight updateSeekBar ");
				displayMediaPlayerSeekBar();
				// Each call installs a new Handler in mHandler and posts another tick of
				// mUpdateTimeTask.
				updateProgressBar(MediaPlayerOverLay.appSeekBar);
				MediaPlayerOverLay.audioTiming(MediaPlayerOverLay.totalTime, MediaPlayerOverLay.currentTime);
				MediaPlayerOverLay.overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_pause));
				view.invalidate();
				view.requestLayout();
			}
			else
			{
				view.invalidate();
				view.requestLayout();
			}
			// Checked whatever the playing branch did, so a paused player always ends with the
			// play icon and up-to-date times.
			if(MediaPlayerOverLay.isAudioPlayerPaused == true)
			{
				MediaPlayerOverLay.overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_play));
				MediaPlayerOverLay.audioTiming(MediaPlayerOverLay.totalTime, MediaPlayerOverLay.currentTime);
				view.invalidate();
				view.requestLayout();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// Keeps the seekbar in sync with the player and seeks when the user drags it
	public static void updateProgressBar(SeekBar MediasongSeekBar) {
		appSeekBar = MediasongSeekBar;
		mHandler = new Handler();
		MediasongSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Ticks are stopped before seeking so the Runnable cannot overwrite the dragged
				// position with the old one.
				mHandler.removeCallbacks(mUpdateTimeTask);
				int totalDuration = AudioPlayer.mp.getDuration();
				// The seekbar percentage is converted back to milliseconds of the current track
				// before seekTo is called.
				int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
				AudioPlayer.mp.seekTo(currentPosition);
				// Calling itself restarts the tick loop from the new position and reinstalls this
				// listener with a fresh Handler.
				updateProgressBar(MediasongSeekBar);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Stops the ticks while the thumb is held, so the bar does not jump back under the
				// user's finger.
				mHandler.removeCallbacks(mUpdateTimeTask);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		});
		// The first tick runs 100 ms after this call, and every later tick posts the next one
		// itself.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	public void displayMediaPlayerSeekBar() {
		locationImagesFragmentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated root is kept in view because init and updateSeekBar look up and redraw
		// through it later.
		view = inflater.inflate(R.layout.fragment_location_image,container, false);
        // Stored in the static LocationSimpleFacebook before any login, profile, publish or logout
        // call uses it.
        LocationSimpleFacebook = SimpleFacebook.getInstance();
         /*
        * registerReceiver for the brodcast sender that updating
        * the seekbar and setting the player time
        * */
		getActivity().registerReceiver(smsBroadcastReceiver, filter);

		AppController.getInstance().trackScreenView("Keysight Details");

		// Must run after inflation, because every findViewById inside init searches this view.
		init();

		return view;
	}

	private Bitmap getBitmapForButton(int icbutton) {
		// Decodes the resource sampled down toward 40 by 40 pixels and keeps the result in btnbg
		// as well as returning it.
		btnbg= ImageUtil.decodeSampledBitmapFromResource(getResources(), icbutton, 40,40);
		return btnbg;
	}

	/**
	 * Looks up the views, shows the info icon when there is no audio, wires the map, nearby, play
	 * and info buttons, starts or resumes audio and finally sets the title and the song fields on
	 * FragmentUtil.
	 */
	private void init() {




        AudioManager manager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		locationImageViewPager = (ViewPager) view.findViewById(R.id.fragment_location_image_pager_layout_pager);
		locationImageIndicator = (CirclePageIndicator) view.findViewById(R.id.fragment_location_image_pager_layout_pager_indicator);
		locationImageTitle = (TextView)view.findViewById(R.id.information_heading);
		nearbyTA = (ImageView)view.findViewById(R.id.nearby_tours_and_activities);
		info_if_audio_not_available = (ImageView) view.findViewById(R.id.fragment_info_if_audio_not_available);
        ///media player seekbar
		locationImagesFragmentLayout = (RelativeLayout)view.findViewById(R.id.location_images_media_seek_bar_layout);
		locationImagesFragmentView = view.findViewById(R.id.location_images_audio_seek_bar_view);
		locationImagesFragmentProgressBar = (ProgressBar) view.findViewById(R.id.location_images_audio_seek_bar_progressbar);
        ///


		
		// Read audio path from the location object
		String AudioPath  = "";
		// Any exception here leaves AudioPath as an empty string, which the check below treats as
		// "no audio" and shows the info icon.
		try	{
			AudioPath = locationobj.getAudio_Path();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		// If the mp3 path not available info ! is shown
		if((AudioPath == null) || AudioPath.equals("") || (AudioPath.equals("null")))
		{
			// Shown for a null path, an empty path or the literal text "null", and tapping it
			// opens the description dialog in place of audio.
			info_if_audio_not_available.setVisibility(View.VISIBLE);
			info_if_audio_not_available.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkIfInfoisAvailable(locationobj.getDescription(), locationobj.getLocation_Name(), locationobj.getTourGuide());
				}
			});
		}

		// The nearby tours button stays visible only when the city name matches this one
		// hard-coded name, compared ignoring case.
		if(!LocalData.getInstance().getCITY_NAME().equalsIgnoreCase("Dubai"))
		{
			nearbyTA.setVisibility(View.GONE);
		}

		//initializing the map and streetview buttons
		mapAndStreetView = (ImageButton)view.findViewById(R.id.fragment_map_view);
		// Opens the map fragment at this location's coordinates and name.
		mapAndStreetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentUtil.changeFragment(getActivity(), new RecomendationPagerSectionMap(locationobj.getLatitude(),locationobj.getLongitude(),locationobj.getLocation_Name()));
			}
		});
		// Next and previous are hidden because this screen plays a single track.
		MediaPlayerOverLay.overLayNext.setVisibility(View.INVISIBLE);
		MediaPlayerOverLay.overLayPrevious.setVisibility(View.INVISIBLE);
		// Toggles the shared player and records isAudioPlayerPaused, which updateSeekBar reads to
		// choose the play or pause icon.
		MediaPlayerOverLay.overLayPlay.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
                if(AudioPlayer.mp.isPlaying()) {
                    MediaPlayerOverLay.overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_play));
                    AudioPlayer.mp.pause();
                    MediaPlayerOverLay.isAudioPlayerPaused = true;
                }
                else{
                    MediaPlayerOverLay.overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_pause));
                    AudioPlayer.mp.start();
                    MediaPlayerOverLay.isAudioPlayerPaused = false;
                }
			}
		});
		// Opens the same description dialog as the info icon.
		MediaPlayerOverLay.overLayInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkIfInfoisAvailable(locationobj.getDescription(), locationobj.getLocation_Name(), locationobj.getTourGuide());
			}
		});

		//populating views withthedata
		startAudioPlaying();

		//nearbyTA button
		nearbyTA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				locationobj.getLatitude();
				locationobj.getLongitude();
				FragmentUtil.changeFragment(getActivity(),new NearbyToursAndActivities(locationobj.getLatitude(),locationobj.getLongitude()));
			}
		});

		btnbg = getBitmapForButton(R.drawable.ic_audio);
	locationImageTitle.setText(locationobj.getLocation_Name());
		// These FragmentUtil statics carry the current track's thumbnail and title to other
		// screens.
		FragmentUtil.songThumbnail=locationobj.getThumbnail_Path();
		FragmentUtil.songTitle=locationobj.getLocation_Name();
	}

	/**
	 * Records the title and tour guide on FragmentUtil, then hands the raw audio path to
	 * checkifAudioisAvailable, which decides whether playback starts.
	 */
	private void startAudioPlaying() {

		String AudioPath = locationobj.getAudio_Path();
		System.out.println("In recomendationStateTitle ="+locationobj.getLocation_Name());
		FragmentUtil.songTitle=locationobj.getLocation_Name();
		FragmentUtil.songGuide=locationobj.getTourGuide();
		checkifAudioisAvailable(AudioPath);
	}

	/*Begin of the information overlay*/
	public void checkIfInfoisAvailable(String description, String city, String guide)
	{
		if(description.equals("")||description.equals("null"))
		{
			openAlertDialog("No description avalaible");
		} else
		{
			AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction." + locationobj.getLocation_Name() + ".Info", " ");
		   if(!guide.equalsIgnoreCase("null")){
		       FragmentUtil.openInformationDialog(getActivity(), description, city,guide);
			}
			else{
			   FragmentUtil.openInformationDialog(getActivity(), description, city,"");
			}

		}

	}

	/*Check if the audio path is empty or "null"*/
	public void checkifAudioisAvailable(String AudioPath) {

		// Playback is attempted only for a non-empty path that is not the text "null"; otherwise
		// the overlay layout is hidden.
		if(!(AudioPath.equals("")) && !(AudioPath.equals("null"))) {
			startPlayingAndDownloadingAudio(AudioPath);
		}else{
            locationImagesFragmentLayout.setVisibility(View.GONE);
		}
	}

	//Plays the audio from the sdcard or the app folder, otherwise streams it and downloads it in the background
	public void startPlayingAndDownloadingAudio(String audioPath) {
		GuiddooLog.doLog("RecomendationPagerSection", "openDialog");
		String AudioName;
		String cityName,AudioSourceName;
		cityName = LocalData.getInstance().getCITY_NAME();
		//Audio file name built from the location and city names
		AudioSourceName = locationobj.getLocation_Name()+"-"+cityName+".mp3";

		//This is to check in the app directory path is available
		AudioName = AppConstants.SDCARD_PATH + cityName +"/Audio/"+ AudioSourceName;

		if(FileUtil.checkIfAudioExistINSDCARD(AudioName)) {
			audioExistsStartAudio(AudioName, AudioSourceName,"");
		}else if(InternetConnection.isNetworkAvailable(getActivity())){
			//download to app folder is not present and start playing the stream parallel
			//This is to check download folder in the app directory path
			if(FileUtil.checkIfAudioExist(AudioName)){
				audioExistsStartAudio(AudioName,AudioSourceName,"");
			}else{
				audioExistsStartAudio("","",audioPath); //streaming audio for the first time
				// The download runs on the thread pool at the same time as the stream, so the next
				// visit can find a local file.
				new sendAudioPathToDownloadManager().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			}
		}else{
			GuiddooLog.doToast(getActivity(),"Audio coming soon!");
		}
	}

	/*Audio portion begins*/
	public void audioExistsStartAudio(String AudioName,String AudioSourceName,String audioPath) {

		AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction." + locationobj.getLocation_Name() + ".AudioPlay", " ");

		Boolean isPlayingSong = false;
		// The name stored by the last audio start or download request, used to tell whether the
		// shared player already holds this track.
		String songPathName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
		if(AudioPlayer.mp.isPlaying()) {
			locationImagesFragmentProgressBar.setVisibility(View.GONE);
			locationImagesFragmentView.setVisibility(View.GONE);

			System.out.println("** play AudioName=" + AudioSourceName);
			System.out.println("** play songPathName="+songPathName);
			// Both names must be non-empty, so a streaming call (empty source name) is never taken
			// as the same song and always prepares afresh.
			if ((AudioSourceName.equalsIgnoreCase(songPathName))
					&& (!TextUtils.isEmpty(AudioSourceName) && (!TextUtils.isEmpty(songPathName)))) {
				isPlayingSong = true;
				System.out.println("** Audio is playing." + isPlayingSong);
			}
		}
		if(isPlayingSong==false) {
			// The same non-empty name while not playing means the player still holds this track,
			// so start() resumes it without a reset.
			if ((AudioSourceName.equalsIgnoreCase(songPathName))
					&& (!TextUtils.isEmpty(AudioSourceName) && (!TextUtils.isEmpty(songPathName)))) {
				locationImagesFragmentProgressBar.setVisibility(View.GONE);
				locationImagesFragmentView.setVisibility(View.GONE);
				AudioPlayer.mp.start();
				MediaPlayerOverLay.isAudioPlayerPaused = false;
				displayMediaPlayerSeekBar();
				updateSeekBar();
			}else {
				try {

					// Reset is needed before setDataSource because the shared player may still
					// hold an earlier source; an empty local path falls back to the stream path.
					AudioPlayer.mp.reset();
					if (AudioName.equalsIgnoreCase(""))
						AudioName=audioPath;
					AudioPlayer.mp.setDataSource(AudioName);
					// prepareAsync returns at once, and playback, hiding the progress views and
					// showing the overlay happen in onPrepared.
					AudioPlayer.mp.prepareAsync();
					AudioPlayer.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							locationImagesFragmentProgressBar.setVisibility(View.GONE);
							locationImagesFragmentView.setVisibility(View.GONE);
							AudioPlayer.mp.start();
							MediaPlayerOverLay.isAudioPlayerPaused = false;
							updateSeekBar();
							displayMediaPlayerSeekBar();

						}
					});
					// On completion, and only while the fragment is attached, the progress views
					// come back; the play icon is restored only when no error was recorded.
					AudioPlayer.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							System.out.println("**RecomendationKeySight stop song");
							if (getActivity() != null) {
								locationImagesFragmentProgressBar.setVisibility(View.VISIBLE);
								locationImagesFragmentView.setVisibility(View.VISIBLE);
								if(!isError){
							MediaPlayerOverLay.overLayPlay.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_play));
								}else {
									isError = true;
								}
							} else {
								view.invalidate();
								view.requestLayout();
							}
						}
					});

					// Saved before preparation finishes, so a second visit to the same file takes
					// the resume branch above; a streaming call stores an empty name here.
					LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(AudioSourceName);
					LocalData.getInstance().setEXISTED_AUDIO_PLAYED(AudioSourceName);
					
					// Display name is the text before the first hyphen, e.g. "Shore
					// Temple-Chennai.mp3" becomes "Shore Temple".
					String songName=LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
					if(songName.contains("-")){
						songName=songName.substring(0, songName.indexOf("-"));
						if(songName.contains("--")) {
							songName=songName.substring(0, songName.indexOf("--"));
						}
					}
					
					LocalData.getInstance().setPlaySongName(songName);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}	
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A fresh list each time the view is created, so the pager count covers only this
		// location's images.
		LocationImagePoJolist = new ArrayList<>();
		new createLocationList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}
	
	/**
	 * doInBackground wraps each image path of the entity in a LocationImage on a worker thread;
	 * onPostExecute runs on the UI thread and builds the adapter from the list size, links the
	 * circle indicator and keeps one page on each side in memory.
	 */
	public class createLocationList extends AsyncTask<Void,Void,Void> {

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// The adapter is given only the count, read after the background loop has finished
			// filling the list.
			attractionViewpagerImagesAdapter = new AttractionViewpagerImagesAdapter(getChildFragmentManager(), LocationImagePoJolist.size());
			locationImageViewPager.setAdapter(attractionViewpagerImagesAdapter);
			locationImageIndicator.setViewPager(locationImageViewPager);
			locationImageIndicator.refreshDrawableState();
			locationImageIndicator.invalidate();
			locationImageViewPager.setOffscreenPageLimit(1);
		}

		@Override
		protected Void doInBackground(Void... params) {

			for(int j=0;j<locationobj.locationImages.size();j++) {
				locationPoJo = new LocationImage(locationobj.locationImages.get(j).getImage_Path());
				LocationImagePoJolist.add(locationPoJo);

			}
			return null;
		}
	}




	/*
	      * Downloads the audio to the sdcard folder in the background
	      * */
	public class sendAudioPathToDownloadManager extends AsyncTask<Void,Void,Void>{


		@Override
		protected Void doInBackground(Void... params) {
			String cityName = LocalData.getInstance().getCITY_NAME();
			String audioFolder = "/.Guiddoo/"+cityName+"/Audio";
            AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction." + locationobj.getLocation_Name()+ ".AudioDownload ", " ");
			
			String AudioSourceName = locationobj.getLocation_Name()+"-"+cityName+".mp3";
			// Replaces the empty name stored by the streaming call with the real file name, so
			// later lookups can match it.
			LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(AudioSourceName);
			GuiddooDownloadManager.addAudioDownloadToSDcard(audioFolder, locationobj.getAudio_Path(), getActivity(), AudioSourceName);
			
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// Logged once doInBackground has returned after queuing the download.
			GuiddooLog.doLog("RecommendedkeySight: Audio download", "Audio saved!");
			super.onPostExecute(aVoid);
		}
	}
	   /*
    *
    * For the social media allowed logins and linking
    *
    * */
	public static SimpleFacebook LocationSimpleFacebook;

	 /**
	  * Builds a titleless animated dialog with an intro pager and a Facebook button; tapping the
	  * button records the login source, closes the dialog and starts login, whose result arrives
	  * in onLoginListener.
	  */
	 public void askUserToLoginviaSocialMedia(){

		 RecomendationPagerSection abc = new RecomendationPagerSection();

		 final Dialog customDialog = new Dialog(getActivity());
		 customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		 customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 customDialog.setContentView(R.layout.login_through_social_media_dialog);
		 ImageButton facebookLoginButton =(ImageButton) customDialog.findViewById(R.id.login_through_social_media_facebook);
		 ViewPager mViewPager = (ViewPager) customDialog.findViewById(R.id.view_pager_loginPage);
		 mViewPager.setAdapter(new SplashViewPagerAdapter(getActivity()));


		 facebookLoginButton.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1","Attraction."+locationobj.getLocation_Name()+".Login.Facebook"," ");
				 LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");
				 customDialog.dismiss();
				 LocationSimpleFacebook.login(onLoginListener);
			 }
		 });

		 customDialog.show();
		 customDialog.setCancelable(true);

   }

   /*
    *
    *
    * ON Login Listener
    *
    * */
	private OnLoginListener onLoginListener = new OnLoginListener(){
		/***LOGIN CALLBACK LISTENER*/
		@Override
		public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
			// A successful login marks this screen as the origin and requests the profile, which
			// continues in onProfileListener.
			GuiddooLog.doLog("OnLoginListener", "onLogin succeeded");
			//Get the FB profile
			LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("Location Images");
			getFacebookProfile();

		}

		@Override
		public void onCancel() {
			GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
		}

		@Override
		public void onFail(String arg0) {
			// Failure and exception both hide the progress bar shown on the activity.
			ImageUtil.hideProgressBar(LocationImages.this.getActivity());
			GuiddooLog.doLog("OnLoginListener", "Facebook");
		}

		@Override
		public void onException(Throwable arg0) {
			ImageUtil.hideProgressBar(LocationImages.this.getActivity());
			GuiddooLog.doLog("Bad thing happened1"+arg0.getMessage(), "facebbok");

		}

		//unused callbacks
		public void onThinking() {
			GuiddooLog.doLog("OnLoginListener", "onThinking");
		}

		public void onNotAcceptingPermissions(Permission.Type permissionType) {
			GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
		}
	};
	// FB profile callback and get the profile values
	public OnProfileListener onProfileListener = new OnProfileListener(){

		@Override
		public void onThinking() {

			GuiddooLog.doLog("OnProfileListener", "onThinking");
		}
		@Override
		public void onFail(String arg0) {
			GuiddooLog.doLog("OnProfileListener", "onFail");
		}

		@Override
		public void onException(Throwable arg0) {
			GuiddooLog.doLog("OnProfileListener", "onException");
		}
		@Override
		public void onComplete(Profile response) {
			// Builds a readable summary of the profile purely for the log.
			String data = "";

			data += "FNAME: " + response.getFirstName();
			data += "\nLNAME: " + response.getLastName();
			data += "\nEMAIL: " + response.getEmail();
			data += "\nID: " + response.getId();
			data += "\nUserName: " + response.getName();
			data += "\nGender: " + response.getGender();
			data += "\nHometown: " + response.getHometown();
			data += "\nName: " + response.getName();
			data += "\nBirdthDate: " + response.getBirthday();
			data += "\nProfilePic: " + response.getPicture();

			GuiddooLog.doLog("onComplete", "Data is - "+"\n "+ data);

			try {
				// The hometown arrives as JSON text whose "name" field is used; if it is not valid
				// JSON the JSONException skips the album lookup and the user-detail upload, but
				// the login state below is still saved.
				JSONObject userJSONObject=new JSONObject(response.getHometown().toString());
				String hometown=userJSONObject.getString("name");

				// Album, photo and upload calls are chained callbacks, so the user details are
				// sent only after the "Profile Pictures" album's photos arrive, well after the
				// rest of this method has run.
				LocationSimpleFacebook.getAlbums(response.getId(),new OnAlbumsListener() {

					@Override
					public void onThinking() {
						GuiddooLog.doLog("onPhotosListener", "onThinking");
					}
					@Override
					public void onFail(String arg0) {
						GuiddooLog.doLog("onPhotosListener", "onFail");
					}

					@Override
					public void onException(Throwable arg0) {
						GuiddooLog.doLog("onPhotosListener", "onException");
					}

					@Override
					public void onComplete(List<Album> albums) {


						Log.i("", "Number of albums = " + albums.size());
						for (Album album : albums) {

							if(album.getName().equalsIgnoreCase("Profile Pictures"))
								LocationSimpleFacebook.getPhotos(album.getId(), new OnPhotosListener() {
									@Override
									public void onThinking() {
										GuiddooLog.doLog("onPhotosListener", "onThinking");
									}

									@Override
									public void onFail(String s) {
										GuiddooLog.doLog("onPhotosListener", "onFail");
									}

									@Override
									public void onException(Throwable throwable) {
										GuiddooLog.doLog("onPhotosListener", "onException");
									}

									@Override
									public void onComplete(List<Photo> list) {
										Log.i("", "Number of photos = " + list.size());
										StringBuilder s = new StringBuilder();
										// Photos are joined with a trailing comma, e.g. two photos
										// p1 and p2 give "p1,p2,".
										for (Photo photo : list) {
											s.append(photo+",");
										}
										String background_images = s+"";

										SendUserDetails.sendUserDetail(getActivity(), response.getFirstName(),response.getLastName(), response.getName()," ",
												response.getEmail(),LocalData.getInstance().getSOCIAL_LOG_IN_VIA(),
												BaseFragment.gcmID,BaseFragment.currentlat.toString(), BaseFragment.currentlng.toString(),response.getPicture(),response.getGender(),hometown,background_images,response.getBirthday());
									}
								});

						}



					}

				});

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// These flags and the drawer update run at once, without waiting for the album and
			// photo callbacks above.
			Launcher.isUserLogedinAsSocial = true;	
			Launcher.isUserLoggedinViaFacebook=true;
			Drawer.updateLogoutButton();

			// The current city is added to the share file only when it is not already listed; note
			// that writeToFile replaces the file's contents.
			if(!readFileAsString())
				writeToFile(LocalData.getInstance().getCITY_NAME());

			// The session token is stored both through SocialMediaLogin and in LocalData.
			String AccessToken = LocationSimpleFacebook.getToken();
			SocialMediaLogin.saveUserAccessToken(AccessToken);
			LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken);
			LocalData.getInstance().setPROFILE_NAME(response.getFirstName()+" "+response.getLastName());
			LocalData.getInstance().setPROFILE_IMAGE(response.getPicture());
			LocalData.getInstance().setLOGGED_IN_USER_EMAIL(response.getEmail());

			updateDrawerPersonalInfo();
		}

	};
	/**
	 * Requests a 300 by 300 square picture plus the listed fields; the result goes to
	 * onProfileListener.
	 */
	public void getFacebookProfile(){
		GuiddooLog.doLog("Facebook getFacebookProfile", "getFacebookProfile");

		PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
		pictureAttributes.setHeight(300);
		pictureAttributes.setWidth(300);
		pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);

		Profile.Properties properties = new Profile.Properties.Builder()
		.add("id")
		.add("first_name")
		.add("last_name")
		.add("birthday")
		.add("email")
		.add("name")
		.add("gender")
		.add("picture", pictureAttributes)
		.add("hometown")
		.add("location")
		.add("languages")
		.add("age_range")
		.add("bio").build();
		LocationSimpleFacebook.getProfile(properties, onProfileListener);

	}

	/**
	 * Always sets the drawer name; unless it is "GUEST", the profile image loads asynchronously
	 * and is scaled to 150 by 150 in the callback, which also shows the success toast.
	 */
	public void updateDrawerPersonalInfo()
	{
		Drawer.drawerProfileName.setText(LocalData.getInstance().getPROFILE_NAME());
		if(!LocalData.getInstance().getPROFILE_NAME().equals("GUEST"))
		{
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.loadImage(LocalData.getInstance()
					.getPROFILE_IMAGE(), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {

				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {

				}

				// when the image is loaded by the ImageLoader this method
				// will be called
				@Override
				public void onLoadingComplete(String s,View view, Bitmap loadedImage) {
					Drawer.drawerProfileImage.setImageBitmap(Bitmap.createScaledBitmap(loadedImage, 150, 150, true));
					GuiddooLog.doToast(getActivity(),"Log in successful");

				}

				@Override
				public void onLoadingCancelled(String s, View view) {

				}
			});
		}
	}

	/**
	 * Publishes a fixed message and link to the user's feed, reporting through onPublishListener.
	 */
	public void shareonFacebook(){

		Feed feed = new Feed.Builder()
		.setMessage("Hello, Just started my exploration with Tripmate Travel App")
		.setLink("https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en")
		.build();
		LocationSimpleFacebook.publish(feed, true, onPublishListener);

	}

	/** Share the app via Google plus */
	public void shareonGooglePlus() {

		// Opens the Google+ share screen with fixed text and link, using request code 0.
		Intent shareIntent = new PlusShare.Builder(getActivity())
		.setType("text/plain")
		.setText("Hello, Just started my exploration with Tripmate Travel App")
		.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en"))
		.getIntent();
		startActivityForResult(shareIntent, 0); 
	}

	public void shareviaMail(){


		// Lets the user pick a mail app through a chooser, with fixed subject and body and one BCC
		// address.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Explore Tripmate Travel App");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello, Just started my exploration with Tripmate Travel App");
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC,new String[]{"support@tripmate.example"});
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

	}

	/** Share via WhatsApp */
    public void shareonWhatsapp() {

		// Opens WhatsApp's contact picker directly with the fixed text only when the package is
		// installed, and sets isShared first; otherwise it shows a toast.
		boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
		if (isWhatsappInstalled) {
             AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1","Attraction."+locationobj.getLocation_Name()+".Share.WhatsApp"," ");
			  isShared=true;

				ComponentName name = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker") ;
				Intent oShareIntent = new Intent();
				oShareIntent.setComponent(name);
				oShareIntent.setType("text/plain");
				oShareIntent.putExtra(Intent.EXTRA_TEXT, "Hello, Just started my exploration with Tripmate Travel App -https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en");
				startActivity(oShareIntent);
		} else {
			GuiddooLog.doToast(getActivity(), "WhatsApp not Installed");
		}

	}

	/**
	 * Returns true when the package manager finds the package and false when it throws
	 * NameNotFoundException.
	 */
	private boolean whatsappInstalledOrNot(String uri) {
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	/**
	 * Static, so it uses the SimpleFacebook instance stored by the last onCreateView; a completed
	 * logout resets the stored login-source flag to 0.
	 */
	public static void LogoutFromFaceBook()
	{
		LocationSimpleFacebook.logout(new OnLogoutListener() {

			public void onThinking() {
			}

			public void onFail(String reason) {
			}

			public void onException(Throwable throwable) {
			}

			@Override
			public void onLogout() {
				LocalData.getInstance().setIsFacebookLogedInFromRecomendationPagerSection(0);

				GuiddooLog.doLog("Launcher", "LogOut From FaceBook from RecomendationPagerSection");
			}

		});
	}


      /*
	  *Publish listener for the Facebook
	  */
	public OnPublishListener onPublishListener = new OnPublishListener() {

		@Override
		public void onComplete(String response) {

			super.onComplete(response);
			GuiddooLog.doLog("onPublishListener", "onComplete");
		}

		@Override
		public void onException(Throwable throwable) {

			super.onException(throwable);
			GuiddooLog.doLog("onPublishListener", "onException"+throwable);
		}

		@Override
		public void onFail(String reason) {

			super.onFail(reason);
			GuiddooLog.doLog("onPublishListener", "onFail"+reason);
		}

		@Override
		public void onThinking() {

			super.onThinking();
			GuiddooLog.doLog("onPublishListener", "onThinking");
		}
	};

	 /**
	  * Shows the information text in a titleless animated dialog that the OK button dismisses.
	  */
	 private void openAlertDialog(String information) {

		 final  Dialog customDialog = new Dialog(getActivity());
		 customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		 customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
		 TextView tvinformation = (TextView)customDialog.findViewById(R.id.fragment_home_screen_alert_title);
		 Button dismissButton =(Button)customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
		 tvinformation.setText(information+"");
		 dismissButton.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 customDialog.dismiss();
			 }
		 });

		 customDialog.show();
		 customDialog.setCancelable(true);
	 }

	@Override
	public void OnAudioCompletion() {

	}

	/**
	 * Writes "city," to SDCARD_PATH followed by ".txt", e.g. "Chennai" becomes "Chennai,"; the
	 * stream is opened without append, so earlier contents are replaced, and a write failure is
	 * only logged.
	 */
	private void writeToFile(String data) {
		final String ab= ".txt";
		String recomendationStatesName=AppConstants.SDCARD_PATH+ab;
		File file = new File(recomendationStatesName);
		String shareCityName= data+",";
		try {
			FileOutputStream  shareCityname = new FileOutputStream(file);
			shareCityname.write(shareCityName.getBytes());
			System.out.println("***shareCityName="+shareCityName);
			shareCityname.close();
		}
		catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		}


	}
	/**
	 * Reads the same file, joins its lines, splits on commas and returns true when any entry
	 * equals the current city ignoring case. Example: "Chennai,Madurai," with city "madurai" gives
	 * true; a missing file leaves the text empty and gives false.
	 */
	public static Boolean readFileAsString(){
		Boolean isShareCity=false;
		StringBuilder stringBuilder = new StringBuilder();
		String line;
		final String ab= ".txt";
		String recomendationStatesName=AppConstants.SDCARD_PATH+ab;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(new File(recomendationStatesName)));
			while ((line = in.readLine()) != null)
				stringBuilder.append(line);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		String cityName=LocalData.getInstance().getCITY_NAME();
		StringTokenizer st2=new StringTokenizer(stringBuilder.toString());
		while (st2.hasMoreTokens()) {
			String nextCity = st2.nextToken(",");

			if(cityName.equalsIgnoreCase(nextCity))
				isShareCity=true;
		}

		System.out.println("***isShareCity="+isShareCity);

		return isShareCity;
	}

	public static void MediaPlayerStoped()
	{

	}

    /**
     * Besides setting isError, returning false tells the player the error was not handled, so the
     * completion listener also runs and skips restoring the play icon.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        isError=true;
        return false;
    }
}
