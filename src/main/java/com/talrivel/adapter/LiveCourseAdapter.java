/*
 * Renders a course's lesson schedule: each row shows the lesson name and a status button whose
 * text and background follow the live status. Status 1 (live) shows the preview frame with the
 * logo and start time and hides the plain time text. Status 2 (upcoming) and any other value
 * (replay) hide the preview and show the start time as plain text. Rows are recycled through a
 * ViewHolder tag, and the lesson id and its status are also tagged on each row.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.LiveDetailBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

public class LiveCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * The wildcard lets callers pass a list of any CourseListBean subtype; the adapter only reads
     * from it.
     */
    private List<? extends LiveDetailBean.CourseListBean> list;
    private ImageLoader imageLoader;

    public LiveCourseAdapter(Context context, List<? extends LiveDetailBean.CourseListBean> list) {
        this.context = context;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // list must be non-null, since size() is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean itself, unlike the adapters that return the position from getItem.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder vh;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_course_announce, parent, false);
            vh = new ViewHolder();
            //直播时间
            vh.course_announce_time = (TextView) view.findViewById(R.id.course_announce_time);
            //直播预览图
            vh.course_announce_mix = (FrameLayout) view.findViewById(R.id.course_announce_mix);
            //直播状态按钮
            vh.course_announce_live = (TextView) view.findViewById(R.id.course_announce_live);
            //直播内容
            vh.course_announce_content = (TextView) view.findViewById(R.id.course_announce_content);
            //直播预览图
            vh.course_announce_mix_iv = (ImageView) view.findViewById(R.id.course_announce_mix_iv);
            //直播中时显示在预览图上的开始时间
            vh.course_announce_mix_tv = (TextView) view.findViewById(R.id.course_announce_mix_tv);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        LiveDetailBean.CourseListBean entity = list.get(i);
        // Every branch sets the visibility of both the preview frame and the time text, so a
        // recycled row switches cleanly between the live and non-live layouts.
        if (entity.getLiveStatus() == 1) {
            vh.course_announce_live.setBackgroundResource(R.drawable.course_announce_huang);
            vh.course_announce_live.setText("查看直播");
            vh.course_announce_mix.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the time text's space in the layout while the
            // preview frame is shown.
            vh.course_announce_time.setVisibility(View.INVISIBLE);
            vh.course_announce_mix_tv.setText(entity.getLiveBeginTime());
            // The logo is loaded only in the live branch; in the other branches the image sits
            // inside the hidden frame.
            String url = Address.IMAGE_NET + entity.getMobileLogo();
            imageLoader.displayImage(url, vh.course_announce_mix_iv, HttpUtils.getDisPlay());
        } else if (entity.getLiveStatus() == 2) {
            vh.course_announce_mix.setVisibility(View.GONE);
            vh.course_announce_time.setVisibility(View.VISIBLE);
            // Upcoming and replay rows differ only in the button background and text; both show
            // the begin time.
            vh.course_announce_live.setBackgroundResource(R.drawable.course_announce_hui);
            vh.course_announce_live.setText("即将开始");
            vh.course_announce_time.setText(entity.getLiveBeginTime());
        } else {
            vh.course_announce_mix.setVisibility(View.GONE);
            vh.course_announce_time.setVisibility(View.VISIBLE);
            vh.course_announce_live.setBackgroundResource(R.drawable.course_announce_lan);
            vh.course_announce_live.setText("查看录播");
            vh.course_announce_time.setText(entity.getLiveBeginTime());
        }
        vh.course_announce_content.setText(entity.getName());
        // The id and status tags are stored together, so code holding the row can tell which
        // lesson it is and whether it is live, upcoming or a replay.
        view.setTag(R.id.course_id, Integer.valueOf(entity.getId()));
        view.setTag(R.id.status, Integer.valueOf(entity.getLiveStatus()));
        return view;
    }

    class ViewHolder {
        TextView course_announce_time;
        FrameLayout course_announce_mix;
        TextView course_announce_live;
        TextView course_announce_content;
        ImageView course_announce_mix_iv;
        TextView course_announce_mix_tv;
    }
}
