/*
 * Shows the video downloads in progress, one row per DownloadInfo. Each row shows the course
 * image, the course name, "parent-video" names, a progress bar, the progress text and a status
 * label chosen from the Downloader status constants. Row views are recycled through a ViewHolder
 * tag. The list is kept by reference, so changes to progress or status show after
 * notifyDataSetChanged.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 正在下载的适配器
 */
public class DownloadingVideoAdapter extends BaseAdapter {

	/**
	 * Video-only downloading list. The row count is datas' size, so every position maps straight
	 * to datas.
	 */
	private List<DownloadInfo> datas;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * The inflater and image loader are fetched once here and reused for every row.
	 */
	public DownloadingVideoAdapter(Context mContext, List<DownloadInfo> datas) {
		this.mContext = mContext;
		this.datas = datas;
		inflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// Every position below this count is read straight from datas.
		return datas.size();
	}

	private boolean isEdit;

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// On a row's first use, item_downloading is inflated and its six views are cached, so
		// later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_downloading, null);
			holder.course_name = (TextView) convertView
					.findViewById(R.id.course_name);
			holder.video_name = (TextView) convertView
					.findViewById(R.id.video_name);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.downloading_iimage);
			holder.mProgressBar = (ProgressBar) convertView
					.findViewById(R.id.downloading_progressbar);
			holder.progressText = (TextView) convertView
					.findViewById(R.id.downloading_progressText);
			holder.progress = (TextView) convertView
					.findViewById(R.id.downloading_progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image, all the text and its colour are set on every bind, because row views are reused
		// for other items.
		holder.progress.setTextColor(mContext.getResources().getColor(R.color.main_color));
		// The image URL is IMAGE_NET followed by the item's course image path.
		imageLoader.displayImage(Address.IMAGE_NET
				+ datas.get(position).getCourseImageUrl(), holder.mImageView,
				HttpUtils.getDisPlay());
		holder.course_name.setText(datas.get(position).getCourseName());
		// For example, parent "Ch1" and video "Intro" show "Ch1-Intro".
		holder.video_name.setText(datas.get(position).getParentName() + "-"
				+ datas.get(position).getVideoName());
		// The bar gets the raw progress value, which the percentage label below also uses.
		holder.mProgressBar.setProgress(datas.get(position).getProgress());
		// The whole progress text is shown as is, with no splitting.
		holder.progressText.setText(datas.get(position).getProgressText());
		// Status codes: 400 means finished, 200 means downloading and shows the percentage, 100
		// means waiting, and any other value shows paused.
		if (datas.get(position).getStatus() == Downloader.FINISH) {
			holder.progress.setText("已完成");
			// Only finished rows change the colour; it is reset above for every other row.
			holder.progress.setTextColor(mContext.getResources().getColor(
					R.color.downloaded_textColor));
		} else if (datas.get(position).getStatus() == Downloader.DOWNLOAD) {
			// For example, a progress of 45 shows "45%".
			holder.progress.setText(datas.get(position).getProgress() + "%");
		} else if (datas.get(position).getStatus() == Downloader.WAIT) {
			holder.progress.setText("等待中");
		} else {
			// Any status not matched above shows 暂停, including ones that no branch names.
			holder.progress.setText("暂停");
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView mImageView;
		private ProgressBar mProgressBar;
		private TextView course_name, progress, progressText, video_name;
	}

	private String percent = "0";// 音频下载的进度
	private String title;
	private String finalSum_M;
	private String total_M;
	private int number;

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFinalSum_M(String finalSum_M) {
		this.finalSum_M = finalSum_M;
	}

	public void setTotal_M(String total_M) {
		this.total_M = total_M;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
