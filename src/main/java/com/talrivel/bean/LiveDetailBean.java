/*
 * Holds one live course's details as flat fields plus three nested lists, all through plain
 * getters and setters with no checks. The accessors marked @Override implement ShareBean's, so
 * code holding a ShareBean reference reads this course's id, title, description, picture, keyword
 * and three int flags. The nested CourseListBean is also the row type of LiveBean's list, so
 * changing it changes both answers. Being Serializable, with Serializable nested item types, lets
 * the whole object travel in serialized form.
 */
package com.talrivel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播详情 (entity of LIVE_INFO): the live course with its room and viewer for the live SDK, the
 * public and senior lists of the directory tab and the teachers. It is also the ShareBean the
 * chat tab hands to the share dialog.
 */
public class LiveDetailBean extends ShareBean implements Serializable {
    /**
     * The fields from id to status back the ShareBean accessors below; the fields after them have
     * this class's own accessors.
     */
    private int id;
    private String title;
    private String description;
    private String picture;
    private String keyWord;
    /**
     * hotArticle, isShowType and status are ints passed through unchanged; they read 0 if never
     * set.
     */
    private int hotArticle;
    private int isShowType;
    private int status;
    /**
     * name is separate from title: title is what getTitle, the ShareBean accessor, returns, and
     * name has its own getter.
     */
    private String name;
    /**
     * 1 live now, 2 not started, 3 ended (replay).
     */
    private int liveStatus;
    /**
     * mobileLogo is its own string field, independent of picture, which is the one getPicture
     * returns to ShareBean code.
     */
    private String mobileLogo;
    /**
     * roomId, ccLiveId, viewerName and viewerToken are strings held as given; they start null
     * until set, so a caller must check them before use.
     */
    private String roomId;
    private String ccLiveId;
    private String viewerName;
    private String viewerToken;
    /**
     * pageViewcount, courseTeacherSum and teacherUserSum are plain int counters stored as given;
     * nothing here derives them from the lists.
     */
    private int pageViewcount;
    private int courseTeacherSum;
    private int teacherUserSum;
    /**
     * Public courses (courseList) and senior courses (seniorCourseList); both always present.
     */
    private List<CourseListBean> courseList;
    /**
     * Same element type as courseList, so code written for CourseListBean handles either list.
     */
    private List<CourseListBean> seniorCourseList;
    /**
     * teacherList uses the nested TeacherListBean, which holds only name, picPath and career, not
     * the FlowBean teacher tags with their checked flag.
     */
    private List<TeacherListBean> teacherList;

    /**
     * A ShareBean reference to this object dispatches to these overrides, so the fields below are
     * what ShareBean code sees.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getPicture() {
        return picture;
    }

    @Override
    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String getKeyWord() {
        return keyWord;
    }

    @Override
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getHotArticle() {
        return hotArticle;
    }

    @Override
    public void setHotArticle(int hotArticle) {
        this.hotArticle = hotArticle;
    }

    @Override
    public int getIsShowType() {
        return isShowType;
    }

    @Override
    public void setIsShowType(int isShowType) {
        this.isShowType = isShowType;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * liveStatus is stored as the int received; nothing here maps it to named states or rejects
     * other values.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getMobileLogo() {
        return mobileLogo;
    }

    public void setMobileLogo(String mobileLogo) {
        this.mobileLogo = mobileLogo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public String getViewerToken() {
        return viewerToken;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }

    public int getPageViewcount() {
        return pageViewcount;
    }

    public void setPageViewcount(int pageViewcount) {
        this.pageViewcount = pageViewcount;
    }

    public int getCourseTeacherSum() {
        return courseTeacherSum;
    }

    public void setCourseTeacherSum(int courseTeacherSum) {
        this.courseTeacherSum = courseTeacherSum;
    }

    public int getTeacherUserSum() {
        return teacherUserSum;
    }

    public void setTeacherUserSum(int teacherUserSum) {
        this.teacherUserSum = teacherUserSum;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this bean.
     */
    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public List<CourseListBean> getSeniorCourseList() {
        return seniorCourseList;
    }

    /**
     * Replaces the whole list reference; there is no merge with the previous items.
     */
    public void setSeniorCourseList(List<CourseListBean> seniorCourseList) {
        this.seniorCourseList = seniorCourseList;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * A live course of the directory and preview lists. The home tab's CourseAnnounceBean
     * extends it and overrides every accessor.
     */
    public static class CourseListBean implements Serializable {
        /**
         * Every field is a plain value with its Java default, 0 or null, until set; there is no
         * constructor logic or validation.
         */
        private int id;
        private String name;
        private String typeName;
        private int isavaliable;
        /**
         * The time fields addtime, updateTime, loseTime, liveBeginTime and liveEndTime are raw
         * strings; any parsing happens in the caller, and a null stays null.
         */
        private String addtime;
        /**
         * isPay, losetype and liveStatus are int flags passed through unchanged; this class
         * attaches no meaning to their values.
         */
        private int isPay;
        /**
         * sourceprice and currentprice are ints here, while FindCourse_CourseBean.CourseListBean
         * and RecommendMapBean keep their current price as double.
         */
        private int sourceprice;
        private int currentprice;
        /**
         * title and name are separate strings; the class does not fall back from one to the other
         * when one is null.
         */
        private String title;
        private String context;
        private int lessionnum;
        private String coursetag;
        private String logo;
        private String mobileLogo;
        private String packageLogo;
        private String updateTime;
        private int losetype;
        private String loseTime;
        private String updateuser;
        private int pageBuycount;
        private int pageViewcount;
        private String sellType;
        private int liveStatus;
        private String liveBeginTime;
        private String liveEndTime;
        /**
         * couponId and sort are ints defaulting to 0; sort is only stored, and nothing in this
         * class orders the lists by it.
         */
        private int couponId;
        private int sort;

        /**
         * Returns this row's own id, which is independent of the enclosing LiveDetailBean's id.
         */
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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getIsavaliable() {
            return isavaliable;
        }

        public void setIsavaliable(int isavaliable) {
            this.isavaliable = isavaliable;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public int getSourceprice() {
            return sourceprice;
        }

        public void setSourceprice(int sourceprice) {
            this.sourceprice = sourceprice;
        }

        public int getCurrentprice() {
            return currentprice;
        }

        public void setCurrentprice(int currentprice) {
            this.currentprice = currentprice;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public int getLessionnum() {
            return lessionnum;
        }

        public void setLessionnum(int lessionnum) {
            this.lessionnum = lessionnum;
        }

        public String getCoursetag() {
            return coursetag;
        }

        public void setCoursetag(String coursetag) {
            this.coursetag = coursetag;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMobileLogo() {
            return mobileLogo;
        }

        public void setMobileLogo(String mobileLogo) {
            this.mobileLogo = mobileLogo;
        }

        public String getPackageLogo() {
            return packageLogo;
        }

        public void setPackageLogo(String packageLogo) {
            this.packageLogo = packageLogo;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getLosetype() {
            return losetype;
        }

        public void setLosetype(int losetype) {
            this.losetype = losetype;
        }

        public String getLoseTime() {
            return loseTime;
        }

        public void setLoseTime(String loseTime) {
            this.loseTime = loseTime;
        }

        public String getUpdateuser() {
            return updateuser;
        }

        public void setUpdateuser(String updateuser) {
            this.updateuser = updateuser;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public void setPageBuycount(int pageBuycount) {
            this.pageBuycount = pageBuycount;
        }

        public int getPageViewcount() {
            return pageViewcount;
        }

        public void setPageViewcount(int pageViewcount) {
            this.pageViewcount = pageViewcount;
        }

        public String getSellType() {
            return sellType;
        }

        public void setSellType(String sellType) {
            this.sellType = sellType;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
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

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Serializable like the enclosing class, so teacherList entries go along when a LiveDetailBean
     * is serialized.
     */
    public static class TeacherListBean implements Serializable {
        private String name;
        private String picPath;
        private String career;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getCareer() {
            return career;
        }

        public void setCareer(String career) {
            this.career = career;
        }
    }
}
