/*
 * Keeps downloaded location names and notification records in a local SQLite database through the
 * nested DBHelper, which holds the table and column names and builds the schema. Each public
 * method gets the writable database from the helper, runs one insert, query, update or delete,
 * closes the database and returns a row id, a count or a list. Notifications are inserted with
 * status "false". updateTable sets every row to "true", and getUnseenNotification counts the rows
 * still "false", so after updateTable the unseen count is zero. Both list queries sort on the
 * autoincrement uid descending, so the newest rows come first.
 */
package com.wi.guiddoo.guiddoodb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wi.guiddoo.pojo.Notification;

import java.util.ArrayList;

public class GuiddooDatabseAdapter {


    /**
     * Created once in the constructor; every method opens its database through this helper.
     */
    public DBHelper mHelper;
    public Context mContext;

    public GuiddooDatabseAdapter(Context mContext) {
        mHelper = new DBHelper(mContext);
        this.mContext = mContext;
    }

    /**
     * insertOrThrow throws on a failed insert rather than returning -1. The column has no unique
     * constraint, so inserting the same name twice stores two rows.
     */
    public long insertDownloadedLocationName(String locationName) {

        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(mHelper.LOCATION_NAME, locationName);

        long id = db.insertOrThrow(mHelper.LOCATION_TABLE, null, values);
        db.close();
        return id;
    }


    /**
     * Names come back newest first because the query orders by uid descending; an empty table
     * gives an empty list. uid is selected but only the name is read.
     */
    public ArrayList<String> getDownloadedAllData() {

        SQLiteDatabase db = mHelper.getWritableDatabase();
        ArrayList<String> stringArrayList = new ArrayList<>();

        String[] coulums = {mHelper.UID, mHelper.LOCATION_NAME};
        Cursor cursor = db.query(mHelper.LOCATION_TABLE, coulums, null, null, null, null, mHelper.UID + " DESC");

        while (cursor.moveToNext()) {
            stringArrayList.add(cursor.getString(cursor.getColumnIndex(mHelper.LOCATION_NAME)));
        }

        db.close();
        return stringArrayList;
    }

    /**
     * The status is always written as the string "false", whatever the notification holds, which
     * marks every new row as unseen for getUnseenNotification.
     */
    public long insertNotificationData(Notification notification) {

        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(mHelper.CITY_ID, notification.getCityId());
        values.put(mHelper.CITY_NAME, notification.getCityName());
        values.put(mHelper.DEEP_FOR, notification.getDeepFor());
        values.put(mHelper.POSITION, notification.getPosition());
        values.put(mHelper.TEXT, notification.getText());
        values.put(mHelper.IMAGE, notification.getImage());
        values.put(mHelper.TITLE, notification.getTitle());
        values.put(mHelper.STATUS, "false");
        values.put(mHelper.DATE, notification.getDate());

        long id = db.insertOrThrow(mHelper.NOTIFICATION_TABLE, null, values);
        db.close();
        return id;
    }


    /**
     * The selection compares against the literal string 'false', and the result is found by
     * stepping through the cursor once per row. For example, three inserts with no updateTable
     * call give 3, and updateTable brings it back to 0.
     */
    public int getUnseenNotification() {
        SQLiteDatabase db = mHelper.getWritableDatabase();

        String selection = mHelper.STATUS + " = 'false'";

        int count = 0;

        String[] colums = {mHelper.UID};

        Cursor cursor = db.query(mHelper.NOTIFICATION_TABLE, colums, selection, null, null, null, null);

        while (cursor.moveToNext()) {
            count++;
        }

        db.close();
        return count;

    }

    /**
     * The status column is not selected, so the returned notifications carry no seen or unseen
     * state; uid is set so callers can tell rows apart. Newest rows come first.
     */
    public ArrayList<Notification> getAllData() {

        SQLiteDatabase db = mHelper.getWritableDatabase();
        ArrayList<Notification> modelArrayList = new ArrayList<>();

        String[] coulums = {mHelper.UID, mHelper.CITY_NAME, mHelper.CITY_ID, mHelper.DEEP_FOR, mHelper.POSITION, mHelper.TEXT, mHelper.TITLE, mHelper.IMAGE, mHelper.DATE};
        Cursor cursor = db.query(mHelper.NOTIFICATION_TABLE, coulums, null, null, null, null, mHelper.UID + " DESC");

        while (cursor.moveToNext()) {
            Notification notification = new Notification();

            notification.setUid(cursor.getInt(cursor.getColumnIndex(mHelper.UID)));
            notification.setCityName(cursor.getString(cursor.getColumnIndex(mHelper.CITY_NAME)));
            notification.setCityId(cursor.getString(cursor.getColumnIndex(mHelper.CITY_ID)));
            notification.setDeepFor(cursor.getString(cursor.getColumnIndex(mHelper.DEEP_FOR)));
            notification.setPosition(cursor.getString(cursor.getColumnIndex(mHelper.POSITION)));
            notification.setText(cursor.getString(cursor.getColumnIndex(mHelper.TEXT)));
            notification.setTitle(cursor.getString(cursor.getColumnIndex(mHelper.TITLE)));
            notification.setImage(cursor.getString(cursor.getColumnIndex(mHelper.IMAGE)));
            notification.setDate(cursor.getString(cursor.getColumnIndex(mHelper.DATE)));


            modelArrayList.add(notification);

        }

        db.close();
        return modelArrayList;

    }

    /**
     * The null where clause marks every notification row "true". The return value is the number of
     * rows changed.
     */
    public int updateTable() {

        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(mHelper.STATUS, "true");

        int count = db.update(
                mHelper.NOTIFICATION_TABLE,
                values,
                null, null);

        db.close();
        return count;
    }


    /**
     * The null where clause removes every notification row but keeps the table and its schema.
     */
    public int deleteTable() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int count = db.delete(mHelper.NOTIFICATION_TABLE, null, null);
        db.close();
        return count;
    }

    /**
     * Holds the shared table and column names and creates both tables on first open.
     */
    public static class DBHelper extends SQLiteOpenHelper {
        public static final String LOCATION_TABLE = "location_table";
        public static final String UID = "uid";
        public static final String LOCATION_NAME = "location_name";
        /**
         * IF NOT EXISTS lets onUpgrade run this statement again without failing when the location
         * table already exists.
         */
        public static final String DOWNLOADED_LOCATION_TABLE = "CREATE TABLE IF NOT EXISTS " + LOCATION_TABLE + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + LOCATION_NAME + " VARCHAR(255));";

        public static final String NOTIFICATION_TABLE = "notification_table";
        public static final String CITY_NAME = "cityName";
        public static final String CITY_ID = "city_id";
        public static final String DEEP_FOR = "deep_for";
        public static final String POSITION = "position";
        public static final String TEXT = "text";
        public static final String IMAGE = "image";
        public static final String TITLE = "title";
        public static final String STATUS = "status";
        public static final String DATE = "date";

        /**
         * This statement has no IF NOT EXISTS, so it fails if the table is still there; onUpgrade
         * drops the table first for that reason.
         */
        public static String CREATE_NOTIFICATION_TABLE = "CREATE TABLE " + NOTIFICATION_TABLE + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CITY_NAME + " VARCHAR(255), " + CITY_ID + " VARCHAR(255), " + DEEP_FOR + " VARCHAR(255), " + POSITION + " VARCHAR(255), " + TEXT + " VARCHAR(255), " + IMAGE + " VARCHAR(255), " + TITLE + " VARCHAR(255), " + STATUS + " VARCHAR(255), " + DATE + " VARCHAR(255));";


        public static final String DBNAME = "Guiddoo.db";
        /**
         * Raising this number makes onUpgrade run on devices that hold an older database.
         */
        public static final int VERSION = 4;

        public DBHelper(Context context) {
            super(context, DBNAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_NOTIFICATION_TABLE);
            db.execSQL(DOWNLOADED_LOCATION_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Stored notifications are lost on every upgrade. The location table is not dropped,
            // and its IF NOT EXISTS create leaves the existing rows in place.
            db.execSQL("DROP TABLE IF EXISTS " + NOTIFICATION_TABLE + ";");
            db.execSQL(CREATE_NOTIFICATION_TABLE);
            db.execSQL(DOWNLOADED_LOCATION_TABLE);
        }
    }
}
