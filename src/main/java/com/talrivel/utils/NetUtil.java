/*
 * Reports connectivity from ConnectivityManager's active network. getNetWorkState maps it to -1
 * for none, 0 for mobile and 1 for Wi-Fi, and isHaveNetWork reduces that code to a boolean.
 */
package com.talrivel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	private static final int NETWORK_NONE = -1;
	private static final int NETWORK_MOBILE = 0;
	private static final int NETWORK_WIFI = 1;

	public static int getNetWorkState(Context context) {
		int stateCode = NETWORK_NONE;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// A connected network of any other type, such as Ethernet, leaves the code at -1, so
		// isHaveNetWork reports false for it.
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				stateCode = NETWORK_WIFI;
			} else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				stateCode = NETWORK_MOBILE;
			}
		}

		return stateCode;
	}

	/**
	 * NetUtil判断网络的可用性,可用为true,不可用为false
	 * 
	 */
	public static boolean isHaveNetWork(Context context) {
		// A null context yields true, so callers without a context carry on as if online.
		if (context == null) {
			return true;
		}
		if (getNetWorkState(context)==NETWORK_NONE) {
			return false;
		}
		return true;

		
	}
}
