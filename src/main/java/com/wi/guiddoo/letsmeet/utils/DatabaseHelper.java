/*
 * Stores one row per chat contact in a single SQLite table whose primary key is gcm_id. Callers
 * check for a contact with checkForUserBeforeInsertion, then either insertUserProfile or
 * updateLastReadMsgIdInUserProfile. Every read goes through readProfile, which looks up columns by
 * name.
 */
package com.wi.guiddoo.letsmeet.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;

import java.util.ArrayList;

/**
 * The Let's Meet chat contacts: one row per fellow traveller, keyed by the GCM id, with the last
 * message, whether it was read ("Y"/"N") and its time.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "letsmeet_contacts.db";
    /**
     * Raising this version makes SQLiteOpenHelper call onUpgrade, which deletes every stored
     * contact and re-creates the empty table.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE_USER_PROFILE = "user_message_profile";
    private static final String GCM_ID = "gcm_id";
    private static final String USER_NAME = "user_name";
    private static final String EMAIL_ID = "email_id";
    private static final String PROFILE_PIC = "profile_pic";
    private static final String LAST_MESSAGE = "last_message";
    private static final String READ_LAST_MSG = "read_last_msg";
    private static final String TIME_STAMP = "time_stamp";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on gcm_id rejects a second row with the same id; this is what keeps one
        // row per contact.
        db.execSQL("CREATE TABLE " + TABLE_USER_PROFILE + " (" + GCM_ID + " TEXT PRIMARY KEY, "
                + USER_NAME + " TEXT, " + EMAIL_ID + " TEXT, " + PROFILE_PIC + " TEXT, "
                + LAST_MESSAGE + " TEXT, " + READ_LAST_MSG + " TEXT, " + TIME_STAMP + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped rather than migrated, so an upgrade keeps no contact.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_PROFILE);
        onCreate(db);
    }

    /**
     * Reads only the key column; moveToFirst is true as soon as one row matches, so this is the
     * existence check to make before insertUserProfile.
     */
    public boolean checkForUserBeforeInsertion(String gcmId) {
        Cursor cursor = getReadableDatabase().query(TABLE_USER_PROFILE, new String[]{GCM_ID},
                GCM_ID + " = ?", new String[]{gcmId}, null, null, null);
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    /**
     * A contact that is already stored keeps its row (the GCM id is the key).
     */
    public void insertUserProfile(UserMessageProfileModel profile) {
        ContentValues values = new ContentValues();
        values.put(GCM_ID, profile.getGcmId());
        values.put(USER_NAME, profile.getUserName());
        values.put(EMAIL_ID, profile.getEmailId());
        values.put(PROFILE_PIC, profile.getProfilePic());
        values.put(LAST_MESSAGE, profile.getLastMessage());
        values.put(READ_LAST_MSG, profile.isReadLastMsg());
        values.put(TIME_STAMP, profile.getTimeStamp());
        // On a key conflict, SQLiteDatabase.insert returns -1 instead of throwing, and that result
        // is ignored here. A repeated GCM id therefore leaves the old row as it was, and
        // updateLastReadMsgIdInUserProfile is the way to change it.
        getWritableDatabase().insert(TABLE_USER_PROFILE, null, values);
    }

    /**
     * Changes only the last message, its read flag and its time; name, email and picture keep
     * their stored values. An unknown GCM id matches no row, so nothing is changed and nothing is
     * added.
     */
    public void updateLastReadMsgIdInUserProfile(UserMessageProfileModel profile) {
        ContentValues values = new ContentValues();
        values.put(LAST_MESSAGE, profile.getLastMessage());
        values.put(READ_LAST_MSG, profile.isReadLastMsg());
        values.put(TIME_STAMP, profile.getTimeStamp());
        getWritableDatabase().update(TABLE_USER_PROFILE, values, GCM_ID + " = ?",
                new String[]{profile.getGcmId()});
    }

    /**
     * Looks the contact up by its GCM id (callers pass the GCM id); an unknown id gives an empty
     * profile.
     */
    public UserMessageProfileModel getUserInfoByEmailId(String gcmId) {
        // Starts as a blank profile, so for an unknown id every getter of the returned object
        // gives null.
        UserMessageProfileModel profile = new UserMessageProfileModel();
        Cursor cursor = getReadableDatabase().query(TABLE_USER_PROFILE, null, GCM_ID + " = ?",
                new String[]{gcmId}, null, null, null);
        if (cursor.moveToFirst()) {
            profile = readProfile(cursor);
        }
        cursor.close();
        return profile;
    }

    /**
     * Every contact, the most recent message first.
     */
    public ArrayList<UserMessageProfileModel> retrieveAllUselastMsgTimeStamprMsgProfile() {
        ArrayList<UserMessageProfileModel> profiles = new ArrayList<UserMessageProfileModel>();
        Cursor cursor = getReadableDatabase().query(TABLE_USER_PROFILE, null, null, null, null,
                null, TIME_STAMP + " DESC");
        while (cursor.moveToNext()) {
            profiles.add(readProfile(cursor));
        }
        cursor.close();
        return profiles;
    }

    private UserMessageProfileModel readProfile(Cursor cursor) {
        UserMessageProfileModel profile = new UserMessageProfileModel();
        // The queries pass null as the column list, returning every column; looking each one up by
        // name makes the order in CREATE TABLE irrelevant here.
        profile.setGcmId(cursor.getString(cursor.getColumnIndex(GCM_ID)));
        profile.setUserName(cursor.getString(cursor.getColumnIndex(USER_NAME)));
        profile.setEmailId(cursor.getString(cursor.getColumnIndex(EMAIL_ID)));
        profile.setProfilePic(cursor.getString(cursor.getColumnIndex(PROFILE_PIC)));
        profile.setLastMessage(cursor.getString(cursor.getColumnIndex(LAST_MESSAGE)));
        profile.setReadLastMsg(cursor.getString(cursor.getColumnIndex(READ_LAST_MSG)));
        profile.setTimeStamp(cursor.getString(cursor.getColumnIndex(TIME_STAMP)));
        return profile;
    }
}
