package com.talrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The replacement backend's endpoints of one area (see Backend): the home tab. All are GETs without
 * parameters, answered from the data:
 * table banners (id, imagesUrl, courseId = a courses id, sort), table announcements (id, title,
 * description, content, updateTime), table indexInfo (id, key = the entity field indexList / indexListOne /
 * indexListTwo, name, value, change in percent), and the shared tables courses (hot = a hot course),
 * lives (recommend = a recommended live course) and teachers.
 * HomeModel calls no callback on success false, so an endpoint with nothing to show answers that.
 */
class HomeApi {

    /** Live courses the course-announcement list shows. */
    static final int COURSE_ANNOUNCE_SIZE = 6;

    /** The entity fields of the three index boxes, left to right. */
    private static final String[] INDEX_KEYS = {"indexList", "indexListOne", "indexListTwo"};

    static void register(Backend backend) {
        // banner: the banners in their sort order whose course exists, as entity.indexCenterBanner.
        backend.route("banner", request -> {
            List<JSONObject> banners = backend.rows("banners");
            banners.sort(Comparator.comparingInt(b -> b.getIntValue("sort")));
            JSONArray indexCenterBanner = new JSONArray();
            for (JSONObject banner : banners) {
                if (backend.find("courses", banner.getIntValue("courseId")) == null) {
                    continue;
                }
                JSONObject bean = new JSONObject(true);
                bean.put("id", banner.getIntValue("id"));
                bean.put("imagesUrl", banner.getString("imagesUrl"));
                bean.put("courseId", banner.getIntValue("courseId"));
                indexCenterBanner.add(bean);
            }
            if (indexCenterBanner.isEmpty()) {
                return Backend.fail("暂无广告");
            }
            JSONObject entity = new JSONObject(true);
            entity.put("indexCenterBanner", indexCenterBanner);
            return Backend.ok(entity);
        });

        // announcement: the announcements, newest first, as the entity array.
        backend.route("announcement", request -> {
            List<JSONObject> announcements = backend.rows("announcements");
            if (announcements.isEmpty()) {
                return Backend.fail("暂无公告");
            }
            announcements.sort(Comparator.comparing((JSONObject a) -> a.getString("updateTime")).reversed());
            return Backend.ok(announcements);
        });

        // index_info: per index box [value, change]; all three boxes or none.
        backend.route("index_info", request -> {
            JSONObject entity = new JSONObject(true);
            for (String key : INDEX_KEYS) {
                for (JSONObject index : backend.rows("indexInfo")) {
                    if (key.equals(index.getString("key"))) {
                        JSONArray pair = new JSONArray();
                        pair.add(index.getBigDecimal("value"));
                        pair.add(index.getBigDecimal("change"));
                        entity.put(key, pair);
                    }
                }
                if (!entity.containsKey(key)) {
                    return Backend.fail("暂无指数");
                }
            }
            return Backend.ok(entity);
        });

        // recommend_course: courseList = the recommended live courses (live ones first, then by start
        // time; the first becomes the big card), recommendMap = the hot recorded courses, most played
        // first (playCount = the plays of all their lessons).
        backend.route("recommend_course", request -> {
            List<JSONObject> lives = new ArrayList<>();
            for (JSONObject live : backend.rows("lives")) {
                if (live.getBooleanValue("recommend")) {
                    lives.add(live);
                }
            }
            lives.sort(Comparator.comparingInt((JSONObject l) -> l.getIntValue("liveStatus"))
                    .thenComparing(l -> l.getString("liveBeginTime")));
            JSONArray courseList = new JSONArray();
            for (JSONObject live : lives) {
                JSONObject bean = new JSONObject(true);
                bean.put("courseId", live.getIntValue("id"));
                bean.put("name", live.getString("name"));
                bean.put("mobileLogo", live.getString("mobileLogo"));
                bean.put("liveStatus", live.getIntValue("liveStatus"));
                bean.put("pageViewcount", live.getIntValue("pageViewcount"));
                bean.put("liveBeginTime", live.getString("liveBeginTime"));
                bean.put("liveEndTime", live.getString("liveEndTime"));
                courseList.add(bean);
            }

            List<JSONObject> hot = new ArrayList<>();
            for (JSONObject course : backend.rows("courses")) {
                if (course.getBooleanValue("hot")) {
                    JSONObject bean = new JSONObject(true);
                    bean.put("courseId", course.getIntValue("id"));
                    bean.put("courseName", course.getString("name"));
                    bean.put("playCount", playCount(course));
                    bean.put("currentPrice", course.getBigDecimal("currentprice"));
                    bean.put("mobileLogo", course.getString("mobileLogo"));
                    hot.add(bean);
                }
            }
            hot.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("playCount")).reversed());

            if (courseList.isEmpty() && hot.isEmpty()) {
                return Backend.fail("暂无推荐课程");
            }
            JSONObject entity = new JSONObject(true);
            entity.put("courseList", courseList);
            entity.put("recommendMap", hot);
            return Backend.ok(entity);
        });

        // course_announcement: live courses as entity.mapCourseList: live now first, then the coming ones
        // by start time, then the ended ones, latest first; at most COURSE_ANNOUNCE_SIZE.
        backend.route("course_announcement", request -> {
            List<JSONObject> lives = backend.rows("lives");
            lives.sort(Comparator.comparingInt((JSONObject l) -> l.getIntValue("liveStatus"))
                    .thenComparing((a, b) -> a.getIntValue("liveStatus") == 3
                            ? b.getString("liveBeginTime").compareTo(a.getString("liveBeginTime"))
                            : a.getString("liveBeginTime").compareTo(b.getString("liveBeginTime"))));
            // the rows of the live directory lists
            List<JSONObject> mapCourseList =
                    LiveApi.courseList(lives.subList(0, Math.min(COURSE_ANNOUNCE_SIZE, lives.size())));
            if (mapCourseList.isEmpty()) {
                return Backend.fail("暂无课程预告");
            }
            JSONObject entity = new JSONObject(true);
            entity.put("mapCourseList", mapCourseList);
            return Backend.ok(entity);
        });

        // win_teacher: the teachers, chief lecturers (isStar 1) first, as the entity array.
        backend.route("win_teacher", request -> {
            List<JSONObject> teachers = backend.rows("teachers");
            if (teachers.isEmpty()) {
                return Backend.fail("暂无讲师");
            }
            teachers.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("isStar")).reversed()
                    .thenComparingInt(t -> t.getIntValue("id")));
            JSONArray entity = new JSONArray();
            for (JSONObject teacher : teachers) {
                JSONObject bean = new JSONObject(true);
                bean.put("id", teacher.getIntValue("id"));
                bean.put("name", teacher.getString("name"));
                bean.put("isStar", teacher.getIntValue("isStar"));
                bean.put("education", teacher.getString("education"));
                bean.put("career", teacher.getString("career"));
                bean.put("picPath", teacher.getString("picPath"));
                entity.add(bean);
            }
            return Backend.ok(entity);
        });
    }

    /** The plays of all lessons of a recorded course. */
    private static int playCount(JSONObject course) {
        int plays = 0;
        JSONArray kpoints = course.getJSONArray("kpoints");
        for (int i = 0; kpoints != null && i < kpoints.size(); i++) {
            JSONArray lessons = kpoints.getJSONObject(i).getJSONArray("childKpoints");
            for (int j = 0; lessons != null && j < lessons.size(); j++) {
                plays += lessons.getJSONObject(j).getIntValue("playcount");
            }
        }
        return plays;
    }
}
