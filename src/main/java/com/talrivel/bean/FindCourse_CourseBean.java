/*
 * Holds one page of on-demand course rows as a list of nested CourseListBean items. Each item is a
 * flat record of id, name, logo string, teacher, pay flag, price and two counters, read and
 * written only through plain getters and setters.
 */
package com.talrivel.bean;

import java.util.List;

/**
 * 精品课程列表的一页(Address.COURSE_LIST 的 entity)
 */
public class FindCourse_CourseBean {
    /**
     * Null until setCourseList runs, so readers must handle a null list as well as an empty one.
     */
    private List<CourseListBean> courseList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    /**
     * 一门点播课,点击打开课程详情(id 即 courseId)。isPay 0 免费,1 收费。
     */
    public static class CourseListBean {
        private int id;
        private String name;
        private String mobileLogo;
        private String teacherName;
        /**
         * isPay is an int rather than a boolean; a row whose flag was never set reads 0, which the
         * rule above counts as free.
         */
        private int isPay;
        /**
         * currentprice is a double here, while LiveDetailBean.CourseListBean keeps its prices as
         * int, so code moving prices between the two must convert.
         */
        private double currentprice;
        private int lessionnum;
        /**
         * pageViewcount and lessionnum are plain ints with no range check; any value, negative
         * included, is stored as given.
         */
        private int pageViewcount;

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

        public String getMobileLogo() {
            return mobileLogo;
        }

        public void setMobileLogo(String mobileLogo) {
            this.mobileLogo = mobileLogo;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public double getCurrentprice() {
            return currentprice;
        }

        public void setCurrentprice(double currentprice) {
            this.currentprice = currentprice;
        }

        public int getLessionnum() {
            return lessionnum;
        }

        public void setLessionnum(int lessionnum) {
            this.lessionnum = lessionnum;
        }

        public int getPageViewcount() {
            return pageViewcount;
        }

        public void setPageViewcount(int pageViewcount) {
            this.pageViewcount = pageViewcount;
        }
    }
}
