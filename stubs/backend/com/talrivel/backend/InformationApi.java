package com.talrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * The replacement backend's endpoints of one area (see Backend): the information tab.
 * Data: table articleTypes (id, name) and table articles (id, type, author = a teachers id, title,
 * description, content, picture, updateTime "yyyy-MM-dd HH:mm:ss", clickTimes).
 */
class InformationApi {

    /** Articles a page. */
    static final int PAGE_SIZE = 10;

    static void register(Backend backend) {
        // information: type (0 = all), author (0 = all), time ("" = all, else "yyyy-M-d": that day),
        // page.currentPage. Answers one page of the matching articles (newest first) together with
        // all article types, the teachers ("全部" placeholder first, the app overwrites entry 0) and the
        // years that have articles.
        backend.route("information", request -> {
            int type = request.intParam("type");
            int author = request.intParam("author");
            String time = request.param("time") == null ? "" : request.param("time").trim();

            List<JSONObject> matching = new ArrayList<>();
            TreeSet<String> years = new TreeSet<>();
            for (JSONObject article : backend.rows("articles")) {
                String day = article.getString("updateTime").split(" ")[0];
                years.add(day.split("-")[0]);
                if (type != 0 && article.getIntValue("type") != type) {
                    continue;
                }
                if (author != 0 && article.getIntValue("author") != author) {
                    continue;
                }
                if (!time.isEmpty() && !sameDay(day, time)) {
                    continue;
                }
                matching.add(article);
            }
            matching.sort(Comparator.comparing((JSONObject a) -> a.getString("updateTime")).reversed());

            JSONArray teacherList = new JSONArray();
            teacherList.add(CourseListApi.idName(0, "全部"));
            for (JSONObject teacher : backend.rows("teachers")) {
                teacherList.add(CourseListApi.idName(teacher.getIntValue("id"), teacher.getString("name")));
            }

            JSONObject entity = new JSONObject(true);
            entity.put("articleList", Backend.page(matching, request.intParam("page.currentPage"), PAGE_SIZE));
            entity.put("articleTypeList", backend.table("articleTypes"));
            entity.put("teacherList", teacherList);
            entity.put("timeList", new ArrayList<>(years));
            return Backend.ok(entity);
        });
    }

    /** Whether "yyyy-MM-dd" and "yyyy-M-d" name the same day. */
    private static boolean sameDay(String day, String time) {
        String[] dayParts = day.split("-");
        String[] timeParts = time.split("-");
        for (int i = 0; i < 3; i++) {
            if (Integer.parseInt(dayParts[i]) != Integer.parseInt(timeParts[i].trim())) {
                return false;
            }
        }
        return true;
    }
}
