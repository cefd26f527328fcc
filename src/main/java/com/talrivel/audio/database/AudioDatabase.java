/*
 * Opens or creates the SQLite file 268audio.db and, on first creation, builds the single audio
 * table that AudioDataSet reads and writes.
 */
package com.talrivel.audio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AudioDatabase extends SQLiteOpenHelper {
    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade, which
     * changes nothing here.
     */
    private static final int VERSION = 1;

    public AudioDatabase(Context context) {
        super(context, "268audio.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The id column is the only key and url has no unique constraint, so AudioDataSet's
        // containsKey check is what keeps one row per url.
        String sql = "CREATE TABLE IF NOT EXISTS audio" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "url VARCHAR(400)," +

                "audioName VARCHAR(255)," +
                "status INTEGER," +
                "progress INTEGER," +
                "courseName VARCHAR(255)," +
                "videoImageUrl VARCHAR(255)," +
                "parentName VARCHAR(255)," +
                "fileType VARCHAR(255)," +
                "Overallprogress VARCHAR(255)," +
                "erreo VARCHAR(255)," +
                "teacherName VARCHAR(255)," +
                "playcount INTEGER," +
                "parentId INTEGER)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
