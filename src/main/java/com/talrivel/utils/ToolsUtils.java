/*
 * Builds and shows SweetAlertDialog confirmation dialogs whose two buttons forward to an
 * OnExitDialogListener and then dismiss with animation. showExitDialog only calls createDialog and
 * shows the result, while createDialog returns an unshown dialog for callers that show it
 * themselves.
 */
package com.talrivel.utils;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrivel.inface.OnExitDialogListener;

public class ToolsUtils {


	public static void showExitDialog(final Context context, String title, String content, String leftStr, String rightStr, int type, final OnExitDialogListener onExitDialogListener){
		SweetAlertDialog pDialog = createDialog(context, title, content, leftStr, rightStr, type, onExitDialogListener);
		pDialog.show();
	}

	/**
	 * leftStr labels the confirm button and rightStr the cancel button; type is passed straight to
	 * the SweetAlertDialog constructor.
	 */
	public static SweetAlertDialog createDialog(final Context context, String title, String content, String leftStr, String rightStr, int type,final OnExitDialogListener listener){
		SweetAlertDialog pDialog = new SweetAlertDialog(context, type)
				.setTitleText(title)
				.setContentText(content)
				.setConfirmText(leftStr)
				.setCancelText(rightStr)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// The listener runs before dismissal, and a null listener only fails when
						// a button is clicked, not when the dialog is built.
						listener.exitDialogComfirm();
						sDialog.dismissWithAnimation();
					}
				})
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						listener.exitDialogCancel();
						sweetAlertDialog.dismissWithAnimation();
					}
				});
		// The dialog can also be closed with the back key.
		pDialog.setCancelable(true);
		return pDialog;
	}


}
