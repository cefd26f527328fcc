/*
 * Getter and setter contract for a purchased course; extending Serializable lets implementations
 * be serialized.
 */
package com.talrivel.bean;

import java.io.Serializable;

public interface BuyCourseBean extends Serializable {
    int getId();
    void setId(int id);
    String getName();
    void setName(String name);
    String getMobileLogo();
    void setMobileLogo(String mobileLogo);
    float getCurrentprice();
    void setCurrentprice(float currentprice);
    int getIsPay();
    void setIsPay(int isPay);
    int getPlayNum();
    void setPlayNum(int playNum);
}
