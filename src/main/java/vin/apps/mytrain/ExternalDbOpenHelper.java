/*
 * Opens a database that ships as an asset file of the same name as the database. openDataBase
 * copies that asset into the platform database path only when no file exists there, and then opens
 * the file read-write directly. Because it opens the file itself, the helper's create and upgrade
 * callbacks are not part of this path and stay empty.
 */
package vin.apps.mytrain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt database shipped in assets, copying it into the app's database folder the
 * first time.
 */
public class ExternalDbOpenHelper extends SQLiteOpenHelper {

    private final Context context;
    private final String dbName;

    public ExternalDbOpenHelper(Context context, String dbName) {
        // Null cursor factory and schema version 1.
        super(context, dbName, null, 1);
        this.context = context;
        this.dbName = dbName;
    }

    public SQLiteDatabase openDataBase() {
        File dbFile = context.getDatabasePath(dbName);
        // An existing file is never overwritten, so a changed asset only takes effect once the
        // app's data is cleared.
        if (!dbFile.exists()) {
            copyDataBase(dbFile);
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDataBase(File dbFile) {
        // The databases directory may not exist before the app's first database, so it is created
        // first.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(dbName);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, which ends the loop; each pass writes at most 8192
            // bytes.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The checked failure is rethrown unchecked with the asset name, so openDataBase fails
            // instead of opening a missing file.
            throw new RuntimeException("Could not copy " + dbName + " from assets", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
