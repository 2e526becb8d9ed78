/*
 * Queues the offline media of a list of locations for download to the device. For each location it
 * walks categories, attractions and key sights, sending every thumbnail and gallery image to
 * downloadImages and every narration track to downloadAudio; both build a target path under
 * AppConstants.SDCARD_PATH and the current city from LocalData and hand files not yet on disk to
 * GuiddooDownloadManager. The helpers read the activity from the static cntxt, so
 * downloadAllMediaForLocation must set it before any download is queued.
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
import com.wi.guiddoo.utils.NotificationProgressUtils;

import java.util.List;

public class BulkDownloadParsing {
	
	/**
	 * Holds the location currently being walked; after a call it refers to the last entry of the
	 * list.
	 */
	public static LocationEntity locationobj;

	static boolean isListEmpty = false;
	/**
	 * Activity passed to GuiddooDownloadManager by both helpers; null until
	 * downloadAllMediaForLocation has run.
	 */
	static FragmentActivity cntxt;

	/**
	 * Reset at the start of each call to downloadAllMediaForLocation.
	 */
	static int audioDownloadSize = 0;
	
	public static boolean downloadAllMediaForLocation(List<LocationEntity> th,FragmentActivity context){
		cntxt = context;
		audioDownloadSize = 0;
		isListEmpty = false;
		for (int x = 0; x < th.size(); x++) {
			
			locationobj = th.get(x);
			NotificationProgressUtils.getInstance(locationobj.getLocation_Name(), context);
			
			Log.e("DownloadParsingChecking", "Notification Send");


			
			String cityName = LocalData.getInstance().getCITY_NAME();
			System.out.println("**cityName="+cityName);
			
			// Audio files are named after their place and city, e.g. location "Cathedral" in city
			// "Rome" gives "Cathedral-Rome.mp3"; attraction and key sight tracks put their own
			// name and "--" in front.
			String AudioName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";
			String AudioPath = locationobj.getAudio_Path();
			String ImagePath = locationobj.getThumbnail_Path();
			
			// Images are stored under the hash code of their URL, so the same URL always maps to
			// the same file and is fetched once.
			int imageHashCode = ImagePath.hashCode();
			downloadImages(imageHashCode, ImagePath);
			if (!AudioPath.equals("") || !AudioPath.equals("null")) 
			{			
				downloadAudio(AudioName, AudioPath); 
			} 
		
			for (int i = 0; i < locationobj.categories.size(); i++) {
				
				for (int j = 0; j < locationobj.categories.get(i).attractionsEntity.size(); j++) {
						
						String AttractionAudioSourceName = locationobj.categories.get(i).attractionsEntity.get(j).getAttraction_Name()+ "--"+locationobj.getLocation_Name() + "-" + cityName + ".mp3";
						String AttractionAudioPath = locationobj.categories.get(i).attractionsEntity.get(j).getAudio_Path();
						
						String AttractionThumbnailImagePath = locationobj.categories.get(i).attractionsEntity.get(j).getThumbnail_Path();
						int attractionthumbnailimageHashCode = AttractionThumbnailImagePath.hashCode();
						downloadImages(attractionthumbnailimageHashCode, AttractionThumbnailImagePath);

						downloadAudio(AttractionAudioSourceName, AttractionAudioPath);
					// Attraction Images Start   
					for (int l = 0; l < locationobj.categories.get(i).attractionsEntity.get(j).attractionImages.size(); l++)
						{
										
							String AttractionImagePath = locationobj.categories.get(i).attractionsEntity.get(j).attractionImages.get(l).getImage_Path();
								
							int attractionimageHashCode = AttractionImagePath.hashCode();
							downloadImages(attractionimageHashCode, AttractionImagePath);
															
						}
					// Attraction Images End
					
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
			Log.e("DownloadParsingChecking", "Notification Stop");
			
		}

		
		// audioDownloadSize counts audio files already on disk, so the flag becomes true only when
		// none were found in this call.
		if(audioDownloadSize==0){
			GuiddooLog.doLog("BulkDownloadParsing", "audioDownloadSize - "+audioDownloadSize);
			isListEmpty=true;
		}
		
		GuiddooLog.doLog("BulkDownloadParsing", "isListEmpty - "+isListEmpty);
	
		// An empty location list also returns true, since the counter stays at zero.
		return isListEmpty;
	}
	
		
	public static void downloadAudio(String AudioSourceName,String AudioPath)
	{
		try {
			// Empty paths and the literal text "null" are skipped without counting; a null path
			// throws inside the try and is only printed.
			if (!AudioPath.equals("") && !AudioPath.equals("null")) {

				String cityName = LocalData.getInstance().getCITY_NAME();

				String audioFolder = "/.Guiddoo/" + cityName + "/Audio";
				// The existence check uses the full SD card path, while the download manager gets
				// the folder as "/.Guiddoo/<city>/Audio" plus the bare file name.
				String AudioName = AppConstants.SDCARD_PATH + cityName+ "/Audio/" + AudioSourceName;

				if (!FileUtil.checkIfAudioExist(AudioName)) {
					GuiddooLog.doLog("download Audio", "downloading file"+ AudioSourceName);
					GuiddooDownloadManager.addAudioDownloadToSDcard(audioFolder, AudioPath,cntxt, AudioSourceName);
				}else {
					// Only files already present raise the counter; queued downloads do not.
					audioDownloadSize++;
					
				}

			}
		} catch (Exception e) {
			System.out.println("BulkDownload downloadAudio Exception");
		}
	}
	
	public static void downloadImages(int imageHashCode,String ImagePath)
	{
		try {
			// An empty URL hashes to 0 and is skipped, so nothing is queued for it.
			if (   (imageHashCode!= 0) ) {
				String cityName = LocalData.getInstance().getCITY_NAME();

				String ImageFolder = "/.Guiddoo/" + cityName + "/Images";
				
				// For a URL whose hash code is 97 the file is "<SDCARD_PATH><city>/Images/97.jpg";
				// negative hash codes keep their minus sign in the name.
				String ImageName = AppConstants.SDCARD_PATH + cityName + "/Images/"+ imageHashCode + ".jpg";

				if (!FileUtil.checkIfAudioExist(ImageName)) {
					GuiddooLog.doLog("download Image", "downloading Image file"+ ImageName);

					GuiddooDownloadManager.saveImageToSDCard(ImageFolder,cntxt, ImagePath, imageHashCode + ".jpg");

				}

			} 
		} catch (Exception e) {
			// Failures are only printed, so one bad file does not stop the walk over the remaining
			// media.
			System.out.println("BulkDownload downloadImages Exception");
		}
	}
	
	
}
