/*
 * Holds the 14 values of one download entry, one per column of the Own table, with a getter and a
 * setter for each. OwnDataSet builds instances from cursor rows, keys its cache by getVideoId, and
 * copies every getter back into a row on insert and update.
 */
package com.talrivel.download268.database;

import java.io.Serializable;

public class OwnDownloadInfo implements Serializable{
	

	/**
	 * Kept fixed so serialized instances stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String url;  //  文件下载地址
	private String Name;  // 文件名
	private int status;  //  状态
	private int progress;
	private String courseName;
	private String videoImageUrl;
	private String parentName;
	private String fileType;
	private String Overallprogress;//总进度
	private String erreo;//错误提示
	private String teacherName;
	private int playcount;
	private int parentId;
	private String  videoId;
	

	/**
	 * Leaves every String null and every int 0; a null videoId would become the null key in
	 * OwnDataSet's map.
	 */
	public OwnDownloadInfo() {
		
	}
	
	/**
	 * Parameter order matches the column order read in OwnDataSet.reloadData; swapping two String
	 * parameters there would still compile but would mix up the fields.
	 */
	public OwnDownloadInfo(String url,String Name,int status,int progress,String courseName,String videoImageUrl,
			String parentName,String fileType,String Overallprogress,
			String erreo,String teacherName,int playcount,int parentId
			,String videoId) {
		
		this.url = url;
		this.Name = Name;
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
		this.videoId = videoId;
		
	}

	public String getVideoId() {
		return videoId;
	}


	/**
	 * Setters change only this object; a change reaches the table only through
	 * OwnDataSet.updateDownloadInfo. Changing videoId on a cached entry does not move its map key.
	 */
	public void setVideoId(String videoId) {
		this.videoId = videoId;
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


	public String getErreo() {
		return erreo;
	}


	public void setErreo(String erreo) {
		this.erreo = erreo;
	}


	public String getOverallprogress() {
		return Overallprogress;
	}

	public void setOverallprogress(String overallprogress) {
		Overallprogress = overallprogress;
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
	public String getName() {
		return Name;
	}
	/**
	 * The field starts with a capital letter and the parameter does not, so no this prefix is
	 * needed to set the field.
	 */
	public void setName(String name) {
		Name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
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
	
}
