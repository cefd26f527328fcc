/*
 * Keeps one lazily created instance that holds the application context.
 */
package com.talrivel.utils;

import android.content.Context;

/**
 * Screen size in pixels, read each time from the current display metrics.
 */
public class ScreenUtil {

	private static ScreenUtil instance;
	private Context context;

	private ScreenUtil(Context context) {
		// The application context keeps the first caller's activity from being retained.
		this.context = context.getApplicationContext();
	}

	/**
	 * Later calls ignore their context argument.
	 */
	public static ScreenUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenUtil(context);
		}
		return instance;
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
