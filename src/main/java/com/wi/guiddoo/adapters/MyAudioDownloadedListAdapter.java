/*
 * Backs a list of downloaded audio files that mixes plain text rows with playable rows carrying
 * play, pause, delete and info buttons. Entries are appended through addItem or
 * addSectionHeaderItem, and the positions recorded by the latter are drawn as playable rows.
 * Button clicks read the row position from the view tag and route into playsong, into
 * openDeleteDialog and then delete, or into displayInfo. Each of these parses the file name for
 * its city, location and title parts. Playback state is shared through static fields of
 * AudioPlayer, CompletedDownloads and MediaPlayerOverLay, and the current track name comes from
 * LocalData.
 */
package com.wi.guiddoo.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.fragments.AudioBase;
import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.fragments.CompletedDownloads;
import com.wi.guiddoo.fragments.LocationImages;
import com.wi.guiddoo.fragments.MediaPlayerOverLay;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@SuppressLint("InflateParams")
public class MyAudioDownloadedListAdapter extends BaseAdapter {
    /**
     * Every entry in display order; indices into it are the row positions passed to getView and
     * stored in button tags.
     */
    private ArrayList<String> mData = new ArrayList<String>();
    private LayoutInflater mInflater;
    /**
     * Holds the mData indices of entries added through addSectionHeaderItem; getItemViewType
     * checks membership here, so these rows get the layout with buttons.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Holder of the row bound by the latest getView call; the media player's completion listener
     * reads this field rather than a per-row holder.
     */
    ViewHolder holder;
    FragmentActivity context;
    public int headerListposition;
    public final ArrayList<String> cityList = new ArrayList<String>();
    public final ArrayList<String> songList = new ArrayList<String>();
    /**
     * Kept index-aligned with mData, since both add methods append to both and
     * removieSectionHeaderItem removes the same position from both.
     */
    public List<String> Audio = new ArrayList<String>();
    /**
     * Stays -1 unless set from outside; delete resets AudioPlayer.playingSongName only when it is
     * not -1.
     */
    public int selectedPos = -1;

    public MyAudioDownloadedListAdapter(Context context) {
        // The cast requires a support-library FragmentActivity, and any other Context throws
        // ClassCastException here; changeFragment needs it for the fragment manager.
        this.context = (FragmentActivity) context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends a text-only row and also records the name in cityList and Audio.
     */
    public void addItem(final String item) {
        mData.add(item);
        cityList.add(item);
        Audio.add(item);
        notifyDataSetChanged();
    }

    /**
     * The index is taken after the add, so it is the new entry's own position. Example: with three
     * entries present the new one sits at index 3, and 3 is stored.
     */
    public void addSectionHeaderItem(final String item) {
        mData.add(item);
        Audio.add(item);
        sectionHeader.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Removes position pos from mData, Audio and the static CompletedDownloads.songs, so all three
     * must hold the matching entry at that index. It then swaps in a new AudioBase fragment before
     * refreshing.
     */
    public void removieSectionHeaderItem(final int pos) {
        mData.remove(pos);
        Audio.remove(pos);
        CompletedDownloads.songs.remove(pos);
        changeFragment(context, new AudioBase());

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two layouts inflated in getView, so recycled views come back with a holder
        // of the right kind.
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        String path = mData.get(position);
        // Compared case-insensitively with this row's entry to decide whether the row shows play
        // or pause.
        String playingAudioName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
        int rowType = getItemViewType(position);
        Log.i("getView  Item=", mData.get(position));
        // A new view gets its holder and listeners once, and recycled views reuse them, so the
        // listeners read the position from the clicked view's tag instead of capturing position.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (rowType) {
                case TYPE_ITEM:
                    // Rows not recorded in sectionHeader use this layout with only a text view, so
                    // their button fields stay null.
                    convertView = mInflater.inflate(R.layout.header, null);
                    holder.textView = (TextView) convertView
                            .findViewById(R.id.text1);
                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(
                            R.layout.fragment_completed_download_adapter, null);
                    holder.completedDownloadTextView = (TextView) convertView
                            .findViewById(R.id.fragment_completed_download_file);
                    holder.playAudio = (ImageView) convertView
                            .findViewById(R.id.fragment_completed_download_play_button);
                    holder.resumeAudio = (ImageView) convertView
                            .findViewById(R.id.fragment_completed_download_pause_button);
                    holder.deleteAudio = (ImageView) convertView
                            .findViewById(R.id.fragment_completed_download_delete_button);
                    holder.infoAudio = (ImageView) convertView
                            .findViewById(R.id.fragment_completed_download_info_button);
                    // Only opens the confirmation dialog, and delete runs later on its positive
                    // button, so the tracked name is read while the entry still exists.
                    holder.deleteAudio.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int deletePosition = (Integer) v.getTag();
                            openDeleteDialog(context, deletePosition);
                            AppController
                                    .getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "MyAudios."
                                                    + mData.get(deletePosition) + ".Delete",
                                            " ");
                        }
                    });
                    holder.playAudio.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int playPosition = (Integer) v.getTag();
                            // playsong pauses when this row is the current track and playing,
                            // otherwise it starts the row; the broadcast then announces playback
                            // to any receiver of that action.
                            playsong(playPosition);
                            AppController
                                    .getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "MyAudios."
                                                    + mData.get(playPosition) + ".Play",
                                            " ");
                            Intent intent = new Intent();
                            intent.setAction("com.guiddoo.MEDIA_PLAY");
                            context.sendBroadcast(intent);

                        }
                    });

                    // Calls the same playsong toggle as the play button; only the tracked event
                    // label differs.
                    holder.resumeAudio.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            int playPosition = (Integer) v.getTag();

                            playsong(playPosition);
                            AppController
                                    .getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1",
                                            "MyAudios." + mData.get(playPosition) + ".Pause", " ");
                        }
                    });
                    holder.infoAudio.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            int infoPosition = (Integer) v.getTag();
                            AppController
                                    .getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "MyAudios."
                                                    + mData.get(infoPosition) + ".Info",
                                            " ");
                            displayInfo(infoPosition);
                        }
                    });
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (rowType) {
            case TYPE_ITEM:
                holder.textView.setText(mData.get(position));
                holder.textView.setTag(position);
                headerListposition = position;
                break;
            case TYPE_SEPARATOR:
                // Shows only the text before the first hyphen. Example: Intro--Park-Town.mp3
                // displays as Intro.
                String songNamePath = mData.get(position);
                if (songNamePath.contains("-")) {
                    songNamePath = songNamePath
                            .substring(0, songNamePath.indexOf("-"));
                    if (songNamePath.contains("--"))
                        songNamePath = songNamePath.substring(0,
                                songNamePath.indexOf("--"));

                }
                holder.completedDownloadTextView.setText(songNamePath);
                break;
        }
        // Rows from the text layout have null button fields, so the first setVisibility on them
        // throws NullPointerException and the catch skips the rest of the block, including the
        // tags.
        try {
            // Only the row matching the current track shows pause, and only while the player is
            // playing; every other row shows play.
            if (path.equalsIgnoreCase(playingAudioName)) {

                if (AudioPlayer.mp.isPlaying()) {
                    notifyDataSetChanged();
                    holder.playAudio.setVisibility(View.INVISIBLE);
                    holder.resumeAudio.setVisibility(View.VISIBLE);
                } else {
                    holder.playAudio.setVisibility(View.VISIBLE);
                    holder.resumeAudio.setVisibility(View.INVISIBLE);

                }
            } else {
                holder.playAudio.setVisibility(View.VISIBLE);
                holder.resumeAudio.setVisibility(View.INVISIBLE);
            }

            // AudioPlayer.mp holds one completion listener, so each bind replaces it. When a track
            // ends, the refresh redraws the rows with play showing, and the three static
            // MediaPlayerStoped calls update the other screens.
            AudioPlayer.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    System.out.println("**MyDownload Adapter stop song");
                    notifyDataSetChanged();
                    if (holder != null && holder.playAudio != null) {
                        holder.playAudio.setVisibility(View.VISIBLE);
                        holder.resumeAudio.setVisibility(View.INVISIBLE);
                    }
                    MediaPlayerOverLay.MediaPlayerStoped();
                    LocationImages.MediaPlayerStoped();
                    BaseFragment.MediaPlayerStoped();

                }
            });

            // The tags are rewritten on every bind so the listeners set at inflate time act on the
            // row's current position.
            holder.resumeAudio.setTag(position);
            holder.playAudio.setTag(position);
            holder.deleteAudio.setTag(position);
            holder.infoAudio.setTag(position);
        } catch (NullPointerException e) {
            System.out.println("***** NullPointerException");
        }

        return convertView;

    }

    /**
     * Only the fields of the inflated layout are filled; the others stay null.
     */
    public static class ViewHolder {
        public TextView textView;
        public TextView completedDownloadTextView;
        public ImageView playAudio;
        public ImageView resumeAudio;
        public ImageView deleteAudio;
        public ImageView infoAudio;
    }

    /**
     * An out-of-range position fails at the first mData.get and is caught before any file is
     * touched.
     */
    public void delete(final int songposition) {
        try {
            String playingAudioName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
            String path = mData.get(songposition);
            System.out.println("**path=" + path);
            String cityNamepath = " ";
            // The city is the text after the last hyphen, without the extension. Example:
            // Intro--Park-Town.mp3 gives Town, so the file is SDCARD_PATH +
            // Town/Audio/Intro--Park-Town.mp3. Names without .mp3 keep a single space as the city.
            if (path.contains(".mp3"))
                cityNamepath = path.substring(path.lastIndexOf("-")+1)
                        .replace(".mp3", "");
            System.out.println("***cityNamepath=" + cityNamepath);
            String audioFolder = AppConstants.SDCARD_PATH + cityNamepath + "/Audio/"
                    + path;
            File file = new File(audioFolder);
            file.delete();
            // path was read before this removal, so the checks below still use the deleted entry's
            // name.
            removieSectionHeaderItem(songposition);
            if (path.equalsIgnoreCase(playingAudioName)) {
                System.out.println("***selectedPos == position ");
                if (AudioPlayer.mp.isPlaying()) {
                    // Reset before the comparison at the end, so deleting the track that is
                    // playing does not bump songDeletedFromList.
                    CompletedDownloads.selectedListPosition = -1;
                    System.out.println("***mp.isPlaying");
                    AudioPlayer.mp.stop();
                    MediaPlayerOverLay.MediaPlayerStoped();
                }
            } else {
                System.out.println("***else ");
                if (selectedPos != -1) {
                    AudioPlayer.playingSongName = " ";
                    GuiddooLog.doLog("CompletedDownloadsAdapter",
                            "AudioPlayer.playingSongName is - "
                                    + AudioPlayer.playingSongName);

                }
            }
            // Counts deletions above the selected row. Example: with selectedListPosition 5,
            // deleting position 2 increments the counter, while deleting 7 does not.
            if (songposition < CompletedDownloads.selectedListPosition)
                AudioPlayer.songDeletedFromList++;
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("**** ArrayIndexOutOfBoundsException");
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            System.out.println("**** IndexOutOfBoundsException");
            e.printStackTrace();
        }

    }

    /**
     * If this entry is the current track and the player is playing, it pauses and the paused flag
     * is set. Otherwise CompletedDownloads.playPauseSong gets the folder, the name and the
     * position, and the flag is cleared. Each branch refreshes so getView swaps the play and pause
     * icons.
     */
    public void playsong(final int playPosition) {
        String path = mData.get(playPosition);
        String playingAudioName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
        System.out.println("**path=" + path);
        System.out.println("**path Position=" + playPosition);
        String cityNamepath = " ";
        if (path.contains(".mp3"))
            cityNamepath = path.substring(path.lastIndexOf("-")+1)
                    .replace(".mp3", "");
        System.out.println("***cityNamepath=" + cityNamepath);
        // Folder only; playPauseSong receives the file name separately.
        String audioFolder = AppConstants.SDCARD_PATH + cityNamepath + "/Audio/";
        System.out.println("***path=" + path);
        System.out.println("***playingAudioName=" + playingAudioName);
        if (path.equalsIgnoreCase(playingAudioName)) {
            if (AudioPlayer.mp.isPlaying()) {
                System.out.println("***isPlaying=");
                AudioPlayer.mp.pause();
                MediaPlayerOverLay.isAudioPlayerPaused = true;
                notifyDataSetChanged();

            } else {
                CompletedDownloads.playPauseSong(audioFolder, path, playPosition);
                notifyDataSetChanged();
                MediaPlayerOverLay.isAudioPlayerPaused = false;
            }
        } else {
            CompletedDownloads.playPauseSong(audioFolder, path, playPosition);

            MediaPlayerOverLay.isAudioPlayerPaused = false;
            notifyDataSetChanged();
        }
    }

    /**
     * pos is fixed when the dialog opens, and delete runs only from the positive button.
     */
    public void openDeleteDialog(final Context activity, final int pos) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Guiddoo");
        alertDialog.setMessage("Do You Want to Delete ?");
        alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete(pos);
                GuiddooLog.doLog("Completed Adapter",
                        "openDeleteDialog delete");
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Pops the top back-stack entry, then adds the given fragment into the Drawer.id container as
     * a new back-stack entry. executePendingTransactions applies both right away instead of on a
     * later main-thread pass.
     */
    public static void changeFragment(FragmentActivity context, Fragment fragmentName) {

        FragmentManager manager = context.getSupportFragmentManager();
        manager.popBackStack();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(Drawer.id, fragmentName)
                .commit();
        manager.executePendingTransactions();
    }

    /**
     * Splits the name into city, optional location and title, and shows them joined with >>.
     * Example: Intro--Park-Town.mp3 gives Town >> Park >> Intro, while Intro-Town.mp3 has no
     * double hyphen and gives Town >> Intro.
     */
    public void displayInfo(final int infoPosition) {
        String path = mData.get(infoPosition);
        System.out.println("** displayInfo path=" + path);
        String cityNamepath = " ";
        String songInfo = " ";
        String locationName = "";
        // Names without .mp3 leave city and title as single spaces and no location.
        if (path.contains(".mp3")) {
            cityNamepath = path.substring(path.lastIndexOf("-") + 1)
                    .replace(".mp3", "");
            songInfo = path.substring(0, path.indexOf("-"));
            if (path.contains("--")) {
                // Skips past the double hyphen, then cuts at the next hyphen, which separates the
                // location from the city.
                locationName = path.substring(path.lastIndexOf("--") + 2);
                System.out.println("***locationName=" + locationName);
                locationName = locationName
                        .substring(0, locationName.indexOf("-"));
                songInfo = path.substring(0, path.indexOf("--"));
            }
        }

        System.out.println("***cityNamepath=" + cityNamepath);
        String info;
        if (locationName.equals("")) {
            info = cityNamepath + " >> " + songInfo;
        } else {
            info = cityNamepath + " >> " + locationName + " >> " + songInfo;

        }
        System.out.println("***info=" + info);
        FragmentUtil.openInformationDialog(context, info,
                "Audio belongs to", "");

    }
}
