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
     * dialog and the order screen are given. Its other fields are those of CourseDetailBean's course.
     */
    public static class CourseBean extends CourseDetailBean.CourseBean {
        private int days;
        private String count;
        private BigDecimal price;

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
    }
}
