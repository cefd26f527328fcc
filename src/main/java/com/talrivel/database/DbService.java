/*
 * Stores one row per playback node in the NOTE table and turns it back into Note objects on read.
 * One instance is kept per application context. Every reader goes through loadNote, which queries
 * by _id, then picks one column and maps a missing row or null column to a fixed default. saveNote
 * writes all five columns at once with replace semantics, so a later save fully overwrites an
 * earlier one for the same id.
 */
package com.talrivel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.speedchat.greendao.Note;

/**
 * 本地播放位置:每个课程节点(kpointId)一条 Note,存在 "notes-db" 的 NOTE 表里。
 * 课程详情页每秒保存一次,播放记录页和课程详情页按 kpointId 读回上次的位置。
 */
public class DbService {

    private static final String NOTE = "NOTE";

    private static DbService instance;
    private Context context;
    private SQLiteOpenHelper helper;

    private DbService(Context context) {
        this.context = context;
        // SQLiteOpenHelper opens the file lazily: the file and table are created on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        helper = new SQLiteOpenHelper(context, "notes-db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // IF NOT EXISTS lets this run against a file whose NOTE table already exists. The
                // version stays 1 and onUpgrade is empty, so the table keeps these five columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS NOTE (_id INTEGER PRIMARY KEY, NAME TEXT, TEXT TEXT, COMMENT TEXT, TIME TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DbService getInstance(Context context) {
        // 每个 Application 一个(一个进程里只有一个,测试里每次新建)
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DbService(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 有同一 id 的 Note 就替换它。
     */
    public void saveNote(Note note) {
        ContentValues values = new ContentValues();
        // _id holds the kpointId, so it doubles as the primary key that CONFLICT_REPLACE matches
        // on.
        values.put("_id", note.getId());
        values.put("NAME", note.getName());
        values.put("TEXT", note.getText());
        values.put("COMMENT", note.getComment());
        values.put("TIME", note.getTime());
        // CONFLICT_REPLACE deletes the old row and inserts the new one. Any field left null in the
        // Note becomes null in the table rather than keeping its earlier value.
        helper.getWritableDatabase().insertWithOnConflict(NOTE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteNote(long kpointId) {
        helper.getWritableDatabase().delete(NOTE, "_id = ?", new String[]{"" + kpointId});
    }

    /**
     * 这个节点是否存有播放位置。
     */
    public Boolean hasNote(long kpointId) {
        // Reads the whole row only to test whether it is there.
        return loadNote(kpointId) != null;
    }

    /**
     * 上次播放到的毫秒数(文本,播放完为 "1000");没有记录时为 null,记录里没有位置时为 "0"。
     */
    public String getPlayTime(long kpointId) {
        Note note = loadNote(kpointId);
        if (note == null) {
            return null;
        }
        // A row with a null COMMENT yields "0", while no row at all yields null, so callers can
        // tell a row without a position from no row.
        return note.getComment() == null ? "0" : note.getComment();
    }

    /**
     * 播放器类型:"ccVideo"、"268Video" 或 "268Audio"。
     */
    public String getPlayType(long kpointId) {
        Note note = loadNote(kpointId);
        return note == null ? null : note.getText();
    }

    /**
     * 上次播放到的时间 "HH:mm:ss";只有 CC 视频记下它,其余的为 "00:00:00"。
     */
    public String getNoteTime(long kpointId) {
        Note note = loadNote(kpointId);
        return note == null || note.getTime() == null ? "00:00:00" : note.getTime();
    }

    private Note loadNote(long kpointId) {
        // The id is bound as a string. The integer affinity of _id lets "57" match row 57.
        Cursor cursor = helper.getReadableDatabase().query(NOTE, null, "_id = ?",
                new String[]{"" + kpointId}, null, null, null);
        try {
            // Only the first row is read; _id is the primary key, so there is at most one.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Note note = new Note();
            note.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            note.setName(cursor.getString(cursor.getColumnIndex("NAME")));
            note.setText(cursor.getString(cursor.getColumnIndex("TEXT")));
            note.setComment(cursor.getString(cursor.getColumnIndex("COMMENT")));
            note.setTime(cursor.getString(cursor.getColumnIndex("TIME")));
            return note;
        } finally {
            // The finally block closes the cursor on both the empty path and the filled path.
            cursor.close();
        }
    }
}
