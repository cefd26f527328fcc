/*
 * Lists downloads in progress: video rows come first from DownloadInfo, then audio rows from
 * AudioDownloadInfo. A per-row flag list chooses the branch and sets the row count. Live figures
 * for the audio download named by setTitle, given by its URL with slashes turned to underscores,
 * arrive through setPercent, setNumber, setFinalSum_M and setTotal_M. The setters only store
 * values, and rows show them after the list redraws, which BaseAdapter starts with
 * notifyDataSetChanged. Other audio rows and all video rows show the progress stored in their own
 * entries.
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
import com.talrivel.audio.database.AudioDownloadInfo;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 正在下载的适配器
 */
public class DownloadingAdapter extends BaseAdapter {

	private List<DownloadInfo> datas;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/** 每一项是否为音频的标记集合 */
	private List<Boolean> booleansAudioVideo;
	private List<AudioDownloadInfo> infosAudio;
	private String percent = "0";// 音频下载的进度
	private String title;
	private String finalSum_M;
	private String total_M;
	/**
	 * Progress bar value for the matching audio row, passed to setProgress as it is.
	 */
	private int number;

	public DownloadingAdapter(Context mContext, List<DownloadInfo> datas,
			List<Boolean> booleansAudioVideo, List<AudioDownloadInfo> infosAudio) {
		this.mContext = mContext;
		this.datas = datas;
		inflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		this.booleansAudioVideo = booleansAudioVideo;
		this.infosAudio = infosAudio;
	}

	@Override
	public int getCount() {
		return booleansAudioVideo.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
		// A reused view may have shown a finished row: the colour starts from the layout's again.
		holder.progress.setTextColor(mContext.getResources().getColor(R.color.main_color));
		if (booleansAudioVideo.get(position)) {
			// Audio entries follow all video entries: with 2 videos, position 2 is audio entry 0,
			// so the flags must be true only from index datas.size() on.
			int audioIndex = position - datas.size();
			// The entry's URL with every / replaced by _ is the key compared with title; for
			// example, a/b.mp3 becomes a_b.mp3.
			String url = infosAudio.get(audioIndex).getUrl().replace("/", "_");
			// Audio rows that don't match show their own stored progress, so a recycled view never
			// keeps another row's values.
			if (url.equals(title)) {
				holder.progressText.setText(finalSum_M + "M/" + total_M + "M");
				// Both "error" and "stop" show as paused. Any other value shows the current percent
				// with a % sign.
				if ("error".equals(infosAudio.get(audioIndex).getErreo())) {
					holder.progress.setText("暂停");
				} else if ("stop".equals(infosAudio.get(audioIndex).getErreo())) {
					holder.progress.setText("暂停");
				} else {
					holder.progress.setText(percent + "%");
				}
				// The bar takes number from setNumber, while the text shows percent from
				// setPercent; the two values are set separately and are not derived from each
				// other.
				holder.mProgressBar.setProgress(number);
				
			} else {
				holder.progressText.setText("");
				holder.progress.setText(infosAudio.get(audioIndex).getProgress() + "%");
				holder.mProgressBar.setProgress(infosAudio.get(audioIndex).getProgress());
			}
			holder.course_name.setText(infosAudio.get(audioIndex).getCourseName());
			imageLoader.displayImage(Address.IMAGE_NET
					+ infosAudio.get(audioIndex).getVideoImageUrl(),
					holder.mImageView, HttpUtils.getDisPlay());
			holder.video_name.setText(infosAudio.get(audioIndex).getParentName() + "-"
					+ infosAudio.get(audioIndex).getAudioName());
		} else {
			imageLoader.displayImage(Address.IMAGE_NET
					+ datas.get(position).getCourseImageUrl(),
					holder.mImageView, HttpUtils.getDisPlay());
			holder.course_name.setText(datas.get(position).getCourseName());
			holder.video_name.setText(datas.get(position).getParentName() + "-"
					+ datas.get(position).getVideoName());
			holder.mProgressBar.setProgress(datas.get(position).getProgress());
			holder.progressText.setText(datas.get(position).getProgressText());
			// The status is compared with the Downloader constants. FINISH, DOWNLOAD and WAIT each
			// get their own label, and any other status shows as paused.
			if (datas.get(position).getStatus() == Downloader.FINISH) {
				holder.progress.setText("已完成");
				// Only finished rows change the text colour; every other row has it reset above.
				holder.progress.setTextColor(mContext.getResources().getColor(
						R.color.downloaded_textColor));
			} else if (datas.get(position).getStatus() == Downloader.DOWNLOAD) {
				holder.progress.setText(datas.get(position).getProgress() + "%");
			} else if (datas.get(position).getStatus() == Downloader.WAIT) {
				holder.progress.setText("等待中");
			} else {
				holder.progress.setText("暂停");
			}
		}
		return convertView;
	}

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

	class ViewHolder {
		private ImageView mImageView;
		private ProgressBar mProgressBar;
		private TextView course_name, progress, progressText, video_name;
	}
}
