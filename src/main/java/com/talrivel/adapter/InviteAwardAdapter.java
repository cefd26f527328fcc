/*
 * Lists invite reward records: each row shows the creation time, score, invited user name and an
 * action label from one EntityPublic. Rows are recycled through a ViewHolder kept as the view's
 * tag. Score type 1 labels the row "点击注册", and every other type labels it "点击消费".
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrivel.entity.EntityPublic;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 邀请奖励适配器
 */
public class InviteAwardAdapter extends BaseAdapter {
    private Context context;
    private List<EntityPublic> entityList;

    public InviteAwardAdapter(Context context, List<EntityPublic> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public int getCount() {
        // entityList must be non-null, since size() is called on it directly.
        return entityList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent and attachToRoot false gives the row layout params from
            // the list without attaching it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invite_award, parent, false);
            holder.view = convertView.findViewById(R.id.view);
            holder.time = (TextView) convertView.findViewById(R.id.invite_time);
            holder.jifen = (TextView) convertView.findViewById(R.id.invite_jifen);
            holder.name = (TextView) convertView.findViewById(R.id.invite_name);
            holder.click = (TextView) convertView.findViewById(R.id.invite_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.time.setText(entityList.get(position).getCreateTime());
        holder.jifen.setText(entityList.get(position).getScore());
        // A null user name is replaced by an empty string, so a recycled row does not keep the
        // previous record's name.
        if (entityList.get(position).getUserName() != null) {
            holder.name.setText(entityList.get(position).getUserName());
        } else {
            holder.name.setText("");
        }
        // Any score type other than 1, including 0 or negative values, falls to the "点击消费" label.
        if (entityList.get(position).getScoreType() == 1) {
            holder.click.setText("点击注册");
        } else {
            holder.click.setText("点击消费");
        }

        return convertView;
    }

    class ViewHolder {
        private View view;
        private TextView time, jifen, name, click;
    }
}
