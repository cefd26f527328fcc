/*
 * Sends info-level messages to the Android log under one fixed tag, gated by a constant switch.
 */
package com.talrivel.utils;

import android.util.Log;

public class Logs {
	
	    private static final String TAG = "Lypop";
	    private static final boolean ENABLED = true;
	
		
		public static void info(String msg) {
			if (ENABLED) {
				Log.i(TAG, msg);
			}
		}


}
