/*
 * Opens the "guiddoo.db" SQLite file and delegates table creation and rebuilding to the static
 * table methods of GuidooDbManager.
 */
package com.wi.guiddoo.letsmeet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GuiddooDBHelper  extends SQLiteOpenHelper {

    private final static String DB_NAME = "guiddoo.db";
    /**
     * Raising this number makes SQLite call onUpgrade on existing installs.
     */
    private final static int DB_VERSION = 2;

    public GuiddooDBHelper(Context context) {
        super(context,DB_NAME,null,DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        GuidooDbManager.createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Every upgrade, from any old version, drops both tables and rebuilds them empty, so all
        // stored contacts and messages are lost.
        GuidooDbManager.dropTables(sqLiteDatabase);
        onCreate(sqLiteDatabase);
    }
}
