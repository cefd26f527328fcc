/*
 * Passes each call straight to SQLiteDatabase, opening the database through the helper every time
 * (readable for queries, writable otherwise) and keeping the last handle in db.
 */
package com.talrivel.audio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * audio 表("268audio.db")的增删改查,与 download268 的 OwnSyqDao 同样的写法。
 */
public class AudioSyqDao {
    private SQLiteDatabase db;

    private AudioDatabase helper;

    public AudioSyqDao(Context context) {
        helper = new AudioDatabase(context);
    }

    // 插入一条记录
    public long insertValueAudio(String table, ContentValues values) {
        db = helper.getWritableDatabase();
        // Returns the new row id, or -1 if the insert failed.
        return db.insert(table, null, values);
    }

    // 按条件查询记录;最后一个参数是排序
    public Cursor selectValueQueryAudio(String table, String[] columns, String where, String[] selectionArgs, String orderBy) {
        db = helper.getReadableDatabase();
        // The caller gets an open Cursor and must close it; no grouping or having is applied.
        return db.query(table, columns, where, selectionArgs, null, null, orderBy);
    }

    // 按条件修改记录
    public int updateValueAudio(String table, ContentValues values, String where, String[] whereArgs) {
        db = helper.getWritableDatabase();
        // Returns the number of rows changed; a null where changes every row.
        return db.update(table, values, where, whereArgs);
    }

    // 按条件删除记录
    public int deleteValueAudio(String table, String where, String[] whereValue) {
        db = helper.getWritableDatabase();
        return db.delete(table, where, whereValue);
    }
}
