package com.talrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The replacement backend's endpoints of the course screens (see Backend): course details, the site
 * switches, play verification (the login and purchase gate, which also records the play history),
 * favourites, comments, the login time, the advanced course details, picture-text lessons, feedback
 * and order payment. Nothing is ever bought: table "purchases" stays empty, so a priced course is
 * refused and payment always answers unpaid.
 * Tables: siteSettings (one record: verifyTranspond, verifyCourseDiscuss "ON"/"OFF", videoType),
 * favourites {id, userId, courseId, addTime}, comments {id, userId, courseId, kpointId, content,
 * createTime}, feedbacks {id, userId, content, createTime}; it writes playHistory {id, userId,
 * courseId, kpointId, updateTime} (one record per user and course) and a lesson's playcount, and
 * reads courses, teachers, users, advanceCourses and memberTypes.
 */
class CourseApi {

    /** Comments per page of the course comment list. */
    static final int COMMENT_PAGE_SIZE = 10;

    static void register(final Backend b) {
        b.route("website_verify_list", request -> Backend.ok(siteSettings(b)));

        b.route("course_details", request -> {
            JSONObject course = b.find("courses", request.intParam("courseId"));
            if (course == null) {
                return Backend.fail("课程不存在");
            }
            int userId = request.intParam("userId");
            JSONObject entity = new JSONObject(true);
            entity.put("course", courseOf(b, course));
            // The detail screen reads isFav inverted: true shows "not collected", a tap then adds.
            entity.put("isFav", favourite(b, userId, course.getIntValue("id")) == null);
            entity.put("isok", bought(b, userId, course.getIntValue("id")));
            JSONArray chapters = new JSONArray();
            int defaultKpointId = 0;
            for (Object o : course.getJSONArray("kpoints")) {
                JSONObject kpoint = (JSONObject) o;
                JSONObject chapter = kpointOf(kpoint);
                JSONArray lessons = new JSONArray();
                for (Object child : kpoint.getJSONArray("childKpoints")) {
                    lessons.add(kpointOf((JSONObject) child));
                    if (defaultKpointId == 0) {
                        defaultKpointId = ((JSONObject) child).getIntValue("id");
                    }
                }
                chapter.put("childKpoints", lessons);
                chapters.add(chapter);
            }
            entity.put("courseKpoints", chapters);
            entity.put("defaultKpointId", defaultKpointId);
            return Backend.ok(entity);
        });

        b.route("verification_play", request -> {
            int userId = request.intParam("userId");
            int kpointId = request.intParam("kpointId");
            JSONObject[] found = lesson(b, kpointId);
            JSONObject refused = gate(b, userId, found);
            if (refused != null) {
                return refused;
            }
            JSONObject course = found[0];
            JSONObject lesson = found[1];
            recordPlay(b, userId, course.getIntValue("id"), kpointId);
            lesson.put("playcount", lesson.getIntValue("playcount") + 1);
            JSONObject entity = new JSONObject(true);
            entity.put("kpointId", kpointId);
            entity.put("fileType", lesson.getString("fileType"));
            entity.put("videoType", lesson.getString("videoType"));
            entity.put("videoUrl", lesson.getString("videoUrl"));
            return Backend.ok(entity);
        });

        b.route("get_playvideo_type", request -> {
            JSONObject entity = new JSONObject(true);
            entity.put("videoType", siteSettings(b).getString("videoType"));
            return Backend.ok(entity);
        });

        b.route("add_course_collect", request -> {
            int userId = request.intParam("userId");
            int courseId = request.intParam("courseId");
            if (userId == 0 || b.find("users", userId) == null) {
                return Backend.fail("请先登录");
            }
            if (b.find("courses", courseId) == null) {
                return Backend.fail("课程不存在");
            }
            if (favourite(b, userId, courseId) != null) {
                return Backend.fail("已收藏过该课程");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", b.nextId("favourites"));
            row.put("userId", userId);
            row.put("courseId", courseId);
            row.put("addTime", now());
            b.table("favourites").add(row);
            return Backend.okMessage("收藏成功");
        });

        b.route("cancel_collect", request -> {
            JSONObject row = favourite(b, request.intParam("userId"), request.intParam("courseId"));
            if (row == null) {
                return Backend.fail("未收藏该课程");
            }
            b.table("favourites").remove(row);
            return Backend.okMessage("取消收藏成功");
        });

        b.route("lastlogintime", request -> {
            // A guest keeps what it sent; a user gets the time of this record.
            if (request.intParam("userId") == 0) {
                return Backend.ok(request.param("lastLoginTime"));
            }
            return Backend.ok(now());
        });

        b.route("course_comment_list", request -> {
            int courseId = request.intParam("courseId");
            List<JSONObject> all = new ArrayList<>();
            JSONArray comments = b.table("comments");
            // Newest first: the table keeps them in the order they were written.
            for (int i = comments.size() - 1; i >= 0; i--) {
                JSONObject row = comments.getJSONObject(i);
                if (row.getIntValue("courseId") == courseId) {
                    all.add(commentOf(b, row));
                }
            }
            int currentPage = request.intParam("page.currentPage");
            JSONObject entity = new JSONObject(true);
            entity.put("courseAssessList", Backend.page(all, currentPage, COMMENT_PAGE_SIZE));
            entity.put("page", Backend.pageInfo(currentPage, COMMENT_PAGE_SIZE, all.size()));
            return Backend.ok(entity);
        });

        b.route("add_course_comment", request -> {
            int userId = request.intParam("userId");
            int courseId = request.intParam("courseAssess.courseId");
            String content = request.param("courseAssess.content");
            if (userId == 0 || b.find("users", userId) == null) {
                return Backend.fail("请先登录");
            }
            if (b.find("courses", courseId) == null) {
                return Backend.fail("课程不存在");
            }
            if (content == null || content.trim().isEmpty()) {
                return Backend.fail("请输入内容");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", b.nextId("comments"));
            row.put("userId", userId);
            row.put("courseId", courseId);
            row.put("kpointId", request.intParam("courseAssess.kpointId"));
            row.put("content", content);
            row.put("createTime", now());
            b.table("comments").add(row);
            return Backend.okMessage("评论成功");
        });

        b.route("senior_details", request -> {
            // The advanced course of the advanced list (table advanceCourses, of the course tabs):
            // its id is the course id.
            int courseId = request.intParam("id");
            JSONObject advance = null;
            for (Object o : b.table("advanceCourses")) {
                if (((JSONObject) o).getIntValue("courseId") == courseId) {
                    advance = (JSONObject) o;
                }
            }
            JSONObject course = b.find("courses", courseId);
            if (advance == null || course == null) {
                return Backend.fail("课程不存在");
            }
            JSONObject memberType = b.find("memberTypes", advance.getIntValue("memberTypeId"));
            JSONObject detail = courseOf(b, course);
            detail.put("name", course.getString("name") + (memberType == null ? "" : "（" + memberType.getString("title") + "）"));
            detail.put("days", SENIOR_DAYS);
            detail.put("price", course.getBigDecimal("currentprice"));
            detail.put("count", directory(course));
            JSONObject entity = new JSONObject(true);
            entity.put("isok", bought(b, request.intParam("userId"), courseId));
            entity.put("course", detail);
            return Backend.ok(entity);
        });

        b.route("kpoint_content", request -> {
            int userId = request.intParam("userId");
            JSONObject[] found = lesson(b, request.intParam("kpointId"));
            JSONObject refused = gate(b, userId, found);
            if (refused != null) {
                return refused;
            }
            JSONObject lesson = found[1];
            JSONObject entity = new JSONObject(true);
            entity.put("name", lesson.getString("name"));
            entity.put("content", "<h3>" + lesson.getString("name") + "</h3><p>" + found[0].getString("context")
                    + "</p><img src=\"images/kpoint" + lesson.getIntValue("id") + ".png\" width=\"100%\"/>");
            return Backend.ok(entity);
        });

        b.route("opinion_feedback", request -> {
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                return Backend.fail("请输入反馈内容");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", b.nextId("feedbacks"));
            row.put("userId", request.intParam("userId"));
            row.put("content", content);
            row.put("createTime", now());
            b.table("feedbacks").add(row);
            return Backend.okMessage("提交成功,感谢您的反馈");
        });

        b.route("order_pay", request -> {
            // The billing service is not rebuilt: its answer is always "not paid", and nothing is
            // recorded in "purchases".
            if (request.intParam("userId") == 0) {
                return Backend.fail("请先登录");
            }
            return Backend.fail("支付未完成,课程未购买");
        });
    }

    /** An advanced course is sold for this many days. */
    static final int SENIOR_DAYS = 365;

    /** The chapters and lessons of a course as text. */
    static String directory(JSONObject course) {
        StringBuilder text = new StringBuilder("共" + course.getIntValue("lessionnum") + "节课");
        for (Object o : course.getJSONArray("kpoints")) {
            JSONObject chapter = (JSONObject) o;
            text.append("\n").append(chapter.getString("name"));
            for (Object lesson : chapter.getJSONArray("childKpoints")) {
                text.append("\n    ").append(((JSONObject) lesson).getString("name"));
            }
        }
        return text.toString();
    }

    /** The one record of table "siteSettings": the switches and the site's video player type. */
    static JSONObject siteSettings(Backend b) {
        return b.table("siteSettings").getJSONObject(0);
    }

    /** The course record as the detail screens read it: its own fields and the share fields. */
    static JSONObject courseOf(Backend b, JSONObject course) {
        JSONObject bean = new JSONObject(true);
        for (String key : course.keySet()) {
            if (!"kpoints".equals(key)) {
                bean.put(key, course.get(key));
            }
        }
        bean.put("teacherName", CourseListApi.teacherName(b, course));
        bean.put("title", course.getString("name"));
        bean.put("description", course.getString("context"));
        bean.put("picture", course.getString("mobileLogo"));
        bean.put("keyWord", course.getString("name"));
        bean.put("playNum", course.getIntValue("pageViewcount"));
        return bean;
    }

    /** A chapter or lesson without its file (the file is handed out only by verification_play). */
    static JSONObject kpointOf(JSONObject kpoint) {
        JSONObject bean = new JSONObject(true);
        for (String key : new String[]{"id", "courseId", "parentId", "name", "fileType", "playcount"}) {
            if (kpoint.containsKey(key)) {
                bean.put(key, kpoint.get(key));
            }
        }
        return bean;
    }

    /** {course, lesson} of a lesson id, or null. */
    static JSONObject[] lesson(Backend b, int kpointId) {
        for (Object o : b.table("courses")) {
            JSONObject course = (JSONObject) o;
            for (Object k : course.getJSONArray("kpoints")) {
                for (Object c : ((JSONObject) k).getJSONArray("childKpoints")) {
                    if (((JSONObject) c).getIntValue("id") == kpointId) {
                        return new JSONObject[]{course, (JSONObject) c};
                    }
                }
            }
        }
        return null;
    }

    /** The refusal of the login and purchase gate for a lesson, or null when the user may have it. */
    static JSONObject gate(Backend b, int userId, JSONObject[] found) {
        if (found == null) {
            return Backend.fail("该课程节点不存在");
        }
        if (userId == 0 || b.find("users", userId) == null) {
            return Backend.fail("请登录后观看");
        }
        if (found[0].getIntValue("isPay") == 1 && !bought(b, userId, found[0].getIntValue("id"))) {
            return Backend.fail("您未购买该课程,请购买后观看");
        }
        return null;
    }

    /** Whether table "purchases" holds this user's course (it never does: billing answers unpaid). */
    static boolean bought(Backend b, int userId, int courseId) {
        return userCourseRow(b, "purchases", userId, courseId) != null;
    }

    static JSONObject favourite(Backend b, int userId, int courseId) {
        return userCourseRow(b, "favourites", userId, courseId);
    }

    /** The record of a table with this userId and courseId, or null. */
    private static JSONObject userCourseRow(Backend b, String table, int userId, int courseId) {
        for (JSONObject row : b.rowsOf(table, userId)) {
            if (row.getIntValue("courseId") == courseId) {
                return row;
            }
        }
        return null;
    }

    /** Upserts the user's play history record of the course: the lesson and the time of this play. */
    static void recordPlay(Backend b, int userId, int courseId, int kpointId) {
        JSONObject played = userCourseRow(b, "playHistory", userId, courseId);
        if (played != null) {
            played.put("kpointId", kpointId);
            played.put("updateTime", now());
            return;
        }
        JSONObject row = new JSONObject(true);
        row.put("id", b.nextId("playHistory"));
        row.put("userId", userId);
        row.put("courseId", courseId);
        row.put("kpointId", kpointId);
        row.put("updateTime", now());
        b.table("playHistory").add(row);
    }

    static JSONObject commentOf(Backend b, JSONObject row) {
        JSONObject comment = new JSONObject(true);
        comment.putAll(row);
        JSONObject user = b.find("users", row.getIntValue("userId"));
        if (user != null) {
            comment.put("showname", user.getString("showname"));
            comment.put("email", user.getString("email"));
            comment.put("avatar", user.getString("avatar"));
        }
        return comment;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
