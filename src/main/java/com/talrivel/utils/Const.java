package com.talrivel.utils;

import android.os.Environment;

import com.bokecc.sdk.mobile.download.Downloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The video downloaders in use, keyed by title ("" + videoId), and where their files go.
 */
public class Const {

	private static final String DOWNLOAD_DIR = "268VideoDownload";

	private static Map<String, Downloader> downloaderMap = new HashMap<String, Downloader>();

	/**
	 * The file for title: <external storage>/268VideoDownload/<title>.pcm, the same path the
	 * downloaded list deletes. null when external storage is not mounted.
	 */
	public static File createFile(String title) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR);
		dir.mkdirs();
		return new File(dir, title + ".pcm");
	}

	public static void set(String title, Downloader downloader) {
		downloaderMap.put(title, downloader);
	}

	public static Downloader get(String title) {
		return downloaderMap.get(title);
	}

	public static void remove(String title) {
		downloaderMap.remove(title);
	}
}
