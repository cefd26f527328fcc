/*
 * Serializable holder for one coupon, so it can travel in an Intent or Bundle as is. Money amounts
 * and dates are kept as the strings the reply gives, with no parsing.
 */
package com.talrivel.entity;

import java.io.Serializable;

/**
 * 一张优惠券(Address.GET_USER_COUPON 的 entity.couponList):面额、满多少可用、有效期和状态。
 */
public class CouponEntity implements Serializable {
    private int id;
    private String title; // 名称
    /**
     * amount is text, not a number: arithmetic or comparison with limitAmount needs parsing first,
     * and a non-numeric value would fail there.
     */
    private String amount; // 面额(元)
    private String limitAmount; // 满多少元可用
    /**
     * startTime and endTime are stored untouched, in whatever format the reply carries. Nothing
     * here checks that the start comes before the end.
     */
    private String startTime;
    private String endTime;
    /**
     * status is a plain int, and values outside the three named ones are stored as given.
     */
    private int status; // 1 未使用,2 已使用,3 已过期

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
