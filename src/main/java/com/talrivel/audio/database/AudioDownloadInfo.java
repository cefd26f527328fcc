/*
 * Carries one offline audio download record between AudioDataSet and the download service. As a
 * transfer moves on, the service rewrites the record's status, progress, byte count and error text
 * and saves it back under its url.
 */
package com.talrivel.audio.database;

import java.io.Serializable;

/**
 * 一条离线音频下载记录,audio 表的一行,每列一个字段。AudioDataSet 以 url 为键。
 */
public class AudioDownloadInfo implements Serializable {

    /**
     * Kept at 1 so records serialized earlier still read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The service turns it into the local file name by replacing each slash with an underscore,
     * e.g. "a/b.mp3" becomes "a_b.mp3".
     */
    private String url; // 文件下载地址(相对 Address.IMAGE_NET),也是键
    private String audioName;
    /**
     * The service starts the first record whose status is not 400, so a record left at 0 or 200 is
     * picked up again on the next start.
     */
    private int status; // 0 等待, 200 下载中, 400 已完成
    /**
     * Set to bytesWritten * 100 / totalSize, e.g. 300 of 1200 bytes gives 25; kept as is when the
     * size is unknown, then set to 100 on success.
     */
    private int progress; // 0..100
    private String courseName;
    private String videoImageUrl;
    private String parentName;
    private String fileType;
    /**
     * Holds the byte count on each progress event and the file's full length on success.
     */
    private String Overallprogress; // 已下载的字节数(十进制文本)
    /**
     * The service clears it to "" when a transfer starts and sets "error" when it fails.
     */
    private String erreo; // ""、"error" 或 "stop"
    private String teacherName;
    private int playcount;
    private int parentId;

    /**
     * Leaves the ints at 0 and the strings null until the setters run.
     */
    public AudioDownloadInfo() {
    }

    public AudioDownloadInfo(String url, String audioName, int status, int progress, String courseName, String videoImageUrl, String parentName, String fileType, String Overallprogress, String erreo, String teacherName, int playcount, int parentId) {
        this.url = url;
        this.audioName = audioName;
        this.status = status;
        this.progress = progress;
        this.courseName = courseName;
        this.videoImageUrl = videoImageUrl;
        this.parentName = parentName;
        this.fileType = fileType;
        this.Overallprogress = Overallprogress;
        this.erreo = erreo;
        this.teacherName = teacherName;
        this.playcount = playcount;
        this.parentId = parentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getOverallprogress() {
        return Overallprogress;
    }

    public void setOverallprogress(String Overallprogress) {
        this.Overallprogress = Overallprogress;
    }

    public String getErreo() {
        return erreo;
    }

    public void setErreo(String erreo) {
        this.erreo = erreo;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
