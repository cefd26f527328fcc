package com.talrivel.bean;

/**
 * 直播讨论 (entity of LIVE_COMMENT): its courseAssessList holds the messages, oldest first.
 */
public class ChatContentBean {

    /**
     * One message with its writer's name and avatar: the record of a course comment
     * (ChartRecordBean), its createTime "yyyy-MM-dd HH:mm:ss"; the email stands in when the shown
     * name is empty.
     */
    public static class AssessListBean extends ChartRecordBean.CourseAssessListBean {
    }
}
