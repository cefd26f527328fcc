/*
 * Holds the course detail reply as one object: the course itself, the favourite and purchase
 * flags, the default lesson id, and a chapter tree in which each chapter lists its lessons in
 * childKpoints. CourseBean keeps its own fields but exposes most of them through overridden
 * accessors of ShareBean and BuyCourseBean, so code that takes either type can read a course from
 * here. AdvanceCourseDetailBean.CourseBean extends it with days, count and a BigDecimal price.
 */
package com.talrivel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "entity" of the course detail reply: the course, whether the user has it among the
 * favourites (isFav, read inverted by the detail screen) and has bought it (isok), its chapters
 * with their lessons, and the lesson to start with.
 */
public class CourseDetailBean implements Serializable {
    private CourseBean course;
    /**
     * Reached through isIsFav and setIsFav, so the property name keeps the "is" prefix.
     */
    private boolean isFav;
    /**
     * The same purchase flag that AdvanceCourseDetailBean keeps as isok at its own top level.
     */
    private boolean isok;
    /**
     * The top level holds chapters and lessons sit only in each chapter's childKpoints, so finding
     * a lesson by id means walking both levels.
     */
    private List<CourseKpointsBean> courseKpoints;
    /**
     * Stays 0 when the reply does not set it.
     */
    private int defaultKpointId;

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public boolean isIsFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public boolean isIsok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }

    public List<CourseKpointsBean> getCourseKpoints() {
        return courseKpoints;
    }

    public void setCourseKpoints(List<CourseKpointsBean> courseKpoints) {
        this.courseKpoints = courseKpoints;
    }

    public int getDefaultKpointId() {
        return defaultKpointId;
    }

    public void setDefaultKpointId(int defaultKpointId) {
        this.defaultKpointId = defaultKpointId;
    }

    /**
     * The course; it is also what the share dialog and the order screen are given.
     */
    public static class CourseBean extends ShareBean implements BuyCourseBean {
        private int id;
        private String name;
        private String mobileLogo;
        private int isPay;
        /**
         * A float here, while AdvanceCourseBean's rows hold currentprice as a double and
         * AdvanceCourseDetailBean.CourseBean adds a separate BigDecimal price.
         */
        private float currentprice;
        private float sourceprice;
        private int playNum;
        private int lessionnum;
        private int pageBuycount;
        private int pageViewcount;
        private String context;
        private String teacherName;
        private int hotArticle;
        private int isShowType;
        private String keyWord;
        private String title;
        private int status;
        private String description;
        private String picture;

        /**
         * AdvanceCourseDetailBean.CourseBean inherits this and every other accessor unchanged.
         */
        @Override
        public int getId() {
            return id;
        }

        @Override
        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getMobileLogo() {
            return mobileLogo;
        }

        @Override
        public void setMobileLogo(String mobileLogo) {
            this.mobileLogo = mobileLogo;
        }

        @Override
        public int getIsPay() {
            return isPay;
        }

        @Override
        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        @Override
        public float getCurrentprice() {
            return currentprice;
        }

        @Override
        public void setCurrentprice(float currentprice) {
            this.currentprice = currentprice;
        }

        public float getSourceprice() {
            return sourceprice;
        }

        public void setSourceprice(float sourceprice) {
            this.sourceprice = sourceprice;
        }

        @Override
        public int getPlayNum() {
            return playNum;
        }

        @Override
        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

        public int getLessionnum() {
            return lessionnum;
        }

        public void setLessionnum(int lessionnum) {
            this.lessionnum = lessionnum;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public void setPageBuycount(int pageBuycount) {
            this.pageBuycount = pageBuycount;
        }

        public int getPageViewcount() {
            return pageViewcount;
        }

        public void setPageViewcount(int pageViewcount) {
            this.pageViewcount = pageViewcount;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        /**
         * Each getter and setter from here down overrides a member of ShareBean or BuyCourseBean,
         * so renaming one here stops compiling until the supertype changes too.
         */
        @Override
        public int getHotArticle() {
            return hotArticle;
        }

        @Override
        public void setHotArticle(int hotArticle) {
            this.hotArticle = hotArticle;
        }

        @Override
        public int getIsShowType() {
            return isShowType;
        }

        @Override
        public void setIsShowType(int isShowType) {
            this.isShowType = isShowType;
        }

        @Override
        public String getKeyWord() {
            return keyWord;
        }

        @Override
        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public void setDescription(String description) {
            this.description = description;
        }

        @Override
        public String getPicture() {
            return picture;
        }

        @Override
        public void setPicture(String picture) {
            this.picture = picture;
        }
    }

    /**
     * A chapter (parentId 0) or a lesson of a chapter. Lessons have a fileType: VIDEO, AUDIO or
     * another type (a picture-text page).
     */
    public static class CourseKpointsBean implements Serializable {
        private int id;
        private String name;
        private int courseId;
        private int parentId;
        /**
         * AudioDownloadInfo has fields of the same names and types for playcount, parentId and
         * fileType.
         */
        private int playcount;
        private String fileType;
        /**
         * Holds the same type, so the tree could nest deeper than two levels; it stays null until
         * set, so check it before iterating.
         */
        private List<CourseKpointsBean> childKpoints;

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

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getPlaycount() {
            return playcount;
        }

        public void setPlaycount(int playcount) {
            this.playcount = playcount;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public List<CourseKpointsBean> getChildKpoints() {
            return childKpoints;
        }

        public void setChildKpoints(List<CourseKpointsBean> childKpoints) {
            this.childKpoints = childKpoints;
        }
    }
}
