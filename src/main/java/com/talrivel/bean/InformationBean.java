package com.talrivel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The entity of the information answer: one page of articles, the article types (one tab each),
 * and the teachers and years the filter panel offers.
 */
public class InformationBean {
    private List<ArticleListBean> articleList;
    private List<ArticleTypeListBean> articleTypeList;
    private List<TeacherListBean> teacherList;
    /**
     * Years as strings; TimePickerLayout inserts "全部" at the front, so the list stays modifiable.
     */
    private List<String> timeList;

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public List<ArticleTypeListBean> getArticleTypeList() {
        return articleTypeList;
    }

    public void setArticleTypeList(List<ArticleTypeListBean> articleTypeList) {
        this.articleTypeList = articleTypeList;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }

    /**
     * 资讯文章. Passed whole to InformationDetailsActivity as the "entity" extra.
     */
    public static class ArticleListBean implements Serializable {
        private int id;
        private int type;
        private String title;
        private String description;
        private String content;
        private String picture;
        /**
         * "yyyy-MM-dd HH:mm:ss"; the list shows it through TimeParseUtils, so it must not be null.
         */
        private String updateTime;
        private int clickTimes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getClickTimes() {
            return clickTimes;
        }

        public void setClickTimes(int clickTimes) {
            this.clickTimes = clickTimes;
        }
    }

    /**
     * 资讯类型: id is the type a SubInformationFragment asks for, name its tab title.
     */
    public static class ArticleTypeListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 作者(导师): one tag of the teacher panel, the same teacher tag as the course filter's
     * (FindCourse_TeacherBean); checked is set by the app, not sent.
     */
    public static class TeacherListBean extends FindCourse_TeacherBean {
    }
}
