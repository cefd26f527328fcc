/*
 * Presenter for the information screen. It turns view requests into calls on an InformationModel
 * that it creates itself, and routes each listener callback back to the view given at
 * construction. The two article loads follow the same pattern: showLoading, a model call with an
 * anonymous listener, then a show method on success or showError on failure, with hideLoading
 * after either result. fetchParams never touches the loading indicator, and its results arrive
 * through separate teacher-list and date-list callbacks.
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.InformationBean;
import com.talrivel.model.IModel.IInformationModel;
import com.talrivel.model.InformationModel;
import com.talrivel.view.IInformationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 资讯
 */

public class InformationPersenter<T> extends BasePersenter<IInformationView> {
    /**
     * Each presenter builds its own model instance, and nothing here lets a caller supply a
     * different one.
     */
    IInformationModel informationModel = new InformationModel();
    IInformationView informationView;

    public InformationPersenter(IInformationView informationView) {
        this.informationView = informationView;
    }

    /**
     * Loads every article type together with the articles grouped by integer type id. Both arrive
     * in one callback and go to showAllInformationMap as a list plus a map.
     */
    @BehaviorTrace
    @Override
    public void fectch() {
        informationView.showLoading();
        informationModel.loadAllInformationInfos(new IInformationModel.OnLoadAllInformationListener() {
            @Override
            public void onInformationInfoComplete(List<InformationBean.ArticleTypeListBean> articleTypeListBeanList, Map<Integer, ArrayList<InformationBean.ArticleListBean>> articleMap) {
                        informationView.showAllInformationMap(articleTypeListBeanList,articleMap);
                        informationView.hideLoading();
            }

            @Override
            public void onInformationError(Throwable e) {
                informationView.showError(e);
                informationView.hideLoading();
            }
        });
    }

    /**
     * The four filters go to the model unchanged. Success delivers one flat article list to
     * showInformationInfos rather than a grouped map.
     */
    @BehaviorTrace
    public void fectchCourse(int typeId,int authorId,String beginTime,int  page) {
        informationView.showLoading();
        informationModel.loadInformationInfos(typeId,authorId,beginTime,page,new IInformationModel.OnLoadInformationListener() {


            @Override
            public void onInformationInfoComplete(List<InformationBean.ArticleListBean> articleListBeans) {
                informationView.showInformationInfos(articleListBeans);
                informationView.hideLoading();
            }

            @Override
            public void onInformationError(Throwable e) {
                informationView.showError(e);
                informationView.hideLoading();
            }
        });
    }






    /**
     * Fetches filter options rather than articles. The teacher list and the date list come back
     * through separate callbacks, and each one updates its own part of the view.
     */
    @BehaviorTrace
    public void fetchParams(int typeId, int authorId, String date) {
        informationModel.loadParamsInfos(typeId,authorId,date, new IInformationModel.OnLoadParamsListener() {


            @Override
            public void onTeacherList(List<InformationBean.TeacherListBean> teacherListBeans) {
                informationView.showTeacherList(teacherListBeans);
            }

            @Override
            public void onDateList(List<String> date) {
                informationView.showDateList(date);
            }

            @Override
            public void onInformationError(Throwable e) {
                informationView.showError(e);
            }

        });
    }
}
