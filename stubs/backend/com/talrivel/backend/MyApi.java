package com.talrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Set;

/**
 * The replacement backend's endpoints of the my tab and the account screens (see Backend): the profile
 * (the shared table "users": balance, avatar, showname, nickname, realname, gender, userInfo, email,
 * mobile, password), avatar uploads (table "uploads"), profile edits, binding a phone or e-mail with a
 * code (the codes LoginApi's getverificationcode keeps in table "verificationCodes"), the password
 * change, the app's published versions ("versions"), coupons ("coupons": status 1 unused, 2 used,
 * 3 expired), settlement records ("saleRecords"), invite rewards ("inviteAwards") and the lists of the
 * user's favourites ("favourites", which the course screen fills), bought courses and orders
 * ("purchases", which stays empty: billing answers unpaid).
 */
class MyApi {

    /** Coupons a page of get_user_coupon holds. */
    static final int COUPON_PAGE_SIZE = 2;
    /** Records a page of winduprecord holds. */
    static final int RECORD_PAGE_SIZE = 10;

    static void register(final Backend backend) {
        // userId 0 (logged out) or unknown: success false, the my tab then keeps its logged-out text.
        backend.route("my_message", request -> {
            JSONObject user = backend.find("users", request.intParam("userId"));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            JSONObject dto = new JSONObject(true);
            for (String key : new String[]{"avatar", "showname", "nickname", "realname", "gender", "userInfo",
                    "email", "mobile"}) {
                dto.put(key, user.get(key));
            }
            JSONObject entity = new JSONObject(true);
            entity.put("balance", user.getDoubleValue("balance"));
            entity.put("userExpandDto", dto);
            return Backend.ok(entity);
        });

        backend.route("queryuserinfo", request -> {
            JSONObject user = backend.find("users", request.intParam("userId"));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            JSONObject entity = new JSONObject(true);
            entity.put("email", user.getString("email"));
            entity.put("mobile", user.getString("mobile"));
            return Backend.ok(entity);
        });

        // multipart base, param, fileupload: keeps the picture's record and answers its path as plain text
        // (an image path, so the file server hands the placeholder picture out for it).
        backend.route("up_image_net", request -> {
            byte[] file = request.files.get("fileupload");
            if (file == null || file.length == 0) {
                return new Backend.Text("");
            }
            int id = backend.nextId("uploads");
            JSONObject row = new JSONObject(true);
            row.put("id", id);
            row.put("base", request.param("base"));
            row.put("param", request.param("param"));
            row.put("size", file.length);
            row.put("path", "images/upload/" + request.param("param") + id + ".png");
            backend.table("uploads").add(row);
            return new Backend.Text(row.getString("path"));
        });

        backend.route("update_head", request -> {
            JSONObject user = backend.find("users", request.intParam("userId"));
            String avatar = request.param("avatar");
            if (user == null) {
                return Backend.fail("请先登录");
            }
            if (avatar == null || avatar.isEmpty()) {
                return Backend.fail("头像上传失败");
            }
            user.put("avatar", avatar);
            return Backend.okMessage("头像修改成功");
        });

        // user.id and one of user.nickname, user.realname, user.userInfo, user.gender; the nickname is
        // also the name shown.
        backend.route("update_mymessage", request -> {
            JSONObject user = backend.find("users", request.intParam("user.id"));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            boolean changed = false;
            for (String key : new String[]{"nickname", "realname", "userInfo"}) {
                String value = request.param("user." + key);
                if (value != null) {
                    user.put(key, value);
                    changed = true;
                }
            }
            if (request.param("user.nickname") != null) {
                user.put("showname", request.param("user.nickname"));
            }
            if (request.param("user.gender") != null) {
                user.put("gender", request.intParam("user.gender"));
                changed = true;
            }
            if (!changed) {
                return Backend.fail("没有要修改的内容");
            }
            return Backend.okMessage("修改成功");
        });

        // bind, captcha: checks the code sent to the current phone or e-mail before it is changed.
        backend.route("verificationverifycode", request -> {
            if (!LoginApi.useCode(backend, request.param("bind"), request.param("captcha"))) {
                return Backend.fail("验证码错误");
            }
            return Backend.ok(null);
        });

        // userId, bind, captcha, bindType (2 phone, 1 e-mail): binds the value the code was sent to.
        backend.route("bindstring", request -> {
            JSONObject user = backend.find("users", request.intParam("userId"));
            String bind = request.param("bind");
            String field = request.intParam("bindType") == 2 ? "mobile" : "email";
            String what = field.equals("mobile") ? "手机号" : "邮箱";
            if (user == null) {
                return Backend.fail("请先登录");
            }
            JSONObject owner = LoginApi.userByAccount(backend, bind);
            if (owner != null && owner != user) {
                return Backend.fail("该" + what + "已被其他账号使用");
            }
            if (!LoginApi.useCode(backend, bind, request.param("captcha"))) {
                return Backend.fail("验证码错误");
            }
            user.put(field, bind);
            return Backend.okMessage(what + "绑定成功");
        });

        backend.route("change_password", request -> {
            JSONObject user = backend.find("users", request.intParam("userId"));
            String newPassword = request.param("newPassword");
            if (user == null) {
                return Backend.fail("请先登录");
            }
            if (!user.getString("password").equals(request.param("oldPassword"))) {
                return Backend.fail("旧密码错误");
            }
            if (newPassword == null || newPassword.isEmpty()) {
                return Backend.fail("请输入新密码");
            }
            user.put("password", newPassword);
            return Backend.okMessage("密码修改成功");
        });

        // The published versions of every platform; the app compares its own.
        backend.route("versionupdate", request -> Backend.ok(backend.table("versions")));

        // userId, page.currentPage, type (1: the user's own coupons, the only kind the app asks for).
        backend.route("get_user_coupon", request -> {
            List<JSONObject> coupons = backend.rowsOf("coupons", request.intParam("userId"));
            int current = request.intParam("page.currentPage");
            JSONObject entity = new JSONObject(true);
            entity.put("page", Backend.pageInfo(current, COUPON_PAGE_SIZE, coupons.size()));
            entity.put("couponList", Backend.page(coupons, current, COUPON_PAGE_SIZE));
            return Backend.ok(entity);
        });

        // userId, page.current: the user's settlement records, newest first, and their total as
        // {success, dataMap: {windupScore, saleUserBalance}}.
        backend.route("winduprecord", request -> {
            JSONObject user = backend.find("users", request.intParam("userId"));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            List<JSONObject> records = backend.rowsOf("saleRecords", user.getIntValue("id"));
            records.sort((x, y) -> y.getString("createTime").compareTo(x.getString("createTime")));
            double total = 0;
            for (JSONObject record : records) {
                total += Double.parseDouble(record.getString("score"));
            }
            JSONObject dataMap = new JSONObject(true);
            dataMap.put("windupScore", String.format("%.2f", total));
            dataMap.put("saleUserBalance", Backend.page(records, request.intParam("page.current"), RECORD_PAGE_SIZE));
            JSONObject reply = Backend.ok(null);
            reply.remove("entity");
            reply.put("dataMap", dataMap);
            return reply;
        });

        backend.route("invite_award", request -> {
            List<JSONObject> awards = backend.rowsOf("inviteAwards", request.intParam("userId"));
            awards.sort((x, y) -> y.getString("createTime").compareTo(x.getString("createTime")));
            return Backend.ok(awards);
        });

        // The user's favourite courses, newest first: {id (of the favourite), courseId, courseName,
        // mobileLogo, teacherName, createTime}.
        backend.route("course_collect_list", request -> {
            List<JSONObject> rows = backend.rowsOf("favourites", request.intParam("userId"));
            rows.sort((x, y) -> y.getString("addTime").compareTo(x.getString("addTime")));
            JSONArray list = new JSONArray();
            for (JSONObject row : rows) {
                list.add(courseRow(backend, row, row.getString("addTime")));
            }
            return Backend.ok(list);
        });

        // userId, ids "1,3": removes those favourites of the user.
        backend.route("delete_course_collect", request -> {
            Set<Integer> ids = Backend.ids(request.param("ids"));
            int removed = 0;
            for (JSONObject row : backend.rowsOf("favourites", request.intParam("userId"))) {
                if (ids.contains(row.getIntValue("id"))) {
                    backend.table("favourites").remove(row);
                    removed++;
                }
            }
            if (removed == 0) {
                return Backend.fail("请选择要删除的课程");
            }
            return Backend.okMessage("删除成功");
        });

        // The courses the user bought (purchases: {id, userId, courseId, createTime}).
        backend.route("my_course_list", request -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : backend.rowsOf("purchases", request.intParam("userId"))) {
                list.add(courseRow(backend, row, row.getString("createTime")));
            }
            return Backend.ok(list);
        });

        // The user's orders: one a purchase, with the course's price.
        backend.route("my_order_list", request -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : backend.rowsOf("purchases", request.intParam("userId"))) {
                JSONObject order = courseRow(backend, row, row.getString("createTime"));
                JSONObject course = backend.find("courses", row.getIntValue("courseId"));
                order.put("price", course == null ? 0 : course.getDoubleValue("currentprice"));
                list.add(order);
            }
            return Backend.ok(list);
        });
    }

    /** A row of a course list: the record's id and time with its course's name, picture and teacher. */
    private static JSONObject courseRow(Backend backend, JSONObject row, String time) {
        JSONObject course = backend.find("courses", row.getIntValue("courseId"));
        JSONObject bean = new JSONObject(true);
        bean.put("id", row.getIntValue("id"));
        bean.put("courseId", row.getIntValue("courseId"));
        bean.put("courseName", course == null ? "" : course.getString("name"));
        bean.put("mobileLogo", course == null ? "" : course.getString("mobileLogo"));
        bean.put("teacherName", course == null ? "" : CourseListApi.teacherName(backend, course));
        bean.put("createTime", time);
        return bean;
    }
}
