/*
 * Queues audio and image downloads through Android's DownloadManager into external storage, hidden
 * from notifications and the downloads UI. Only URLs starting with "https" are queued. Each audio
 * download's id is recorded in a list and mapped to its file name, and the name is also keyed by a
 * running counter, so other code can match finished downloads back to their files.
 */
package com.wi.guiddoo.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuiddooDownloadManager
{
	/**
	 * Id of the most recently queued audio download; each new audio request overwrites it.
	 */
	public static long				dmid;
	public static ArrayList<String>	arrdmid						= new ArrayList<String>();
	public static Map<Integer, String> downloadManagerAudioName = new HashMap<Integer, String>();
	public static Map<String, String> downloadManagerIdMap = new HashMap<String,String>();
	/**
	 * Next key for downloadManagerAudioName; it starts at 0 and rises by one per queued audio
	 * file.
	 */
	public static int downloadMangerCount=0;
	public static DownloadManager	dm;
	public static DownloadManager	dmImages;
    

	public static void addAudioDownloadToSDcard(String destinationFolder, String url, FragmentActivity activity,String AudioName)
	{

		// A URL that does not start with "https" returns without queuing or recording anything.
		if(url.startsWith("https")){
		File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + destinationFolder);
		if (!direct.exists())
		{
			direct.mkdirs();
		}
		dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
		
		// If the public-directory destination throws, the file goes to the app's own external
		// files directory under the same folder name.
		try{
			request.setDestinationInExternalPublicDir(destinationFolder, AudioName);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			request.setDestinationInExternalFilesDir(activity, destinationFolder, AudioName);
		}
		
		request.setVisibleInDownloadsUi(false);
		dmid = dm.enqueue(request);
		// For a returned id of 42, arrdmid gains "42", downloadManagerIdMap maps "42" to the audio
		// name, the counter entry 0 maps to the name, and the counter becomes 1.
		arrdmid.add("" + dmid);
		
		downloadManagerIdMap.put(""+ dmid,AudioName);
		downloadManagerAudioName.put(downloadMangerCount, AudioName);
		downloadMangerCount++;
		}
		
		}
	
	
	
	/**
	 * Unlike the audio path, this creates no folder and has no fallback directory; any exception
	 * is logged and swallowed, so callers cannot tell that queuing failed.
	 */
	public static void saveImageToSDCard(String destinationFolder, Context activity,String URL ,String ImageName)
	{
		
		GuiddooLog.doLog("GuiddooDownloadManager", "downloading image");
		dmImages = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		
		try
		{
			
			if(URL.startsWith("https")){
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(URL));
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

			request.setDestinationInExternalPublicDir(destinationFolder, ImageName);

			request.setVisibleInDownloadsUi(false);
			dmImages.enqueue(request);
			GuiddooLog.doLog("**GuiddooDownloadManager", "saveImageToSDCard");

			}
			else
			{

				GuiddooLog.doLog("***", "NOT saveImageToSDCard");


			}

		}
		catch (Exception e)
		{
			GuiddooLog.doLog("***", "NOT saveImageToSDCard Exception");

		}

	}

}
