/*
 * Plain mutable holder for one live course. Every field is a primitive or a string, set and read
 * without checks, so formatting dates and deciding whether a course is free are left to the
 * reader.
 */
package com.talrivel.entity;

/**
 * A live course as the preview rows of LivePreviewAdapter show it.
 */
public class EntityCourse {
    /**
     * Kept as a raw string, with no base address added here.
     */
    private String mobileLogo;
    private String name;
    /**
     * 0 is free.
     */
    private float currentprice;
    private int viewcount;
    /**
     * Lessons given so far, out of lessionnum.
     */
    private int count;
    /**
     * lessionnum is the total that count is measured against; nothing keeps count at or below it.
     */
    private int lessionnum;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String liveBeginTime;
    /**
     * Stored as the raw string the reply carries, with no parsing, like liveBeginTime.
     */
    private String liveEndTime;

    public String getMobileLogo() {
        return mobileLogo;
    }

    public void setMobileLogo(String mobileLogo) {
        this.mobileLogo = mobileLogo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the float as stored. A test against 0 is exact, so a price of 0.01 is not free.
     */
    public float getCurrentprice() {
        return currentprice;
    }

    public void setCurrentprice(float currentprice) {
        this.currentprice = currentprice;
    }

    public int getViewcount() {
        return viewcount;
    }

    public void setViewcount(int viewcount) {
        this.viewcount = viewcount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLessionnum() {
        return lessionnum;
    }

    public void setLessionnum(int lessionnum) {
        this.lessionnum = lessionnum;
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
}
