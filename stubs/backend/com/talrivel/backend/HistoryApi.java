package com.talrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The replacement backend's endpoints of one area (see Backend): play history. Table playHistory
 * (id, userId, courseId, kpointId, updateTime "yyyy-MM-dd HH:mm:ss"); the course area's
 * verification_play adds or refreshes a record when a logged-in user may play a lesson. The course
 * name and picture come from the shared table courses.
 * PlayHistoryModel calls no callback on success false, so an empty history is an empty list.
 */
class HistoryApi {

    /** Records a page of play_history holds. */
    static final int PAGE_SIZE = 10;

    static void register(Backend backend) {
        // play_history (userId, page.currentPage): the user's records, latest first, as entity.studyList.
        backend.route("play_history", request -> {
            List<JSONObject> records = backend.rowsOf("playHistory", request.intParam("userId"));
            records.sort(Comparator.comparing((JSONObject r) -> r.getString("updateTime")).reversed());
            JSONArray studyList = new JSONArray();
            for (JSONObject record : Backend.page(records, request.intParam("page.currentPage"), PAGE_SIZE)) {
                JSONObject course = backend.find("courses", record.getIntValue("courseId"));
                JSONObject bean = new JSONObject(true);
                bean.put("id", record.getIntValue("id"));
                bean.put("courseId", record.getIntValue("courseId"));
                bean.put("kpointId", record.getIntValue("kpointId"));
                bean.put("courseName", course == null ? "" : course.getString("name"));
                bean.put("mobileLogo", course == null ? "" : course.getString("mobileLogo"));
                bean.put("updateTime", record.getString("updateTime"));
                studyList.add(bean);
            }
            JSONObject entity = new JSONObject(true);
            entity.put("studyList", studyList);
            return Backend.ok(entity);
        });

        // delete_course_playhistory (ids "3,7"): removes those records.
        backend.route("delete_course_playhistory", request -> {
            Set<Integer> ids = Backend.ids(request.param("ids"));
            if (ids.isEmpty()) {
                return Backend.fail("请选择要删除的记录");
            }
            backend.table("playHistory").removeIf(r -> ids.contains(((JSONObject) r).getIntValue("id")));
            return Backend.ok(null);
        });

        // playhistory_clean (userId): removes all the user's records.
        backend.route("playhistory_clean", request -> {
            int userId = request.intParam("userId");
            if (userId == 0) {
                return Backend.fail("请先登录");
            }
            backend.table("playHistory").removeIf(r -> ((JSONObject) r).getIntValue("userId") == userId);
            return Backend.ok(null);
        });
    }
}
