package com.talrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The replacement backend's endpoints of the live area (see Backend), computed from the table lives
 * (liveStatus 1 live now, 2 not started, 3 ended; type 1 public, 2 senior; isPay 1 priced), the
 * teachers, users and purchases tables, and liveComments (the chat, one message a record).
 * A priced live course is watchable only when bought, and purchases stays empty: its status is 0 and
 * its replay gets no ccLiveId, so the replay login fails.
 */
class LiveApi {

    /** Rows of one page of the live-now and past-lives lists. */
    static final int PAGE_SIZE = 2;

    static void register(Backend backend) {
        backend.route("liveing", request -> Backend.ok(weekLive(backend, 1, request.intParam("page.currentPage"))));
        backend.route("live", request -> Backend.ok(weekLive(backend, 3, request.intParam("page.currentPage"))));
        backend.route("pre_live", request -> preLive(backend, request.intParam("type")));
        backend.route("live_status_info", request -> liveStatus(backend, request.intParam("courseId"),
                request.intParam("userId")));
        backend.route("live_info", request -> liveInfo(backend, request.intParam("courseId"),
                request.intParam("userId")));
        backend.route("live_comment", request -> liveComment(backend, request.intParam("courseId")));
        backend.route("live_add_comment", request -> addComment(backend, request.intParam("userId"),
                request.intParam("courseAssess.courseId"), request.param("courseAssess.content")));
    }

    /** One page of the lives in one state: the public ones first, then the senior ones. */
    private static JSONObject weekLive(Backend backend, int liveStatus, int page) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject live : backend.rows("lives")) {
            if (live.getIntValue("liveStatus") == liveStatus) {
                JSONObject row = new JSONObject(true);
                row.put("courseId", live.getIntValue("id"));
                row.put("name", live.getString("name"));
                row.put("mobileLogo", live.getString("mobileLogo"));
                row.put("pageViewcount", live.getIntValue("pageViewcount"));
                row.put("liveBeginTime", live.getString("liveBeginTime"));
                row.put("liveEndTime", live.getString("liveEndTime"));
                row.put("courseStatus", live.getIntValue("type") == 2 ? 1 : 0);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(row -> row.getIntValue("courseStatus")));
        JSONObject entity = new JSONObject(true);
        entity.put("listCourseWeekLiveSum", Backend.page(rows, page, PAGE_SIZE));
        return entity;
    }

    /**
     * The preview page: the banners (the coming recommended lives) and the lives of one type, live
     * ones first, then the coming ones, then the ended ones.
     */
    private static JSONObject preLive(Backend backend, int type) {
        JSONArray appLive = new JSONArray();
        List<JSONObject> courses = new ArrayList<>();
        for (JSONObject live : backend.rows("lives")) {
            if (live.getIntValue("liveStatus") == 2 && live.getBooleanValue("recommend")) {
                JSONObject banner = new JSONObject(true);
                banner.put("id", live.getIntValue("id"));
                banner.put("courseId", live.getIntValue("id"));
                banner.put("imagesUrl", live.getString("mobileLogo"));
                banner.put("title", live.getString("name"));
                appLive.add(banner);
            }
            if (live.getIntValue("type") == type) {
                courses.add(live);
            }
        }
        if (appLive.isEmpty()) {
            return Backend.fail("没有直播预告");
        }
        courses.sort(Comparator.comparingInt((JSONObject live) -> live.getIntValue("liveStatus"))
                .thenComparing(live -> live.getString("liveBeginTime")));
        JSONObject mapBanner = new JSONObject(true);
        mapBanner.put("appLive", appLive);
        JSONObject entity = new JSONObject(true);
        entity.put("mapBanner", mapBanner);
        entity.put("courseList", courseList(courses));
        return Backend.ok(entity);
    }

    /** Whether the user may watch: 1 free or bought, 0 not bought. */
    private static JSONObject liveStatus(Backend backend, int courseId, int userId) {
        JSONObject live = backend.find("lives", courseId);
        if (live == null) {
            return Backend.fail("没有该直播课程");
        }
        JSONObject entity = new JSONObject(true);
        entity.put("status", mayWatch(backend, live, userId) ? 1 : 0);
        return Backend.ok(entity);
    }

    /** The live course page: the course, its room and viewer, the directory lists and the teacher. */
    private static JSONObject liveInfo(Backend backend, int courseId, int userId) {
        JSONObject live = backend.find("lives", courseId);
        if (live == null) {
            return Backend.fail("没有该直播课程");
        }
        JSONObject user = backend.find("users", userId);
        JSONObject entity = new JSONObject(true);
        entity.put("id", courseId);
        entity.put("name", live.getString("name"));
        entity.put("liveStatus", live.getIntValue("liveStatus"));
        entity.put("mobileLogo", live.getString("mobileLogo"));
        entity.put("roomId", live.getString("roomId"));
        // the recorded lesson of an ended live, for those who may watch it
        boolean replay = live.getIntValue("liveStatus") == 3 && mayWatch(backend, live, userId);
        entity.put("ccLiveId", replay ? live.getString("roomId") + "-replay" : "");
        entity.put("viewerName", user == null ? "游客" : user.getString("showname"));
        entity.put("viewerToken", "");
        entity.put("pageViewcount", live.getIntValue("pageViewcount"));
        List<JSONObject> publicLives = new ArrayList<>();
        List<JSONObject> seniorLives = new ArrayList<>();
        int teacherLives = 0;
        int teacherViewers = 0;
        for (JSONObject other : backend.rows("lives")) {
            (other.getIntValue("type") == 2 ? seniorLives : publicLives).add(other);
            if (other.getIntValue("teacherId") == live.getIntValue("teacherId")) {
                teacherLives++;
                teacherViewers += other.getIntValue("pageViewcount");
            }
        }
        entity.put("courseTeacherSum", teacherLives);
        entity.put("teacherUserSum", teacherViewers);
        entity.put("courseList", courseList(publicLives));
        entity.put("seniorCourseList", courseList(seniorLives));
        JSONArray teacherList = new JSONArray();
        JSONObject teacher = backend.find("teachers", live.getIntValue("teacherId"));
        if (teacher != null) {
            JSONObject row = new JSONObject(true);
            row.put("name", teacher.getString("name"));
            row.put("picPath", teacher.getString("picPath"));
            row.put("career", teacher.getString("career"));
            teacherList.add(row);
        }
        entity.put("teacherList", teacherList);
        // what the share dialog shares
        entity.put("title", live.getString("name"));
        entity.put("description", live.getString("context"));
        entity.put("picture", live.getString("mobileLogo"));
        entity.put("keyWord", live.getString("name"));
        entity.put("hotArticle", 0);
        entity.put("isShowType", 0);
        entity.put("status", live.getIntValue("liveStatus"));
        return Backend.ok(entity);
    }

    /** The chat of a live course, oldest first, each message with its writer's name and avatar. */
    private static JSONObject liveComment(Backend backend, int courseId) {
        List<JSONObject> messages = new ArrayList<>();
        for (JSONObject comment : backend.rows("liveComments")) {
            if (comment.getIntValue("courseId") == courseId) {
                messages.add(CourseApi.commentOf(backend, comment));
            }
        }
        messages.sort(Comparator.comparingInt(message -> message.getIntValue("id")));
        JSONObject entity = new JSONObject(true);
        entity.put("courseAssessList", messages);
        return Backend.ok(entity);
    }

    /** Posts a message of a signed-in user to a live course's chat. */
    private static JSONObject addComment(Backend backend, int userId, int courseId, String content) {
        if (backend.find("users", userId) == null) {
            return Backend.fail("请先登录");
        }
        if (backend.find("lives", courseId) == null) {
            return Backend.fail("没有该直播课程");
        }
        if (content == null || content.trim().isEmpty()) {
            return Backend.fail("内容不能为空");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("id", backend.nextId("liveComments"));
        comment.put("userId", userId);
        comment.put("courseId", courseId);
        comment.put("content", content);
        comment.put("createTime", CourseApi.now());
        backend.table("liveComments").add(comment);
        return Backend.ok(null);
    }

    /** Rows of the directory and preview lists (and of the home tab's course announcement). */
    static List<JSONObject> courseList(List<JSONObject> lives) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject live : lives) {
            JSONObject row = new JSONObject(true);
            row.put("id", live.getIntValue("id"));
            row.put("name", live.getString("name"));
            row.put("liveStatus", live.getIntValue("liveStatus"));
            row.put("liveBeginTime", live.getString("liveBeginTime"));
            row.put("liveEndTime", live.getString("liveEndTime"));
            row.put("mobileLogo", live.getString("mobileLogo"));
            row.put("isPay", live.getIntValue("isPay"));
            row.put("currentprice", live.getIntValue("currentprice"));
            row.put("pageViewcount", live.getIntValue("pageViewcount"));
            rows.add(row);
        }
        return rows;
    }

    /** Free, or bought by this user (CourseApi.bought: purchases stays empty, billing answers unpaid). */
    private static boolean mayWatch(Backend backend, JSONObject live, int userId) {
        return live.getIntValue("isPay") == 0 || CourseApi.bought(backend, userId, live.getIntValue("id"));
    }
}
