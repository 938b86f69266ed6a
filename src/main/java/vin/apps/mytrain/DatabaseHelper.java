/*
 * Opens the local SQLite database Rail_App at version 1, creating one table of recent live-status
 * searches keyed by train code and one table of PNR numbers. onUpgrade is empty, so raising the
 * version keeps the existing schema.
 */
package vin.apps.mytrain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "Rail_App";
    public static String RecentLiveStatusTable = "LiveStatusSearchTable";
    public static String RecentPNRTables = "PNRTable";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Because trainCode is the primary key, a second row with the same train code conflicts on
        // insert.
        db.execSQL("create table " + RecentLiveStatusTable + "(trainCode Text Primary key, trainName Text, searchDate Text)");
        db.execSQL("create table " + RecentPNRTables + "(PNRNumbers Text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
