/*
 * Keeps download entries in a static map keyed by videoId and mirrors each change into the Own
 * table through OwnSyqDao. init must run before any other method: it creates the map and the DAO,
 * then reloadData fills the map from the table. Add, remove and update change the map first and
 * then the table, inside a block synchronized on the map, and getDownloadInfos copies the values
 * under the same lock. The map check in addDownloadInfo keeps videoIds unique, since the table
 * itself accepts duplicates.
 */
package com.talrivel.download268.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnDataSet {
	
	/**
	 * Table name passed to every DAO call; it must match the table that OwnDatabase creates.
	 */
	private static final String DOWNLOADINFO = "Own";
	
	private static OwnDatabase sqLiteOpenHelper;
	/**
	 * Null until init runs, so any call made before init fails on the null map.
	 */
	private static Map<String, OwnDownloadInfo> audioDownloadInfoMap;
	
	private static OwnSyqDao dao ;
	/**
	 * Calling init again replaces the map with an empty one before reloading, so cached entries
	 * that have no row in the table are dropped.
	 */
	public static void init(Context context){
		sqLiteOpenHelper =new OwnDatabase(context);
		audioDownloadInfoMap = new HashMap<String, OwnDownloadInfo>();
		dao=new OwnSyqDao(context);
		reloadData();
	}
	
	
/**
 * Adds rows to the existing map without clearing it. A row whose videoId is already cached
 * replaces that entry, so with duplicate videoIds the last row read wins. An exception stops the
 * loop and keeps the rows read so far. The cursor is closed either way.
 */
public static void reloadData(){
	
		Cursor cursor = null;
		try{
			
			cursor = 	dao.selectValueQueryAudio(DOWNLOADINFO,new String[]{"url","Name","status","progress","courseName","videoImageUrl","parentName","fileType","Overallprogress","erreo", "teacherName", "playcount","parentId","videoId"},
	
																					
					null,null,null);
					
			while(cursor.moveToNext()){
				// Arguments follow the constructor's parameter order, which matches the column
				// list above; status, progress, playcount and parentId are read with getInt.
				OwnDownloadInfo audioDownloadInfo = new OwnDownloadInfo(cursor.getString(cursor.getColumnIndex("url")),
																			cursor.getString(cursor.getColumnIndex("Name")),
																			cursor.getInt(cursor.getColumnIndex("status")),
																			cursor.getInt(cursor.getColumnIndex("progress")),
																			cursor.getString(cursor.getColumnIndex("courseName")),
																			cursor.getString(cursor.getColumnIndex("videoImageUrl")),
																			cursor.getString(cursor.getColumnIndex("parentName")),
																			cursor.getString(cursor.getColumnIndex("fileType")),
																			cursor.getString(cursor.getColumnIndex("Overallprogress")),
																			cursor.getString(cursor.getColumnIndex("erreo")),
																			cursor.getString(cursor.getColumnIndex("teacherName")),
																			cursor.getInt(cursor.getColumnIndex("playcount")),
																			cursor.getInt(cursor.getColumnIndex("parentId")),
																			cursor.getString(cursor.getColumnIndex("videoId"))
																			);
																
		 audioDownloadInfoMap.put(audioDownloadInfo.getVideoId(),audioDownloadInfo);
		 Log.i("lala","1reloadData");
			}
		}catch(Exception e){
			Log.e("cursor error", e.getMessage());
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}
	
	/**
	 * Returns a new list, but its elements are the cached objects themselves, so setting a field
	 * on one changes the cache without writing the table. The order follows HashMap iteration.
	 */
	public static List<OwnDownloadInfo> getDownloadInfos(){
		synchronized (audioDownloadInfoMap) {
			return new ArrayList<>(audioDownloadInfoMap.values());
		}
	}
	
	public static boolean hasDownloadInfo(String videoId){
		return audioDownloadInfoMap.containsKey(videoId);
	}
	
	/**
	 * Inserts only when the videoId is not cached yet; a second entry with the same videoId is
	 * ignored, with no error and no row written. The map gets the entry before the row is
	 * inserted, and the row id returned by the insert is not read.
	 */
	public static void addDownloadInfo(OwnDownloadInfo audioDownloadInfo){
		synchronized (audioDownloadInfoMap) {
			if(!audioDownloadInfoMap.containsKey(audioDownloadInfo.getVideoId())){
				audioDownloadInfoMap.put(audioDownloadInfo.getVideoId(), audioDownloadInfo);
				
				ContentValues values = new ContentValues();
				values.put("url", audioDownloadInfo.getUrl());
				values.put("Name",audioDownloadInfo.getName());
				values.put("status",audioDownloadInfo.getStatus());
				values.put("progress",audioDownloadInfo.getProgress());
				values.put("courseName",audioDownloadInfo.getCourseName());
				values.put("videoImageUrl", audioDownloadInfo.getVideoImageUrl());
				values.put("parentName", audioDownloadInfo.getParentName());
				values.put("fileType", audioDownloadInfo.getFileType());
				values.put("Overallprogress", audioDownloadInfo.getOverallprogress());
				values.put("erreo", audioDownloadInfo.getErreo());
				values.put("teacherName", audioDownloadInfo.getTeacherName());
				values.put("playcount", audioDownloadInfo.getPlaycount());
				values.put("parentId", audioDownloadInfo.getParentId());
				values.put("videoId", audioDownloadInfo.getVideoId());
				
				dao.insertValueAudio(DOWNLOADINFO,values);
				Log.i("xm",audioDownloadInfo.getVideoId()+"xmmmm");
			}			
		}
	}
	
	/**
	 * Deletes every row with that videoId; an unknown videoId changes neither the map nor the
	 * table.
	 */
	public static void removeDownloadInfo(String videoId){
		synchronized (audioDownloadInfoMap) {
			audioDownloadInfoMap.remove(videoId);
			dao.deleteValueAudio(DOWNLOADINFO,"videoId = ?", new String[]{ videoId });
		}
	}
	
	/**
	 * Both the map key and the row lookup use the videoId argument, not the entry's own videoId.
	 * For example, with argument "a" and an entry whose videoId is "b", the map holds "a" for the
	 * entry while the row's videoId column becomes "b", so the next reload files it under "b". If
	 * no row has the given videoId, nothing is written, yet the map still holds the entry.
	 */
	public static void updateDownloadInfo(OwnDownloadInfo audioDownloadInfo, String videoId){
		synchronized (audioDownloadInfoMap) {
			audioDownloadInfoMap.put(videoId, audioDownloadInfo);
			try {
				
				ContentValues values = new ContentValues();
				values.put("url", audioDownloadInfo.getUrl());
				values.put("Name",audioDownloadInfo.getName());
				values.put("status",audioDownloadInfo.getStatus());
				values.put("progress",audioDownloadInfo.getProgress());
				values.put("courseName",audioDownloadInfo.getCourseName());
				values.put("videoImageUrl", audioDownloadInfo.getVideoImageUrl());
				values.put("parentName", audioDownloadInfo.getParentName());
				values.put("fileType", audioDownloadInfo.getFileType());
				values.put("Overallprogress", audioDownloadInfo.getOverallprogress());
				values.put("erreo", audioDownloadInfo.getErreo());
				values.put("teacherName", audioDownloadInfo.getTeacherName());
				values.put("playcount", audioDownloadInfo.getPlaycount());
				values.put("parentId", audioDownloadInfo.getParentId());
				values.put("videoId", audioDownloadInfo.getVideoId());				
				dao.updateValueAudio(DOWNLOADINFO,values,"videoId = ?", new String[]{ videoId });
					
			}catch(Exception e){
				Log.i("infd","savederror");
				Log.e("db error", e.getMessage());
			}
		}
	}

}
