/*
 * Lists downloaded audio tracks found on storage and controls their playback through the shared
 * player in AudioPlayer. createAudioList walks each folder under the storage root, looks in its
 * Audio subfolder and fills the static songs list and the list adapter; init must create that
 * adapter first. Selection state sits in static fields, so it is shared by every instance, by the
 * static playPauseSong and by AudioPlayer. onPause writes the selected track into
 * AudioPlayer.mediaPlayerMap, and playPauseSong later reads and clears that record to decide
 * whether to stop, toggle or start a track.
 */
package com.wi.guiddoo.fragments;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.MyAudioDownloadedListAdapter;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CompletedDownloads extends Fragment {

    /**
     * These lists are cleared at the start of createAudioList and refilled from storage on each
     * call. cityList gets a folder's name once for the folder and once more for each mp3
     * in it, so its indexes do not line up with songs.
     */
    public static ArrayList<String> songs = new ArrayList<String>(), cityList = new ArrayList<>();


    /**
     * Root inflated in onCreateView; init finds its child views inside it, so it must be set
     * before init runs.
     */
    public View view;

    AudioManager am;
    public ListView completedDownloadList;
    /**
     * Row positions in the list view, where -1 means none. Being static, they keep their values
     * across instances and can be read by the static playPauseSong.
     */
    public static int previousSlected = -1;
    public static int selectedListPosition = -1;
    private TextView noAudioAvailable;
    private MediaPlayerOverLay objMediaPlayerOverLay;
    /**
     * Static so that the completion listener built in the static playPauseSong can refresh the
     * list; each init replaces it with a new adapter.
     */
    static MyAudioDownloadedListAdapter myAudioDownloadedListAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_completed_downloads, container, false);
        // init runs after view is assigned, because it looks up the list and the empty notice
        // inside view.
        init();
        AppController.getInstance().trackScreenView("My Audios-Completed");
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        GuiddooLog.doLog("CompletedDownloads", "onPause");
        try {
            // Only a real selection is saved. The songs index is the saved position minus the
            // count of tracks deleted from the list: position 5 with 2 deletions reads songs[3].
            // The counter then goes back to zero so the same deletions are not subtracted twice.
            if (selectedListPosition != -1) {
                AudioPlayer.selectedPositiononPause = selectedListPosition;
                AudioPlayer.mediaPlayerMap.put("isPlaying", songs.get(AudioPlayer.selectedPositiononPause - AudioPlayer.songDeletedFromList));
                AudioPlayer.songDeletedFromList = 0;
            }
        } catch (ArrayIndexOutOfBoundsException ae) {
            ae.printStackTrace();
        } catch (IndexOutOfBoundsException ie) {
            ie.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns all selection and paused-track state to nothing selected, so the next playPauseSong
     * call starts a track afresh unless its path matches the stored media name.
     */
    public void audioStoppedRefreshList() {
        AudioPlayer.songDeletedFromList = 0;
        previousSlected = -1;
        selectedListPosition = -1;
        AudioPlayer.mediaPlayerMap.clear();
        AudioPlayer.playingSongName = "";
    }

    /**
     * Rebuilds songs and cityList and appends to the adapter, which is not cleared here. init
     * hands it a new adapter before each scan. Per folder with an Audio subfolder: one header via
     * addItem if the subfolder holds any plain file, then one addSectionHeaderItem per matching
     * track.
     */
    public void createAudioList() {

        songs.clear();
        cityList.clear();
        try {
            File file = new File(AppConstants.SDCARD_PATH);
            // listFiles gives null when the root folder is missing or unreadable; the loop then
            // throws, and the catch below leaves both lists empty.
            File[] list = file.listFiles();
            String end = ".mp3";
            Boolean Audio = false;
            for (File f : list) {
                if (f.isDirectory()) {
                    cityList.add(f.getName().toString());

                    Boolean isSong = false;
                    System.out.println("*** city name=" + f.getName().toString());
                    String AudioFolder = AppConstants.SDCARD_PATH + f.getName().toString() + "/Audio/";
                    File Audiofile = new File(AudioFolder);
                    File[] Audiolist = Audiofile.listFiles();
                    // A folder without an Audio subfolder is skipped, after its name has already
                    // gone into cityList.
                    if (Audiolist == null)
                        continue;

                    // Any plain file counts here, not only mp3 files, so a folder of other files
                    // gets a header with no tracks under it.
                    for (File Audiof : Audiolist) {
                        if (!Audiof.isDirectory())
                            isSong = true;
                    }
                    if (isSong)
                        myAudioDownloadedListAdapter.addItem(f.getName());
                    myAudioDownloadedListAdapter.notifyDataSetChanged();

                    for (File Audiof : Audiolist) {
                        // The name is lowercased and tested with contains, so Tour.MP3 is taken,
                        // and so is a name with .mp3 anywhere in it.
                        if (!Audiof.isDirectory() && Audiof.getName().toLowerCase().contains(end)) {
                            System.out.println("***if Audio=" + Audiof.getName());
                            GuiddooLog.doLog("Audio File", "name of audio is - " + Audiof.getName().toString());
                            songs.add(Audiof.getName());
                            cityList.add(f.getName().toString());
                            myAudioDownloadedListAdapter.addSectionHeaderItem(Audiof.getName().toString());
                            myAudioDownloadedListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        am = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        objMediaPlayerOverLay = new MediaPlayerOverLay();

        // The adapter must exist before createAudioList, which adds entries to it directly.
        myAudioDownloadedListAdapter = new MyAudioDownloadedListAdapter(getActivity());
        completedDownloadList = (ListView) view.findViewById(R.id.fragment_completed_download_list);
        noAudioAvailable = (TextView) view.findViewById(R.id.fragment_completed_download_list_empty);
        createAudioList();
        // The adapter is attached only after scanning, so the list view sees it already filled.
        completedDownloadList.setAdapter(myAudioDownloadedListAdapter);
        System.out.println("completed Audio.size()=" + myAudioDownloadedListAdapter.Audio.size());
        // The empty notice shows when the adapter's Audio list holds one entry or none; otherwise
        // the notice keeps its layout visibility.
        if (myAudioDownloadedListAdapter.Audio.size() <= 1) {
            System.out.println("completed songs.size()==0");
            noAudioAvailable.setText("You haven't downloaded any audio");
            noAudioAvailable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the shared player only when the removed row is the selected one; deleting any other
     * row leaves playback running.
     */
    public void stopAudioIfDeletedFromListView(int position) {
        GuiddooLog.doLog("CompletedDownloads", "stopAudioIfDeletedFromListView");
        GuiddooLog.doLog("selectedListPosition" + selectedListPosition, "position" + position);
        if (selectedListPosition == position) {
            GuiddooLog.doLog("selectedListPosition" + selectedListPosition, "INSIDE IF position" + position);
            AudioPlayer.mp.stop();
        }
    }

    /**
     * Decides what a tap on a track does, tested in this order: the track last started resumes; a
     * record left by onPause is consumed; a repeat tap on the previous row toggles; any other tap
     * starts the file AudioFolder plus path.
     */
    public static void playPauseSong(String AudioFolder, final String path, int position) {
        GuiddooLog.doLog("setOnItemClickListener", "selectedListPosition is -" + selectedListPosition);
        String songName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();

        if (path.equalsIgnoreCase(songName)) {
            // Same track as the stored name: resume from the position the overlay recorded instead
            // of restarting.
            AudioPlayer.mp.seekTo(MediaPlayerOverLay.audiocurrentTime);
            AudioPlayer.mp.start();
        } else if (!AudioPlayer.mediaPlayerMap.isEmpty()) {
            // The pause record is consumed here, map and deletion count both cleared, before the
            // clicked path is compared with songs at the saved pause position. A different track
            // stops playback; the same one toggles between pause and play.
            AudioPlayer.mediaPlayerMap.clear();
            AudioPlayer.songDeletedFromList = 0;
            if (!songs.get(AudioPlayer.selectedPositiononPause).equals(path)) {
                MediaPlayerOverLay.MediaPlayerStoped();
                AudioPlayer.mp.stop();
            } else {
                if (AudioPlayer.mp.isPlaying()) {
                    AudioPlayer.mp.pause();
                } else {
                    AudioPlayer.mp.start();
                }
            }
        } else if (previousSlected == position) {
            // A repeat tap on the previously selected row toggles between pause and play.
            if (!AudioPlayer.mp.isPlaying()) {
                AudioPlayer.mp.start();
            } else {
                AudioPlayer.mp.pause();
            }
        } else {
            // A playing track is first passed to the overlay's stop routine; reset then returns
            // the player to its idle state, the only state in which setDataSource is allowed.
            if (AudioPlayer.mp.isPlaying()) {
                MediaPlayerOverLay.MediaPlayerStoped();
            }
            try {
                AudioPlayer.mp.reset();
                AudioPlayer.mp.setDataSource(AudioFolder + path);
                AudioPlayer.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                    }
                });
                // When the track ends, the list is redrawn and the overlay is told that playback
                // stopped.
                AudioPlayer.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        System.out.println("**CompletedDownload onCompletion");
                        myAudioDownloadedListAdapter.notifyDataSetChanged();
                        MediaPlayerOverLay.MediaPlayerStoped();
                    }
                });
                // prepare blocks until the file is ready, and start is only valid after it.
                AudioPlayer.mp.prepare();
                AudioPlayer.mp.start();
                // This stored name is what the first branch compares against on the next tap.
                LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(path);

                String songPathName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
                // The display name is the text before the first hyphen: Chinatown-Walk.mp3 gives
                // Chinatown. A name with no hyphen is kept whole, extension included.
                if (songPathName.contains("-")) {
                    songPathName = songPathName.substring(0, songPathName.indexOf("-"));
                    if (songPathName.contains("--"))
                        songPathName = songPathName.substring(0, songPathName.indexOf("--"));
                }
                LocalData.getInstance().setPlaySongName(songPathName);
                MediaPlayerOverLay.updateProgressBar(MediaPlayerOverLay.songSeekBar);
                MediaPlayerOverLay.mediaPlayerLayout.setVisibility(View.VISIBLE);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Plays songs[newSongPosition] from the Audio folder of the city name stored in LocalData. The
     * lookup sits outside the try, so an index outside songs propagates to the caller.
     */
    public void startNewSong(int newSongPosition) {
        String cityName = LocalData.getInstance().getCITY_NAME();
        String AudioFolder = AppConstants.SDCARD_PATH + cityName + "/Audio/";
        GuiddooLog.doLog("startNewSong", "newSongPosition is " + newSongPosition);
        String path = songs.get(newSongPosition);


        try {
            AudioPlayer.mp.reset();
            AudioPlayer.mp.setDataSource(AudioFolder + path);
            AudioPlayer.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });
            AudioPlayer.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    MediaPlayerOverLay.MediaPlayerStoped();
                }
            });
            AudioPlayer.mp.prepare();
            AudioPlayer.mp.start();
            LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(songs.get(newSongPosition));

            String songPathName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();

            if (songPathName.contains("-")) {
                songPathName = songPathName.substring(0, songPathName.indexOf("-"));
                if (songPathName.contains("--"))
                    songPathName = songPathName.substring(0, songPathName.indexOf("--"));
            }
            LocalData.getInstance().setPlaySongName(songPathName);
            MediaPlayerOverLay.updateProgressBar(MediaPlayerOverLay.songSeekBar);
            MediaPlayerOverLay.mediaPlayerLayout.setVisibility(View.VISIBLE);
            // Clearing the pause position and record makes the next playPauseSong skip the
            // paused-track branch.
            AudioPlayer.selectedPositiononPause = -1;
            AudioPlayer.mediaPlayerMap.clear();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
