/*
 * Fills one coupon row from a CouponEntity: the amount, title, minimum spend, validity window and
 * status text. The amount is coloured by whether the coupon is still usable. Rows are recycled
 * through a ViewHolder stored as the view's tag, and every field is rewritten on each bind.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.entity.CouponEntity;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 优惠券适配器:面额、名称、使用条件、有效期和状态;已使用和已过期的面额是灰色。
 */
public class CouponAdapter extends ItemListAdapter<CouponEntity> {

    public CouponAdapter(Context context, List<CouponEntity> couponList) {
        super(context, couponList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a row's first use, item_coupon is inflated and its five TextViews are cached in the
        // holder, so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
            holder.amount = (TextView) convertView.findViewById(R.id.coupon_amount);
            holder.title = (TextView) convertView.findViewById(R.id.coupon_title);
            holder.limit = (TextView) convertView.findViewById(R.id.coupon_limit);
            holder.time = (TextView) convertView.findViewById(R.id.coupon_time);
            holder.status = (TextView) convertView.findViewById(R.id.coupon_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponEntity coupon = getItem(position);
        holder.amount.setText("￥" + coupon.getAmount());
        holder.title.setText(coupon.getTitle());
        // For example, a limit amount of 100 shows 满100元可用.
        holder.limit.setText("满" + coupon.getLimitAmount() + "元可用");
        // For example, a start of 2024-01-01 and an end of 2024-06-30 show "2024-01-01 至
        // 2024-06-30".
        holder.time.setText(coupon.getStartTime() + " 至 " + coupon.getEndTime());
        // 1 未使用,2 已使用,3 已过期
        if (coupon.getStatus() == 1) {
            holder.status.setText("未使用");
            // Both branches set a colour, so a recycled row never keeps the previous coupon's
            // amount colour.
            holder.amount.setTextColor(context.getResources().getColor(R.color.my_coupon_on));
        } else {
            holder.status.setText(coupon.getStatus() == 2 ? "已使用" : "已过期");
            holder.amount.setTextColor(context.getResources().getColor(R.color.my_coupon_used));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView amount, title, limit, time, status;
    }
}
