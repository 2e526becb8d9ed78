/*
 * Walks the same location, category, attraction and key sight tree as the bulk download, but only
 * counts audio and queues nothing. downloadAudio adds one to audioDownloadSize for each narration
 * file missing from the SD card, and for each file already present adds one to
 * audioDownloadinProgress per matching name in GuiddooDownloadManager.downloadManagerAudioName.
 * downloadImages is empty, so the image calls in the walk have no effect. Both counters are public
 * static and are not reset here, so they accumulate across calls unless a caller clears them.
 */
package com.wi.guiddoo.parsing;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.wi.guiddoo.entity.KeySightImagesEntity;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FileUtil;
import com.wi.guiddoo.utils.GuiddooDownloadManager;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import java.util.List;

public class BulkDownloadParsingChecking {
	
	/**
	 * Left pointing at the last location walked.
	 */
	public static LocationEntity locationobj;

	static boolean isListEmpty = false;
	/**
	 * Stored on each call, but no method in this class reads it.
	 */
	static FragmentActivity cntxt;

	public static int audioDownloadSize = 0;
	public static int audioDownloadinProgress = 0;
	

	/**
	 * Returns audioDownloadSize, the count of audio files still missing; e.g. two key sights with
	 * no stored track, starting from a zero counter, give 2.
	 */
	public static int downloadAllMediaForLocation(List<LocationEntity> th,FragmentActivity context){
		cntxt = context;
		for (int x = 0; x < th.size(); x++) {
			
			locationobj = th.get(x);

			Log.e("DownloadParsingChecking", "Notification Send");


			
			String cityName = LocalData.getInstance().getCITY_NAME();
			System.out.println("**cityName="+cityName);
			
			String AudioName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";
			String AudioPath = locationobj.getAudio_Path();
			String ImagePath = locationobj.getThumbnail_Path();
			
			int imageHashCode = ImagePath.hashCode();
			downloadImages(imageHashCode, ImagePath);
			if (!AudioPath.equals("") || !AudioPath.equals("null")) 
			{			
				downloadAudio(AudioName, AudioPath); 
			} 
		
			for (int i = 0; i < locationobj.categories.size(); i++) {
				
				for (int j = 0; j < locationobj.categories.get(i).attractionsEntity.size(); j++) {
						
						// Uses the same names as the bulk download, e.g.
						// "Nave--Cathedral-Rome.mp3", so the check looks at the files that class
						// stores.
						String AttractionAudioSourceName = locationobj.categories.get(i).attractionsEntity.get(j).getAttraction_Name()+ "--"+locationobj.getLocation_Name() + "-" + cityName + ".mp3";
						String AttractionAudioPath = locationobj.categories.get(i).attractionsEntity.get(j).getAudio_Path();

						downloadAudio(AttractionAudioSourceName, AttractionAudioPath);
					// Attraction Images Start   
					for (int l = 0; l < locationobj.categories.get(i).attractionsEntity.get(j).attractionImages.size(); l++)
						{
										
							String AttractionImagePath = locationobj.categories.get(i).attractionsEntity.get(j).attractionImages.get(l).getImage_Path();
								
							int attractionimageHashCode = AttractionImagePath.hashCode();
							downloadImages(attractionimageHashCode, AttractionImagePath);
															
						}
					// Attraction Images End
					
					GuiddooLog.doLog("BulkDownloadParsing attractions",AttractionAudioPath );
					
						for (int k = 0; k < locationobj.categories.get(i).attractionsEntity.get(j).keySights.size(); k++)
							{
								String KeySightAudioSourceName = locationobj.categories.get(i).attractionsEntity.get(j).keySights.get(k).getKeysite_Name()+ "--"+ locationobj.getLocation_Name() + "-" + cityName + ".mp3";
								String KeySightAudioPath = locationobj.categories.get(i).attractionsEntity.get(j).keySights.get(k).getAudio_Path();
								
								downloadAudio(KeySightAudioSourceName, KeySightAudioPath);	
							
							
								//Key Sight Image
								String keySightImagePath = locationobj.categories.get(i).attractionsEntity.get(j).keySights.get(k).getThumbnail_Path();
								int keySightImageHashCode = keySightImagePath.hashCode();
								downloadImages(keySightImageHashCode, keySightImagePath);
																
								//Key Sight Image End
								
								
								
								//Key Sight Images Start
								
									for (int m = 0; m < locationobj.categories.get(i).attractionsEntity.get(j).keySights.get(k).keysSightsImages.size(); m++) 
									{
										String AttractionkeySightImagePath = ((KeySightImagesEntity) locationobj.categories.get(i).attractionsEntity.get(j).keySights.get(k).keysSightsImages.get(m)).getImage_Path();
										int attractionKeySightImageHashCode = AttractionkeySightImagePath.hashCode();
										downloadImages(attractionKeySightImageHashCode, AttractionkeySightImagePath);
									}
									
								//KeySightImages end
								
								}
							}

				}
			
		}

		
		
		// This class only sets isListEmpty to true, never back to false; here it is logged but not
		// returned.
		if(audioDownloadSize==0){
		
			isListEmpty=true;
		}
		
		
		GuiddooLog.doLog("BulkDownloadParsing", "isListEmpty - "+isListEmpty);

	
		return audioDownloadSize;
	}
	
		
	public static void downloadAudio(String AudioSourceName,String AudioPath)
	{
		GuiddooLog.doLog("BulkDownloadParsing", "AudioSourceName-" + AudioSourceName);
		try {
			// Empty and "null" paths count nothing; a null path throws and lands in the outer
			// catch.
			if (!AudioPath.equals("") && !AudioPath.equals("null")) {

				String cityName = LocalData.getInstance().getCITY_NAME();

				String audioFolder = "/.Guiddoo/" + cityName + "/Audio";
				String AudioName = AppConstants.SDCARD_PATH + cityName+ "/Audio/" + AudioSourceName;

				if (!FileUtil.checkIfAudioExist(AudioName)) {
					GuiddooLog.doLog("download Audio", "downloading file"+ AudioSourceName);
					// Missing files are only counted, not queued for download.
					audioDownloadSize++;

					

				}else {

					// Entries from index 1 onward are compared; each equal name adds one, so a
					// name listed twice counts twice.
					for (int i = 1; i < GuiddooDownloadManager.downloadManagerAudioName.size(); i++) {
						GuiddooLog.doLog(
								"GuiddooDownloadManager.downloadManagerAudioName- "+GuiddooDownloadManager.downloadManagerAudioName.get(i),
										"AudioSourceName is -"+AudioSourceName);
						
						// A null list entry throws NullPointerException on equals; catching it per
						// entry lets the loop go on to the next name.
						try {
							if (GuiddooDownloadManager.downloadManagerAudioName.get(i)
									.equals(AudioSourceName)) {
								audioDownloadinProgress++;
								
							}
						} catch (NullPointerException ne) {
							ne.printStackTrace();
						}
						

					}

				}

			}
		} catch (Exception e) {
			System.out.println("BulkDownload Exception");
		}
	}
	
	/**
	 * Has no body; the hash code and path passed in are ignored.
	 */
	public static void downloadImages(int imageHashCode,String ImagePath)
	{
	}
	
}
