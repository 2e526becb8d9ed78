/*
 * Shows one attraction's detail screen: an image pager, a horizontal strip listing the attraction
 * and its key sights, share buttons, and the controls of the process-wide audio player
 * AudioPlayer.mp. init finds the views, rebinds the static MediaPlayerOverLay buttons and the
 * player's listeners, then calls startAudioPlaying and loadRecommendationKeysightList. ifoIndex
 * picks what is shown and played: -1 is the attraction itself, and any other value indexes
 * attractionObj.keySights. Audio is taken from local storage when the file is there, and otherwise
 * streamed and queued for download. When a track ends, playback moves on through
 * mAttractionPoJoList. The seek bar is kept current by a static Handler loop and by the
 * "com.guiddoo.MEDIA_PLAY" broadcast. A Facebook login fetches the profile, albums and photos,
 * then stores the session in LocalData and refreshes the Drawer.
 */
package com.wi.guiddoo.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.plus.PlusShare;
import com.meetme.android.horizontallistview.HorizontalListView;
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
import com.wi.guiddoo.adapters.RecomendationKeySightHorizontalListAdapter;
import com.wi.guiddoo.adapters.RecomendationKeySightPagerAdapter;
import com.wi.guiddoo.adapters.RecomendationKeySightStateAdapter;
import com.wi.guiddoo.bus.BusStation;
import com.wi.guiddoo.bus.Msg;
import com.wi.guiddoo.entity.AttractionEntity;
import com.wi.guiddoo.jsonrespose.SendUserDetails;
import com.wi.guiddoo.pojo.RecomendationKeySightHorizontalListPoJo;
import com.wi.guiddoo.pojo.RecomendationKeySightPoJo;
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
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the shared player's error listener: onError raises isError, which the completion
 * listener reads to skip one automatic advance.
 */
public class RecomendationKeySight extends Fragment implements MediaPlayer.OnErrorListener {
	private Button btnViewMore;
	private ProgressBar keysightProgress;
	private ProgressDialog pd;
	private TextView pageTitle;
	private LinearLayout viewMoreLayout;
	private RelativeLayout RLdetails;

	private HorizontalListView HLKeySight;
	private RecomendationKeySightHorizontalListAdapter keysightadapter;
	private RecomendationKeySightHorizontalListPoJo objrecomendationHL;
	private List<RecomendationKeySightHorizontalListPoJo> recomendationHLPoJolist;

	/**
	 * Set to true when the share intent is started in shareonWhatsapp.
	 */
	private boolean isShared = false;
	private boolean isLogedInfromgoogle = false;

	public AttractionEntity attractionObj;
	public String LocationName;
	public int currentPosition;

	/**
	 * With this constructor mAttractionPoJoList stays the empty list from its field initializer
	 * and currentPosition stays 0. playNextAudio then compares 0 < -1 and shows "Last keysight!",
	 * and playPreviousAudio sees position 0 and shows "First keysight!", so next and previous
	 * never move.
	 */
	public RecomendationKeySight(AttractionEntity attractionPoJo,
			String LocationName) {
		attractionObj = attractionPoJo;
		this.LocationName = LocationName;
	}

	/**
	 * The field initializer for mAttractionPoJoList runs before this body, so the assignment here
	 * replaces that empty list. currentPosition must be a valid index: get throws
	 * IndexOutOfBoundsException otherwise.
	 */
	public RecomendationKeySight(
			List<AttractionEntity> mAttractionPoJoList, int currentPosition,
			String LocationName) {
		this.mAttractionPoJoList = mAttractionPoJoList;
		attractionObj = mAttractionPoJoList.get(currentPosition);
		this.LocationName = LocationName;
		this.currentPosition = currentPosition;
	}

	private ImageButton info_button_if_audio_not_present;

	public boolean check;
	/**
	 * Key sight index read by createKeySightImagesList on its worker thread.
	 * createKeySightImagesAdapter sets it before the task is started.
	 */
	private int index;
	public RelativeLayout fragment_recomendation_keysight_layout;
	private ViewPager recomendationKeySightViewPager;
	public ProgressBar keySightFragmentProgressBar;
	FloatingActionMenu fabMenu;
	private RecomendationKeySightPoJo recomendationKeySightPoJo;
	private CirclePageIndicator recomendationKeySightIndicator;

	public Animation viewInAnimation;

	public Animation viewOutAnimation;

	public Animation upAndOutAnimation;

	public Animation downAndInAnimation;

	public RelativeLayout include_action_bar_fragment_recomendation_rl;

	public ImageView fragment_recomendation_keysight_zoomin_zoomout;

	public View keysightFragmentView;

	private RecomendationPagerSection objRecomendation;

	private RecomendationKeySightPagerAdapter recomendationKeySightAdapter;
	private RecomendationKeySightStateAdapter recomendationKeySightStateAdapter;

	/**
	 * The receiver that uses this filter is registered in onCreateView and unregistered in
	 * onDestroyView, so broadcasts only refresh the UI while this fragment has a view.
	 */
	IntentFilter filter = new IntentFilter("com.guiddoo.MEDIA_PLAY");
	/**
	 * Any broadcast with this action re-syncs the overlay through updateSeekBar; the intent's
	 * extras are only printed.
	 */
	private BroadcastReceiver smsBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("BroadcastReceiver", "onReceive in RecomendationKeySight");
			System.out.println("**onReceive intent=" + intent);
			updateSeekBar();
		}
	};

	FloatingActionButton fabWhatsappBtn, fabFacebookBtn;
	/**
	 * -1 selects the attraction. A value n of 0 or more selects attractionObj.keySights.get(n).
	 * Strip item p (for p > 0) maps to n = p - 1.
	 */
	private int ifoIndex = -1;
	/**
	 * Playlist walked by playNextAudio and playPreviousAudio, with currentPosition as the cursor.
	 */
	List<AttractionEntity> mAttractionPoJoList = new ArrayList<AttractionEntity>();
	View view;
	public Boolean isFullScreen = false;
	/**
	 * Static, so every instance shares it and the last init to run wins. The static helpers and
	 * the completion listener's detached branch reach the seek-bar layout only through this field.
	 */
	public static RelativeLayout keySightFragmentLayout;
	public static SimpleFacebook keySightSimpleFacebook;
	/**
	 * Shared by updateProgressBar, mUpdateTimeTask and the seek listener. Each call to
	 * updateProgressBar replaces it with a new Handler.
	 */
	public static Handler mHandler;
	/**
	 * Last playback percentage computed by mUpdateTimeTask.
	 */
	public static int progress;
	/**
	 * Static page list behind the image pager. init recreates it, onDestroy sets it to null, and
	 * the image tasks fill it on worker threads. The state adapter is given only its size.
	 */
	public static List<RecomendationKeySightPoJo> recomendationKeySightPoJolist = null;
	public static Context contxt;
	/**
	 * Assigned by each run of mUpdateTimeTask. onStopTrackingTouch uses it, so at least one tick
	 * has to have run before a drag ends. updateProgressBar schedules that tick 100 ms ahead.
	 */
	public static MusicPlayerUtils utils;
	public static SeekBar appSeekBar;
	static Boolean totaltime_flag = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// view has to be set before init, because every findViewById in init goes through it.
		view = inflater.inflate(R.layout.fragment_recomendation_kesight,
				container, false);
		AppController.getInstance().trackScreenView("Keysight Details");
		// Pairs with unregisterReceiver in onDestroyView. Each created view registers once and
		// each destroyed view unregisters once.
		getActivity().registerReceiver(smsBroadcastReceiver, filter);
		init();
		return view;
	}

	@Override
	public void onResume() {
		// Audio may have changed state while this fragment was paused, so the overlay's icon and
		// timings are re-synced before the fragment is shown again.
		updateSeekBar();
		super.onResume();
	}

	/**
	 * Syncs the overlay with AudioPlayer.mp. While the player is playing, it shows the seek
	 * layout, restarts the progress loop on MediaPlayerOverLay.appSeekBar, refreshes the time
	 * labels and sets the pause icon. If the overlay's paused flag is set, it sets the play icon
	 * instead. Any exception, such as the one getActivity() returning null causes after
	 * detachment, is printed and swallowed.
	 */
	@SuppressLint("NewApi")
	public void updateSeekBar() {

		try {
			if (AudioPlayer.mp.isPlaying()) {
				GuiddooLog.doLog("**RecomendationKeySight",
						" - In RecomendationKeySight updateSeekBar ");
				displayMediaPlayerSeekBar();

				// Restarts the 100 ms tick loop, which stops by itself whenever the player is not
				// playing.
				updateProgressBar(MediaPlayerOverLay.appSeekBar);
				MediaPlayerOverLay.audioTiming(MediaPlayerOverLay.totalTime,
						MediaPlayerOverLay.currentTime);
				MediaPlayerOverLay.overLayPlay.setBackground(getActivity()
						.getResources().getDrawable(R.drawable.ic_pause));

				view.invalidate();
				view.requestLayout();
			} else  {
				view.invalidate();
				view.requestLayout();
				
			}
			// Checked separately from the playing branch, so a paused player still gets its play
			// icon and frozen timings.
			if (MediaPlayerOverLay.isAudioPlayerPaused) {
				MediaPlayerOverLay.overLayPlay.setBackground(getActivity()
						.getResources().getDrawable(R.drawable.ic_play));
				MediaPlayerOverLay.audioTiming(MediaPlayerOverLay.totalTime,
						MediaPlayerOverLay.currentTime);
				view.invalidate();
				view.requestLayout();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the seek bar statically, makes a new Handler on the calling thread (which therefore
	 * needs a Looper, normally the main thread), attaches a drag listener and schedules the first
	 * tick in 100 ms.
	 */
	public static void updateProgressBar(final SeekBar MediasongSeekBar) {
		appSeekBar = MediasongSeekBar;
		mHandler = new Handler();
		MediasongSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Stops ticks while the user drags, so the loop does not overwrite the thumb
				// position.
				mHandler.removeCallbacks(mUpdateTimeTask);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mHandler.removeCallbacks(mUpdateTimeTask);
				// MusicPlayerUtils maps the bar's progress and the track duration to a position in
				// milliseconds. The player seeks there, and the recursive call then restarts the
				// tick loop on a fresh handler.
				int totalDuration = AudioPlayer.mp.getDuration();
				int currentPosition = utils.progressToTimer(
						seekBar.getProgress(), totalDuration);
				AudioPlayer.mp.seekTo(currentPosition);
				updateProgressBar(MediasongSeekBar);
			}
		});
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Each tick reads the duration and the current position, stores the percentage in progress and
	 * writes both time labels. It reposts itself every 100 ms only while the player is playing.
	 * After a pause or a completion the loop ends, and it has to be restarted through
	 * updateProgressBar.
	 */
	public static Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			// This also replaces the static utils that the seek listener relies on.
			utils = new MusicPlayerUtils();
			long totalDuration = AudioPlayer.mp.getDuration();
			long currentDuration = AudioPlayer.mp.getCurrentPosition();
			progress = utils.getProgressPercentage(currentDuration,
					totalDuration);

			MediaPlayerOverLay.currentTime.setText(""
					+ utils.milliSecondsToTimer(currentDuration));
			MediaPlayerOverLay.totalTime.setText(""
					+ utils.milliSecondsToTimer(totalDuration));

			if (AudioPlayer.mp.isPlaying()) {
				mHandler.postDelayed(this, 100);
			}
		}
	};

	public void displayMediaPlayerSeekBar() {
		keySightFragmentLayout.setVisibility(View.VISIBLE);
	}

	// All Images
	public void createKeySightImagesAdapter(int position) {
		recomendationKeySightPoJolist.clear();
		index = position;
		new createKeySightImagesList()
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		GuiddooLog.doLog("RecomendationKeySight",
				"recomendationKeySightStateAdapter position is " + position);
	}

	/**
	 * Set by onError and consumed by the completion listener: when true, the next completion does
	 * not advance, and the flag is reset to false.
	 */
	private boolean isError = false;

	/**
	 * The whole body is in one try block. A failure partway through leaves every later view or
	 * listener unset and only prints the stack trace. Views are looked up before startAudioPlaying
	 * and loadRecommendationKeysightList, which use pageTitle, the pager and the seek layout.
	 */
	private void init() {
		try {
			// Read here for the audio check at the end. A null path throws inside the try and
			// skips the rest of init.
			String AudioPath = attractionObj.getAudio_Path();
			contxt = this.getActivity();
			mHandler = new Handler();
			objRecomendation = new RecomendationPagerSection();
			keySightSimpleFacebook = SimpleFacebook.getInstance();

			// **************KeySight FAB**************//
			fabMenu = (FloatingActionMenu) view
					.findViewById(R.id.key_sight_fab_menu);
		
			fabWhatsappBtn = (FloatingActionButton) view
					.findViewById(R.id.key_sight_fab_whatsapp);
			fabFacebookBtn = (FloatingActionButton) view
					.findViewById(R.id.key_sight_fab_facebook);

			fabWhatsappBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fabMenu.close(true);
					shareonWhatsapp();

				}
			});
			// With a social login flag set, this posts the feed directly. Otherwise
			// RecomendationPagerSection shows its login prompt with the "share" action.
			fabFacebookBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fabMenu.close(true);
					if (Launcher.isUserLogedinAsSocial) {
						shareonFacebook();
					} else {
						new RecomendationPagerSection()
								.askUserToLoginviaSocialMedia("share",
										getActivity(), false);
					}
				}
			});

			// A fresh static list for each created view. onDestroy's null is replaced here.
			recomendationKeySightPoJolist = new ArrayList<>();

			recomendationKeySightViewPager = (ViewPager) view
					.findViewById(R.id.fragment_recomendation_keysight_layout_pager);
			recomendationKeySightIndicator = (CirclePageIndicator) view
					.findViewById(R.id.fragment_recomendation_keysight_layout_pager_indicator);

			infoButtonIfAudioNA = (RelativeLayout) view
					.findViewById(R.id.fragment_recomendation_pager_keysight_container_ribbon);
			info_button_if_audio_not_present = (ImageButton) view
					.findViewById(R.id.info_button_if_audio_not_present);
			keySightFragmentProgressBar = (ProgressBar) view
					.findViewById(R.id.key_sight_audio_seek_bar_progressbar);
			keysightFragmentView = view
					.findViewById(R.id.key_sight_audio_seek_bar_view);
			fragment_recomendation_keysight_zoomin_zoomout = (ImageView) view
					.findViewById(R.id.fragment_recomendation_keysight_zoomin_zoomout);
			fragment_recomendation_keysight_layout = (RelativeLayout) view
					.findViewById(R.id.fragment_recomendation_keysight_layout);
			include_action_bar_fragment_recomendation_rl = (RelativeLayout) view
					.findViewById(R.id.include_action_bar_fragment_recomendation_rl);
			HLKeySight = (HorizontalListView) view
					.findViewById(R.id.fragment_recomendation_key_sight_details_horizontal_list_module);
			btnViewMore = (Button) view
					.findViewById(R.id.fragment_recomendation_key_sight_show_key_shighths_button);
			RLdetails = (RelativeLayout) view
					.findViewById(R.id.fragment_recomendation_key_sight_details);
			
			keySightFragmentLayout = (RelativeLayout) view
					.findViewById(R.id.key_sight_media_seek_bar_layout);
			pageTitle = (TextView) view.findViewById(R.id.information_heading);
			pageTitle.setTypeface(Drawer.sanReg);

			// The overlay buttons are static, so each init replaces their listeners and the newest
			// fragment takes control. The toggle keeps MediaPlayerOverLay.isAudioPlayerPaused and
			// Drawer.isPaused in step, and it posts "songStarted" on the bus only when resuming.
			MediaPlayerOverLay.overLayPlay.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {

					if (AudioPlayer.mp.isPlaying()) {
						MediaPlayerOverLay.overLayPlay.setBackground(getActivity()
								.getResources().getDrawable(
										R.drawable.ic_play));
						AudioPlayer.mp.pause();
						MediaPlayerOverLay.isAudioPlayerPaused = true;
						Drawer.isPaused = true;
					} else {

						MediaPlayerOverLay.overLayPlay.setBackground(getActivity()
								.getResources().getDrawable(
										R.drawable.ic_pause));
						AudioPlayer.mp.start();
						BusStation.getBus().post(new Msg("songStarted"));
						MediaPlayerOverLay.isAudioPlayerPaused = false;
						Drawer.isPaused = false;
					}

					// Lets the overlay refresh its own progress and labels after either branch.
					MediaPlayerOverLay.updateProgressAndAll();

				}
			});

			MediaPlayerOverLay.overLayNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playNextAudio();
				}
			});
			MediaPlayerOverLay.overLayPrevious.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playPreviousAudio();
				}
			});

			// This replaces any completion listener set earlier on the shared player. While
			// attached, it re-syncs the UI, shows the loading bar and advances to the next
			// attraction unless onError flagged this completion. When detached, it can only hide
			// the static layouts.
			AudioPlayer.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					System.out.println("**RecomendationKeySight stop song");
					Log.d(">>>>>>>>>>>>>>>", ">>>>>Completion: " + new Date());
					if (getActivity() != null) {
						updateSeekBar();
						keySightFragmentProgressBar
								.setVisibility(ProgressBar.VISIBLE);
						keysightFragmentView.setVisibility(View.VISIBLE);
						// MediaPlayer calls onCompletion after an error whose listener returned
						// false, so this check stops a failed track from skipping ahead.
						if (!isError) {
							playNextAudio();
						} else {
							isError = false;
						}
					} else {
						RecomendationKeySight.keySightFragmentLayout
								.setVisibility(View.GONE);

						view.invalidate();
						view.requestLayout();
						RecomendationPagerSection.mMiniMediaPlayerLayout
								.setVisibility(View.GONE);
					}

				}
			});

			AudioPlayer.mp.setOnErrorListener(this);

			// The animations are loaded only while attached; the zoom toggle and
			// checkifAudioisAvailable use them later.
			if (getActivity() != null) {
				viewInAnimation = AnimationUtils.loadAnimation(getActivity(),
						R.anim.fragment_recomendation_key_sight_view_in_animation);
				viewOutAnimation = AnimationUtils
						.loadAnimation(
								getActivity(),
								R.anim.fragment_recomendation_key_sight_view_out_animation);
				upAndOutAnimation = AnimationUtils
						.loadAnimation(getActivity(),
								R.anim.fragment_recomendation_key_sight_upandout_animation);
				downAndInAnimation = AnimationUtils.loadAnimation(getActivity(),
						R.anim.fragment_recomendation_keysight_downandin_animation);
			}

			// Toggles full screen: it hides or shows the seek layout and the action bar with
			// paired animations, swaps the arrow icon and flips isFullScreen.
			fragment_recomendation_keysight_zoomin_zoomout
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (!isFullScreen) {
								keySightFragmentLayout
										.startAnimation(viewOutAnimation);
								keySightFragmentLayout
										.setVisibility(RelativeLayout.GONE);
								include_action_bar_fragment_recomendation_rl
										.startAnimation(upAndOutAnimation);
								include_action_bar_fragment_recomendation_rl
										.setVisibility(RelativeLayout.GONE);
								fragment_recomendation_keysight_zoomin_zoomout
										.setImageResource(R.drawable.two_arrows_white_facing);
								isFullScreen = true;
							} else {
								keySightFragmentLayout
										.startAnimation(viewInAnimation);
								recomendationKeySightIndicator
										.startAnimation(viewInAnimation);
								keySightFragmentLayout
										.setVisibility(RelativeLayout.VISIBLE);
								include_action_bar_fragment_recomendation_rl
										.startAnimation(downAndInAnimation);
								include_action_bar_fragment_recomendation_rl
										.setVisibility(RelativeLayout.VISIBLE);
								fragment_recomendation_keysight_zoomin_zoomout
										.setImageResource(R.drawable.two_arrows_white);
								isFullScreen = false;
							}
						}
					});
			// Audio starts before the pager is filled. Both use the current attractionObj and
			// ifoIndex (-1 at this point).
			startAudioPlaying();
			loadRecommendationKeysightList();
			// Shows the text of whatever ifoIndex currently selects: the attraction at -1,
			// otherwise that key sight.
			MediaPlayerOverLay.overLayInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ifoIndex == -1) {
						checkIfInfoisAvailable(
								attractionObj.getDescription(),
								attractionObj.getAttraction_Name(),
								attractionObj.getGuides());
					} else {
						checkIfInfoisAvailable(attractionObj.keySights
								.get(ifoIndex).getDescription(),
								attractionObj.keySights.get(ifoIndex)
										.getKeysite_Name(),
								attractionObj.keySights.get(ifoIndex)
										.getGuides());
					}
				}
			});

			// Here the "null" match ignores case. With no audio, the info ribbon takes the place
			// of the player controls and the zoom toggle is hidden.
			if (AudioPath.equals("") || AudioPath.equalsIgnoreCase("null")) {
				infoButtonIfAudioNA.setVisibility(View.VISIBLE);
				fragment_recomendation_keysight_zoomin_zoomout
						.setVisibility(View.GONE);
			}
			info_button_if_audio_not_present
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (ifoIndex == -1) {
								checkIfInfoisAvailable(
										attractionObj.getDescription(),
										attractionObj.getAttraction_Name(),
										attractionObj.getGuides());
							} else {
								checkIfInfoisAvailable(attractionObj.keySights
										.get(ifoIndex).getDescription(),
										attractionObj.keySights.get(ifoIndex)
												.getKeysite_Name(),
										attractionObj.keySights.get(ifoIndex)
												.getGuides());
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An attraction with images gets one page per image through createLocationList and no View
	 * More button; the strip and its click listeners are not set up on that path. An attraction
	 * with no images builds the key-sight strip, shows View More and gets a single placeholder
	 * page, and only this branch attaches the strip and button listeners.
	 */
	private void loadRecommendationKeysightList() {
		if (attractionObj.attractionImages.size() != 0) {
			new createLocationList()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			btnViewMore.setVisibility(View.GONE);
		} else {
			createList();
			btnViewMore.setVisibility(View.VISIBLE);
			recomendationKeySightPoJo = new RecomendationKeySightPoJo(
					R.drawable.bg_no_img_900dp, attractionObj
							.getAttraction_Name(), attractionObj
							.getBackground_Path());
			recomendationKeySightPoJolist.add(recomendationKeySightPoJo);

			// The adapter receives only the page count. An offscreen limit of 1 keeps one page on
			// each side of the current one alive.
			recomendationKeySightStateAdapter = new RecomendationKeySightStateAdapter(
					getChildFragmentManager(), recomendationKeySightPoJolist
							.size());
			recomendationKeySightViewPager
					.setAdapter(recomendationKeySightStateAdapter);
			recomendationKeySightIndicator
					.setViewPager(recomendationKeySightViewPager);
			recomendationKeySightIndicator.refreshDrawableState();
			recomendationKeySightIndicator.invalidate();
			recomendationKeySightViewPager.setOffscreenPageLimit(1);

			// ***************HL click functionality****************//
			HLKeySight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// Goes back to the attraction: resets ifoIndex, collapses the details panel,
					// rebuilds the single placeholder page and restores the attraction's title.
					if (position == 0) {
						AppController
								.getInstance()
								.trackEvent(
										"A-Mahabalipuram Tamil Nadu Tours 30.1",
										"Attraction." + LocationName
												+ "."
												+ attractionObj
														.getAttraction_Name()
												+ ".Login.Facebook", " ");
						ifoIndex = -1;
						recomendationKeySightPoJolist.clear();
						attractionObj.getAudio_Path();
						Animation bottomDown = AnimationUtils
								.loadAnimation(
										getActivity(),
										R.anim.fragment_recomendation_key_sight_view_out_animation);
						RLdetails.startAnimation(bottomDown);
						RLdetails.setVisibility(View.GONE);
						btnViewMore.setText("View More");
						recomendationKeySightPoJo = new RecomendationKeySightPoJo(
								R.drawable.bg_no_img_900dp,
								attractionObj.getAttraction_Name(),
								attractionObj.getBackground_Path());
						recomendationKeySightPoJolist
								.add(recomendationKeySightPoJo);
						recomendationKeySightStateAdapter = new RecomendationKeySightStateAdapter(
								getChildFragmentManager(),
								recomendationKeySightPoJolist.size());
						recomendationKeySightViewPager
								.setAdapter(recomendationKeySightStateAdapter);
						recomendationKeySightIndicator
								.setViewPager(recomendationKeySightViewPager);
						recomendationKeySightIndicator.refreshDrawableState();
						recomendationKeySightIndicator.invalidate();
						recomendationKeySightViewPager
								.setOffscreenPageLimit(1);

						pageTitle
								.setText(attractionObj.getAttraction_Name());

					} else {
						ifoIndex = position - 1;

						Animation bottomDown = AnimationUtils
								.loadAnimation(
										getActivity(),
										R.anim.fragment_recomendation_key_sight_view_out_animation);
						RLdetails.startAnimation(bottomDown);
						RLdetails.setVisibility(View.GONE);
						btnViewMore.setText("View More");
						pageTitle.setText(attractionObj.keySights.get(
								ifoIndex).getKeysite_Name());

						// The images load asynchronously; until the task posts, the pager keeps
						// its old adapter over a cleared list.
						createKeySightImagesAdapter(position - 1);

					}
				}
			});

			// Toggles the details panel. Hiding resets the label at once, while the "Hide View"
			// label and grey background appear only when the slide-in animation ends.
			btnViewMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (RLdetails.getVisibility() == View.VISIBLE) {
						// Close showKeySight
						Animation bottomDown = AnimationUtils
								.loadAnimation(
										getActivity(),
										R.anim.fragment_recomendation_key_sight_view_out_animation);
						RLdetails.startAnimation(bottomDown);
						RLdetails.setVisibility(View.GONE);
						btnViewMore.setText("View More");
					} else {
						// open showHL
						Animation bottomUp = AnimationUtils
								.loadAnimation(
										getActivity(),
										R.anim.fragment_recomendation_key_sight_view_in_animation);
						// Made visible before the animation starts so that the slide-in is drawn.
						RLdetails.setVisibility(View.VISIBLE);
						bottomUp.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								btnViewMore.setText("Hide View");
								btnViewMore.setBackgroundColor(Color
										.parseColor("#D3D3D3"));
							}
						});
						RLdetails.startAnimation(bottomUp);
					}

				}
			});
		}
	}

	/**
	 * Picks the title and audio path from the attraction (ifoIndex -1) or from the selected key
	 * sight, and publishes the title and guide through FragmentUtil for the player. The guide
	 * always comes from the attraction. An out-of-range ifoIndex throws and is only printed.
	 */
	private void startAudioPlaying() {

		try {
			if (ifoIndex == -1) {
				System.out.println("In recomendationStateTitle ="
						+ attractionObj.getAttraction_Name());
				pageTitle.setText(attractionObj.getAttraction_Name());
				FragmentUtil.songTitle = attractionObj.getAttraction_Name();
				FragmentUtil.songGuide = attractionObj.getGuides();
				String AudioPath = attractionObj.getAudio_Path();
				checkifAudioisAvailable(AudioPath);
			} else {
				System.out.println("In recomendation else");
				System.out.println("In recomendationStateTitle ="
						+ attractionObj.keySights.get(ifoIndex)
								.getKeysite_Name());
				pageTitle.setText(attractionObj.keySights.get(ifoIndex)
						.getKeysite_Name());
				FragmentUtil.songTitle = attractionObj.keySights.get(ifoIndex)
						.getKeysite_Name();
				FragmentUtil.songGuide = attractionObj.getGuides();
				String AudioPath = attractionObj.keySights.get(ifoIndex)
						.getAudio_Path();
				checkifAudioisAvailable(AudioPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * An empty description or the literal "null" opens an alert. Otherwise it logs an analytics
	 * event and opens the information dialog, passing "" when the guide is "null" in any case. A
	 * null description throws NullPointerException from equals.
	 */
	public void checkIfInfoisAvailable(String description, String city,
			String guide) {
		if (description.equals("") || description.equals("null")) {
			openAlertDialog("No description avalaible");
		} else {
			AppController
					.getInstance()
					.trackEvent(
							"A-Mahabalipuram Tamil Nadu Tours 30.1",
							"Attraction." + LocationName + "."
									+ attractionObj.getAttraction_Name()
									+ ".Info", " ");
			if (!guide.equalsIgnoreCase("null")) {
				FragmentUtil.openInformationDialog(getActivity(),
						description, city, guide);
			} else {
				FragmentUtil.openInformationDialog(getActivity(),
						description, city, "");
			}
		}
	}

	/**
	 * An empty path or exactly "null" shows a toast and slides the seek layout out. Any other
	 * value is handed to startPlayingAndDownloadingAudio.
	 */
	public void checkifAudioisAvailable(String AudioPath) {
		try {

			if (AudioPath.equals("") || AudioPath.equals("null")) {

				if (getActivity() != null) {
					GuiddooLog.doToast(getActivity(), "Audio coming soon!");
				}
				keySightFragmentLayout.startAnimation(viewOutAnimation);
				keySightFragmentLayout.setVisibility(RelativeLayout.GONE);
			} else {

				startPlayingAndDownloadingAudio(AudioPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * AudioName is what the player opens (a file path, or "" to use audioPath as a streaming
	 * source). AudioSourceName is the file-name key kept in LocalData. There are three outcomes:
	 * the same key already playing leaves playback alone, the same key stopped or paused is
	 * resumed with start, and anything else resets the player and prepares the new source
	 * asynchronously.
	 */
	public void audioExistsStartAudio(String AudioName, String AudioSourceName,
			String audioPath) {
		AppController.getInstance().trackEvent(
				"A-Mahabalipuram Tamil Nadu Tours 30.1",
				"Attraction." + LocationName + "."
						+ attractionObj.getAttraction_Name() + ".AudioPlay",
				" ");
		Boolean isPlayingSong = false;
		String songPathName = LocalData.getInstance()
				.getMEDIA_PLAYER_AUDIO_NAME();
		if (AudioPlayer.mp.isPlaying()) {
			keySightFragmentProgressBar.setVisibility(ProgressBar.GONE);
			keysightFragmentView.setVisibility(View.GONE);
			System.out.println("** play AudioName=" + AudioSourceName);
			System.out.println("** play songPathName=" + songPathName);

			// A match needs equal names ignoring case with both non-empty, so the streaming call
			// with empty names never matches and always reloads.
			if ((AudioSourceName.equalsIgnoreCase(songPathName))
					&& (!TextUtils.isEmpty(AudioSourceName))
					&& (!TextUtils.isEmpty(songPathName))) {
				isPlayingSong = true;
				System.out.println("** Audio is playing." + isPlayingSong);
			}

		}

		if (!isPlayingSong) {

			if ((AudioSourceName.equalsIgnoreCase(songPathName))
					&& (!TextUtils.isEmpty(AudioSourceName))
					&& (!TextUtils.isEmpty(songPathName))) {
				keySightFragmentProgressBar.setVisibility(ProgressBar.GONE);
				keysightFragmentView.setVisibility(View.GONE);

				AudioPlayer.mp.start();
				BusStation.getBus().post(new Msg("songStarted"));
				MediaPlayerOverLay.isAudioPlayerPaused = false;
				displayMediaPlayerSeekBar();

				updateSeekBar();
			} else {
				try {
					Log.d("Call", "1");
					// setDataSource is only legal in the Idle state, which reset returns the
					// player to from any state.
					AudioPlayer.mp.reset();
					Log.d("Call", "2");
					if (AudioName.equalsIgnoreCase("")) {
						AudioName = audioPath;
					}
					AudioPlayer.mp.setDataSource(AudioName);
					AudioPlayer.mp.prepareAsync();
					// Playback starts only in this callback, which hides the loading views and
					// publishes "songStarted".
					AudioPlayer.mp
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer mediaPlayer) {
									
									Log.d(">>>>>>>>>>>>>>>>>>>", ">>>>Prepared: " + new Date());
									keySightFragmentProgressBar
											.setVisibility(ProgressBar.GONE);
									keysightFragmentView
											.setVisibility(View.GONE);
									BusStation.getBus().post(new Msg("songStarted"));

									AudioPlayer.mp.start();
									MediaPlayerOverLay.isAudioPlayerPaused = false;
									updateSeekBar();
									displayMediaPlayerSeekBar();

								}
							});
					// Stored before preparation finishes, so a repeated request for the same file
					// takes the resume path instead of reloading.
					LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(
							AudioSourceName);
					LocalData.getInstance().setEXISTED_AUDIO_PLAYED(
							AudioSourceName);
					// Derives the display name by cutting at the first hyphen. For example,
					// "Fort--Beach-City.mp3" becomes "Fort", and "Old-Fort--Beach-City.mp3"
					// becomes "Old". A name with no hyphen, such as the empty one from the
					// streaming call, is kept whole.
					String songName = LocalData.getInstance()
							.getMEDIA_PLAYER_AUDIO_NAME();
					if (songName.contains("-")) {
						songName = songName.substring(0,
								songName.indexOf("-"));
						if (songName.contains("--")) {
							songName = songName.substring(0,
									songName.indexOf("--"));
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
	public void onDestroyView() {
		super.onDestroyView();
		// The receiver was registered on the activity in onCreateView, so it is removed here while
		// the activity is still available.
		getActivity().unregisterReceiver(smsBroadcastReceiver);
		new createLocationList().cancel(true);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Advances only while currentPosition is below the last index. With 3 entries, position 2
	 * gives 2 < 2, which is false, so it shows "Last keysight!". Moving resets ifoIndex to the
	 * attraction, shows the loading views and reloads audio and pages.
	 */
	protected void playNextAudio() {
		try {
			if (currentPosition < mAttractionPoJoList.size() - 1) {
				currentPosition++;
				attractionObj = mAttractionPoJoList.get(currentPosition);
				ifoIndex = -1;
				keysightFragmentView.setVisibility(View.VISIBLE);
				keySightFragmentProgressBar.setVisibility(ProgressBar.VISIBLE);
				startAudioPlaying();
				loadRecommendationKeysightList();
			} else {
				GuiddooLog.doToast(getActivity(), "Last keysight!");
				keySightFragmentProgressBar.setVisibility(ProgressBar.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Steps back unless already at 0, with the same reset and reload as playNextAudio.
	 */
	protected void playPreviousAudio() {
		try {
			if (currentPosition == 0) {
				GuiddooLog.doToast(getActivity(), "First keysight!");
			} else {
				
				currentPosition--;
				attractionObj = mAttractionPoJoList.get(currentPosition);
				ifoIndex = -1;
				keysightFragmentView.setVisibility(View.VISIBLE);
				keySightFragmentProgressBar.setVisibility(ProgressBar.VISIBLE);
				startAudioPlaying();
				loadRecommendationKeysightList();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file name is "<name>--<LocationName>-<city>.mp3", using the attraction or the selected
	 * key sight. Lookup order: the app's external files directory under /.Guiddoo/<city>/Audio,
	 * then the same name under AppConstants.SDCARD_PATH, then, when online,
	 * FileUtil.checkIfAudioExist. Failing all of those, it streams audioPath and queues a
	 * download. When offline with no local copy, it only shows a toast.
	 */
	public void startPlayingAndDownloadingAudio(String audioPath) {
		try {
			GuiddooLog.doLog("RecomendationPagerSection", "openDialog");
			String cityName = LocalData.getInstance().getCITY_NAME();
			String AudioSourceName;
			String AudioName;
			if ((ifoIndex == -1)) {
				AudioSourceName = attractionObj.getAttraction_Name() + "--"
						+ LocationName + "-" + cityName + ".mp3";
				AudioName = AppConstants.SDCARD_PATH + cityName + "/Audio/"
						+ AudioSourceName;
			} else {
				AudioSourceName = attractionObj.keySights.get(ifoIndex)
						.getKeysite_Name()
						+ "--"
						+ LocationName
						+ "-"
						+ cityName
						+ ".mp3";
				AudioName = AppConstants.SDCARD_PATH + cityName + "/Audio/"
						+ AudioSourceName;
			}

			// Audio already saved in the app's external files dir
			File file = new File(getActivity().getExternalFilesDir(null),
					"/.Guiddoo/" + cityName + "/Audio/" + AudioSourceName);
			if (file.exists()) {
				audioExistsStartAudio(
						getActivity().getExternalFilesDir(null)
								+ "/.Guiddoo/" + cityName + "/Audio/"
								+ AudioSourceName, AudioSourceName, "");
			} else if (FileUtil.checkIfAudioExistINSDCARD(AudioName)) {

				audioExistsStartAudio(AppConstants.SDCARD_PATH + cityName
						+ "/Audio/" + AudioSourceName, AudioSourceName, "");
			} else if (InternetConnection.isNetworkAvailable(getActivity())) {
				if (FileUtil.checkIfAudioExist(AudioName)) {
					audioExistsStartAudio(AudioName, AudioSourceName,
							"");
				} else {
					// Empty names force a reset and stream from audioPath. They also store "" as
					// the current audio name until the download task writes the real name.
					audioExistsStartAudio("", "", audioPath);
					new sendAudioPathToDownloadManager()
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
				}
			} else if (getActivity() != null) {
				GuiddooLog.doToast(getActivity(),
						"Audio coming soon!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One-button dialog: it records "Facebook" as the login method, dismisses itself and starts
	 * the login. onLoginListener then continues to getFacebookProfile.
	 */
	public void askUserToLoginviaSocialMedia() {
		final Dialog customDialog = new Dialog(getActivity());
		// Window animations are set before show so that they apply to its appearance.
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog
				.setContentView(R.layout.recomendation_pager_section_login_through_scial_media);

		ImageButton facebookLoginButton = (ImageButton) customDialog
				.findViewById(R.id.login_through_social_media_facebook);

		facebookLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppController
				.getInstance()
				.trackEvent(
						"A-Mahabalipuram Tamil Nadu Tours 30.1",
						"Attraction." + LocationName + "."
								+ attractionObj.getAttraction_Name()
								+ ".Login.Facebook", " ");
				LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");
				customDialog.dismiss();
				keySightSimpleFacebook.login(onLoginListener);
			}

		});
		customDialog.show();
		customDialog.setCancelable(true);
	}

	/**
	 * A new list for each call. The task fills it, then hands it to the strip adapter on the UI
	 * thread.
	 */
	private void createList() {
		recomendationHLPoJolist = new ArrayList<RecomendationKeySightHorizontalListPoJo>();
		new createKeySightList()
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}

	/**
	 * Builds the strip items in order: the attraction first, then each key sight. Strip position p
	 * > 0 therefore maps to keySights.get(p - 1), and 3 key sights give 4 items. onPostExecute
	 * runs on the UI thread, attaches the adapter and sets the song title from the last item
	 * built.
	 */
	public class createKeySightList extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				objrecomendationHL = new RecomendationKeySightHorizontalListPoJo(
						attractionObj.getAttraction_Name(),
						attractionObj.getThumbnail_Path(),
						R.drawable.bg_no_img_300p);
				recomendationHLPoJolist.add(objrecomendationHL);
				for (int i = 0; i < attractionObj.keySights.size(); i++) {
					// Every iteration sets the same attraction thumbnail for the player.
					FragmentUtil.songThumbnail = attractionObj.getThumbnail_Path();
					objrecomendationHL = new RecomendationKeySightHorizontalListPoJo(
							attractionObj.keySights.get(i).getKeysite_Name(),
							attractionObj.keySights.get(i).getThumbnail_Path(),
							R.drawable.bg_no_img_300p);
					recomendationHLPoJolist.add(objrecomendationHL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				keysightadapter = new RecomendationKeySightHorizontalListAdapter(
						getActivity(),
						R.id.fragment_recomendation_horizontal_list_image,
						recomendationHLPoJolist);
				HLKeySight.setAdapter(keysightadapter);
				FragmentUtil.songTitle = objrecomendationHL
						.getFooterName();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Makes one page per image of keySights.get(index), each titled with the key sight's name. The
	 * "" prefix turns the path into a String. A key sight with no images leaves zero pages.
	 * onPostExecute swaps in a new adapter sized to the list.
	 */
	public class createKeySightImagesList extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				for (int i = 0; i < attractionObj.keySights.get(index).keysSightsImages
						.size(); i++) {
					String Title = attractionObj.keySights.get(index)
							.getKeysite_Name();
					recomendationKeySightPoJo = new RecomendationKeySightPoJo(
							R.drawable.bg_information_weather, Title, ""
									+ attractionObj.keySights
									.get(index).keysSightsImages.get(i)
									.getImage_Path());
					recomendationKeySightPoJolist.add(recomendationKeySightPoJo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				recomendationKeySightStateAdapter = new RecomendationKeySightStateAdapter(
						getChildFragmentManager(),
						recomendationKeySightPoJolist.size());
				recomendationKeySightViewPager
						.setAdapter(recomendationKeySightStateAdapter);
				recomendationKeySightIndicator
						.setViewPager(recomendationKeySightViewPager);
				recomendationKeySightIndicator.refreshDrawableState();
				recomendationKeySightIndicator.invalidate();
				recomendationKeySightViewPager.setOffscreenPageLimit(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Makes one page per attraction image after clearing the list. onPostExecute takes the title
	 * from the last page built, which carries the attraction's name, and publishes it as the song
	 * title.
	 */
	public class createLocationList extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			recomendationKeySightPoJolist.clear();
			try {
				for (int i = 0; i < attractionObj.attractionImages.size(); i++) {
					FragmentUtil.songThumbnail = attractionObj.getThumbnail_Path();
					recomendationKeySightPoJo = new RecomendationKeySightPoJo(
							R.drawable.bg_no_img_300p,
							attractionObj.getAttraction_Name(),
							attractionObj.attractionImages.get(i)
									.getImage_Path());
					GuiddooLog.doLog("KeySightImage",
							"ImageURL is- "
									+ attractionObj.attractionImages.get(i)
											.getImage_Path());
					recomendationKeySightPoJolist.add(recomendationKeySightPoJo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				recomendationKeySightStateAdapter = new RecomendationKeySightStateAdapter(
						getChildFragmentManager(),
						recomendationKeySightPoJolist.size());
				recomendationKeySightViewPager
						.setAdapter(recomendationKeySightStateAdapter);
				recomendationKeySightIndicator
						.setViewPager(recomendationKeySightViewPager);
				recomendationKeySightIndicator.refreshDrawableState();
				recomendationKeySightIndicator.invalidate();
				recomendationKeySightViewPager.setOffscreenPageLimit(1);
				pageTitle.setText(recomendationKeySightPoJo.getTitle());
				FragmentUtil.songTitle = recomendationKeySightPoJo.getTitle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Failures hide a progress bar and log. A successful login records where it came from and goes
	 * on to fetch the profile.
	 */
	private OnLoginListener onLoginListener = new OnLoginListener() {

		@Override
		public void onFail(String reason) {
			ImageUtil.hideProgressBar(getActivity());
			GuiddooLog.doLog("OnLoginListener", "Facebook");

		}

		@Override
		public void onException(Throwable throwable) {
			ImageUtil.hideProgressBar(getActivity());
			GuiddooLog.doLog("Bad thing happened1"
					+ throwable.getMessage(), "facebbok");
		}

		@Override
		public void onCancel() {
			GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
		}

		@Override
		public void onLogin(String accessToken,
				List<Permission> acceptedPermissions,
				List<Permission> declinedPermissions) {
			GuiddooLog.doLog("OnLoginListener", "onLogin succeeded");
			LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("Recomendation Key Sight");
			getFacebookProfile();
		}

		public void onThinking() {
			GuiddooLog.doLog("OnLoginListener", "onThinking");
		}

		public void onNotAcceptingPermissions(Permission.Type type) {
			GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
		}
	};

	/**
	 * The static page list is rebuilt only by the next init; until then it is null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		recomendationKeySightPoJolist = null;
		recomendationKeySightStateAdapter = null;
		new createLocationList().cancel(true);
	}

	private RelativeLayout infoButtonIfAudioNA;

	/**
	 * Publishes a fixed message and store link through the shared session. The result only reaches
	 * onPublishListener's logging.
	 */
	public void shareonFacebook() {
		Feed feed = new Feed.Builder()
				.setMessage(
						"Hello, Just started my exploration with Guiddoo World App")
				.setLink(
						"https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en")
				.build();

		keySightSimpleFacebook.publish(feed, true, onPublishListener);
	}

	/**
	 * Builds a plain-text share intent with PlusShare and starts it for a result with request code
	 * 0.
	 */
	public void shareonGooglePlus() {
		Intent shareIntent = new PlusShare.Builder(getActivity())
				.setType("text/plain")
				.setText(
						"Hello, Just started my exploration with Guiddoo World App")
				.setContentUrl(
						Uri.parse("https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en"))
				.getIntent();

		startActivityForResult(shareIntent, 0);
	}

	/**
	 * Opens a chooser for a send intent with a fixed subject, body and BCC recipient.
	 */
	public void shareviaMail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Explore Guiddoo World App");
		emailIntent
				.putExtra(android.content.Intent.EXTRA_TEXT,
						"Hello, Just started my exploration with Guiddoo World App");
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC,
				new String[] { "support@app.example" });

		getActivity().startActivity(
				Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * When the com.whatsapp package is present, this logs an event and targets its ContactPicker
	 * activity directly with the message and link. Otherwise it shows a toast.
	 */
	public void shareonWhatsapp() {
		boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
		if (isWhatsappInstalled) {
			AppController
					.getInstance()
					.trackEvent(
							"A-Mahabalipuram Tamil Nadu Tours 30.1",
							"Attraction." + LocationName + "."
									+ attractionObj.getAttraction_Name()
									+ ".Share.WhatsApp", " ");
			isShared = true;

			ComponentName comp = new ComponentName("com.whatsapp",
					"com.whatsapp.ContactPicker");
			Intent oShareIntent = new Intent();
			oShareIntent.setComponent(comp);
			oShareIntent.setType("text/plain");
			oShareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Hello, Just started my exploration with Guiddoo World App -https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en");
			getActivity().startActivity(oShareIntent);
		} else {
			GuiddooLog.doToast(getActivity(), "WhatsApp not Installed");
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * path returns false.
	 */
	private boolean whatsappInstalledOrNot(String uri) {
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;

		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Shows a title-less dialog with the message and an OK button that dismisses it. Tapping
	 * outside or pressing back also cancels it.
	 */
	private void openAlertDialog(String information) {
		final Dialog customDialog = new Dialog(getActivity());
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog
				.setContentView(R.layout.fragment_home_screen_validation_alert);
		TextView tvinformation = (TextView) customDialog
				.findViewById(R.id.fragment_home_screen_alert_title);
		Button dismissButton = (Button) customDialog
				.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
		tvinformation.setText(information + "");
		dismissButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
		customDialog.setCancelable(true);
	}

	public OnPublishListener onPublishListener = new OnPublishListener() {

		@Override
		public void onComplete(String response) {
			super.onComplete(response);
			GuiddooLog.doLog("onPublishListener", "onComplete");
		}

		@Override
		public void onException(Throwable throwable) {
			super.onException(throwable);
			GuiddooLog.doLog("onPublishListener", "onException" + throwable);
		}

		@Override
		public void onFail(String reason) {
			super.onFail(reason);
			GuiddooLog.doLog("onPublishListener", "onFail" + reason);
		}

		@Override
		public void onThinking() {
			super.onThinking();
			GuiddooLog.doLog("onPublishListener", "onThinking");
		}
	};

	/**
	 * Requests a 300x300 square profile picture together with the listed profile fields. The
	 * result arrives in onProfileListener.
	 */
	public void getFacebookProfile() {
		GuiddooLog.doLog("Facebook getFacebookProfile",
				"getFacebookProfile");
		PictureAttributes pictureAttributes = Attributes
				.createPictureAttributes();
		pictureAttributes.setHeight(300);
		pictureAttributes.setWidth(300);
		pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);

		Profile.Properties properties = new Profile.Properties.Builder()
				.add(Profile.Properties.ID).add(Profile.Properties.FIRST_NAME)
				.add(Profile.Properties.LAST_NAME)
				.add(Profile.Properties.BIRTHDAY)
				.add(Profile.Properties.EMAIL).add(Profile.Properties.NAME)
				.add(Profile.Properties.GENDER)
				.add(Profile.Properties.PICTURE, pictureAttributes)
				.add(Profile.Properties.HOMETOWN)
				.add(Profile.Properties.LOCATION)
				.add(Profile.Properties.LANGUAGES)
				.add(Profile.Properties.AGE_RANGE).add(Profile.Properties.BIO)
				.build();
		keySightSimpleFacebook.getProfile(properties, onProfileListener);

	}

	/**
	 * On success, onComplete logs the fields and parses the hometown. It then fetches albums,
	 * picks those named "Profile Pictures" ignoring case, fetches their photos and sends the user
	 * details. The login flags, token, name, picture and email are stored after those requests are
	 * issued. A JSONException skips the album chain, but the login state is still saved.
	 */
	public OnProfileListener onProfileListener = new OnProfileListener() {

		@Override
		public void onFail(String reason) {
			GuiddooLog.doLog("OnProfileListener", "onFail");
		}

		@Override
		public void onException(Throwable throwable) {
			GuiddooLog.doLog("OnProfileListener", "onException");
		}

		@Override
		public void onThinking() {
			GuiddooLog.doLog("OnProfileListener", "onThinking");
		}

		@Override
		public void onComplete(final Profile response) {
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

			GuiddooLog.doLog("onComplete", "Data is - \n " + data);
			try {
				// The hometown's string form is parsed as JSON and its "name" value is used; a
				// missing key throws JSONException.
				JSONObject jObjHometown = new JSONObject(response.getHometown().toString());
				final String hometown = jObjHometown.getString("name");

				keySightSimpleFacebook.getAlbums(response.getId(),
						new OnAlbumsListener() {

							@Override
							public void onThinking() {
								GuiddooLog.doLog("onPhotosListener", "onThinking");
							}

							@Override
							public void onFail(String reason) {
								GuiddooLog.doLog("onPhotosListener", "onFail");
							}

							@Override
							public void onException(Throwable throwable) {
								GuiddooLog.doLog("onPhotosListener",
										"onException");
							}

							@Override
							public void onComplete(
									List<com.sromku.simple.fb.entities.Album> albums) {
								Log.i("",
										"Number of albums = " + albums.size());
								for (Album album : albums) {
									if (album.getName().equalsIgnoreCase(
											"Profile Pictures")) {
										keySightSimpleFacebook.getPhotos(album
												.getId(),
												new OnPhotosListener() {
													@Override
													public void onThinking() {
														GuiddooLog
																.doLog(
																		"onPhotosListener",
																		"onThinking");
													}

													@Override
													public void onFail(
															String reason) {
														GuiddooLog
																.doLog(
																		"onPhotosListener",
																		"onFail");
													}

													@Override
													public void onException(
															Throwable throwable) {
														GuiddooLog
																.doLog(
																		"onPhotosListener",
																		"onException");
													}

													@Override
													public void onComplete(
															List<com.sromku.simple.fb.entities.Photo> photos) {
														Log.i("",
																"Number of photos = "
																		+ photos.size());
														// Each photo's string form is followed by a comma,
														// so two photos give "p1,p2," with a trailing comma.
														StringBuilder s = new StringBuilder();
														for (Photo photo : photos) {
															s.append(photo + ",");
														}

														String background_images = s
																+ "";
														// The coordinates are converted with toString, so a
														// null BaseFragment.currentlat or currentlng throws
														// here.
														SendUserDetails
																.sendUserDetail(
																		getActivity(),
																		response.getFirstName(),
																		response.getLastName(),
																		response.getName(),
																		" ",
																		response.getEmail(),
																		LocalData
																				.getInstance()
																				.getSOCIAL_LOG_IN_VIA(),
																		BaseFragment.gcmID,
																		BaseFragment.currentlat
																				.toString(),
																		BaseFragment.currentlng
																				.toString(),
																		response.getPicture(),
																		response.getGender(),
																		hometown,
																		background_images,
																		response.getBirthday());
													}
												});
									}
								}
							}
						});

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Marks the app-wide social login state that fabFacebookBtn checks before sharing.
			Launcher.isUserLogedinAsSocial = true;
			Launcher.isUserLoggedinViaFacebook = true;
			Drawer.updateLogoutButton();
			String AccessToken = keySightSimpleFacebook
					.getToken();
			SocialMediaLogin.saveUserAccessToken(AccessToken);
			LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken);
			LocalData.getInstance().setPROFILE_NAME(
					response.getFirstName() + " " + response.getLastName());
			LocalData.getInstance()
					.setPROFILE_IMAGE(response.getPicture());
			LocalData.getInstance().setLOGGED_IN_USER_EMAIL(
					response.getEmail());
			updateDrawerPersonalInfo();
			
		}

	};

	/**
	 * Shows the stored profile name in the drawer. For any name other than "GuestLogin", it loads
	 * the stored picture asynchronously, scales it to 150x150 and shows a success toast. Start,
	 * failure and cancel are ignored.
	 */
	public void updateDrawerPersonalInfo() {
		Drawer.drawerProfileName.setText(LocalData.getInstance()
				.getPROFILE_NAME());
		if (!LocalData.getInstance().getPROFILE_NAME()
				.equals("GuestLogin")) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.loadImage(LocalData.getInstance()
					.getPROFILE_IMAGE(), new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {

					Drawer.drawerProfileImage
							.setImageBitmap(Bitmap.createScaledBitmap(
									loadedImage, 150, 150, true));
					GuiddooLog.doToast(getActivity(),
							"Log in successful");
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
	}

	/**
	 * Uses the static session, so it works without an instance. A completed logout resets the
	 * stored flag to 0, and failures are silent.
	 */
	public static void LogoutFromFaceBook() {
		keySightSimpleFacebook.logout(new OnLogoutListener() {

			public void onFail(String reason) {

			}

			public void onException(Throwable throwable) {

			}

			public void onThinking() {

			}

			@Override
			public void onLogout() {
				LocalData.getInstance()
						.setIsFacebookLogedInFromRecomendationPagerSection(0);
				GuiddooLog.doLog("Launcher",
						"LogOut From FaceBook from RecomendationPagerSection");
			}
		});
	}

	/**
	 * Reads the file AppConstants.SDCARD_PATH + ".txt" into one string with line breaks dropped.
	 * It then splits on commas and returns true when any token equals the current city ignoring
	 * case. Because nextToken(",") sets the delimiter before the first token, spaces are kept:
	 * "alpha, beta" gives " beta", which does not match "beta". A missing file leaves the string
	 * empty, so the result is false.
	 */
	public static Boolean readFileAsString() {
		Boolean isShareCity = false;
		StringBuilder stringBuilder = new StringBuilder();
		String fileName = AppConstants.SDCARD_PATH + ".txt";

		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(new File(fileName)));
			String line;
			// Lines are joined with no separator, so "alpha,be" and "ta" read as "alpha,beta".
			while ((line = in.readLine()) != null)
				stringBuilder.append(line);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String cityName = LocalData.getInstance().getCITY_NAME();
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
	 * Hides the static seek layout; a null layout throws, and the exception is only printed.
	 */
	public static void MediaPlayerStoped() {
		try {
			keySightFragmentLayout.setVisibility(RelativeLayout.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returning false makes MediaPlayer also call the completion listener. isError lets that
	 * listener skip the automatic advance for this failed track.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(">>>>>>>>>>>>", ">>>>>onError: " + new Date());

		isError = true;
		return false;
	}

	/**
	 * Builds the same file name as startPlayingAndDownloadingAudio, stores it as the current audio
	 * name and queues the remote file for download into /.Guiddoo/<city>/Audio. ifoIndex is read
	 * when the task runs, so a selection change made before then changes which file is queued.
	 */
	public class sendAudioPathToDownloadManager extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				String cityName = LocalData.getInstance().getCITY_NAME();
				String audioFolder = "/.Guiddoo/" + cityName + "/Audio";
				if (ifoIndex == -1) {
					AppController
							.getInstance()
							.trackEvent(
									"A-Mahabalipuram Tamil Nadu Tours 30.1",
									"Attraction." + LocationName + "."
											+ attractionObj.getAttraction_Name()
											+ ".AudioDownload " + "", " ");
					String AudioSourceName = attractionObj.getAttraction_Name()
							+ "--" + LocationName + "-" + cityName + ".mp3";
					LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(
							AudioSourceName);
					GuiddooDownloadManager.addAudioDownloadToSDcard(
							audioFolder, attractionObj.getAudio_Path(),
							getActivity(), AudioSourceName);
				} else {
					String AudioSourceName = attractionObj.keySights.get(
							ifoIndex).getKeysite_Name()
							+ "--"
							+ LocationName
							+ "-"
							+ cityName
							+ ".mp3";
					LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(
							AudioSourceName);
					GuiddooDownloadManager
							.addAudioDownloadToSDcard(
									audioFolder,
									attractionObj.keySights.get(ifoIndex)
											.getAudio_Path(), getActivity(),
									AudioSourceName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Logged as soon as the download request returns, which is not necessarily when the
			// file has been written.
			GuiddooLog.doLog("RecommendedkeySight: Audio download",
					"Audio saved!");
			super.onPostExecute(result);

		}
	}

}
