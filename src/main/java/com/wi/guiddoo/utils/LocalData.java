package com.wi.guiddoo.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's in-memory state. Every value set through a setter is also kept as text in
 * localDataStorageMap, which Drawer.onStop writes to the "hashMapData" preferences.
 * CITY_NAME, CITY_ID and LOGGED_IN_USER_EMAIL are read both as fields and through their getters,
 * so their setters update the field as well.
 */
public class LocalData {

    /**
     * Created on first getInstance.
     */
    private static LocalData instance;

    /**
     * Every value here is text. A key never put, or put with null, reads back as its getter's
     * default.
     */
    public Map<String, String> localDataStorageMap = new HashMap<String, String>();

    /**
     * Assigning these fields directly, not through the setters, leaves localDataStorageMap
     * unchanged, so the value is not written to the preferences.
     */
    public String CITY_NAME = "";
    public String CITY_ID = "";
    public String LOGGED_IN_USER_EMAIL = "";

    /**
     * Set by TimeStamp.compareTimeStamp when the city data on the server is newer than the copy
     * cached for the city; the cached JSON files are then fetched again.
     */
    public boolean IS_TIMESTAMP_CHANGED = false;

    /**
     * Filled by GetCityNamesParsing: the city names and, by position, whether each comes from
     * Viator; the maps hold the same by name, with the city ids.
     */
    public String[] CITY_NAMES = new String[0];
    /**
     * Starts empty rather than null, like CITY_NAMES, so code that reads these before parsing sees
     * no cities.
     */
    public Boolean[] isFromViator = new Boolean[0];
    public Map<String, Boolean> CITY_FROM_VIATOR = new HashMap<String, Boolean>();
    public Map<String, String> CITY_ID_MAP = new HashMap<String, String>();

    private LocalData() {
    }

    /**
     * Synchronized so that two threads calling this at once cannot each create an instance.
     */
    public static synchronized LocalData getInstance() {
        if (instance == null) {
            instance = new LocalData();
        }
        return instance;
    }

    private String get(String key, String defaultValue) {
        String value = localDataStorageMap.get(key);
        return value != null ? value : defaultValue;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String cityName) {
        CITY_NAME = cityName;
        localDataStorageMap.put("CITY_NAME", cityName);
    }

    public String getCITY_ID() {
        return CITY_ID;
    }

    public void setCITY_ID(String cityId) {
        CITY_ID = cityId;
        localDataStorageMap.put("CITY_ID", cityId);
    }

    public String getLOGGED_IN_USER_EMAIL() {
        return LOGGED_IN_USER_EMAIL;
    }

    public void setLOGGED_IN_USER_EMAIL(String email) {
        LOGGED_IN_USER_EMAIL = email;
        localDataStorageMap.put("LOGGED_IN_USER_EMAIL", email);
    }

    /**
     * This value has no field. It lives only in the map, so it is read through the getter.
     */
    public String getFACEBOOK_ACCESS_TOKEN() {
        return get("FACEBOOK_ACCESS_TOKEN", "");
    }

    public void setFACEBOOK_ACCESS_TOKEN(String token) {
        localDataStorageMap.put("FACEBOOK_ACCESS_TOKEN", token);
    }

    /**
     * The screen the Facebook login was made from ("Location Images", "Viator City"...), "" when
     * none.
     */
    public String getFACEBOOK_LOGEDIN_FROM() {
        return get("FACEBOOK_LOGEDIN_FROM", "");
    }

    public void setFACEBOOK_LOGEDIN_FROM(String screen) {
        localDataStorageMap.put("FACEBOOK_LOGEDIN_FROM", screen);
    }

    /**
     * "Yes" after a Google login, "" otherwise.
     */
    public String getGOOGLE_LOGEDIN() {
        return get("GOOGLE_LOGEDIN", "");
    }

    public void setGOOGLE_LOGEDIN(String googleLogedIn) {
        localDataStorageMap.put("GOOGLE_LOGEDIN", googleLogedIn);
    }

    /**
     * File name of the track last started on the shared player, "" when none.
     */
    public String getMEDIA_PLAYER_AUDIO_NAME() {
        return get("MEDIA_PLAYER_AUDIO_NAME", "");
    }

    public void setMEDIA_PLAYER_AUDIO_NAME(String audioName) {
        localDataStorageMap.put("MEDIA_PLAYER_AUDIO_NAME", audioName);
    }

    public void setEXISTED_AUDIO_PLAYED(String audioName) {
        localDataStorageMap.put("EXISTED_AUDIO_PLAYED", audioName);
    }

    public void setPlaySongName(String songName) {
        localDataStorageMap.put("PlaySongName", songName);
    }

    /**
     * The raw places-of-interest reply of the current city, "" until one is loaded.
     */
    public String getPLACES_OF_INTEREST_JSON() {
        return get("PLACES_OF_INTEREST_JSON", "");
    }

    public void setPLACES_OF_INTEREST_JSON(String json) {
        localDataStorageMap.put("PLACES_OF_INTEREST_JSON", json);
    }

    /**
     * The SendUserDetails reply, or null before the user details were sent.
     */
    public String getPRIMARY_USER_ID() {
        // The default is null, not "", so callers can tell "not sent yet" from an empty reply.
        return get("PRIMARY_USER_ID", null);
    }

    public void setPRIMARY_USER_ID(String primaryUserId) {
        localDataStorageMap.put("PRIMARY_USER_ID", primaryUserId);
    }

    public String getPROFILE_IMAGE() {
        return get("PROFILE_IMAGE", "");
    }

    public void setPROFILE_IMAGE(String profileImage) {
        localDataStorageMap.put("PROFILE_IMAGE", profileImage);
    }

    /**
     * "GUEST" until someone logs in, as after a log-out.
     */
    public String getPROFILE_NAME() {
        return get("PROFILE_NAME", "GUEST");
    }

    public void setPROFILE_NAME(String profileName) {
        localDataStorageMap.put("PROFILE_NAME", profileName);
    }

    /**
     * "Facebook" or "Google" while a social login is in progress or made, "" otherwise.
     */
    public String getSOCIAL_LOG_IN_VIA() {
        return get("SOCIAL_LOG_IN_VIA", "");
    }

    public void setSOCIAL_LOG_IN_VIA(String socialLogInVia) {
        localDataStorageMap.put("SOCIAL_LOG_IN_VIA", socialLogInVia);
    }

    public void setJOURNEY_DATE(String journeyDate) {
        localDataStorageMap.put("JOURNEY_DATE", journeyDate);
    }

    public void setIsFacebookLogedInFromLauncher(int logedIn) {
        // Stored as decimal text; for example, 1 is kept as "1".
        localDataStorageMap.put("IsFacebookLogedInFromLauncher", String.valueOf(logedIn));
    }

    public void setIsFacebookLogedInFromRecomendationPagerSection(int logedIn) {
        localDataStorageMap.put("IsFacebookLogedInFromRecomendationPagerSection", String.valueOf(logedIn));
    }
}
