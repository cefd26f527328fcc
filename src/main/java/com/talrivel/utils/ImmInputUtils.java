/*
 * Hides the soft keyboard using the decor view's window token.
 */
package com.talrivel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ImmInputUtils {

	/**
	 * Hides the soft keyboard of the activity's window.
	 */
	public static void hideImmInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view works whichever child holds focus.
		View view = activity.getWindow().getDecorView();
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
