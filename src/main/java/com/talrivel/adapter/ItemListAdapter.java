/*
 * Shared base for list adapters that show one record per row: the row count and typed item come
 * from the list kept here. Subclasses only implement getView, reading the record with
 * getItem(position) and the context field.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 一行一条记录的列表:条数和第几条;CouponAdapter、InviteRecordAdapter、MyCourseAdapter 在 getView 里填一行
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> itemList;

    public ItemListAdapter(Context context, List<T> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // The list must be non-null. A null list throws here.
        return itemList.size();
    }

    @Override
    public T getItem(int position) {
        // Returning T lets subclasses read their record type from getItem without casts.
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
