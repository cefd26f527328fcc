/*
 * Holds endpoint URLs as string constants, each formed as SERVER + "/app/" + the constant's name
 * in lower case; IMAGE_NET is the one exception, being only the root plus a slash for file paths.
 * SERVER reads a system property rather than a compile-time constant, so every value here is built
 * once when the class initialises. The property must therefore be set before anything touches
 * Address, and later changes are not seen.
 */
package com.talrivel.utils;

/**
 * 服务器地址。SERVER 默认指向本机,可用系统属性 yingxuetang.server 改指其他地址。
 */
public class Address {

    /** 服务器根地址(不带结尾的 /) */
    public static final String SERVER = System.getProperty("yingxuetang.server", "http://127.0.0.1:8090");
    /** 图片、音视频等文件的前缀 */
    public static final String IMAGE_NET = SERVER + "/";

    // 首页
    public static final String ANNOUNCEMENT = SERVER + "/app/announcement";
    /**
     * Only the string after /app/ decides the endpoint, so renaming a constant leaves its URL
     * unchanged.
     */
    public static final String BANNER = SERVER + "/app/banner";
    public static final String INDEX_INFO = SERVER + "/app/index_info";
    public static final String COURSE_ANNOUNCEMENT = SERVER + "/app/course_announcement";
    public static final String RECOMMEND_COURSE = SERVER + "/app/recommend_course";
    public static final String WIN_TEACHER = SERVER + "/app/win_teacher";

    // 登录
    public static final String REGIST_TYPE = SERVER + "/app/regist_type";
    /**
     * LOGIN and ADD_LOGIN_RECORD are separate paths.
     */
    public static final String LOGIN = SERVER + "/app/login";
    public static final String ADD_LOGIN_RECORD = SERVER + "/app/add_login_record";
    /**
     * The path keeps the name's spelling, with no underscores where the name has none.
     */
    public static final String LOGINBYTHIRD = SERVER + "/app/loginbythird";
    public static final String BINDINGEXISTACCOUNT = SERVER + "/app/bindingexistaccount";
    public static final String THIRDPARTYLOGIN_URL = SERVER + "/app/thirdpartylogin_url";
    /** 注册(手机号或邮箱 + 验证码 + 密码) */
    public static final String REGIST = SERVER + "/app/regist";
    /** 找回密码(账号 + 验证码 + 新密码) */
    public static final String PASSWORD_RETRIEVE = SERVER + "/app/password_retrieve";

    // 个人信息
    public static final String MY_MESSAGE = SERVER + "/app/my_message";
    /**
     * QUERYUSERINFO and MY_MESSAGE are distinct paths within the same group.
     */
    public static final String QUERYUSERINFO = SERVER + "/app/queryuserinfo";
    public static final String UPDATE_HEAD = SERVER + "/app/update_head";
    /**
     * UP_IMAGE_NET is an endpoint under /app/, not a prefix like IMAGE_NET, so joining a file name
     * to it does not give a file URL.
     */
    public static final String UP_IMAGE_NET = SERVER + "/app/up_image_net";
    public static final String UPDATE_MYMESSAGE = SERVER + "/app/update_mymessage";
    /** 修改密码(用户 id、旧密码、新密码) */
    public static final String CHANGE_PASSWORD = SERVER + "/app/change_password";
    /** 我的收藏、我的课程、我的订单、邀请奖励的列表 */
    public static final String COURSE_COLLECT_LIST = SERVER + "/app/course_collect_list";
    /**
     * Each list has its own path.
     */
    public static final String MY_COURSE_LIST = SERVER + "/app/my_course_list";
    public static final String MY_ORDER_LIST = SERVER + "/app/my_order_list";
    public static final String INVITE_AWARD = SERVER + "/app/invite_award";

    // 课程
    public static final String COURSE_TEACHER_LIST = SERVER + "/app/course_teacher_list";
    public static final String MAJOR_LIST = SERVER + "/app/major_list";
    public static final String COURSE_LIST = SERVER + "/app/course_list";
    public static final String ADVANCE_COURSE = SERVER + "/app/advance_course";
    /**
     * ADVANCE_COURSE_CONDITION and ADVANCE_COURSE are separate paths.
     */
    public static final String ADVANCE_COURSE_CONDITION = SERVER + "/app/advance_course_condition";
    public static final String SENIOR_DETAILS = SERVER + "/app/senior_details";
    public static final String WEBSITE_VERIFY_LIST = SERVER + "/app/website_verify_list";
    public static final String COURSE_DETAILS = SERVER + "/app/course_details";
    public static final String VERIFICATION_PLAY = SERVER + "/app/verification_play";
    public static final String GET_PLAYVIDEO_TYPE = SERVER + "/app/get_playvideo_type";
    public static final String ADD_COURSE_COLLECT = SERVER + "/app/add_course_collect";
    /**
     * CANCEL_COLLECT and DELETE_COURSE_COLLECT are two distinct paths next to ADD_COURSE_COLLECT.
     */
    public static final String CANCEL_COLLECT = SERVER + "/app/cancel_collect";
    public static final String DELETE_COURSE_COLLECT = SERVER + "/app/delete_course_collect";
    /**
     * Sits in the course group, but its path follows the same name rule as the rest.
     */
    public static final String LASTLOGINTIME = SERVER + "/app/lastlogintime";
    /** 图文课程节点的内容 */
    public static final String KPOINT_CONTENT = SERVER + "/app/kpoint_content";
    /** 意见反馈 */
    public static final String OPINION_FEEDBACK = SERVER + "/app/opinion_feedback";
    /** 订单支付 */
    public static final String ORDER_PAY = SERVER + "/app/order_pay";

    // 讨论
    public static final String COURSE_COMMENT_LIST = SERVER + "/app/course_comment_list";
    public static final String ADD_COURSE_COMMENT = SERVER + "/app/add_course_comment";

    // 直播
    public static final String LIVE_COMMENT = SERVER + "/app/live_comment";
    /**
     * LIVE_ADD_COMMENT and LIVE_COMMENT differ, as in the course comment pair above.
     */
    public static final String LIVE_ADD_COMMENT = SERVER + "/app/live_add_comment";
    public static final String LIVE_INFO = SERVER + "/app/live_info";
    public static final String LIVE_STATUS_INFO = SERVER + "/app/live_status_info";
    public static final String LIVEING = SERVER + "/app/liveing";
    public static final String PRE_LIVE = SERVER + "/app/pre_live";
    /**
     * "/app/live" is a string prefix of LIVE_INFO, LIVE_STATUS_INFO and LIVEING, so matching URLs
     * with startsWith would confuse them.
     */
    public static final String LIVE = SERVER + "/app/live";

    // 资讯、播放记录
    public static final String INFORMATION = SERVER + "/app/information";
    public static final String PLAY_HISTORY = SERVER + "/app/play_history";
    /**
     * The delete and clean endpoints are separate from PLAY_HISTORY itself.
     */
    public static final String DELETE_COURSE_PLAYHISTORY = SERVER + "/app/delete_course_playhistory";
    public static final String PLAYHISTORY_CLEAN = SERVER + "/app/playhistory_clean";

    // 绑定、设置、优惠券、推广
    public static final String BINDSTRING = SERVER + "/app/bindstring";
    public static final String VERIFICATIONVERIFYCODE = SERVER + "/app/verificationverifycode";
    /**
     * GETVERIFICATIONCODE and VERIFICATIONVERIFYCODE are separate paths.
     */
    public static final String GETVERIFICATIONCODE = SERVER + "/app/getverificationcode";
    public static final String VERSIONUPDATE = SERVER + "/app/versionupdate";
    public static final String GET_USER_COUPON = SERVER + "/app/get_user_coupon";
    public static final String WINDUPRECORD = SERVER + "/app/winduprecord";

}
