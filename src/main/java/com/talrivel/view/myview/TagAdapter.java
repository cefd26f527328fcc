/*
 * TagAdapter supplies tag data to TagFlowLayout, and subclasses build each tag's view; the layout
 * registers itself here so notifyDataChanged can ask it to rebuild.
 */
package com.talrivel.view.myview;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的适配器：每一项由 getView 做出一个标签 view
 */
public abstract class TagAdapter<T> {

    private List<? extends T> tagDatas;
    /** 显示这个适配器的布局，notifyDataChanged 时让它重新生成标签 */
    private TagFlowLayout tagFlowLayout;

    public TagAdapter(List<? extends T> datas) {
        this.tagDatas = datas;
    }

    /**
     * Package-private, so only classes in this package attach a layout.
     */
    void setTagFlowLayout(TagFlowLayout tagFlowLayout) {
        this.tagFlowLayout = tagFlowLayout;
    }

    public int getCount() {
        // A null list counts as zero tags.
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /**
     * 数据（如选中状态）变了，重新生成所有标签
     */
    public void notifyDataChanged() {
        // Does nothing before a layout is attached.
        if (tagFlowLayout != null) {
            tagFlowLayout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
