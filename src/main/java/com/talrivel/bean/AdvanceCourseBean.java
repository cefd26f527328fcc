/*
 * Keeps the two lists of one reply side by side with no link between their items: a course names
 * its member type only through the text memberTypeTitle, not by id. Both lists are null until set.
 */
package com.talrivel.bean;

import java.util.List;

/**
 * 高级课程的一页(Address.ADVANCE_COURSE_CONDITION 的 entity):会员类型(筛选按钮)和该类型的课程
 */
public class AdvanceCourseBean {
    private List<MemberTypeListBean> memberTypeList;
    private List<CourseListBean> courseList;

    public List<MemberTypeListBean> getMemberTypeList() {
        return memberTypeList;
    }

    public void setMemberTypeList(List<MemberTypeListBean> memberTypeList) {
        this.memberTypeList = memberTypeList;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    /**
     * 会员类型,id 作为 queryMemberSale.type 发给服务器(不为 0,0 表示全部)
     */
    public static class MemberTypeListBean {
        /**
         * Sent back unchanged as the type filter, so it must be the server's id, not a list
         * position.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 一门高级课程,点击打开高级课程详情(id 即 courseId)
     */
    public static class CourseListBean {
        private int id;
        private String name;
        private String mobileLogo;
        private String teacherName;
        private String memberTypeTitle;
        /**
         * A double here, while the detail bean's course keeps currentprice as a float and the
         * advanced detail adds a separate BigDecimal price.
         */
        private double currentprice;
        private int lessionnum;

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

        public String getMemberTypeTitle() {
            return memberTypeTitle;
        }

        public void setMemberTypeTitle(String memberTypeTitle) {
            this.memberTypeTitle = memberTypeTitle;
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
    }
}
