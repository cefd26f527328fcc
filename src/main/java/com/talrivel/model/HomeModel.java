/*
 * Loads the home screen sections: announcements, banner, index figures, course previews,
 * recommended and hot courses, and featured teachers. Each section uses one GET through the shared
 * client and passes fastjson beans to its own listener, so the loaders can be called in any order.
 * Announcements also drive a rotating display: once a list is delivered, a java.util.Timer task
 * steps through its entries every three seconds and pushes each one to the listener. The timer,
 * its current task and the position index are the only state the class keeps.
 */
package com.talrivel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.AnnouncementBean;
import com.talrivel.bean.BannerBean;
import com.talrivel.bean.CourseAnnounceBean;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.bean.WinTeacherBean;
import com.talrivel.model.IModel.IHomeModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * When success is false, no listener method is called at all. Only the announcement and
 * recommended-course handlers catch a reply they cannot read and report it as an error.
 */
public class HomeModel implements IHomeModel {

    /**
     * Not reset when a new list arrives, so after a reload rotation continues from the old index
     * modulo the new size. For example, position 4 with a new list of 3 entries shows entry
     * (4+1)%3 = 2 first.
     */
    private int announcePos = 0;    //公告位置
    /**
     * A single Timer, and so a single background thread, created with the model and shared by
     * every announcement task. destroyTimer cancels it.
     */
    private Timer announceTimer = new Timer();
    private TimerTask announceTask;    //正在轮播的公告任务,新列表到来时取消


    /**
     * Hands the whole list to the listener before starting rotation, so the listener has every
     * entry before the first tick.
     */
    @Override
    public void loadAnnouncement(final OnAnnouncementListener announcementListener) {
        Logs.info("首页公告:" + Address.ANNOUNCEMENT);
        DemoApplication.getHttpClient().get(Address.ANNOUNCEMENT, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject.getBoolean("success")) {
                        JSONArray entity = jsonObject.getJSONArray("entity");
                        List<AnnouncementBean> list = JSON.parseArray(entity.toJSONString(), AnnouncementBean.class);
                        announcementListener.onAnnouncementComplete(list);
                        // This call sits inside the try, so an exception thrown while scheduling
                        // is reported as an error after onAnnouncementComplete has already run.
                        startAnnouncementAnim(list, announcementListener);
                    }
                } catch (Exception e) {
                    announcementListener.onAnnouncementError(new RuntimeException("请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Unlike the course finder loaders, this passes the client's own throwable on
                // unchanged.
                announcementListener.onAnnouncementError(throwable);
            }
        });
    }


    //启动公告动画
    public void startAnnouncementAnim(final List<AnnouncementBean> list, final OnAnnouncementListener announcementListener) {
        // An empty list schedules nothing and leaves any running task alone, so the previous
        // announcements keep rotating.
        if (list.size() > 0) {
            // Runs at once, then every 3000 ms on the Timer's own thread, so
            // updateAnnouncementInfo is never called on the main thread. A new list (a reload)
            // replaces the task of the previous one.
            if (announceTask != null) {
                announceTask.cancel();
            }
            announceTask = new TimerTask() {

                @Override
                public void run() {
                    // The index is increased before it is read. With announcePos 0 and three
                    // entries, the ticks show index 1, then 2, then 0. The modulo keeps the index
                    // within the list this task captured.
                    announcePos = (announcePos + 1) % list.size();
                    announcementListener.updateAnnouncementInfo(list.get(announcePos).getTitle(), list.get(announcePos));
                }
            };
            // Timer.schedule uses fixed delay, so a slow listener call pushes later ticks back
            // instead of bunching them up.
            announceTimer.schedule(announceTask, 0, 3 * 1000);
        }
    }

    //广告信息
    @Override
    public void loadBanner(final OnBannerListener bannerListener) {
        // There is no try here, so a reply that lacks entity or indexCenterBanner throws out of
        // onSuccess and is not turned into an onBannerError call.
        Logs.info("广告条:" + Address.BANNER);
        DemoApplication.getHttpClient().get(Address.BANNER, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.getBoolean("success")) {
                    // The banners sit one level down, under entity.indexCenterBanner, not directly
                    // in entity.
                    JSONArray indexCenterBanner = jsonObject.getJSONObject("entity").getJSONArray("indexCenterBanner");
                    List<BannerBean> list = JSON.parseArray(indexCenterBanner.toJSONString(), BannerBean.class);
                    bannerListener.onBannerComplete(list);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                bannerListener.onBannerError(throwable);
            }
        });
    }


    /**
     * 加载指数
     */
    @Override
    public void loadIndex(final IndexOnLoadlitener indexOnLoadlitener) {
        // Turns three arrays into three rows. Each row is a map holding a display name, plus the
        // first two strings of one array under "one" and "two".
        Logs.info("加载指数：" + Address.INDEX_INFO);
        DemoApplication.getHttpClient().get(Address.INDEX_INFO, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.getBoolean("success")) {
                    JSONObject entity = jsonObject.getJSONObject("entity");
                    // entity must carry all three arrays, and each must hold at least two entries.
                    JSONArray indexList = entity.getJSONArray("indexList");
                    JSONArray indexListOne = entity.getJSONArray("indexListOne");
                    JSONArray indexListTwo = entity.getJSONArray("indexListTwo");

                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                    Map<String, String> map = new HashMap<String, String>();
                    // Only this block is guarded. A missing array (null) or one with fewer than
                    // two entries throws here and becomes onIndexError, and no partial list is
                    // delivered.
                    try {
                        map.put("name", "上证指数");
                        map.put("one", indexList.getString(0));
                        map.put("two", indexList.getString(1));
                        list.add(map);

                        // Each row gets a new map; reusing the first one would make all three
                        // entries the same object.
                        map = new HashMap<String, String>();
                        map.put("name", "深证指数");
                        map.put("one", indexListOne.getString(0));
                        map.put("two", indexListOne.getString(1));
                        list.add(map);

                        map = new HashMap<String, String>();
                        map.put("name", "创业指数");
                        map.put("one", indexListTwo.getString(0));
                        map.put("two", indexListTwo.getString(1));
                        list.add(map);
                        indexOnLoadlitener.onIndexComplete(list);
                    } catch (Exception e) {
                        // Every failure in the block, including a null array, is reported as an
                        // IndexOutOfBoundsException with a fixed message.
                        indexOnLoadlitener.onIndexError(new IndexOutOfBoundsException("list越界了。"));
                    }


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                indexOnLoadlitener.onIndexError(throwable);
            }
        });
    }


    @Override
    public void loadCourseAnnounce(final OnCourseAnnounceListener courseAnnounceListener) {
        Logs.info("课程预告:" + Address.COURSE_ANNOUNCEMENT);
        DemoApplication.getHttpClient().get(Address.COURSE_ANNOUNCEMENT, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.getBoolean("success")) {
                    // Previews are read from entity.mapCourseList. As with the banner, parse
                    // errors are not caught in this handler.
                    JSONArray mapCourseList = jsonObject.getJSONObject("entity").getJSONArray("mapCourseList");
                    List<CourseAnnounceBean> list = JSON.parseArray(mapCourseList.toJSONString(), CourseAnnounceBean.class);
                    courseAnnounceListener.onCourseAnnounceComplete(list);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                courseAnnounceListener.onCourseAnnounceError(throwable);
            }
        });
    }


    @Override
    public void loadRecommendHotCourse(final OnRecommendHotCourseListener listener) {
        Logs.info("小编推荐课程:" + Address.RECOMMEND_COURSE);
        DemoApplication.getHttpClient().get(Address.RECOMMEND_COURSE, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject.getBoolean("success")) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        RecommendHotCourseBean bean = JSON.parseObject(entity.toJSONString(), RecommendHotCourseBean.class);
                        List<RecommendHotCourseBean.CourseListBean> courseList = bean.getCourseList();
                        if (courseList.size() > 0) {
                            // remove(0) changes the parsed list. With 5 courses, 1 goes to
                            // onFirstRecommendCourseCompete and the other 4 go to
                            // onRecommendCourseComplete.
                            final RecommendHotCourseBean.CourseListBean firstCourseBean = courseList.remove(0);
                            // 第一个课程单独回调
                            listener.onFirstRecommendCourseCompete(null, firstCourseBean);
                        }
                        // Called even when the course list is empty; in that case no first-course
                        // callback comes before it. The hot courses come from the recommendMap of
                        // the same reply.
                        listener.onRecommendCourseComplete(courseList);
                        listener.onHotCourseComplete(bean.getRecommendMap());
                    }
                } catch (Exception e) {
                    // A reply without its course list or entity comes here.
                    listener.onRecommendHotCourseError(new RuntimeException("请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onRecommendHotCourseError(throwable);
            }
        });
    }


    @Override
    public void loadWinTeacher(final OnWinTeacherListener winTeacherListener) {
        Logs.info("赢学导师:" + Address.WIN_TEACHER);
        DemoApplication.getHttpClient().get(Address.WIN_TEACHER, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.getBoolean("success")) {
                    // Here entity is the teacher array itself, with no nested key. Parse errors
                    // are not caught in this handler.
                    JSONArray entity = jsonObject.getJSONArray("entity");
                    List<WinTeacherBean> list = JSON.parseArray(entity.toJSONString(), WinTeacherBean.class);
                    winTeacherListener.onWinTeacherComplete(list);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                winTeacherListener.onWinTeacherError(throwable);
            }
        });

    }

    /**
     * Cancels the timer and any rotation it has scheduled. After this, scheduling on the same
     * instance throws IllegalStateException, which loadAnnouncement's catch reports as an error.
     */
    @Override
    public void destroyTimer() {
        announceTimer.cancel();
    }
}
