/*
 * One Serializable class stands for many different server replies and their nested items: the
 * version check, site switches, play nodes, paged lists, reward rows, course detail and coupons
 * all read into it. Because it nests itself through entity and page, one object can hold the
 * top-level reply, its item list and its paging block, each an EntityPublic using a different
 * subset of fields. Unset numbers read as 0 and unset objects as null, so a reader must know which
 * reply filled an instance before trusting a zero or null.
 */
package com.talrivel.entity;

import com.talrivel.bean.CourseDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * A catch-all bean: each reply that uses it fills only its own fields, the rest stay unset.
 */
public class EntityPublic implements Serializable {
    /**
     * success and message form the reply envelope shared by every use.
     */
    private boolean success;
    private String message;
    /** version entries of the version reply */
    private List<EntityPublic> entity;
    /** platform of a version entry, "android" for this app */
    private String kType;
    /**
     * downloadUrl and versionNo belong to one version entry of the entity list.
     */
    private String downloadUrl;
    private String versionNo;
    /** site switches, "ON" enables */
    private String verifyTranspond;
    /**
     * Kept as text; null means the reply did not carry this switch.
     */
    private String verifyCourseDiscuss;
    /** "VIDEO", "AUDIO" or another type of a play node */
    private String fileType;
    /** "CC", "96K" or "LOCAL" */
    private String videoType;
    private String videoUrl;
    /**
     * An int here while DbService takes a long kpointId, which widens without loss.
     */
    private int kpointId;
    /** paging of a list reply */
    private EntityPublic page;
    /**
     * A page count; 0 when unset, so a loop bounded by it runs no times.
     */
    private int totalPageSize;
    /** a reward or settlement row */
    private String createTime;
    /**
     * score is text, not a number, so summing rows needs parsing first.
     */
    private String score;
    private String userName;
    /** 1 register, other consume */
    private int scoreType;
    /** the course and its chapters of the course detail reply (the download screen) */
    private CourseDetailBean.CourseBean course;
    /**
     * Null whenever the reply is not a course detail.
     */
    private List<CourseDetailBean.CourseKpointsBean> courseKpoints;
    /** the coupons of a coupon list reply */
    private List<CouponEntity> couponList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The entity key holds a list here but a single object in PublicEntity, so one reply shape
     * cannot be read into both classes.
     */
    public List<EntityPublic> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityPublic> entity) {
        this.entity = entity;
    }

    public String getkType() {
        return kType;
    }

    public void setkType(String kType) {
        this.kType = kType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVerifyTranspond() {
        return verifyTranspond;
    }

    public void setVerifyTranspond(String verifyTranspond) {
        this.verifyTranspond = verifyTranspond;
    }

    public String getVerifyCourseDiscuss() {
        return verifyCourseDiscuss;
    }

    public void setVerifyCourseDiscuss(String verifyCourseDiscuss) {
        this.verifyCourseDiscuss = verifyCourseDiscuss;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getKpointId() {
        return kpointId;
    }

    public void setKpointId(int kpointId) {
        this.kpointId = kpointId;
    }

    /**
     * Null when the reply had no paging block.
     */
    public EntityPublic getPage() {
        return page;
    }

    public void setPage(EntityPublic page) {
        this.page = page;
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public void setTotalPageSize(int totalPageSize) {
        this.totalPageSize = totalPageSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public CourseDetailBean.CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseDetailBean.CourseBean course) {
        this.course = course;
    }

    public List<CourseDetailBean.CourseKpointsBean> getCourseKpoints() {
        return courseKpoints;
    }

    public void setCourseKpoints(List<CourseDetailBean.CourseKpointsBean> courseKpoints) {
        this.courseKpoints = courseKpoints;
    }

    public List<CouponEntity> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponEntity> couponList) {
        this.couponList = couponList;
    }
}
