/*
 * A screen with two tabs that switch between child fragments for finished downloads and for
 * downloads in progress. initView creates both children in one container and shows the finished
 * one first. onClick swaps which child is visible and which tab label is highlighted. isDownload
 * records the visible child so that setShow can pass the edit state to it. initView must run
 * before setShow or onClick, because the children are created there.
 */
package com.talrivel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.application.BaseFragment;
import com.talrivel.yingxuetang.R;

/**
 * 视频的下载fragment
 *
 */
public class VideoDownloadFragment extends BaseFragment  {

	private View inflate;
	private ImageView view_success;
	private ImageView view_ing;
	private TextView download_success;
	private TextView download_ing;
	private LinearLayout download_linear;
	private DownloadedFragment downloaded;
	private LinearLayout downloading_linear;
	private DownloadingFragment downloading;
	/**
	 * True while the finished-downloads child is shown. It starts true in initView and is changed
	 * only by the tab clicks.
	 */
	private boolean isDownload;
	
	@Override
	public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflate = inflater.inflate(R.layout.fragment_video_download,container, false);
		return inflate;
	}

	// 将编辑状态传给当前显示的子fragment
	public void setShow(boolean isEdit){
		Log.i("lala", "isEdit="+isEdit);
		if (isEdit) {
			if (isDownload) {
				downloaded.setShow(isEdit);
			} else {
				downloading.setShow(isEdit);
			}
		}else{
			if (isDownload) {
				downloaded.setShow(isEdit);
			} else {
				downloading.setShow(isEdit);
			}
		}
		
	}

	private static VideoDownloadFragment video_download;

	/**
	 * Lazily creates one shared instance and hands back that same instance on every later call.
	 */
	public static VideoDownloadFragment getInstance() {
		if (video_download == null) {
			video_download = new VideoDownloadFragment();
		}
		return video_download;
	}

	@Override
	public void initView() {
		view_success = (ImageView) inflate.findViewById(R.id.view_success);
		view_ing = (ImageView) inflate.findViewById(R.id.view_ing);
		download_success = (TextView) inflate.findViewById(R.id.download_success);
		download_ing = (TextView) inflate.findViewById(R.id.download_ing);
		download_linear = (LinearLayout) inflate.findViewById(R.id.download_linear);
		downloading_linear = (LinearLayout) inflate.findViewById(R.id.downloading_linear);

		downloading = new DownloadingFragment();
		downloaded = new DownloadedFragment();
		isDownload=true;

		// Both children go into the same container in three separate transactions, and the last
		// one leaves the finished list visible over the in-progress one.
		getChildFragmentManager().beginTransaction().add(R.id.download_fragmentLayout, downloading).commit();
		getChildFragmentManager().beginTransaction().add(R.id.download_fragmentLayout, downloaded).commit();
		getChildFragmentManager().beginTransaction().show(downloaded).hide(downloading).commit();
	}

	@Override
	public void addOnClick() {
		download_linear.setOnClickListener(this);
		downloading_linear.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.download_linear:
			isDownload=true;
			// Both labels are reset to color_67 first, so only the tapped tab ends up blue.
			setDownLoadLayout();
			view_ing.setVisibility(View.GONE);
			view_success.setVisibility(View.VISIBLE);
			download_success.setTextColor(getResources().getColor(R.color.Blue));
			// Children are shown and hidden rather than replaced, so each one keeps its state
			// across tab switches.
			getChildFragmentManager().beginTransaction().show(downloaded).hide(downloading).commit();
			break;

		case R.id.downloading_linear:
			isDownload=false;
			setDownLoadLayout();
			view_success.setVisibility(View.GONE);
			view_ing.setVisibility(View.VISIBLE);
			download_ing.setTextColor(getResources().getColor(R.color.Blue));
			getChildFragmentManager().beginTransaction().show(downloading).hide(downloaded).commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Resets both tab labels to the unselected color; the caller then highlights one of them.
	 */
	public void setDownLoadLayout() {
		download_success.setTextColor(getResources().getColor(R.color.color_67));
		download_ing.setTextColor(getResources().getColor(R.color.color_67));
	}
}
