/*
 * Carries two lists with distinct nested row types. CourseListBean holds live courses with live
 * status, view count and begin and end time strings. RecommendMapBean holds on-demand courses with
 * a play count and a double price. Both row types name the course by courseId, unlike
 * FindCourse_CourseBean.CourseListBean, whose id field plays that role.
 */
package com.talrivel.bean;

import java.util.List;

/**
 * 首页推荐与热门课程(Address.RECOMMEND_COURSE 的 entity):courseList 是推荐的直播课(第一个做大图),
 * recommendMap 是热门的点播课。
 */
public class RecommendHotCourseBean {
    /**
     * Both lists are returned as stored, not copied; a caller that checks only for null can still
     * get an empty list with no first item.
     */
    private List<CourseListBean> courseList;
    private List<RecommendMapBean> recommendMap;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public List<RecommendMapBean> getRecommendMap() {
        return recommendMap;
    }

    public void setRecommendMap(List<RecommendMapBean> recommendMap) {
        this.recommendMap = recommendMap;
    }

    /**
     * 推荐的直播课,点击打开直播详情。liveStatus 1 直播中, 2 未开始, 3 已结束。
     */
    public static class CourseListBean {
        /**
         * This CourseListBean is a different class from LiveDetailBean.CourseListBean and
         * FindCourse_CourseBean.CourseListBean despite the same simple name; the import decides
         * which one a caller gets.
         */
        private int courseId;
        private String name;
        private String mobileLogo;
        private int liveStatus;
        private int pageViewcount;
        /**
         * liveBeginTime and liveEndTime are raw strings; this class neither parses them nor
         * compares them with liveStatus.
         */
        private String liveBeginTime;
        private String liveEndTime;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobileLogo() {
            return mobileLogo;
        }

        public void setMobileLogo(String mobileLogo) {
            this.mobileLogo = mobileLogo;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public int getPageViewcount() {
            return pageViewcount;
        }

        public void setPageViewcount(int pageViewcount) {
            this.pageViewcount = pageViewcount;
        }

        public String getLiveBeginTime() {
            return liveBeginTime;
        }

        public void setLiveBeginTime(String liveBeginTime) {
            this.liveBeginTime = liveBeginTime;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(String liveEndTime) {
            this.liveEndTime = liveEndTime;
        }
    }

    /**
     * 热门的点播课,点击打开课程详情。
     */
    public static class RecommendMapBean {
        private int courseId;
        private String courseName;
        /**
         * playCount is this row's count field, while the live rows use pageViewcount, so code
         * showing both kinds must read different getters.
         */
        private int playCount;
        /**
         * currentPrice has a capital P, so its accessors are getCurrentPrice and setCurrentPrice,
         * not the getCurrentprice of FindCourse_CourseBean.
         */
        private double currentPrice;
        private String mobileLogo;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getMobileLogo() {
            return mobileLogo;
        }

        public void setMobileLogo(String mobileLogo) {
            this.mobileLogo = mobileLogo;
        }
    }
}
