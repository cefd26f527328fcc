/*
 * Holds one row with two ids and some course display fields. id and courseId are distinct, so code
 * acting on the record and code opening the course must use different getters.
 */
package com.talrivel.bean;

/**
 * 我的收藏、我的课程、我的订单、我的学习的一行:记录 id、课程和时间(订单还有价格)。
 */
public class MyCourseBean {
    private int id; // 收藏、购买或学习记录的 id
    private int courseId;
    private String courseName;
    private String mobileLogo; // 课程图片,相对 Address.IMAGE_NET 的路径
    private String teacherName;
    /**
     * createTime is kept as a raw string; formatting is left to the caller.
     */
    private String createTime;
    /**
     * Rows without a price leave it at the double default 0.0, so a 0.0 alone cannot tell a
     * zero-price order from a row that carries no price.
     */
    private double price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
