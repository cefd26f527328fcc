/*
 * Shows finished downloads in one list. Video rows read DownloadInfo entries by their own
 * position, and audio rows read AudioDownloadInfo entries after the video count is subtracted. The
 * per-row flags choose the branch and set the row count, so the three lists must stay in step; the
 * adapter only reads them. Rows come from item_download and cache their child views in a
 * ViewHolder kept as the tag.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.audio.database.AudioDownloadInfo;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.ParamsUtil;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * Video rows from datas come first, then audio rows from infosAudio. booleansAudio sets the row
 * count, so it needs one flag per row, true only for audio rows, with every false flag before
 * every true one.
 */
public class DownloadedAdapter extends BaseAdapter {
	private List<DownloadInfo> datas;
	private List<AudioDownloadInfo> infosAudio;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/** 每一项是否为音频的标记集合 */
	private List<Boolean> booleansAudio;

	public DownloadedAdapter(Context mContext, List<DownloadInfo> datas,
			List<AudioDownloadInfo> infosAudio, List<Boolean> booleansAudio) {
		this.mContext = mContext;
		this.datas = datas;
		inflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		this.infosAudio = infosAudio;
		this.booleansAudio = booleansAudio;
	}

	@Override
	public int getCount() {
		return booleansAudio.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a bean, since a row's data comes from one of two
		// lists.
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
			convertView = inflater.inflate(R.layout.item_download, null);
			holder.imagecheck = (ImageView) convertView
					.findViewById(R.id.imagecheck);
			holder.course_name = (TextView) convertView
					.findViewById(R.id.course_name);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.downloading_image);
			holder.video_name = (TextView) convertView
					.findViewById(R.id.video_name);
			holder.progressText = (TextView) convertView
					.findViewById(R.id.downloading_progressText);
			holder.start_stop = (TextView) convertView
					.findViewById(R.id.start_stop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (booleansAudio.get(position)) {
			// Audio entries sit after all video entries, so their index is offset by the video
			// count; with 3 videos, position 4 reads audio entry 1.
			int audioIndex = position - datas.size();
			holder.course_name.setText(infosAudio.get(audioIndex).getCourseName());
			imageLoader.displayImage(Address.IMAGE_NET
					+ infosAudio.get(audioIndex).getVideoImageUrl(),
					holder.mImageView, HttpUtils.getDisPlay());
			holder.video_name.setText(infosAudio.get(audioIndex).getParentName()
					+ "-" + infosAudio.get(audioIndex).getAudioName());
			String overallprogress = infosAudio.get(audioIndex).getOverallprogress();
			// The stored progress is a whole byte count held as text; it is parsed and passed to
			// ParamsUtil.byteToM, then shown with an M suffix. An empty or null value skips
			// parsing and is set as it is. Text that is not a whole number makes parseLong throw
			// NumberFormatException.
			if (!TextUtils.isEmpty(overallprogress)) {
				long downloadedBytes = Long.parseLong(overallprogress);
                holder.progressText.setText(ParamsUtil.byteToM(downloadedBytes) + "M");
			} else {
			holder.progressText.setText(overallprogress);
			}
		} else {
			holder.course_name.setText(datas.get(position).getCourseName());
			holder.video_name.setText(datas.get(position).getParentName() + "-"
					+ datas.get(position).getVideoName());
			String progressText = datas.get(position).getProgressText();
			// Only the part before the first slash is shown, so a text like 12M/40M displays 12M.
			// The progress text must not be null.
			holder.progressText.setText(progressText.split("/")[0]);
			imageLoader.displayImage(Address.IMAGE_NET
					+ datas.get(position).getCourseImageUrl(),
					holder.mImageView, HttpUtils.getDisPlay());
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView mImageView, imagecheck;
		private TextView course_name, progressText, video_name, start_stop;
	}
}
