package com.talrivel.utils;

import android.content.Context;
import android.widget.Toast;

public class ConstantUtils {

	/**
	 * Shows msg as a short toast. Nothing is shown without a context (a detached fragment's
	 * getActivity(), or GlobalParams.context before the application has started).
	 */
	public static void showMsg(Context context, String msg) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
