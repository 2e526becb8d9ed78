/*
 * Holds the shared JSON keys and endpoints, a smiley placeholder scheme, profile-image caching on
 * external storage, and time formatting. Image caching runs from downloadImageToSave to
 * DownloadImageToSDCard, which calls downloadImage in the background, and then to
 * saveImageToSDCard. retrieveThumbnail and retrieveBackgroundImageInfoFromSDCard read those files
 * back, and all of these go through getProfileFolder, so writer and readers share one layout:
 * <external storage>/GuiddooTinder/<email>/thumbnail.png and <email>/background/<index>.png.
 * Smileys travel as SMILEY_RECOGNISER plus an array index and are restored by getModifiedMessage.
 * sendLikeRequest may first record a local conversation row, then posts the like through
 * PushLikeMessage.
 */
package com.wi.guiddoo.letsmeet.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.adapter.SearchFriendResultAdapter;
import com.wi.guiddoo.letsmeet.connector.PushLikeMessage;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Keys of the JSON body built by generateRequestBodyForPush; the primary entries describe the
     * logged-in user and the secondary entries the profile being liked.
     */
    public static final String REQUEST_PRIMARY_USER_ID = "primaryuserid";
    public static final String REQUEST_PRIMARY_EMAIL = "primaryEmail";

    public static final String REQUEST_SECONDARY_USER_ID = "secondaryuserid";
    public static final String REQUEST_SECONDARY_EMAIL = "secondaryEmail";
    public static final String REQUEST_SECONDARY_GCM_ID = "secondaryGcmId";

    public static final String REQUEST_IS_FIRST_USER = "isFirstUser";
    public static final String REQUEST_MSG = "message";

    //SEARCH PROFILE ATTRIBUTES
    public static final String SEARCH_LAST_ACTIVE = "last_active";
    /**
     * Field names of a profile JSON object; getModelFromResponseString reads thirteen of them,
     * including background_urls as an array.
     */
    public static final String SEARCH_USER_RATING = "user_rating";
    public static final String SEARCH_REGION = "region";
    public static final String SEARCH_FIRSTNAME = "firstname";
    public static final String SEARCH_LASTNAME = "lastname";
    public static final String SEARCH_USER_ID = "userid";
    public static final String SEARCH_GENDER = "gender";
    public static final String SEARCH_LATITUDE = "latitude";
    public static final String SEARCH_LONGITUDE = "longitude";
    public static final String SEARCH_TRAVELLO_METER = "travello_meter";
    public static final String SEARCH_IMAGE_URL = "imageUrl";
    public static final String SEARCH_BACKGROUND_URLS = "background_urls";
    public static final String SEARCH_EMAIL = "email";
    public static final String SEARCH_GCM_ID = "gcmId";
    public static final String SEARCH_MESSAGE = "message";
    public static final String SEARCH_DISTANCE = "distance";
    public static final String SEARCH_IS_ALREADY_LIKED = "isAlreadyLiked";
    public static final String SEARCH_AGE = "age";


    public static final String MESSAGE_LIST = "MESSAGE_LIST";
    public static final String MESSAGE_ADAPTER = "MESSAGE_ADAPTER";


    /**
     * Millisecond units used only by getTimeAgo; a day is 86,400,000, which still fits in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    public static final String STATUS = "status";
    public static final String SUCCESS = "SUCCESS";

    public static final String SENDING_DISLIKE_INFORMATION_URL = "https://www.backend.example/WebServicepublished1/Main_Service.svc/SaveRequestDetails/";
    public static final String SENDING_LIKE_INFORMATION_URL = "https://www.backend.example/WebServicepublished1/Main_Service.svc/sendRequestToDestUser";
    public static final String UPDATING_LAT_LONG_URL = "https://www.backend.example/WebServicepublished1/Main_Service.svc/updateUser";

    /**
     * Directory under external storage that getProfileFolder uses as the root of every per-user
     * image folder.
     */
    public static final String PROFILE_IMAGE_FOLDER_NAME = "GuiddooTinder";


    //Smiley recogniser
    public static final String SMILEY_RECOGNISER = "AXETYUPLR";


    /**
     * Action and extra key of the broadcast sent by displayMessage; a receiver registered for this
     * action reads the text from EXTRA_MESSAGE.
     */
    static final String DISPLAY_MESSAGE_ACTION =
            "com.wi.guiddoo.guiddootinder.DISPLAY_MESSAGE";
    static final String EXTRA_MESSAGE = "message";
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String NOTIFICATION_MESSAGE = "Notification_Message";

    public static final boolean FLAG_NULL = true;

    public static final boolean FLAG_FALSE = false;

    public static final String DISTANCE_SHARED_PREFERENCE = "distancePref";
    public static final String DISTANCE = "distance";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        // Implicit broadcast, delivered to whichever receivers are registered for this action at
        // the time.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);

    }


    public static final String MSG_SHARED_PREF = "msg_shared_prefs";
    public static final String OS_TYPE = "platform";
    public static final String GCM_ID = "gcmId";
    public static final String MESSAGE_INFO = "message_info";
    public static final String DEFAULT_DISTANCE = "5000";

    public static final String TO_PROFILE = "TO_PROFILE";

    public static final String DETAILS_FROM_SEARCH_PAGE_FLAG="DETAILS_FROM_SEARCH_PAGE_FLAG";


    /**
     * Maps each smiley placeholder key (recogniser + index) to its smiley.
     */
    public static HashMap<String, String> generateHashmap(String[] smileyArray) {
        // Each key is the prefix followed by the array index, so an array of three smileys gives
        // SMILEY_RECOGNISER+"0", +"1" and +"2"; getModifiedMessage builds the map from the same
        // resource array so the indexes line up.
        HashMap<String, String> smileyMap = new HashMap<>();

        for (int i = 0; i < smileyArray.length; i++) {
            smileyMap.put(SMILEY_RECOGNISER + i, smileyArray[i]);
        }

        return smileyMap;
    }


    /**
     * Starts one DownloadImageToSDCard task per background URL, using its list index as the file
     * name (index 2 becomes background/2.png), then one for the thumbnail; the method returns
     * before any file is written.
     */
    public void downloadImageToSave(String emailId, ArrayList<String> backgroundImages, String imageThumbnail) {


        for (int i = 0; i < backgroundImages.size(); i++) {
            DownloadImageToSDCard downloadImageToSDCard = new DownloadImageToSDCard(backgroundImages.get(i), emailId, false, "" + i);
            downloadImageToSDCard.execute();
        }

        DownloadImageToSDCard downloadImageToSDCard = new DownloadImageToSDCard(imageThumbnail, emailId, true, "");
        downloadImageToSDCard.execute();
    }


    /**
     * Returns null when the email resolves outside the image root, when thumbnail.png has not been
     * saved yet, or when BitmapFactory cannot decode it.
     */
    public Bitmap retrieveThumbnail(String emailId) {

        File profileDir = getProfileFolder(emailId);

        Bitmap myBitmap = null;

        if (profileDir == null) {
            return myBitmap;
        }

        File imgFile = new File(profileDir, "thumbnail.png");

        if (imgFile.exists()) {
            myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }

        return myBitmap;
    }


    /**
     * Decodes every file in the background folder in File.listFiles order, which need not match
     * the saved index numbers; a file that cannot be decoded adds a null entry.
     */
    public ArrayList<Bitmap> retrieveBackgroundImageInfoFromSDCard(String emailId) {

        ArrayList<Bitmap> bmps = new ArrayList<>();
        File profileDir = getProfileFolder(emailId);

        if (profileDir == null) {
            return bmps;
        }

        File imgFile = new File(profileDir, "background");

        if (imgFile.exists()) {

            File[] list = imgFile.listFiles();
            for (int i = 0; i < list.length; i++) {
                Bitmap myBitmap = BitmapFactory.decodeFile(list[i].getAbsolutePath());
                bmps.add(myBitmap);
            }
        }

        return bmps;

    }

    private static File getProfileFolder(String folderName) {
        File base = new File(Environment.getExternalStorageDirectory(), PROFILE_IMAGE_FOLDER_NAME);
        File dir = new File(base, folderName);
        try {
            // The appended separator stops a sibling such as GuiddooTinderX from matching as a
            // plain prefix, and also rejects a name that resolves to the root itself.
            if (dir.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                return dir;
            }
        } catch (IOException e) {
            Log.e("Error resolving folder", e.toString());
        }
        return null;
    }

    /**
     * Any failure, such as a malformed URL or a network error, is logged and gives null, and
     * decodeStream also returns null for data that is not an image. Network access must stay off
     * the UI thread, which is why it is called from doInBackground.
     */
    private Bitmap downloadImage(String _url) {
        URL url;
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedInputStream buf;
        // download image from the given url
        try {
            url = new URL(_url);
            in = url.openStream();
            buf = new BufferedInputStream(in);
            bitmap = BitmapFactory.decodeStream(buf);

            if (in != null) {
                in.close();
            }

            if (buf != null) {
                buf.close();
            }

        } catch (Exception e) {
            Log.e("Error reading file", e.toString());
            bitmap = null;
        }
        return bitmap;
    }


    /**
     * Non-static so it can call the enclosing instance's downloadImage and saveImageToSDCard; all
     * settings come from the constructor and execute() is called with no parameters.
     */
    private class DownloadImageToSDCard extends AsyncTask<String, Integer, Bitmap> {

        String url = "";
        String folderName = "";
        boolean isThumbnail = false;
        String backgroundImageNumber = "";

        private DownloadImageToSDCard(String s, String folderName, boolean isThumbnail, String numberOfBackgroundImage) {

            url = s;
            this.folderName = folderName;
            this.isThumbnail = isThumbnail;
            this.backgroundImageNumber = numberOfBackgroundImage;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            // Runs on a worker thread; the result, possibly null, is handed to onPostExecute.
            return downloadImage(url);
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            // onPostExecute runs on the UI thread, so the PNG encoding and file write in
            // saveImageToSDCard happen there.
            saveImageToSDCard(bmp, folderName, isThumbnail, backgroundImageNumber);
        }
    }


    /**
     * Writes the bitmap as PNG: thumbnails as thumbnail.png at the top of the user folder, others
     * as background/<name>.png. It does nothing when getProfileFolder rejects the name, and
     * overwrites an existing file of the same name.
     */
    private void saveImageToSDCard(Bitmap bitmap, String folderName, boolean isThumbnail, String backgroundImageName) {

        OutputStream output;

        File dir = getProfileFolder(folderName);

        if (dir == null) {
            return;
        }

        if (!isThumbnail) {
            dir = new File(dir, "background");
        }

        // Creates the user folder and background subfolder on first save; the boolean result is
        // ignored, so a failure only shows when the file is opened.
        dir.mkdirs();

        String fileName = "";

        if (isThumbnail) {
            fileName = "thumbnail.png";
        } else {
            fileName = backgroundImageName + ".png";
        }

        File file = new File(dir, fileName);

        try {

            output = new FileOutputStream(file);
            // Compress into png format at quality 100
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getFromHashMap(HashMap<String, String> hashMap, String key) {
        return hashMap.get(key);
    }

    public static JSONObject generateRequestBodyForPush(boolean isFirstUserString, NearbyPeopleProfileModel nearbyPeopleProfileModel) {

        JSONObject request = new JSONObject();

        try {
            request.put(CommonUtils.REQUEST_PRIMARY_EMAIL, LocalData.getInstance().getLOGGED_IN_USER_EMAIL());

            // The stored primary id is itself a JSON string whose SendUserDetailsResult field
            // holds the id. When nothing is stored, an empty string is sent; a stored value
            // without that field throws JSONException.
            request.put(CommonUtils.REQUEST_PRIMARY_USER_ID, (LocalData.getInstance().getPRIMARY_USER_ID() != null) ? new JSONObject(LocalData.getInstance().getPRIMARY_USER_ID()).getString("SendUserDetailsResult") : "");

            request.put(CommonUtils.REQUEST_SECONDARY_GCM_ID, nearbyPeopleProfileModel.getGcmId().trim());
            // Sent as the string "true" or "false", not as a JSON boolean.
            request.put(CommonUtils.REQUEST_IS_FIRST_USER, "" + isFirstUserString);
            request.put(CommonUtils.REQUEST_MSG, "");
            request.put(CommonUtils.REQUEST_SECONDARY_USER_ID, nearbyPeopleProfileModel.getuserId());
            request.put(CommonUtils.OS_TYPE, "Android");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request;
    }


    public static String[] getSmileyList(Context mContext) {
        // Positions in this resource array are the numbers that follow SMILEY_RECOGNISER in
        // encoded messages, so reordering it changes how stored messages decode.
        return mContext.getResources().getStringArray(R.array.font_icons);
    }


    public static String getModifiedMessage(String msg, Context mContext) {

        String modifiedMessage = msg;

        // Skips building the map when the prefix is absent; otherwise each key found is replaced
        // at every occurrence, since String.replace replaces all matches.
        if (msg.contains(SMILEY_RECOGNISER)) {

            HashMap<String, String> hashMap = CommonUtils.generateHashmap(getSmileyList(mContext));
            Iterator iter = hashMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();

                if (msg.contains(key)) {
                    modifiedMessage = modifiedMessage.replace(key, hashMap.get(key));
                    Log.d("Smile Reinstalled", modifiedMessage);
                }
            }
        }

        Log.d("Incoming Message", "" + modifiedMessage);

        return modifiedMessage;
    }

    public static void sendLikeRequest(NearbyPeopleProfileModel nearbyPeopleProfileModel, DatabaseHelper dbHelper,
                                       Context mContext, JSONObject requestbody, SearchFriendResultAdapter.OnLikeOrDislike onLikeOrDislike) {

        boolean flagToMessageActivity = false;

        // Only when isAlreadyLiked is the text false, in any case, is a local conversation row
        // stored (empty last message, current time of day, unread flag N) and the flag for
        // PushLikeMessage set. A null, empty or any other value sends the like alone.
        if (!TextUtils.isEmpty(nearbyPeopleProfileModel.getIsAlreadyLiked()) && nearbyPeopleProfileModel.getIsAlreadyLiked().equalsIgnoreCase("false")) {

            UserMessageProfileModel userMessageProfileModel = new UserMessageProfileModel();
            userMessageProfileModel.setUserName(nearbyPeopleProfileModel.getFirstname() + " " + nearbyPeopleProfileModel.getLastname());
            userMessageProfileModel.setGcmId(nearbyPeopleProfileModel.getGcmId().trim());

            userMessageProfileModel.setLastMessage("");
            userMessageProfileModel.setTimeStamp(getTimeStamp());
            userMessageProfileModel.setReadLastMsg("N");
            userMessageProfileModel.setEmailId(nearbyPeopleProfileModel.getEmail());
            userMessageProfileModel.setProfilePic(nearbyPeopleProfileModel.getImageUrl());
            flagToMessageActivity = true;
            dbHelper.insertUserProfile(userMessageProfileModel);
        }

        // The like is posted in every case, using the caller's request body.
        new PushLikeMessage(mContext, nearbyPeopleProfileModel, CommonUtils.SENDING_LIKE_INFORMATION_URL
                , requestbody, flagToMessageActivity, onLikeOrDislike).execute();
    }


    /**
     * Fields are read in order with getString, so a missing key throws and the exception is
     * printed; the model is then returned with only the fields set before that key. Background
     * URLs are set only when every earlier field was present.
     */
    public static NearbyPeopleProfileModel getModelFromResponseString(String pushData) {

        NearbyPeopleProfileModel profileModel = new NearbyPeopleProfileModel();
        Log.d("TAG", pushData);

        try {
            JSONObject data = new JSONObject(pushData.trim());

            profileModel.setRegion(data.getString(CommonUtils.SEARCH_REGION));
            profileModel.setFirstname(data.getString(CommonUtils.SEARCH_FIRSTNAME));
            profileModel.setLastname(data.getString(CommonUtils.SEARCH_LASTNAME));
            profileModel.setGender(data.getString(CommonUtils.SEARCH_GENDER));
            profileModel.setLatitude(data.getString(CommonUtils.SEARCH_LATITUDE));
            profileModel.setLongitude(data.getString(CommonUtils.SEARCH_LONGITUDE));
            profileModel.setDistance(data.getString(CommonUtils.SEARCH_DISTANCE));
            profileModel.setImageUrl(data.getString(CommonUtils.SEARCH_IMAGE_URL));
            profileModel.setEmail(data.getString(CommonUtils.SEARCH_EMAIL));
            profileModel.setGcmId(data.getString(CommonUtils.SEARCH_GCM_ID));
            profileModel.setMessage(data.getString(CommonUtils.SEARCH_MESSAGE));
            profileModel.setIsAlreadyLiked(data.getString(CommonUtils.SEARCH_IS_ALREADY_LIKED));

            ArrayList<String> backGroundUrls = new ArrayList<>();

            JSONArray background = data.getJSONArray(CommonUtils.SEARCH_BACKGROUND_URLS);
            for (int j = 0; j < background.length(); j++) {
                String backImage = background.getString(j);

                backGroundUrls.add(backImage);
                Log.d("TAG", "Back Image: " + backImage);
            }
            profileModel.setBackgroundUrls(backGroundUrls);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return profileModel;
    }

    public static String getTimeStamp() {
        Calendar cal = Calendar.getInstance();
        // Time of day only, in 24-hour form such as 14:05:09, using the default time zone; no date
        // is included.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(cal.getTime());
    }

    public static boolean isEmpty(String str) {
        return str != null && str != "" && str != "null";
    }


    /**
     * Bands use integer division: a 30-minute gap gives "30 min's ago", 50 to 89 minutes give "an
     * hr ago", 3.5 hours give "3 hrs ago", 24 to 47 hours give "yesterday", and 80 hours give "3 d
     * ago". A seconds value such as 1,500,000,000 is first scaled to 1,500,000,000,000 ms.
     */
    public static String getTimeAgo(long time) {
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // A future or non-positive time yields "just now" rather than a negative difference.
        if (time > now || time <= 0) {
            return "just now";
        }

        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a min ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " min's ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hr ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hrs ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " d ago";
        }
    }


}
