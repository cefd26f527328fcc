/*
 * Abstract base that declares getter and setter pairs for eight properties, four ints and four
 * strings. It holds no fields, so subclasses supply the storage and any rules.
 */
package com.talrivel.bean;

public abstract class ShareBean {
    public abstract int getHotArticle();
    public abstract void setHotArticle(int hotArticle);
    public abstract int getId();
    public abstract void setId(int id);
    public abstract int getIsShowType();
    public abstract void setIsShowType(int isShowType);
    public abstract String getKeyWord();
    public abstract void setKeyWord(String keyWord);
    public abstract String getTitle();
    public abstract void setTitle(String title);
    public abstract int getStatus();
    public abstract void setStatus(int status);
    public abstract String getDescription();
    public abstract void setDescription(String description);
    public abstract String getPicture();
    public abstract void setPicture(String picture);
}
