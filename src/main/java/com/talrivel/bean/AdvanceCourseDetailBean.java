package com.talrivel.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The "entity" of the advanced course detail reply: whether the user has bought it (isok) and the
 * course.
 */
public class AdvanceCourseDetailBean implements Serializable {
    private boolean isok;
    private CourseBean course;

    public boolean isIsok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    /**
     * An advanced course: a teacher's course sold for a number of days. It is also what the share
     * dialog and the order screen are given.
     */
    public static class CourseBean extends ShareBean implements BuyCourseBean {
        private int id;
        private String name;
        private String teacherName;
        private String description;
        private int days;
        private String count;
        private BigDecimal price;
        private String picture;
        private String mobileLogo;
        private float currentprice;
        private int isPay;
        private int playNum;
        private int hotArticle;
        private int isShowType;
        private String keyWord;
        private String title;
        private int status;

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

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public void setDescription(String description) {
            this.description = description;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        @Override
        public String getPicture() {
            return picture;
        }

        @Override
        public void setPicture(String picture) {
            this.picture = picture;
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
        public float getCurrentprice() {
            return currentprice;
        }

        @Override
        public void setCurrentprice(float currentprice) {
            this.currentprice = currentprice;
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
        public int getPlayNum() {
            return playNum;
        }

        @Override
        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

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
    }
}
