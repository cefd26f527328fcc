package com.talrivel.live.fragment;

import com.talrivel.bean.CourseLivingToReviewBean;
import com.talrivel.live.adapter.ToReviewAdapter;
import com.talrivel.utils.FinalUtils;

import java.util.List;

/**
 * 功能:直播模块 "往期回顾"界面
 */
public class ToReviewFragment extends LiveListFragment {
    /**
     * Built on the first answer; later pages only hand it the list LiveModel keeps growing.
     */
    private ToReviewAdapter toReviewAdapter;

    @Override
    protected String emptyText() {
        return FinalUtils.NO_TOREVIEW_LIVING;
    }

    @Override
    protected boolean pullLoadEnable() {
        return true;
    }

    @Override
    protected void fetch(int page) {
        mPresent.fectchPastLive(1, page);
    }

    /**
     * Asks for the next page; LiveModel adds it to the rows already shown.
     */
    @Override
    public void onLoadMore() {
        page += 1;
        fetch(page);
        super.onLoadMore();
    }

    /**
     * An empty first page comes as an empty list and shows the empty text.
     */
    @Override
    public void showPastLive(List<CourseLivingToReviewBean> livePast) {
        if (!showRows(livePast)) {
            return;
        }
        if (toReviewAdapter == null) {
            toReviewAdapter = new ToReviewAdapter(getActivity(), livePast);
            live_lv.setAdapter(toReviewAdapter);
        } else {
            toReviewAdapter.setData(livePast);
        }
    }
}
