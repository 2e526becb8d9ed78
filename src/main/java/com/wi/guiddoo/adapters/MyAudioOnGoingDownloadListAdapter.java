/*
 * Shows each active system download with its file name, a progress bar, a percentage and a cancel
 * button; each download is identified by an id string in the given list. getView stores the
 * position in index before getDownloadedPercent queries DownloadManager, so that query must run
 * only after index is set. Rows that reach 100 percent are dropped from the static
 * GuiddooDownloadManager collections. The cancel button opens a confirmation dialog that leads to
 * cancelDownload, which removes the download, its list entry and a file on storage.
 */
package com.wi.guiddoo.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.GuiddooDownloadManager;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyAudioOnGoingDownloadListAdapter extends ArrayAdapter<String> {

    /**
     * Position of the row being bound. getView sets it, getDownloadedPercent reads it, and the
     * finish branches remove this index from arrdmid.
     */
    private int index;

    /**
     * The same list handed to the ArrayAdapter constructor, so removing from it changes what the
     * adapter counts and shows.
     */
    private List<String> Download;

    /**
     * Set to the name view's text when a row is inflated; cancelDownload uses it to build the path
     * of the file to delete.
     */
    public String fileName;

    private Activity context;
    public int selectedPos = -1;
    public int previousSlected = -1;
    public int deletedOnGoingDownloads = 0;

    public MyAudioOnGoingDownloadListAdapter(final FragmentActivity context,
                                             final ArrayList<String> songs) {

        super(context, R.layout.fragment_on_going_downloads_adapter, songs);
        this.Download = songs;
        this.context = context;

    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        this.index = position;
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.fragment_on_going_downloads_adapter, null);
            holder = new Holder();
            holder.downnloadedPercentage = (TextView) convertView
                    .findViewById(R.id.fragment_on_going_download_progress_text);
            holder.downloadingFileName = (TextView) convertView
                    .findViewById(R.id.fragment_on_going_on_going_download_file_name);
            holder.downloadingBar = (ProgressBar) convertView
                    .findViewById(R.id.fragment_on_going_on_going_download_progress_bar);
            holder.cancelDownload = (ImageView) convertView
                    .findViewById(R.id.fragment_on_going_download_progress_cancel);
            fileName = holder.downloadingFileName.getText().toString();

            holder.cancelDownload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    // The position comes from the tag because a listener made at inflate time
                    // serves whatever row the view is later bound to.
                    int deletePosition = (Integer) v.getTag();
                    openDeleteDialog(context, deletePosition);
                }
            });
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();

        int progress = 0;
        String id = "";
        // An out-of-range position is printed and the row keeps progress 0.
        try {
            holder.cancelDownload.setTag(position);
            progress = getDownloadedPercent();
            id = Download.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // The visible name is looked up in downloadManagerIdMap by the download id.
        holder.downloadingFileName.setText(""
                + GuiddooDownloadManager.downloadManagerIdMap.get(""
                + id));
        holder.downloadingBar.setProgress(progress);
        holder.downnloadedPercentage.setText(progress + "%");
        // A finished download is taken out of both static collections, and the list is refreshed.
        if (progress >= 100) {
            GuiddooDownloadManager.arrdmid.remove(index);
            GuiddooDownloadManager.downloadManagerIdMap.remove(id);
            GuiddooLog.doLog("MyAudioOnGoingDownloadListAdapter",
                    "dl_progress is 100 for index -" + index);
            notifyDataSetChanged();
        }
        // A negative result arises when getDownloadedPercent sees a negative total after some
        // bytes arrived. Example: 500 bytes over a total of -1 gives -50000. It is handled like
        // completion, with a toast added.
        if (progress < -1) {
            GuiddooDownloadManager.arrdmid.remove(index);
            GuiddooDownloadManager.downloadManagerIdMap.remove(id);
            GuiddooLog.doLog("MyAudioOnGoingDownloadListAdapter",
                    "dl_progress is 100 for index -" + index);
            notifyDataSetChanged();
            GuiddooLog.doToast(getContext(), "File Downloaded Successfully");
        }
        return convertView;

    }

    /**
     * Queries the download whose id sits at index and returns downloaded bytes as a whole percent.
     * Example: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25. Multiplying by 100L does the
     * math in long so large byte counts do not overflow int. A non-numeric id, a missing row or a
     * zero total throws, is caught, and gives 0.
     */
    public int getDownloadedPercent() {

        int dl_progress = 0;
        try {
            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            String id = Download.get(index);
            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(Long.parseLong(id));
            Cursor cursor = downloadManager.query(q);
            cursor.moveToFirst();
            int bytes_downloaded = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int bytes_total = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dl_progress;
    }

    static class Holder {
        public TextView downnloadedPercentage, downloadingFileName;
        public ProgressBar downloadingBar;
        public ImageView playAudio;
        public ImageView resumeAudio;
        public ImageView cancelDownload;


    }

    public void setSelected(final int pos) {
        selectedPos = pos;
    }

    /**
     * Removes the download from the system manager, then its list entry, then deletes the file
     * under the current city's Audio folder named by fileName. Any exception stops the remaining
     * steps and is printed.
     */
    public void cancelDownload(final int pos) {
        try {
            String id = Download.get(pos);
            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.remove(Long.parseLong(id));
            Download.remove(pos);
            // deleting file
            String cityName = LocalData.getInstance().getCITY_NAME();
            File file = new File(AppConstants.SDCARD_PATH + cityName
                    + "/Audio/" + fileName);
            file.delete();
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openDeleteDialog(final Activity activity, final int pos) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Guiddoo");
        alertDialog.setMessage("Do You Want to Cancel Downloading ?");
        // The event is tracked with the id before cancelDownload removes it from the list.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppController
                        .getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "MyAudios."
                                        + Download.get(pos) + ".CancelDownloading",
                                " ");
                cancelDownload(pos);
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

}
