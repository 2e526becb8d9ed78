/*
 * Shows the downloads still running, backed by the static GuiddooDownloadManager.arrdmid, and
 * refreshes the rows with a Handler message that reposts itself. onCreateView builds the adapter
 * only when that list is non-empty, and it posts the first refresh immediately. Each refresh posts
 * the next one 3000 ms later until onDestroyView removes the pending message. stopProgressUpdate
 * drops one download from both manager structures and redraws.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.MyAudioOnGoingDownloadListAdapter;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.utils.GuiddooDownloadManager;
import com.wi.guiddoo.utils.GuiddooLog;

/**
 * <h1>OnGoingDownloads</h1>
 * <p>
 * OnGoingDownloads is used to maintain on going downloads screen list
 * </p>
 **/

public class OnGoingDownloads extends Fragment {

	private View view;
	private ListView downloadList;
	private TextView nodownloads;
	public MyAudioOnGoingDownloadListAdapter progressAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_on_going_downloads,
				container, false);
		// Tracking Screen Visit
		AppController.getInstance().trackScreenView("My Audios-Ongoing");
		nodownloads = (TextView) view
				.findViewById(R.id.on_going_download_list_empty);

		try {
			if (GuiddooDownloadManager.arrdmid.size() == 0) {
				nodownloads.setVisibility(View.VISIBLE);
			} else {
				loadList();
			}
			handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 0);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return view;
	}

	private void loadList() {
		downloadList = (ListView) view.findViewById(R.id.on_going_download_list);

		// The Thread is never started: runOnUiThread only calls its run method on the UI thread,
		// where setAdapter has to happen.
		Thread nextThread = new Thread(new Runnable() {

			@Override
			public void run() {

				progressAdapter = new MyAudioOnGoingDownloadListAdapter(
						getActivity(), GuiddooDownloadManager.arrdmid);
				downloadList.setAdapter(progressAdapter);
				progressAdapter.notifyDataSetChanged();

			}
		});
		getActivity().runOnUiThread(nextThread);

	}

	// Refreshes the download progress list every 3 seconds
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// progressAdapter stays null when arrdmid was empty at creation, because loadList is
			// not called again; each tick then only reschedules itself.
			case MSG_UPDATE_PROGRESS:
				if (progressAdapter != null) {
					if (GuiddooDownloadManager.arrdmid.size() != 0)
						progressAdapter.notifyDataSetChanged();
				}
				sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 3000);
				break;
			}

		};

	};

	private static final int MSG_UPDATE_PROGRESS = 1022;

	@Override
	public void onDestroyView() {
		handler.removeMessages(MSG_UPDATE_PROGRESS);
		super.onDestroyView();
	}

	/**
	 * Removes by position from arrdmid and by ID from downloadManagerIdMap, so both arguments must
	 * refer to the same download. progressAdapter must already exist, meaning loadList has run.
	 */
	public void stopProgressUpdate(String dowloadID, int index) {

		GuiddooDownloadManager.arrdmid.remove(index);
		GuiddooDownloadManager.downloadManagerIdMap.remove(dowloadID);

		GuiddooLog.doLog("MyAudioOnGoingDownloadListAdapter",
				"dl_progress is 100 for index -" + index);
		progressAdapter.notifyDataSetChanged();
	}
}
