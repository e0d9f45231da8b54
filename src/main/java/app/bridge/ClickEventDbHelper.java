/*
 * The helper creates the table, but addClick writes through whatever CallbackBridge's target
 * holds, and only when that is an open SQLiteDatabase.
 */
package app.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** SQLite helper of the ad click table "click_event" (time, ad_id, req_id) used to count each click once. */
public final class ClickEventDbHelper extends SQLiteOpenHelper {
    public static final String[] COLUMNS = {"_id", "ad_id", "req_id", "time"};

    public ClickEventDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a file that already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS click_event(_id INTEGER PRIMARY KEY AUTOINCREMENT, ad_id INTEGER, req_id TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** stores a click of an ad with its request id; rows older than 14 days are dropped */
    public static void addClick(long adId, String reqId) {
        // Ids of zero or below and null or empty request ids are skipped without touching the
        // database.
        if (adId <= 0 || reqId == null || reqId.isEmpty()) {
            return;
        }
        Object target = CallbackBridge.getInstance().target;
        if (!(target instanceof SQLiteDatabase) || !((SQLiteDatabase) target).isOpen()) {
            return;
        }
        SQLiteDatabase db = (SQLiteDatabase) target;
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("ad_id", adId);
        values.put("req_id", reqId);
        values.put("time", now);
        db.insert("click_event", null, values);
        // 14 × 86,400,000 ms = 1,209,600,000. With the same now as the insert, the new row always
        // stays, while a row from 15 days back is deleted.
        db.delete("click_event", "time < ?", new String[]{String.valueOf(now - 1209600000L)});
    }
}
