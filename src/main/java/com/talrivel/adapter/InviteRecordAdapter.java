/*
 * Fills one settlement-record row from an EntityPublic: the buying user's name, the time and the
 * points earned. ItemListAdapter supplies the count and the typed getItem. getView caches the
 * three TextViews in a ViewHolder tag on a row's first use and rewrites them on every bind.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.entity.EntityPublic;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 结算记录适配器:购买的用户、时间和得到的积分
 */
public class InviteRecordAdapter extends ItemListAdapter<EntityPublic> {

    public InviteRecordAdapter(Context context, List<EntityPublic> entityList) {
        super(context, entityList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created only when the list gives no recycled view. Otherwise it is read
        // back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invite_record, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.record_name);
            holder.time = (TextView) convertView.findViewById(R.id.record_time);
            holder.score = (TextView) convertView.findViewById(R.id.record_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EntityPublic record = getItem(position);
        holder.name.setText(record.getUserName());
        holder.time.setText(record.getCreateTime());
        // The plus sign is always prepended: a score of 5 shows "+5", and there is no check on the
        // sign.
        holder.score.setText("+" + record.getScore());
        return convertView;
    }

    class ViewHolder {
        private TextView name, time, score;
    }
}
