/*
 * Plain mutable record of one teacher, filled through setters and read through getters with no
 * validation. isStar is an int rather than a boolean, so values other than the two named ones are
 * stored unchecked. picPath is kept exactly as the setter receives it, and nothing here turns it
 * into a full address.
 */
package com.talrivel.bean;

/**
 * 首页授课名师(Address.WIN_TEACHER 的 entity 的一项)。id 与课程列表的讲师筛选(queryCourse.teacherId)相同。
 */
public class WinTeacherBean {
    private int id;
    private String name;
    private int isStar; // 0 高级讲师, 1 首席讲师
    private String education;
    private String career;
    private String picPath; // 照片相对路径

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

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
