/*
 * Mutable record of one offline download. Identity and description fields are fixed at
 * construction and have only getters. progress, progressText and status have setters and change
 * while a download runs, and DataSet writes the changed object back to its table. The constructor
 * takes fifteen arguments in the column order DataSet reads them, so swapping two arguments of the
 * same type would still compile but mix up the columns.
 */
package com.talrivel.entity;

import java.util.Date;

/**
 * 一条离线视频下载记录(DataSet 存在本地库里),以 videoId(课程节点 id)为键。
 * status 与 CC 下载器的状态相同:100 等待中, 200 下载中, 300 暂停, 400 已完成。
 */
public class DownloadInfo {
    private int courseId;
    private int parentId;
    /**
     * videoId is the key: DataSet turns it into the text "" + videoId for its map and for the
     * videoId = ? clause.
     */
    private int videoId;
    private String courseName;
    private String courseImageUrl; // 课程图片相对路径(拼在 Address.IMAGE_NET 后)
    private String parentName;
    private String videoName;
    /**
     * title is only stored as a column. The map key DataSet calls title is built from videoId, not
     * from this field.
     */
    private String title;
    private String videoUrl; // 交给 Downloader 的视频 id
    private int progress; // 0..100
    private String progressText; // 如 "0.02M/0.02M",已下载列表只显示 "/" 前的部分
    private int status;
    /**
     * Can be null; DataSet then stores 0 in its createTime column.
     */
    private Date createTime;
    private int definition;
    private String filePath;

    public DownloadInfo(int courseId, int parentId, int videoId, String courseName, String courseImageUrl,
                        String parentName, String videoName, String title, String videoUrl, int progress,
                        String progressText, int status, Date createTime, int definition, String filePath) {
        this.courseId = courseId;
        this.parentId = parentId;
        this.videoId = videoId;
        this.courseName = courseName;
        this.courseImageUrl = courseImageUrl;
        this.parentName = parentName;
        this.videoName = videoName;
        this.title = title;
        this.videoUrl = videoUrl;
        this.progress = progress;
        this.progressText = progressText;
        this.status = status;
        this.createTime = createTime;
        this.definition = definition;
        this.filePath = filePath;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getParentId() {
        return parentId;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public String getParentName() {
        return parentName;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The setter stores the value without clamping it to the 0..100 range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getDefinition() {
        return definition;
    }

    public String getFilePath() {
        return filePath;
    }
}
