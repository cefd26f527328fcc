/*
 * Pairs a banner image with the course it opens; courseId is 0 when the item gives none.
 */
package com.talrivel.bean;

/**
 * 首页广告条(Address.BANNER 的 entity.indexCenterBanner 的一项)。点击后按 courseId 打开课程详情。
 */
public class BannerBean {
    private String imagesUrl; // 图片相对路径,前面拼 Address.IMAGE_NET
    private int courseId;

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
