/*
 * Abstract base that requires only an int id getter and setter.
 */
package com.talrivel.bean;

public abstract class IBannerBean {
    public abstract int getId();
    public abstract void setId(int id);
}
