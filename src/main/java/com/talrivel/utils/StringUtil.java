package com.talrivel.utils;

import java.io.File;
import java.text.DecimalFormat;

public class StringUtil {

	/**
	 * Total length in bytes of every file under file (or of file itself).
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		for (File child : files) {
			size += getFolderSize(child);
		}
		return size;
	}

	/**
	 * A byte count as B, KB, MB or GB with two decimals; nothing (0) as an empty string.
	 */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size == 0) {
			return "";
		} else if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / 1024.0 / 1024.0) + "MB";
		}
		return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
	}

	/**
	 * Deletes everything under path; with deleteThisPath the path itself goes too.
	 */
	public static void deleteFolderFile(String path, boolean deleteThisPath) {
		File file = new File(path);
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteFolderFile(child.getAbsolutePath(), true);
			}
		}
		if (deleteThisPath) {
			file.delete();
		}
	}
}
