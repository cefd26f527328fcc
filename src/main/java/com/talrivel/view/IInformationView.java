/*
 * Declares screen callbacks for an article section: a flat article list, article types paired with
 * a map of articles under integer keys, teacher and date lists, and loading and error states.
 */
package com.talrivel.view;

import com.talrivel.bean.InformationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IInformationView {

    void showInformationInfos(List<InformationBean.ArticleListBean> articleListBeans);

    void showAllInformationMap(List<InformationBean.ArticleTypeListBean> articleTypeListBeen, Map<Integer, ArrayList<InformationBean.ArticleListBean>> articleMap);

    void showTeacherList(List<InformationBean.TeacherListBean> teacherList);

    void showDateList(List<String> dateList);

    void showLoading();
    void showError(Throwable throwable);
    void hideLoading();
}
