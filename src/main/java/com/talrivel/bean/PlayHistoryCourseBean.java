/*
 * Holds one page as a list of StudyListBean records, read and written only through getters and
 * setters. Three ids sit side by side in each record, and checkStatus rides along in the same
 * object, so selection state lives in the data list itself.
 */
package com.talrivel.bean;

import java.util.List;

/**
 * 我的播放记录(Address.PLAY_HISTORY 的 entity):一页学习记录。
 */
public class PlayHistoryCourseBean {
    /**
     * Null until set; the getter returns the stored list itself, so ticking or removing items
     * through it changes this page's data.
     */
    private List<StudyListBean> studyList;

    public List<StudyListBean> getStudyList() {
        return studyList;
    }

    public void setStudyList(List<StudyListBean> studyList) {
        this.studyList = studyList;
    }

    /**
     * 一条学习记录:id 是记录本身的 id(删除时传回),kpointId 是学到的节点,
     * updateTime 为 "yyyy-MM-dd HH:mm:ss"。checkStatus 只在本地用(编辑时是否勾选)。
     */
    public static class StudyListBean {
        private int id;
        private int courseId;
        /**
         * kpointId and courseId are separate ints, and each reads 0 if never set.
         */
        private int kpointId;
        private String courseName;
        private String mobileLogo;
        private String updateTime;
        /**
         * Starts false for each new record; because it is stored on the record, replacing the list
         * with a new page clears every tick.
         */
        private boolean checkStatus;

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

        public int getKpointId() {
            return kpointId;
        }

        public void setKpointId(int kpointId) {
            this.kpointId = kpointId;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(boolean checkStatus) {
            this.checkStatus = checkStatus;
        }
    }
}
