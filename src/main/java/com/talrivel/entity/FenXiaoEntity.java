/*
 * Holds the reply of the settlement record call: the envelope fields at the top and a nested
 * DataMap with the current score and the list of records. Each record is an EntityPublic that uses
 * its reward-row fields.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * 结算记录的回复(Address.WINDUPRECORD):当前可结算的积分和结算记录。
 */
public class FenXiaoEntity {
    private boolean success;
    private String message;
    private DataMap dataMap;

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

    public DataMap getDataMap() {
        return dataMap;
    }

    public void setDataMap(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    /**
     * Static, so a DataMap can be created on its own without a FenXiaoEntity instance.
     */
    public static class DataMap {
        /**
         * Kept as text as the reply gives it; parse it before any arithmetic.
         */
        private String windupScore; // 当前积分
        private List<EntityPublic> saleUserBalance; // 结算记录

        public String getWindupScore() {
            return windupScore;
        }

        public void setWindupScore(String windupScore) {
            this.windupScore = windupScore;
        }

        public List<EntityPublic> getSaleUserBalance() {
            return saleUserBalance;
        }

        public void setSaleUserBalance(List<EntityPublic> saleUserBalance) {
            this.saleUserBalance = saleUserBalance;
        }
    }
}
