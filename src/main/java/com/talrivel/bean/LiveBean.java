/*
 * Carries a banner wrapper and a list of live course rows. The rows reuse
 * LiveDetailBean.CourseListBean, so any field added there also appears here. The banner goes
 * through MapBannerBean, whose appLive list holds AppLiveBean items that override IBannerBean's id
 * accessors.
 */
package com.talrivel.bean;

import java.util.List;

/**
 * 直播预告 (entity of PRE_LIVE): the banner and one list of live courses (public or senior, as
 * asked).
 */
public class LiveBean {
    /**
     * Reaching an AppLiveBean takes mapBanner, then getAppLive, then an index; each step may be
     * null or empty if never set, so each needs a check.
     */
    private MapBannerBean mapBanner;
    private List<LiveDetailBean.CourseListBean> courseList;

    public MapBannerBean getMapBanner() {
        return mapBanner;
    }

    public void setMapBanner(MapBannerBean mapBanner) {
        this.mapBanner = mapBanner;
    }

    public List<LiveDetailBean.CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<LiveDetailBean.CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public static class MapBannerBean {
        /**
         * The first one is the banner of the preview page.
         */
        private List<AppLiveBean> appLive;

        public List<AppLiveBean> getAppLive() {
            return appLive;
        }

        public void setAppLive(List<AppLiveBean> appLive) {
            this.appLive = appLive;
        }

        public static class AppLiveBean extends IBannerBean {
            private int id;
            /**
             * courseId is separate from id: id is what the IBannerBean accessors return, and
             * courseId is a second int that those accessors never touch.
             */
            private int courseId;
            private String imagesUrl;
            private String title;

            @Override
            public int getId() {
                return id;
            }

            @Override
            public void setId(int id) {
                this.id = id;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }

            public void setImagesUrl(String imagesUrl) {
                this.imagesUrl = imagesUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
