package com.talrivel.bean;

/**
 * 首页公告(Address.ANNOUNCEMENT 的 entity 的一项)。标题在首页轮播;点击时整个 bean 作为 "entity"
 * 交给 InformationDetailsActivity,和资讯文章一样显示 title、updateTime、content,所以继承文章 bean
 * (它是 Serializable)。
 */
public class AnnouncementBean extends InformationBean.ArticleListBean {
}
