/*
 * One row shared by the live-now and past-lives lists: the course to open, its name, logo and view
 * count, and the live window as two text times.
 */
package com.talrivel.bean;

/**
 * A row of the live-now and past-lives lists (entity.listCourseWeekLiveSum of LIVEING and LIVE).
 */
public class CourseLivingToReviewBean {
    private int courseId;
    private String name;
    private String mobileLogo;
    private int pageViewcount;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String liveBeginTime;
    /**
     * Kept as text; parse it before comparing it with the current time.
     */
    private String liveEndTime;
    /**
     * 1 高级课, otherwise 公开课.
     */
    private int courseStatus;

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

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }
}
