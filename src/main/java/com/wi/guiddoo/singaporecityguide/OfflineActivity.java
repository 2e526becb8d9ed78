/*
 * Lists audio downloaded to device storage, grouped by folder and by a sight name taken from each
 * file name, and plays one track at a time in a player bar. onCreate scans storage through
 * createAudioList and hands the resulting tree to MainRecyAdapter. Play and delete requests arrive
 * over the Otto bus as Msg and Audio events, but only while the activity is resumed. One
 * MediaPlayer is reused for every track, and a Runnable posted on mHandler refreshes the times and
 * the seek bar every 100 ms. The static audioPlaying holds the loaded track and is cleared by
 * close, back, or deleting that track.
 */
package com.wi.guiddoo.singaporecityguide;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.wi.guiddoo.R;
import com.wi.guiddoo.offline.adapter.MainRecyAdapter;
import com.wi.guiddoo.offline.bus.BusStation;
import com.wi.guiddoo.offline.bus.Msg;
import com.wi.guiddoo.offline.songModel.Audio;
import com.wi.guiddoo.offline.songModel.AudioCityName;
import com.wi.guiddoo.offline.songModel.SubCatagory;
import com.wi.guiddoo.utils.MusicPlayerUtils;
import com.wi.guiddoo.utils.AppConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class OfflineActivity extends Activity {

    public final String TAG = getClass().getName();
    //Define   Variables
    TextView informationHeading, noDownloadTv;
    RecyclerView mainRecyView;
    MainRecyAdapter recyAdapter;
    /**
     * Single player reused for every track; playSong resets it before each new source, and
     * onDestroy releases it, after which it must not be touched.
     */
    MediaPlayer mp = new MediaPlayer();

    /**
     * Static, so it outlives this instance; set on each play event, reset to null whenever
     * playback is stopped, and compared by reference in deleteClicked.
     */
    public static Audio audioPlaying = null;
    LinearLayout mediaPlayerLayout;
    private Handler mHandler = new Handler();
    TextView mediaName, mediaStartTime, mediaEndTime;
    ImageView mediaPlayPauseButton, mediaCloseButton;
    SeekBar mediaSeekBar;
    MusicPlayerUtils mediaUtils;
    /**
     * Tree rebuilt from disk by createAudioList; null when the scan threw, empty when no folder
     * qualified.
     */
    ArrayList<AudioCityName> audioCityNameArrayList = null;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        informationHeading = (TextView) findViewById(R.id.information_heading);
        informationHeading.setText("My Downloads");

        noDownloadTv = (TextView) findViewById(R.id.no_download_tv);

        mediaUtils = new MusicPlayerUtils();
        mediaPlayerLayout = (LinearLayout) findViewById(R.id.media_player_layout);

        // Must be created before createAudioList runs below, because the scan prints its result
        // through gson; a null gson would throw inside the scan's try and turn the whole list into
        // null.
        gson = new Gson();
        mainRecyView = (RecyclerView) findViewById(R.id.main_recy_view);

        LinearLayoutManager llm = new LinearLayoutManager(this);

        mainRecyView.setLayoutManager(llm);

        // Null and empty lists both show the no-downloads text; only a non-empty list gets an
        // adapter, so recyAdapter stays null otherwise.
        audioCityNameArrayList = createAudioList();
        if (audioCityNameArrayList != null) {
            if (audioCityNameArrayList.size() > 0) {
                recyAdapter = new MainRecyAdapter(this, audioCityNameArrayList);
                noDownloadTv.setVisibility(View.GONE);
                mainRecyView.setAdapter(recyAdapter);
            }else{
                noDownloadTv.setVisibility(View.VISIBLE);
            }
        }else{
            noDownloadTv.setVisibility(View.VISIBLE);
        }

        ///Media Player Stuff
        mediaStartTime = (TextView) findViewById(R.id.startPostionTv);
        mediaEndTime = (TextView) findViewById(R.id.endPostionTv);
        mediaName = (TextView) findViewById(R.id.song_title);
        mediaSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mediaPlayPauseButton = (ImageView) findViewById(R.id.play_pause_btn);
        mediaCloseButton = (ImageView) findViewById(R.id.close_btn);

        mediaPlayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the player's current state and swaps the icon to show the action the
                // next tap will take.
                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        // Changing button image to play button
                        mediaPlayPauseButton.setImageResource(R.drawable.ic_action_play);
                    }
                } else {
                    // Resume song
                    if (mp != null) {
                        mp.start();
                        // Changing button image to pause button
                        mediaPlayPauseButton.setImageResource(R.drawable.ic_action_pause);
                    }
                }

            }
        });

        // Resets the icon to play when a track ends on its own, so the next tap calls start() and
        // plays the track again from the beginning.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayPauseButton.setImageResource(R.drawable.ic_action_play);
            }
        });

        mediaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The refresh task is removed first so it cannot overwrite the dragged position before
            // the seek lands, then reposted. The result of progressToTimer for the 0..100 progress
            // and the total duration is used as the seekTo position in milliseconds.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                mHandler.removeCallbacks(mUpdateTimeTask);
                int totalDuration = mp.getDuration();
                int currentPosition = mediaUtils.progressToTimer(seekBar.getProgress(), totalDuration);
                // forward or backward to certain seconds
                mp.seekTo(currentPosition);
                // update timer progress again
                updateProgressBar();
            }
        });

        mediaCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback, hides the bar and clears audioPlaying, then notifies the adapter
                // so the rows are bound again after audioPlaying changes.
                mp.stop();
                updateProgressBar();
                mediaPlayerLayout.setVisibility(View.GONE);
                audioPlaying = null;
                recyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so events posted while paused are not delivered here.
        BusStation.getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusStation.getBus().unregister(this);
    }

    /**
     * Otto calls this for every posted Msg. The player is started before the bar is shown, and the
     * adapter is notified after audioPlaying is set so that rebound rows see the new value.
     */
    @Subscribe
    public void clickedMsg(final Msg msg) {
        playSong(msg);

        mediaPlayerLayout.setVisibility(View.VISIBLE);
        audioPlaying = msg.getAudio();
        recyAdapter.notifyDataSetChanged();
        Toast.makeText(this, msg.getAudio().getName(), Toast.LENGTH_LONG).show();
    }

    /**
     * Scans SDCARD_PATH: each subfolder whose Audio/ folder holds at least one plain file becomes
     * an AudioCityName named after the subfolder. Files whose lower-cased name contains .mp3 are
     * grouped into SubCatagory entries by the sight name embedded in them. Any exception,
     * including a null listing of SDCARD_PATH itself, makes the method return null rather than a
     * partial list.
     */
    public ArrayList<AudioCityName> createAudioList() {
        ArrayList<AudioCityName> audioCityNameArrayList = null;

        try {
            File f[] = new File(AppConstants.SDCARD_PATH).listFiles();

            String AudioFolder = null;
            // Substring matched against lower-cased file names to pick out audio files; it may
            // appear anywhere in the name, not only at the end.
            String city = ".mp3";
            String keySightNameInAudio = null;
            Boolean folderFoundInaudio = false;
            audioCityNameArrayList = new ArrayList<AudioCityName>();
            for (File file : f) {

                Log.e(TAG, "createAudioListNitin: " + file.getPath());
                System.out.println("*** FlieNameNitin=" + file.getName().toString());
                AudioCityName audioCityName = null;
                // Plain files at the top level are ignored; only folders are scanned.
                if (file.isDirectory()) {

                    System.out.println("*** FolderNameNitin=" + file.getName().toString());

                    Boolean isSong = false;

                    System.out.println("*** city name=" + file.getName().toString());

                    AudioFolder = AppConstants.SDCARD_PATH + file.getName().toString() + "/Audio/";
                    File Audiofile = new File(AudioFolder);
                    File[] Audiolist = Audiofile.listFiles();
                    // listFiles gives null when Audio/ is missing or unreadable, so each pass over
                    // it is guarded.
                    if(Audiolist!=null) {
                        for (File Audiof : Audiolist) {

                            if (!Audiof.isDirectory()) {
                                isSong = true;
                            }

                        }
                    }

                    // A folder gets an entry when Audio/ holds any plain file, even if none of
                    // them matches .mp3; in that case its subcategory list is empty.
                    if (isSong && file.isDirectory()) {
                        audioCityName = new AudioCityName();
                        audioCityName.setName(file.getName());
                    }

                    ArrayList<String> keySightNameArrayList = new ArrayList<String>();
                    if(Audiolist!=null) {
                        for (File Audiof : Audiolist) {

                            if (!Audiof.isDirectory() && Audiof.getName().toLowerCase().contains(city)) {
                                keySightNameInAudio = Audiof.getName();
                                // The key sight name sits between "--" and the next "-" of the file name
                                if (keySightNameInAudio.contains("--")) {
                                    // Example: A--B-C.mp3 splits on -- into A and B-C.mp3, and the
                                    // part before the first - gives B.
                                    String s1[] = keySightNameInAudio.split("--");

                                    if (s1[1].contains("-")) {
                                        keySightNameArrayList.add(s1[1].split("-")[0]);
                                    }
                                }

                                System.out.println("***if AudioNITIN=" + Audiof.getName());
                                System.out.println("***if Audio=" + Audiof.getName());
                            }


                        }
                    }


                    // Several files per sight yield the same name, so the set keeps one of each;
                    // HashSet keeps no order, so subcategory order can differ from file order.
                    Set<String> uniqueDestination = new HashSet<String>(keySightNameArrayList);

                    System.out.println("Unique Distination count: NITINUnique " + uniqueDestination.size());

                    ArrayList<String> keySightNameArrayList1 = new ArrayList<>();

                    for (String keySightName : uniqueDestination) {
                        keySightNameArrayList1.add(keySightName);
                    }

                    ArrayList<SubCatagory> subCatagoryArrayList = genrateSubCategoryArrayList(keySightNameArrayList1);
                    ArrayList<Audio> songsNameArrayList = new ArrayList<Audio>();


                    if(Audiolist!=null) {


                        // Every matching file becomes an Audio with its full path, whether or not
                        // a sight name could be read from it.
                        for (File Audiof : Audiolist) {

                            if (!Audiof.isDirectory() && Audiof.getName().toLowerCase().contains(city)) {
                                String keySightNameInA = Audiof.getName();
                                Audio audio = new Audio();
                                audio.setName(Audiof.getName());
                                audio.setPath(AudioFolder+Audiof.getName());
                                songsNameArrayList.add(audio);


                                System.out.println("***if AudioNITIN=" + Audiof.getName());
                                System.out.println("***if Audio=" + Audiof.getName());
                            }

                        }


                    }


                    System.out.println("***if AudioNITINSize=" + songsNameArrayList.size());
                    // An audio joins each subcategory whose name occurs anywhere in the file name.
                    // One file can therefore land in more than one subcategory, and a file
                    // matching none is left out of the tree.
                    if (isSong) {
                        for (int i = 0; i < subCatagoryArrayList.size(); i++) {
                            ArrayList<Audio> audioArrayList = new ArrayList<>();
                            for (Audio songName : songsNameArrayList) {
                                if (songName.getName().contains(subCatagoryArrayList.get(i).getName())) {
                                    audioArrayList.add(songName);
                                    System.out.print("SONG Added" + songName.getName());
                                }

                            }
                            subCatagoryArrayList.get(i).setAudioArrayList(audioArrayList);
                        }
                    }


                    // audioCityName is still null for folders without plain files, so those
                    // folders are dropped here even though their subcategories were built.
                    if (audioCityName != null) {
                        audioCityName.setSubCatagoryArrayList(subCatagoryArrayList);
                        audioCityNameArrayList.add(audioCityName);
                    }


                }
            }
            // Prints the whole tree as JSON; needs gson to be set, see onCreate.
            System.out.print(gson.toJson(audioCityNameArrayList).toString());


        } catch (Exception e) {
            audioCityNameArrayList = null;
            e.printStackTrace();

        }


        return audioCityNameArrayList;
    }

    /**
     * Creates one SubCatagory per name, in the order given, with no audio yet; createAudioList
     * fills the audio lists afterwards.
     */
    private ArrayList<SubCatagory> genrateSubCategoryArrayList(ArrayList<String> keySightNameArrayList) {
        ArrayList<SubCatagory> subCatagoryArrayList = new ArrayList<>();

        for (String keySightName : keySightNameArrayList) {
            SubCatagory subCatagory = new SubCatagory();
            subCatagory.setName(keySightName);
            subCatagoryArrayList.add(subCatagory);
        }
        return subCatagoryArrayList;

    }

    /**
     * reset, setDataSource, prepare and start must run in this order for the MediaPlayer state
     * machine; reset also lets the same player take a new source after any earlier track or stop.
     * The title shown is the file name before its first --. If any step throws, the error is only
     * printed, and the title, icon and seek bar are left as they were.
     */
    public void playSong(final Msg msg) {
        try {

            mp.reset();
            mp.setDataSource(msg.getAudio().getPath());
            mp.prepare();
            mp.start();
            mediaName.setText(msg.getAudio().getName().split("--")[0]);
            mediaPlayPauseButton.setImageResource(R.drawable.ic_action_pause);
            mediaSeekBar.setProgress(0);
            // Progress is kept on a 0..100 scale; onStopTrackingTouch and the refresh task both
            // work on this range.
            mediaSeekBar.setMax(100);
            // Updating progress bar
            updateProgressBar();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    ///All Utils
    public void updateProgressBar() {
        // Each call posts another run of the task after 100 ms.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Reposts itself every 100 ms until onDestroy removes it, and is removed briefly while the user
     * drags the seek bar.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();

            mediaEndTime.setText("" + mediaUtils.milliSecondsToTimer(totalDuration));
            mediaStartTime.setText("" + mediaUtils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = mediaUtils.getProgressPercentage(currentDuration, totalDuration);
            // The seek bar's max is 100, so the value from getProgressPercentage is shown on that
            // scale.
            mediaSeekBar.setProgress(progress);

            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Otto calls this for every posted Audio. Playback stops only when the deleted Audio is the
     * same object as audioPlaying. The file is removed and the result of delete is ignored. The
     * tree is then rebuilt from disk and a new adapter is set, or the list is cleared with
     * setAdapter(null) when nothing is left.
     */
    @Subscribe
    public void deleteClicked(final Audio audio) {
        Toast.makeText(this, "Delete", Toast.LENGTH_LONG).show();

        if (audio == audioPlaying) {
            mp.stop();
            updateProgressBar();
            mediaPlayerLayout.setVisibility(View.GONE);
            audioPlaying = null;
            recyAdapter.notifyDataSetChanged();
        }
        File file = new File(audio.getPath());
        file.delete();


        audioCityNameArrayList = createAudioList();
        if (audioCityNameArrayList != null) {
            if (audioCityNameArrayList.size() > 0) {
                recyAdapter = new MainRecyAdapter(this, audioCityNameArrayList);
                mainRecyView.setAdapter(recyAdapter);
                noDownloadTv.setVisibility(View.GONE);
            }else{
                mainRecyView.setAdapter(null);
                noDownloadTv.setVisibility(View.VISIBLE);
            }
        }else{
            mainRecyView.setAdapter(null);
            noDownloadTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Click target for a view; behaves like the back key, including stopping playback.
     */
    public void backStack(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is removed before release so that a later tick cannot query the released
        // player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mp.release();

    }

    @Override
    public void onBackPressed() {
        // Playback is stopped before leaving, but only when a track is loaded.
        if (audioPlaying != null) {
            mp.stop();
            updateProgressBar();
            mediaPlayerLayout.setVisibility(View.GONE);
            audioPlaying = null;
            recyAdapter.notifyDataSetChanged();
        }
        super.onBackPressed();
    }

}
