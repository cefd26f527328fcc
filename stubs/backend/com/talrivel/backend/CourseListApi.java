package com.talrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The replacement backend's endpoints of one area (see Backend): the course tabs (boutique and advanced
 * course lists) and the search. Answered from the shared tables teachers, subjects and courses, and from
 * table memberTypes (id, title) and table advanceCourses (id, courseId = a courses id, memberTypeId = a
 * memberTypes id): which courses are advanced courses and of which member type.
 */
class CourseListApi {

    /** Courses a page of either list holds. */
    static final int PAGE_SIZE = 10;

    /** queryCourse.order values (Course_FindCourseModel's sort list; 0 before one is chosen). */
    static final int ORDER_DATE = 8;
    static final int ORDER_NEWEST = 7;
    static final int ORDER_HOT = 5;
    static final int ORDER_FREE = 6;

    static void register(Backend backend) {
        // course_teacher_list: every teacher as {id, name}.
        backend.route("course_teacher_list", request -> {
            JSONArray entity = new JSONArray();
            for (JSONObject teacher : backend.rows("teachers")) {
                entity.add(idName(teacher.getIntValue("id"), teacher.getString("name")));
            }
            return Backend.ok(entity);
        });

        // major_list: the subjects under parentId as {id, name}.
        backend.route("major_list", request -> {
            int parentId = request.intParam("parentId");
            JSONArray entity = new JSONArray();
            for (JSONObject subject : backend.rows("subjects")) {
                if (subject.getIntValue("parentId") == parentId) {
                    entity.add(idName(subject.getIntValue("id"), subject.getString("name")));
                }
            }
            return Backend.ok(entity);
        });

        // course_list: one page of the courses of subjectId and teacherId (0 = any), in the order asked:
        // 0 and 8 by date (oldest first), 7 newest first, 5 most viewed first, 6 only the free ones
        // (newest first). A page past the end is an empty courseList.
        backend.route("course_list", request -> {
            int subjectId = request.intParam("queryCourse.subjectId");
            int teacherId = request.intParam("queryCourse.teacherId");
            int order = request.intParam("queryCourse.order");
            List<JSONObject> courses = new ArrayList<>();
            for (JSONObject course : backend.rows("courses")) {
                if ((subjectId == 0 || course.getIntValue("subjectId") == subjectId)
                        && (teacherId == 0 || course.getIntValue("teacherId") == teacherId)
                        && (order != ORDER_FREE || course.getIntValue("isPay") == 0)) {
                    courses.add(course);
                }
            }
            Comparator<JSONObject> byDate = Comparator.comparing(c -> c.getString("addtime"));
            if (order == ORDER_HOT) {
                courses.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("pageViewcount")).reversed());
            } else if (order == ORDER_NEWEST || order == ORDER_FREE) {
                courses.sort(byDate.reversed());
            } else {
                courses.sort(byDate);
            }
            JSONArray courseList = new JSONArray();
            for (JSONObject course : Backend.page(courses, request.intParam("page.currentPage"), PAGE_SIZE)) {
                JSONObject bean = courseBean(backend, course);
                bean.put("isPay", course.getIntValue("isPay"));
                bean.put("pageViewcount", course.getIntValue("pageViewcount"));
                courseList.add(bean);
            }
            JSONObject entity = new JSONObject(true);
            entity.put("courseList", courseList);
            return Backend.ok(entity);
        });

        // advance_course_condition: the member types, and one page (currentPage) of the advanced courses
        // of member type queryMemberSale.type (0 = all); a member type that does not exist is a failure.
        backend.route("advance_course_condition", request -> {
            int type = request.intParam("queryMemberSale.type");
            if (type != 0 && backend.find("memberTypes", type) == null) {
                return Backend.fail("没有该会员类型");
            }
            return Backend.ok(advanceCourses(backend, type, request.intParam("currentPage")));
        });

        // advance_course: the same, all types, page 1.
        backend.route("advance_course", request -> Backend.ok(advanceCourses(backend, 0, 1)));
    }

    private static JSONObject advanceCourses(Backend backend, int type, int page) {
        JSONArray memberTypeList = new JSONArray();
        for (JSONObject memberType : backend.rows("memberTypes")) {
            JSONObject bean = new JSONObject(true);
            bean.put("id", memberType.getIntValue("id"));
            bean.put("title", memberType.getString("title"));
            memberTypeList.add(bean);
        }
        List<JSONObject> advances = new ArrayList<>();
        for (JSONObject advance : backend.rows("advanceCourses")) {
            if ((type == 0 || advance.getIntValue("memberTypeId") == type)
                    && backend.find("courses", advance.getIntValue("courseId")) != null) {
                advances.add(advance);
            }
        }
        JSONArray courseList = new JSONArray();
        for (JSONObject advance : Backend.page(advances, page, PAGE_SIZE)) {
            JSONObject course = backend.find("courses", advance.getIntValue("courseId"));
            JSONObject memberType = backend.find("memberTypes", advance.getIntValue("memberTypeId"));
            JSONObject bean = courseBean(backend, course);
            bean.put("memberTypeTitle", memberType == null ? "" : memberType.getString("title"));
            courseList.add(bean);
        }
        JSONObject entity = new JSONObject(true);
        entity.put("memberTypeList", memberTypeList);
        entity.put("courseList", courseList);
        return entity;
    }

    /** A row of either list: what both lists show of a course. */
    private static JSONObject courseBean(Backend backend, JSONObject course) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", course.getIntValue("id"));
        bean.put("name", course.getString("name"));
        bean.put("mobileLogo", course.getString("mobileLogo"));
        bean.put("teacherName", teacherName(backend, course));
        bean.put("currentprice", course.getBigDecimal("currentprice"));
        bean.put("lessionnum", course.getIntValue("lessionnum"));
        return bean;
    }

    /** The name of the course's teacher, or "". */
    static String teacherName(Backend backend, JSONObject course) {
        JSONObject teacher = backend.find("teachers", course.getIntValue("teacherId"));
        return teacher == null ? "" : teacher.getString("name");
    }

    static JSONObject idName(int id, String name) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", id);
        bean.put("name", name);
        return bean;
    }
}
