/*
 * Opens the 268Own.db SQLite file at schema version 1 and, when the file is first created, makes
 * the Own table: an autoincrement id plus 14 columns, one for each OwnDownloadInfo field.
 */
package com.talrivel.download268.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OwnDatabase extends SQLiteOpenHelper {

	private static final int VERSION = 1;

	public OwnDatabase(Context context) {
		super(context, "268Own.db", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// videoId has no unique constraint or index, so the table accepts duplicate videoIds.
		String downloadInfoTableSql = "CREATE TABLE IF NOT EXISTS Own"
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT," + "url VARCHAR(400)," + "Name VARCHAR(255)," + "status INTEGER,"
				+ "progress INTEGER," + "courseName VARCHAR(255)," + "videoImageUrl VARCHAR(255)," + "parentName VARCHAR(255),"
				+ "fileType VARCHAR(255)," + "Overallprogress VARCHAR(255)," +"erreo VARCHAR(255)," +  "teacherName VARCHAR(255),"
				+ "playcount INTEGER," + "parentId INTEGER," +  "videoId VARCHAR(255))";

		db.execSQL(downloadInfoTableSql);

	}

	/**
	 * Empty, so raising VERSION alone leaves an existing table's columns unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
