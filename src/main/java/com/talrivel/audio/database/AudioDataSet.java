/*
 * Keeps audio download records in a static map keyed by url and copies each change into the audio
 * table through AudioSyqDao. init must run first: it builds the map and the dao, then fills the
 * map from the table with reloadData. Readers get a copied list from the map. Add, remove and
 * update change the map and the table together while holding a lock on the map, so the two stay in
 * step for callers that use these methods.
 */
package com.talrivel.audio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioDataSet {
    /**
     * Table name passed to every dao call; it matches the table that AudioDatabase creates.
     */
    private static final String DOWNLOADINFO = "audio";
    /**
     * Null until init runs. Only getDownloadInfos creates it lazily, and the other methods read or
     * lock it directly, so they need init to have run first.
     */
    private static Map<String, AudioDownloadInfo> audioDownloadInfoMap;
    private static AudioDatabase sqLiteOpenHelper;
    private static AudioSyqDao dao;

    /**
     * The map and the dao are assigned before reloadData because it reads through the dao and
     * writes into the map. Calling init again replaces the map, so earlier cached entries are
     * dropped and reloaded from the table.
     */
    public static void init(Context context) {
        sqLiteOpenHelper = new AudioDatabase(context);
        audioDownloadInfoMap = new HashMap<>();

        dao = new AudioSyqDao(context);

        reloadData();
    }

    /**
     * Rows are cached by url, and a later row with the same url overwrites an earlier one. Any
     * exception stops the loop, but rows read before it stay in the map. The cursor is closed
     * either way.
     */
    public static void reloadData() {
        Cursor cursor = null;
        try {
            cursor = dao.selectValueQueryAudio(DOWNLOADINFO,
                    new String[]{"url", "audioName", "status", "progress", "courseName", "videoImageUrl", "parentName", "fileType", "Overallprogress", "erreo", "teacherName", "playcount", "parentId"}, null, null, null);


            while (cursor.moveToNext()) {
                // Values are looked up by column name, so their order in the query array does not
                // matter. The order of the arguments does matter: swapping two columns of the same
                // type here would compile but put values into the wrong properties.
                AudioDownloadInfo audioDownloadInfo = new AudioDownloadInfo(cursor.getString(cursor.getColumnIndex("url")), cursor.getString(cursor.getColumnIndex("audioName")), cursor.getInt(cursor.getColumnIndex("status")),
                        cursor.getInt(cursor.getColumnIndex("progress")), cursor.getString(cursor.getColumnIndex("courseName")), cursor.getString(cursor.getColumnIndex("videoImageUrl")),
                        cursor.getString(cursor.getColumnIndex("parentName")), cursor.getString(cursor.getColumnIndex("fileType")),
                        cursor.getString(cursor.getColumnIndex("Overallprogress")), cursor.getString(cursor.getColumnIndex("erreo")), cursor.getString(cursor.getColumnIndex("teacherName")),
                        cursor.getInt(cursor.getColumnIndex("playcount")),cursor. getInt(cursor.getColumnIndex("parentId")));

                audioDownloadInfoMap.put(audioDownloadInfo.getUrl(), audioDownloadInfo);
                Log.i("lala", "1reloadData");
            }

        } catch (Exception e) {
            Log.e("cursor error", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a new list, so callers may change the list itself, but its entries are the same
     * objects the map holds. HashMap gives no order.
     */
    public static List<AudioDownloadInfo> getDownloadInfos() {
        if (audioDownloadInfoMap == null) {
            audioDownloadInfoMap = new HashMap<>();
        }

        synchronized (audioDownloadInfoMap) {
            return new ArrayList<>(audioDownloadInfoMap.values());
        }
    }

    /**
     * Checks only the in-memory cache, not the table, and takes no lock.
     */
    public static boolean hasDownloadInfo(String url) {
        return audioDownloadInfoMap.containsKey(url);
    }

    /**
     * A url already present is ignored, so nothing is replaced and no row is written. For example,
     * adding two records with url A leaves the first record in the map and a single row in the
     * table.
     */
    public static void addDownloadInfo(AudioDownloadInfo audioDownloadInfo) {
        synchronized (audioDownloadInfoMap) {
            if (!audioDownloadInfoMap.containsKey(audioDownloadInfo.getUrl())) {
                audioDownloadInfoMap.put(audioDownloadInfo.getUrl(), audioDownloadInfo);
                ContentValues values = new ContentValues();
                values.put("url", audioDownloadInfo.getUrl());
                values.put("audioName", audioDownloadInfo.getAudioName());
                values.put("status", audioDownloadInfo.getStatus());
                values.put("progress", audioDownloadInfo.getProgress());
                values.put("courseName", audioDownloadInfo.getCourseName());
                values.put("videoImageUrl", audioDownloadInfo.getVideoImageUrl());
                values.put("parentName", audioDownloadInfo.getParentName());
                values.put("fileType", audioDownloadInfo.getFileType());
                values.put("Overallprogress", audioDownloadInfo.getOverallprogress());
                values.put("erreo", audioDownloadInfo.getErreo());
                values.put("teacherName", audioDownloadInfo.getTeacherName());
                values.put("playcount", audioDownloadInfo.getPlaycount());
                values.put("parentId", audioDownloadInfo.getParentId());

                dao.insertValueAudio(DOWNLOADINFO, values);
            }
        }
    }

    /**
     * Removes the url from both the map and the table. Every row with that url is deleted, since
     * the table does not keep urls unique.
     */
    public static void removeDownloadInfo(String url) {
        synchronized (audioDownloadInfoMap) {
            audioDownloadInfoMap.remove(url);

            dao.deleteValueAudio(DOWNLOADINFO, "url = ?", new String[]{url});

        }
    }

    /**
     * The map is keyed by the record's own url, while the table row is chosen by the url argument.
     * If the record has url B and the argument is A, the map gains an entry for B while the entry
     * for A stays, and the row for A is rewritten to url B.
     */
    public static void updateDownloadInfo(AudioDownloadInfo audioDownloadInfo, String url) {
        synchronized (audioDownloadInfoMap) {
            audioDownloadInfoMap.put(audioDownloadInfo.getUrl(), audioDownloadInfo);
            // Only the database write is guarded; the map has already been updated by the time an
            // exception is caught and logged.
            try {
                ContentValues values = new ContentValues();
                values.put("url", audioDownloadInfo.getUrl());
                values.put("audioName", audioDownloadInfo.getAudioName());
                values.put("status", audioDownloadInfo.getStatus());
                values.put("progress", audioDownloadInfo.getProgress());
                values.put("courseName", audioDownloadInfo.getCourseName());
                values.put("videoImageUrl", audioDownloadInfo.getVideoImageUrl());
                values.put("parentName", audioDownloadInfo.getParentName());
                values.put("fileType", audioDownloadInfo.getFileType());
                values.put("Overallprogress", audioDownloadInfo.getOverallprogress());
                values.put("erreo", audioDownloadInfo.getErreo());
                values.put("teacherName", audioDownloadInfo.getTeacherName());
                values.put("playcount", audioDownloadInfo.getPlaycount());
                values.put("parentId", audioDownloadInfo.getParentId());

                dao.updateValueAudio(DOWNLOADINFO, values, "url = ?", new String[]{url});
            } catch (Exception e) {
                Log.i("infd", "savederror");
                Log.e("db error", e.getMessage());
            }


        }
    }
}
