/*
 * Keeps a local SQLite store of contacts and chat messages behind one process-wide instance. init
 * must be called before getInstance, and GuiddooDBHelper calls the static createTables and
 * dropTables. Contact writes are upserts, with an existence check choosing between insert and
 * update. Message writes only insert ids not yet stored. Reads turn cursor rows back into models.
 */
package com.wi.guiddoo.letsmeet.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.quickblox.chat.model.QBChatMessage;
import com.wi.guiddoo.letsmeet.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class GuidooDbManager {

    private static final String TAG = "GuidooDbManager";
    private GuiddooDBHelper mGuiddooDBHelper;
    /**
     * Stays null until init runs, so getInstance returns null before then.
     */
    private static GuidooDbManager INSTANCE;
    private Gson mGson;


    private static final String TBL_CONTACT = "tbl_contact";
    private static final String TBL_CHAT_MESSAGES = "tbl_chat_messages";

    private GuidooDbManager(Context context) {
        this.mGuiddooDBHelper = new GuiddooDBHelper(context);
        this.mGson = new Gson();
    }

    public static void init(Context context) {
        // Later init calls are ignored, so the helper always keeps the first context it was given.
        if(INSTANCE == null) {
            INSTANCE = new GuidooDbManager(context);
        }
    }

    public static GuidooDbManager getInstance() {
        return INSTANCE;
    }

    // db methods
    public static void createTables(SQLiteDatabase db) {
        // Every contact column is TEXT and keyed by id, so numeric ids are stored and matched as
        // strings.
        String createContactQuery = "CREATE TABLE " + TBL_CONTACT + "("
                + "id" + " TEXT PRIMARY KEY, " +
                "name" + " TEXT, " +
                "quickblox_id" + " TEXT," +
                "quickblox_pwd" + " TEXT," +
                "dob" + " TEXT," +
                "email" + " TEXT," +
                "gender" + " TEXT," +
                "profile_pic" + " TEXT," +
                "phone" + " TEXT," +
                "region" + " TEXT," +
                "album_images" + " TEXT"
                + ")";

        // Only id, dialog_id and timestamp are read back, for lookup, filtering and ordering;
        // toChatMessage rebuilds each message from raw_json alone.
        String createChatMessages = "CREATE TABLE " + TBL_CHAT_MESSAGES + "("
                + "id" + " TEXT PRIMARY KEY, " +
                "dialog_id" + " TEXT, " +
                "body" + " TEXT, " +
                "timestamp" + " INTEGER, " +
                "recipient_id" + " INTEGER, " +
                "sender_id" + " INTEGER, " +
                "is_read" + " INTEGER, " +
                "raw_json" + " TEXT"
                + ")";

        db.execSQL(createContactQuery);
        db.execSQL(createChatMessages);
    }

    public static void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TBL_CONTACT);
        db.execSQL("DROP TABLE IF EXISTS " + TBL_CHAT_MESSAGES);
    }
    // end of db methods




    // contact
    private void insert(String tblName, ContentValues cv) {
        // Each insert opens the writable database and closes it right after, so no connection is
        // held between calls.
        SQLiteDatabase db = mGuiddooDBHelper.getWritableDatabase();
        db.insert(tblName,null,cv);
        db.close();
    }

    /**
     * The database is left open because the returned cursor still reads from it; the caller must
     * close the cursor.
     */
    private Cursor get(String query, String... args) {
        SQLiteDatabase db = mGuiddooDBHelper.getReadableDatabase();
        return db.rawQuery(query,args);
    }

    private void update(String tbl, String primaryKey, String value, ContentValues cv) {
        SQLiteDatabase db = mGuiddooDBHelper.getWritableDatabase();
        db.update(tbl, cv,primaryKey + "=?", new String[] {value});
        db.close();
    }

    private boolean exist(String query, String... args) {
        Cursor c = get(query, args);
        // A match is any row at all; the query only selects id, so no column values are read.
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    public boolean isContactExist(String userId) {
        String query = "SELECT id FROM " + TBL_CONTACT + " WHERE id=?";
        // String.valueOf turns a null id into the text "null", which is then looked up like any
        // other id.
        return exist(query, String.valueOf(userId));
    }

    public void insertContact(UserModel user) {
        ContentValues cv = new ContentValues();
        // Concatenating with "" stores a null getter result as the literal text "null", so
        // toUserModel later returns "null" instead of null for that field.
        cv.put("id",""+user.getUserId());
        cv.put("name",""+user.getUsername());
        cv.put("quickblox_id",""+user.getQuickbloxId());
        cv.put("quickblox_pwd",""+user.getQuickbloxPassword());
        cv.put("dob",""+user.getDob());
        cv.put("email",""+user.getEmail());
        cv.put("gender",""+user.getGender());
        cv.put("profile_pic",""+user.getProfileImage());
        cv.put("phone",""+user.getPhone());
        cv.put("region",""+user.getRegion());
        cv.put("album_images",""+user.getUserImages());
        // A row with the same id is overwritten with all eleven columns; otherwise a new row is
        // added.
        if(!isContactExist(user.getUserId())) {
            insert(TBL_CONTACT, cv);
        } else {
            update(TBL_CONTACT,"id", user.getUserId(), cv);
        }
    }

    public void insertContacts(List<UserModel> list) {
        // A null list is a no-op; each user is upserted one by one, each with its own open and
        // close.
        if(list != null) {
            for(UserModel user:list) {
                insertContact(user);
            }
        }
    }

    public UserModel getUser(String userId) {
        UserModel user = null;
        String sql = "SELECT * FROM " + TBL_CONTACT + " WHERE id=?";
        Cursor c = get(sql, String.valueOf(userId));
        if(c != null) {
            // Returns null when no row matches, so callers must check it.
            if(c.moveToFirst()) {
                user = toUserModel(c);
            }
            c.close();
        }
        return user;
    }

    public List<UserModel> getUsers() {
        List<UserModel> list = new ArrayList<>();
        String sql = "SELECT * FROM " + TBL_CONTACT;
        // An empty table gives an empty list, never null.
        Cursor c = get(sql);
        if(c != null) {
            if(c.moveToFirst()) {
                do {
                    list.add(toUserModel(c));
                } while(c.moveToNext());
            }
            c.close();
        }
        return list;
    }

    private UserModel toUserModel(Cursor c) {
        UserModel user = null;
        if(c != null) {
            user = new UserModel();
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            user.setUserId(c.getString(c.getColumnIndex("id")));
            user.setUsername(c.getString(c.getColumnIndex("name")));
            user.setQuickbloxId(c.getString(c.getColumnIndex("quickblox_id")));
            user.setQuickbloxPassword(c.getString(c.getColumnIndex("quickblox_pwd")));
            user.setDob(c.getString(c.getColumnIndex("dob")));
            user.setEmail(c.getString(c.getColumnIndex("email")));
            user.setGender(c.getString(c.getColumnIndex("gender")));
            user.setProfileImage(c.getString(c.getColumnIndex("profile_pic")));
            user.setPhone(c.getString(c.getColumnIndex("phone")));
            user.setRegion(c.getString(c.getColumnIndex("region")));
            user.setUserImages(c.getString(c.getColumnIndex("album_images")));
        }
        return user;
    }

    // end of contact




    // messages sent and received
    public void insertMessage(QBChatMessage message) {
        ContentValues cv = new ContentValues();
        cv.put("id",""+message.getId());
        cv.put("dialog_id",""+message.getDialogId());
        cv.put("body",""+message.getBody());
        cv.put("timestamp",message.getDateSent());
        cv.put("recipient_id",message.getRecipientId());
        cv.put("sender_id",message.getSenderId());
        // Each message is stored as unread, whatever its actual state.
        cv.put("is_read",0);
        // The whole message is serialized with Gson, so every field Gson can write survives the
        // round trip, not just the listed columns.
        cv.put("raw_json",""+mGson.toJson(message));
        // An id already stored leaves the existing row unchanged; for example, a second insert of
        // the same message keeps the first copy and its is_read value.
        if(!isMessageExist(message.getId())) {
            insert(TBL_CHAT_MESSAGES,cv);
        }
    }

    public void insertMessages(List<QBChatMessage> list) {
        if(list != null) {
            for(QBChatMessage m:list) {
                // Messages already stored are skipped here, and insertMessage checks again, so
                // duplicates in the list are inserted once.
                if(!isMessageExist(m.getId())) {
                    insertMessage(m);
                }
            }
        }
    }

    public boolean isMessageExist(String messageId) {
        String query = "SELECT id FROM " + TBL_CHAT_MESSAGES + " WHERE id=?";
        return exist(query, String.valueOf(messageId));
    }

    public List<QBChatMessage> getMessages(String dId) {
        List<QBChatMessage> list = new ArrayList<>();
        // Rows come back oldest first by timestamp; an unknown dialog gives an empty list.
        String sql = "SELECT * FROM " + TBL_CHAT_MESSAGES + " WHERE dialog_id=? ORDER BY timestamp ASC";
        Cursor c = get(sql, String.valueOf(dId));
        if(c != null) {
            if(c.moveToFirst()) {
                do {
                    list.add(toChatMessage(c));
                } while(c.moveToNext());
            }
            c.close();
        }
        return list;
    }

    private QBChatMessage toChatMessage(Cursor c) {
        QBChatMessage m = null;
        if(c != null) {
            String json = c.getString(c.getColumnIndex("raw_json"));
            // The result is whatever Gson can rebuild from the stored JSON.
            m = mGson.fromJson(json,QBChatMessage.class);
        }
        return m;
    }


}
