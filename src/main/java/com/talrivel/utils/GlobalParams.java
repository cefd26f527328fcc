/*
 * Holds one static application Context, null until a caller assigns it.
 */
package com.talrivel.utils;

import android.content.Context;

public class GlobalParams {
	public static Context context = null;
}
