/*
 * Keeps offline download records in two places at once: an insertion-ordered map for lookups and
 * the downloadinfo table for persistence. Every public method locks on the map. Each change puts
 * or removes the map entry and then writes the same change to the table while still holding that
 * lock. A reader therefore never sees an add or remove halfway done in the map. The table is read
 * only by reloadData, and lookups from then on come from the map alone.
 */
package com.talrivel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talrivel.entity.DownloadInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 离线视频下载记录:内存缓存 + downloadinfo 表,键是 title("" + videoId)。增删改同时写缓存和表。
 * init 必须先运行(DemoApplication.onCreate)。缓存按加入的先后排列,getDownloadInfos 的第一条就是
 * 最早加入的,正在下载列表把它当作下一个要下载的。
 */
public class DataSet {

    /**
     * Table name used by every query here; it has to match the CREATE TABLE in DownloadDatabase,
     * or each query fails.
     */
    private static final String DOWNLOADINFO = "downloadinfo";

    private static DownloadDatabase sqLiteOpenHelper;
    /**
     * LinkedHashMap keeps keys in first-insertion order. reloadData inserts rows sorted by
     * createTime and then id, so after a restart the order follows createTime, with the table's
     * autoincrement id breaking ties.
     */
    private static Map<String, DownloadInfo> downloadInfoMap;

    /**
     * Replaces both static fields, so calling init again drops the current map and rebuilds it
     * from the table.
     */
    public static void init(Context context) {
        sqLiteOpenHelper = new DownloadDatabase(context);
        downloadInfoMap = new LinkedHashMap<String, DownloadInfo>();
        reloadData();
    }

    /**
     * 按加入时间读出全部记录放进缓存。
     */
    private static void reloadData() {
        Cursor cursor = null;
        try {
            // Ordering by createTime and then id gives a fixed order even for rows with equal
            // times, such as rows stored with createTime 0 because the record had no date.
            cursor = sqLiteOpenHelper.getReadableDatabase().query(DOWNLOADINFO, null, null, null,
                    null, null, "createTime, id");
            while (cursor.moveToNext()) {
                DownloadInfo downloadInfo = new DownloadInfo(
                        cursor.getInt(cursor.getColumnIndex("courseId")),
                        cursor.getInt(cursor.getColumnIndex("parentId")),
                        cursor.getInt(cursor.getColumnIndex("videoId")),
                        cursor.getString(cursor.getColumnIndex("courseName")),
                        cursor.getString(cursor.getColumnIndex("courseImageUrl")),
                        cursor.getString(cursor.getColumnIndex("parentName")),
                        cursor.getString(cursor.getColumnIndex("videoName")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("videoUrl")),
                        cursor.getInt(cursor.getColumnIndex("progress")),
                        cursor.getString(cursor.getColumnIndex("progressText")),
                        cursor.getInt(cursor.getColumnIndex("status")),
                        new Date(cursor.getLong(cursor.getColumnIndex("createTime"))),
                        cursor.getInt(cursor.getColumnIndex("definition")),
                        cursor.getString(cursor.getColumnIndex("filePath")));
                // If two rows share a videoId, the later one replaces the earlier value but keeps
                // the earlier key's position, because re-putting a key does not move it in an
                // insertion-ordered LinkedHashMap.
                downloadInfoMap.put("" + downloadInfo.getVideoId(), downloadInfo);
            }
        } catch (Exception e) {
            // Any read error is logged and swallowed. Rows read before the error stay in the map,
            // and init still returns normally.
            Log.e("cursor error", "" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 新的列表,装的是缓存里的记录本身(改它的进度就是改缓存),最早加入的在前。
     */
    public static List<DownloadInfo> getDownloadInfos() {
        synchronized (downloadInfoMap) {
            // The copy is taken under the lock, so callers can iterate it outside the lock without
            // a ConcurrentModificationException from a parallel add or remove.
            return new ArrayList<DownloadInfo>(downloadInfoMap.values());
        }
    }

    public static DownloadInfo getDownloadInfo(String title) {
        synchronized (downloadInfoMap) {
            return downloadInfoMap.get(title);
        }
    }

    public static boolean hasDownloadInfo(String title) {
        synchronized (downloadInfoMap) {
            return downloadInfoMap.containsKey(title);
        }
    }

    /**
     * 已有同一个 videoId 的记录时什么也不做。
     */
    public static void addDownloadInfo(DownloadInfo downloadInfo) {
        synchronized (downloadInfoMap) {
            String title = "" + downloadInfo.getVideoId();
            // The check and the put happen under the same lock, so two threads adding the same
            // videoId cannot both insert a table row.
            if (!downloadInfoMap.containsKey(title)) {
                downloadInfoMap.put(title, downloadInfo);
                // The table assigns its own autoincrement id, and DownloadInfo does not keep it.
                // Delete and update here find rows by videoId instead.
                sqLiteOpenHelper.getWritableDatabase().insert(DOWNLOADINFO, null, toValues(downloadInfo));
            }
        }
    }

    public static void removeDownloadInfo(String title) {
        synchronized (downloadInfoMap) {
            downloadInfoMap.remove(title);
            // The integer videoId column is compared with the title string. SQLite's column
            // affinity converts the text argument, so "42" matches videoId 42.
            sqLiteOpenHelper.getWritableDatabase().delete(DOWNLOADINFO, "videoId = ?", new String[]{title});
        }
    }

    /**
     * 只更新还在的记录:已删除的 title 不会因为一次迟到的进度更新又回到缓存里。
     */
    public static void updateDownloadInfo(DownloadInfo downloadInfo, String title) {
        synchronized (downloadInfoMap) {
            if (!downloadInfoMap.containsKey(title)) {
                return;
            }
            // The passed object replaces the cached one. A caller that changed the cached record
            // in place and passes it back leaves the same instance in the map.
            downloadInfoMap.put(title, downloadInfo);
            // A failed table update is only logged. The map already holds the new values, so
            // lookups return them until the next init reloads the row as the table has it.
            try {
                SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
                db.update(DOWNLOADINFO, toValues(downloadInfo), "videoId = ?", new String[]{title});
            } catch (Exception e) {
                Log.e("db error", "" + e.getMessage());
            }
        }
    }

    private static ContentValues toValues(DownloadInfo downloadInfo) {
        ContentValues values = new ContentValues();
        values.put("courseId", downloadInfo.getCourseId());
        values.put("parentId", downloadInfo.getParentId());
        values.put("videoId", downloadInfo.getVideoId());
        values.put("courseName", downloadInfo.getCourseName());
        values.put("courseImageUrl", downloadInfo.getCourseImageUrl());
        values.put("parentName", downloadInfo.getParentName());
        values.put("videoName", downloadInfo.getVideoName());
        values.put("title", downloadInfo.getTitle());
        values.put("videoUrl", downloadInfo.getVideoUrl());
        values.put("progress", downloadInfo.getProgress());
        values.put("progressText", downloadInfo.getProgressText());
        values.put("status", downloadInfo.getStatus());
        // A null date is stored as 0. reloadData reads it back as the epoch date and sorts it
        // ahead of every dated record.
        values.put("createTime", downloadInfo.getCreateTime() == null ? 0 : downloadInfo.getCreateTime().getTime());
        values.put("definition", downloadInfo.getDefinition());
        values.put("filePath", downloadInfo.getFilePath());
        return values;
    }
}
