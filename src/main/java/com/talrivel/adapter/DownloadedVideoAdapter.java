/*
 * Lists finished video downloads in item_download rows. The row count comes from the flag list,
 * and each row reads the DownloadInfo at the same position, so the flag list must not be longer
 * than the data list. setIsEdit switches the check image on every row; the flag is read in
 * getView, so rows change only after the adapter redraws.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

public class DownloadedVideoAdapter extends BaseAdapter {
	private List<DownloadInfo> datas;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private List<Boolean> booleansAudio;

	
	/**
	 * Both lists are kept by reference. Only the size of booleansAudio is used; its flag values
	 * are never read.
	 */
	public DownloadedVideoAdapter(Context mContext, List<DownloadInfo> datas,
			List<Boolean> booleansAudio) {
		this.mContext = mContext;
		this.datas = datas;
		inflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		this.booleansAudio = booleansAudio;
	}

	@Override
	public int getCount() {
		// The count comes from the flag list, not from datas.
		return booleansAudio.size();
	}

	private boolean isEdit;
	private boolean isImg;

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

	public void setIsImg(boolean isImg) {
		this.isImg = isImg;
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
		// Every row sets the check image's visibility from the edit flag, so a recycled row never
		// keeps an earlier mode.
		if(isEdit){
			holder.imagecheck.setVisibility(View.VISIBLE);
		}else {
			holder.imagecheck.setVisibility(View.GONE);
			holder.imagecheck.setBackgroundResource(R.drawable.collect_button);
		}
		
		holder.course_name.setText(datas.get(position).getCourseName());
		holder.video_name.setText(datas.get(position).getParentName() + "-"
				+ datas.get(position).getVideoName());
		String progressText = datas.get(position).getProgressText();
		// Splitting on the slash keeps only the part before it, so 12M/40M shows 12M.
		holder.progressText.setText(progressText.split("/")[0]);
		imageLoader.displayImage(Address.IMAGE_NET
				+ datas.get(position).getCourseImageUrl(), holder.mImageView,
				HttpUtils.getDisPlay());
		return convertView;
	}

	class ViewHolder {
		private ImageView mImageView, imagecheck;
		private TextView course_name, progressText, video_name, start_stop;
	}
}
