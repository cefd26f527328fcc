package com.talrivel.utils;

public class ParamsUtil {

	/**
	 * Milliseconds as "HH:mm:ss", each part two digits (61000 → "00:01:01"). Play history splits
	 * this text on ':' and tests the hours against "00".
	 */
	public static String millsecondsToStr(int milliseconds) {
		int seconds = milliseconds / 1000;
		int hour = seconds / 3600;
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	/**
	 * Bytes as megabytes with two decimals (1572864 → "1.50"); the caller adds the unit.
	 */
	public static String byteToM(long bytes) {
		return String.format("%.2f", bytes / 1024f / 1024f);
	}
}
