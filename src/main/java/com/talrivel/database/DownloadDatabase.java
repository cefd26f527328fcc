/*
 * Opens the download database file and creates its single table the first time the file is made.
 */
package com.talrivel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 打开 "268video.db",只有一张离线视频表 downloadinfo,列名与 DataSet 读写的一致,以 videoId 查找。
 */
public class DownloadDatabase extends SQLiteOpenHelper {

    /**
     * onUpgrade is empty, so raising this number would open an older file without changing its
     * table.
     */
    private static final int VERSION = 1;

    public DownloadDatabase(Context context) {
        super(context, "268video.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column only counts rows. DataSet finds rows by videoId, which has no unique
        // constraint, so duplicates are held off only by the map check in DataSet.addDownloadInfo.
        String downloadInfoTableSql = "CREATE TABLE IF NOT EXISTS downloadinfo"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT," + "courseId INTEGER," + "parentId INTEGER,"
                + "videoId INTEGER," + "courseName VARCHAR(255)," + "courseImageUrl VARCHAR(255),"
                + "parentName VARCHAR(255)," + "videoName VARCHAR(255)," + "title VARCHAR(255),"
                + "videoUrl VARCHAR(400)," + "progress INTEGER," + "progressText VARCHAR(255),"
                + "status INTEGER," + "createTime INTEGER," + "definition INTEGER," + "filePath VARCHAR(400))";
        db.execSQL(downloadInfoTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
