/*
 * Plain data holder for a course announcement that extends LiveDetailBean.CourseListBean and
 * overrides its accessors with fields of its own. Because the overrides dispatch dynamically, code
 * that holds it as a CourseListBean reads and writes these fields. Each setter stores its argument
 * as given, with no checks, and each getter returns the stored value. examLink and memberTypeId
 * are the only accessors without an @Override annotation.
 */
package com.talrivel.bean;

public class CourseAnnounceBean extends LiveDetailBean.CourseListBean {
    /**
     * Each field keeps its Java default, 0 for ints and null for strings, until it is set.
     */
    private int id;
    private String name;
    private String typeName;
    /**
     * isavaliable, isPay and losetype are plain ints; any value is accepted, and this class gives
     * them no meaning.
     */
    private int isavaliable;
    /**
     * Time values such as addtime, updateTime, loseTime and the live begin and end times are kept
     * as raw strings and are never parsed or checked.
     */
    private String addtime;
    private int isPay;
    /**
     * Both prices are whole ints. BuyCourseBean declares getCurrentprice as returning float, so
     * this class cannot also implement that interface without a clash on that method.
     */
    private int sourceprice;
    private int currentprice;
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
    private int pageBuycount; // 购买数量
    private int pageViewcount; // 浏览量
    /**
     * sort is a plain int, and this class contains no ordering logic.
     */
    private int sort;
    private String sellType;
    /**
     * liveStatus is an int while the live begin and end times are strings, and nothing here keeps
     * them consistent with each other.
     */
    private int liveStatus;
    private String liveBeginTime;
    private String liveEndTime;
    private int couponId; // 优惠券id
    private int memberTypeId;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int getIsavaliable() {
        return isavaliable;
    }

    @Override
    public void setIsavaliable(int isavaliable) {
        this.isavaliable = isavaliable;
    }

    @Override
    public String getAddtime() {
        return addtime;
    }

    @Override
    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    @Override
    public int getIsPay() {
        return isPay;
    }

    @Override
    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    @Override
    public int getSourceprice() {
        return sourceprice;
    }

    @Override
    public void setSourceprice(int sourceprice) {
        this.sourceprice = sourceprice;
    }

    @Override
    public int getCurrentprice() {
        return currentprice;
    }

    @Override
    public void setCurrentprice(int currentprice) {
        this.currentprice = currentprice;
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
    public String getContext() {
        return context;
    }

    @Override
    public void setContext(String context) {
        this.context = context;
    }

    @Override
    public int getLessionnum() {
        return lessionnum;
    }

    @Override
    public void setLessionnum(int lessionnum) {
        this.lessionnum = lessionnum;
    }

    @Override
    public String getCoursetag() {
        return coursetag;
    }

    @Override
    public void setCoursetag(String coursetag) {
        this.coursetag = coursetag;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    @Override
    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String getMobileLogo() {
        return mobileLogo;
    }

    @Override
    public void setMobileLogo(String mobileLogo) {
        this.mobileLogo = mobileLogo;
    }

    @Override
    public String getPackageLogo() {
        return packageLogo;
    }

    @Override
    public void setPackageLogo(String packageLogo) {
        this.packageLogo = packageLogo;
    }

    @Override
    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int getLosetype() {
        return losetype;
    }

    @Override
    public void setLosetype(int losetype) {
        this.losetype = losetype;
    }

    @Override
    public String getLoseTime() {
        return loseTime;
    }

    @Override
    public void setLoseTime(String loseTime) {
        this.loseTime = loseTime;
    }

    @Override
    public String getUpdateuser() {
        return updateuser;
    }

    @Override
    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
    }

    @Override
    public int getPageBuycount() {
        return pageBuycount;
    }

    @Override
    public void setPageBuycount(int pageBuycount) {
        this.pageBuycount = pageBuycount;
    }

    @Override
    public int getPageViewcount() {
        return pageViewcount;
    }

    @Override
    public void setPageViewcount(int pageViewcount) {
        this.pageViewcount = pageViewcount;
    }

    @Override
    public String getSellType() {
        return sellType;
    }

    @Override
    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    @Override
    public String getLiveBeginTime() {
        return liveBeginTime;
    }

    @Override
    public void setLiveBeginTime(String liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    @Override
    public String getLiveEndTime() {
        return liveEndTime;
    }

    @Override
    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    @Override
    public int getCouponId() {
        return couponId;
    }

    @Override
    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    /**
     * Declared among the methods rather than with the other fields; its position has no effect.
     */
    private String examLink;

    public String getExamLink() {
        return examLink;
    }

    public void setExamLink(String examLink) {
        this.examLink = examLink;
    }

    @Override
    public int getSort() {
        return sort;
    }

    @Override
    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int getLiveStatus() {
        return liveStatus;
    }

    @Override
    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }
}
