/*
 * Contract for the information (article) screens: a filtered, paged article load, a load of all
 * article types with their articles grouped by Integer key, and a load of the filter parameters.
 */
package com.talrivel.model.IModel;

import com.talrivel.bean.InformationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IInformationModel {

    //加载详情页面数据
    void loadInformationInfos(int type, int author, String time, int page, final OnLoadInformationListener listener);

    interface OnLoadInformationListener {
        void onInformationInfoComplete(List<InformationBean.ArticleListBean> articleLists);

        void onInformationError(Throwable throwable);
    }

    //加载所有的资讯数据
    void loadAllInformationInfos(final OnLoadAllInformationListener listener);

    interface OnLoadAllInformationListener {
        /**
         * Articles arrive as a map from Integer keys to ArrayLists, alongside the list of article
         * types.
         */
        void onInformationInfoComplete(List<InformationBean.ArticleTypeListBean> articleTypeList, Map<Integer, ArrayList<InformationBean.ArticleListBean>> articleList);

        void onInformationError(Throwable throwable);
    }

    /**
     * Takes the same type, author and time as loadInformationInfos but no page. It delivers teacher
     * and date lists through separate callbacks.
     */
    void loadParamsInfos(int type, int author, String time, final OnLoadParamsListener listener);


    interface OnLoadParamsListener {
        void onTeacherList(List<InformationBean.TeacherListBean> teacherList);

        void onDateList(List<String> dates);

        /**
         * All three listeners declare the same onInformationError(Throwable), so a class
         * implementing several of them handles errors in one method.
         */
        void onInformationError(Throwable throwable);
    }


}
