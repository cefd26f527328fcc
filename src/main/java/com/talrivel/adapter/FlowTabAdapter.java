/*
 * Turns FlowBean items into tag TextViews for a FlowLayout, giving checked items one background
 * and the others another. It remembers the last checked position it drew, so chageFlowTagStatus
 * can clear that item before checking the new one and asking the layout to redraw.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrivel.bean.FlowBean;
import com.talrivel.view.myview.FlowLayout;
import com.talrivel.view.myview.TagAdapter;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 标签选择--自定义adapter
 *
 */
public class FlowTabAdapter extends TagAdapter<FlowBean> {
	private int prePosition;
	private Context context;
	private List<? extends FlowBean> flowBeans;

	public FlowTabAdapter(List<? extends FlowBean> datas, Context context) {
		super(datas);
		this.flowBeans = datas;
		this.context = context;
	}

	@Override
	public View getView(FlowLayout parent, int position, FlowBean flowBean) {
		FlowBean fb = flowBeans.get(position);
		// 动态加载标签布局
		TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv, parent, false);
		if (fb.isChecked()) {
			// 设置选中项
			prePosition = position;
			tv.setBackgroundResource(R.drawable.www);
		} else {
			// 设置未选中项
			tv.setBackgroundResource(R.drawable.qqq);
		}
		tv.setText(fb.getName()); // 标签名称
		tv.setTag(fb.getName()); // 作为标签
		tv.setTag(R.id.author_id, fb.getId()); // 作为id
		return tv;
	}

	/**
	 * 改变tag选中状态
	 * 
	 * @param position
	 */
	public void chageFlowTagStatus(int position) {
		flowBeans.get(prePosition).setChecked(false);
		flowBeans.get(position).setChecked(true);
		notifyDataChanged();
	}

	/**
	 * 通过teacher的条目ID返回改teacher的在teacher集合中的位置
	 *
	 * @param teacherId
	 * @return 找不到时返回0
	 */
	public int getPositionFromTeacherId(int teacherId) {
		// Scans in order and returns the first index whose id matches.
		for (int i = 0; i < flowBeans.size(); i++) {
			FlowBean flowBean = flowBeans.get(i);
			if (flowBean.getId() == teacherId) {
				return i;
			}
		}

		return 0;
	}
}
