/*
 * Pairs one page of comments with the page figures of the same reply. Each comment carries its
 * writer's name, email and avatar, so a row needs no user lookup. The live chat reuses the comment
 * type through ChatContentBean.AssessListBean.
 */
package com.talrivel.bean;

import java.util.List;

/**
 * The "entity" of the course comment list: one page of comments, newest first, and the paging.
 */
public class ChartRecordBean {
    private List<CourseAssessListBean> courseAssessList;
    private PageBean page;

    public List<CourseAssessListBean> getCourseAssessList() {
        return courseAssessList;
    }

    public void setCourseAssessList(List<CourseAssessListBean> courseAssessList) {
        this.courseAssessList = courseAssessList;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * One comment with its writer's name (showname, else email) and avatar.
     */
    public static class CourseAssessListBean {
        /**
         * Ids of the comment, its writer, its course and its kpoint; all default to 0.
         */
        private int id;
        private int userId;
        private int courseId;
        private int kpointId;
        private String content;
        /**
         * Text as sent; ChatContentBean's note gives its form as yyyy-MM-dd HH:mm:ss.
         */
        private String createTime;
        private String showname;
        private String email;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getKpointId() {
            return kpointId;
        }

        public void setKpointId(int kpointId) {
            this.kpointId = kpointId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Page figures as sent; nothing here derives one from another, so totalPageSize is read as
     * given rather than computed from totalResultSize and pageSize.
     */
    public static class PageBean {
        private int currentPage;
        private int pageSize;
        private int totalPageSize;
        private int totalResultSize;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPageSize() {
            return totalPageSize;
        }

        public void setTotalPageSize(int totalPageSize) {
            this.totalPageSize = totalPageSize;
        }

        public int getTotalResultSize() {
            return totalResultSize;
        }

        public void setTotalResultSize(int totalResultSize) {
            this.totalResultSize = totalResultSize;
        }
    }
}
