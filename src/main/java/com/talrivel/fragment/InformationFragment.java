/*
 * Builds the tab from the article types the presenter returns: each type becomes a
 * SubInformationFragment page and a RadioButton tab, added in the same loop so a tab's index
 * matches its page's index. Tab and pager keep each other in step: checking a tab moves the pager
 * to that tab's index, and selecting a page checks the tab at that index.
 */
package com.talrivel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talrivel.adapter.CommonFragmentAdapter;
import com.talrivel.bean.InformationBean;
import com.talrivel.present.InformationPersenter;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.IInformationView;
import com.talrivel.yingxuetang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资讯: the main screen's information tab. Asks for the article types through fectch() and shows
 * one SubInformationFragment page per type (arguments "type" and "title") in a ViewPager, with a
 * row of tab buttons above it. Of IInformationView only showAllInformationMap is used here; the
 * pages load their own articles.
 */
public class InformationFragment extends CopyFragment<IInformationView, InformationPersenter<IInformationView>>
        implements IInformationView, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Holds one tab per article type; a tab's child index is its page index in information_vp.
     */
    private RadioGroup information_tab_rg;
    private ViewPager information_vp;

    public InformationFragment() {
    }

    @Override
    protected InformationPersenter<IInformationView> createPresent() {
        return new InformationPersenter<IInformationView>(this);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_information, container, false);
        information_tab_rg = (RadioGroup) inflate.findViewById(R.id.information_tab_rg);
        information_vp = (ViewPager) inflate.findViewById(R.id.information_vp);
        // The request starts as soon as the views exist; its answer needs information_tab_rg and
        // information_vp, both found just above.
        mPresent.fectch();
        return inflate;
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {
        information_tab_rg.setOnCheckedChangeListener(this);
        // Both listeners are needed for the two-way link; without the page listener, a swipe would
        // leave the old tab checked.
        information_vp.addOnPageChangeListener(this);
    }

    /**
     * One tab button (its view id is the type id) and one page per article type, in the server's order.
     */
    @Override
    public void showAllInformationMap(List<InformationBean.ArticleTypeListBean> articleTypeListBeen,
            Map<Integer, ArrayList<InformationBean.ArticleListBean>> articleMap) {
        List<Fragment> fragments = new ArrayList<>();
        // Clears the tabs of an earlier answer so a second call does not add a second set.
        information_tab_rg.removeAllViews();
        for (InformationBean.ArticleTypeListBean typeBean : articleTypeListBeen) {
            SubInformationFragment fragment = new SubInformationFragment();
            Bundle bundle = new Bundle();
            // Each page reads its type and title from these arguments, not from articleMap.
            bundle.putInt("type", typeBean.getId());
            bundle.putString("title", typeBean.getName());
            fragment.setArguments(bundle);
            fragments.add(fragment);

            RadioButton tab = (RadioButton) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_information_tab, information_tab_rg, false);
            // The view id is the type id, so check() and findViewById can find a tab by type id
            // alone.
            tab.setId(typeBean.getId());
            tab.setText(typeBean.getName());
            information_tab_rg.addView(tab);
        }
        // A new adapter on each answer, with the child fragment manager since the pages live
        // inside this fragment.
        information_vp.setAdapter(new CommonFragmentAdapter(fragments, getChildFragmentManager()));
        // With no types there are no tabs and no pages, so nothing is checked.
        if (!articleTypeListBeen.isEmpty()) {
            // Checking the first type calls onCheckedChanged, which moves the pager to page 0.
            information_tab_rg.check(articleTypeListBeen.get(0).getId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the checked type id back into a position; e.g. types 5 and 9 added in that order
        // give tab 9 index 1, so page 1 shows.
        int position = group.indexOfChild(group.findViewById(checkedId));
        // findViewById gives null for an id with no tab, and also when the group is cleared with
        // id -1; indexOfChild then returns -1 and the pager stays where it is.
        if (position >= 0) {
            information_vp.setCurrentItem(position);
        }
    }

    /**
     * Checking the tab at the new index calls onCheckedChanged, which asks the pager for the page
     * it already shows. The cast expects every child of information_tab_rg to be a RadioButton, as
     * showAllInformationMap adds.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) information_tab_rg.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void showInformationInfos(List<InformationBean.ArticleListBean> articleListBeans) {
    }

    @Override
    public void showTeacherList(List<InformationBean.TeacherListBean> teacherListBeans) {
    }

    @Override
    public void showDateList(List<String> dateList) {
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(getActivity());
    }

    /**
     * The throwable's message is shown as a short notice.
     */
    @Override
    public void showError(Throwable throwable) {
        ConstantUtils.showMsg(getActivity(), throwable.getMessage());
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }
}
