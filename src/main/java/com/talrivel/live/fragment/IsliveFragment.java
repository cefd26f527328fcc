/*
 * Fills the living-now list of LiveListFragment: it asks LivePersenter for living courses and
 * shows them in an IsLiveAdapter, with load-more turned off.
 */
package com.talrivel.live.fragment;

import com.talrivel.bean.CourseLivingToReviewBean;
import com.talrivel.live.adapter.IsLiveAdapter;
import com.talrivel.utils.FinalUtils;

import java.util.List;

/**
 * 功能:直播模块 "正在直播"界面
 */
public class IsliveFragment extends LiveListFragment {

    @Override
    protected String emptyText() {
        return FinalUtils.NO_LIVING_DATA;
    }

    /**
     * IsLiveAdapter shows two rows at most, so there is no next page.
     */
    @Override
    protected boolean pullLoadEnable() {
        return false;
    }

    @Override
    protected void fetch(int page) {
        // page is always 1 here, since only the first load, refresh and the empty text call fetch,
        // and each sets page to 1.
        mPresent.fectchLiving(1, page);
    }

    @Override
    public void showLiving(List<CourseLivingToReviewBean> liveReview) {
        if (showRows(liveReview)) {
            live_lv.setAdapter(new IsLiveAdapter(getActivity(), liveReview));
        }
    }
}
