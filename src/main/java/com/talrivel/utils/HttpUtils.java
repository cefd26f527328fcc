package com.talrivel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrivel.yingxuetang.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class HttpUtils {

	/** How long getBitmapFuture waits for an image, in seconds. */
	private static final int BITMAP_TIMEOUT = 5;

	/** The one progress dialog; a new show replaces the one still open. */
	private static SweetAlertDialog progressDialog;

	private static ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Options for user avatars: the default head until the image arrives or when it fails.
	 */
	public static DisplayImageOptions userOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_head)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	public static void showProgressDialog(Context context) {
		exitProgressDialog();
		progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
				.setTitleText(context.getString(R.string.progress_loading));
		progressDialog.show();
	}

	public static void exitProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Options for course and other pictures, with the grey placeholder.
	 */
	public static DisplayImageOptions getDisPlay() {
		return options;
	}

	/**
	 * Fetches the image on a worker thread and waits for it at most BITMAP_TIMEOUT seconds, so the
	 * UI thread may call it. null when the fetch fails or takes longer.
	 */
	public static Bitmap getBitmapFuture(final String url) {
		try {
			return executor.submit(new Callable<Bitmap>() {
				@Override
				public Bitmap call() {
					return getBitmap(url);
				}
			}).get(BITMAP_TIMEOUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			Logs.info("getBitmapFuture:" + url + " " + e);
			return null;
		}
	}

	/**
	 * Fetches and decodes the image on the calling thread; null when that fails.
	 */
	public static Bitmap getBitmap(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(BITMAP_TIMEOUT * 1000);
			connection.setReadTimeout(BITMAP_TIMEOUT * 1000);
			InputStream inputStream = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			return bitmap;
		} catch (Exception e) {
			Logs.info("getBitmap:" + url + " " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
