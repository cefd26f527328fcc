/*
 * Wraps single SQLiteDatabase insert, query, update and delete calls on 268Own.db, fetching a
 * readable or writable database from the helper on each call and returning the platform's result
 * unchanged.
 */
package com.talrivel.download268.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class OwnSyqDao {
    private SQLiteDatabase db;
 
    /**
     * Static, so each new instance replaces the helper for all instances; the db field is likewise
     * overwritten by every call.
     */
    private static  OwnDatabase helper;
    private Context mContext;
 
    public OwnSyqDao(Context context) {
    	
        mContext = context;
        helper=new OwnDatabase(mContext);
    }
    
   
    // 插入一条记录
    public long insertValueAudio(String table,ContentValues values ) {
    	db = helper.getWritableDatabase();
        return db.insert(table, null, values);
        
    }
    
    // 执行原始SQL查询
    public Cursor selectValueRawAudio(String sql,String[] selectionArgs) {
    	db = helper.getReadableDatabase();
        return db.rawQuery(sql, selectionArgs);

    }  
    
    // 按条件查询记录
    public Cursor selectValueQueryAudio(String table,String[] columns,String where,String[] selectionArgs,String orderBy) {
    	// The returned Cursor stays open; the caller must close it, as reloadData does in its
    	// finally block.
    	db = helper.getReadableDatabase();
        // groupBy and having are always null.
        return db.query(table, columns, where, selectionArgs, null, null, orderBy);

    }    
    
    // 按条件修改记录
    public int updateValueAudio(String table,ContentValues values,String where,String[] whereArgs) {
    	db = helper.getWritableDatabase();
        return db.update(table, values, where, whereArgs);

    }    
    
    // 按条件删除记录
    public int deleteValueAudio(String table,String where, String[] whereValue) {
    	// Returns the number of rows deleted; a null where clause deletes every row of the table.
    	db = helper.getWritableDatabase();
        return db.delete(table, where, whereValue);
        
    }
    
   
    
 
}
