/*
 * Shows a user's course play history with an optional multi-select edit mode. Each row shows the
 * course name, the time of last study, a resume position read from the local DbService by kpoint
 * id, and a logo. Tapping a row opens CourseDetailsActivity with the course id, kpoint id and
 * whether a saved position exists. showImg toggles the check icons, setCheckPosition flips one
 * item's checkStatus and refreshes the list, and getCheckedIds joins the ids of checked items.
 * Because the checked state lives on the beans, it survives row recycling.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.PlayHistoryCourseBean;
import com.talrivel.database.DbService;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.CourseDetailsActivity;
import com.talrivel.yingxuetang.R;

import java.util.List;

/*
 *播放历史
 */
public class PlayHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<PlayHistoryCourseBean.StudyListBean> studyList;
    private ImageLoader imageLoader;
    /**
     * When true, every row shows a check icon reflecting its bean's checkStatus; when false, the
     * icons are hidden.
     */
    private boolean editMode;
    private DbService dbService;

    public PlayHistoryAdapter(Context context, List<PlayHistoryCourseBean.StudyListBean> studyList) {
        this.context = context;
        this.studyList = studyList;
        imageLoader = ImageLoader.getInstance();
        // The database helper is fetched once per adapter and queried on every getView for the
        // saved play position.
        dbService=DbService.getInstance(context);
    }

    @Override
    public int getCount() {
        // studyList must be non-null, since size() is called on it directly.
        return studyList.size();
    }

    @Override
    public Object getItem(int position) {
        return studyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the flag; rows show the change the next time getView runs, for example after
     * notifyDataSetChanged.
     */
    public void showImg(boolean isEdit){
        editMode=isEdit;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_collection, null);
            // The logo view is resolved with an id constant from the SweetAlert library's R class,
            // not the app's own R.
            mHolder.logo = (ImageView) convertView.findViewById(cn.pedant.SweetAlert.R.id.image);
            mHolder.mName = (TextView) convertView.findViewById(R.id.collection_titleText);
            mHolder.mTime = (TextView) convertView.findViewById(R.id.collection_keshifenlei);
            mHolder.imagecheck = (ImageView) convertView.findViewById(R.id.imagecheck);
            mHolder.playHistory = (TextView) convertView.findViewById(R.id.playHistory);
            mHolder.playHistory_lin = (LinearLayout) convertView.findViewById(R.id.playHistory_lin);
            mHolder.history_study = (LinearLayout) convertView.findViewById(R.id.history_study);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        PlayHistoryCourseBean.StudyListBean studyBean =studyList.get(position);
        // The check icon is shown only in edit mode, and its drawable mirrors the bean's
        // checkStatus, so recycled rows always reflect the right item.
        if (editMode) {
            mHolder.imagecheck.setVisibility(View.VISIBLE);
            if (studyBean.isCheckStatus()) {
                mHolder.imagecheck.setBackgroundResource(R.drawable.collect_button_select);
            } else {
                mHolder.imagecheck.setBackgroundResource(R.drawable.collect_button);
            }
        } else {
            mHolder.imagecheck.setVisibility(View.GONE);
        }
        mHolder.mName.setText(studyList.get(position).getCourseName());
        String timeString =studyList.get(position).getUpdateTime();
        // updateTime must contain at least one ':' or the [1] index throws. For a value ending
        // "14:30:12", dateHour is everything up to "14" and minute is "30", so the row reads
        // dateHour + ":30 学习".
        String dateHour = timeString.split(":")[0];
        // split(":")[1] already contains no ':', so the second split returns it unchanged.
        String minute = timeString.split(":")[1].split(":")[0];

        //根据节点id取出储存的上次播放时间
        final int kpointId = studyList.get(position).getKpointId();
        // hasNote(kpointId) tests for a saved position. When it is true,
        // getNoteTime must return at least three ':'-separated fields.
        final Boolean isExist=dbService.hasNote(kpointId);
        // isExist drives both the resume text here and the noRecord extra passed when the row is
        // tapped.
        if (isExist){
            mHolder.playHistory_lin.setVisibility(View.VISIBLE);
            String lasePlayTime=dbService.getNoteTime(kpointId);
            //上次播放时间拼接
            String[] all=lasePlayTime.split(":");
            String shi=all[0];
            String fen=all[1];
            String miao=all[2];
            //当小时为零时显示分钟秒,否则显示完整时间
            if (shi.equals("00")){
                // For a stored "00:05:07" this shows "学习至：05分07秒"; for "00:00:42" the next setText
                // overwrites it with "学习至：42秒".
                mHolder.playHistory.setText("学习至："+fen+"分"+miao+"秒");
                //当分钟也为零时只显示秒
                if (fen.equals("00")){
                    mHolder.playHistory.setText("学习至："+miao+"秒");
                }

            }else {
                //小时不为零,显示时分秒
                String shiTime = shi.startsWith("0") ? shi.substring(1) : shi;
                // Only one leading zero is dropped, so "01:20:00" reads "学习至：1时20分00秒", while an
                // hour of "10" stays "10".
                mHolder.playHistory.setText("学习至："+shiTime+"时"+fen+"分"+miao + "秒");
            }

        }else {
            // Without a saved position the row still shows the resume line, with a zero time.
            mHolder.playHistory_lin.setVisibility(View.VISIBLE);
            mHolder.playHistory.setText("学习至：" + "00:00:00");
        }

        mHolder.mTime.setText(dateHour + ":" + minute + " " + "学习");
        imageLoader.displayImage(Address.IMAGE_NET + studyList.get(position).getMobileLogo(), mHolder.logo, HttpUtils.getDisPlay());
        // A new listener is set on every bind, replacing the one left on a recycled row, so a tap
        // uses this row's final position and isExist.
        mHolder.history_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转到详情页面，课程id，标记
                Intent intent = new Intent(context, CourseDetailsActivity.class);
                intent.putExtra("courseId", studyList.get(position).getCourseId());
                intent.putExtra("playHistoryTab",true);
                if (isExist){
                    // noRecord mirrors isExist: it is true when a saved play position exists for
                    // the kpoint.
                    intent.putExtra("noRecord",true);
                }else {
                    intent.putExtra("noRecord",false);
                }
                intent.putExtra("HistoryKpointId",studyList.get(position).getKpointId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Flips the bean's checkStatus, then notifyDataSetChanged redraws the rows so the check icon
     * updates.
     */
    public void setCheckPosition(int position) {
        if (studyList.get(position).isCheckStatus()) {
            studyList.get(position).setCheckStatus(false);
        } else {
            studyList.get(position).setCheckStatus(true);
        }
        notifyDataSetChanged();
    }

    public String getCheckedIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < studyList.size(); i++) {
            if (studyList.get(i).isCheckStatus()) {
                sb.append(studyList.get(i).getId()+",");
            }
        }
        // The trailing comma is trimmed, so checked ids 3 and 7 give "3,7", and no checked items
        // give an empty string.
        return sb.toString().endsWith(",") ? sb.toString().substring(0, sb.toString().length() - 1) : sb.toString();
    }

    class ViewHolder {
        private ImageView logo, imagecheck;
        private TextView mName, mTime,playHistory;
        private LinearLayout playHistory_lin,history_study;
    }
}
