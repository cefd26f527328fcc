package com.talrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * The replacement backend's endpoints of login (see Backend): the registration kind, password login and
 * its device record, third-party login and binding a third-party account to an existing one,
 * verification codes, registration and password retrieval. Accounts are the shared table "users": an
 * account given at login matches a user's email or mobile, as last bound. A user's third-party accounts are
 * its "thirdParty" list of {appType, appId}. Device records go to table "loginRecords"; the codes sent
 * go to table "verificationCodes" ({bind, code}) and to this server's log, as a real server would send
 * them by SMS or e-mail.
 */
class LoginApi {

    private static final Random RANDOM = new Random();

    static void register(final Backend backend) {
        // "mobile", "mobileAndEmail" or "email": which registration screen the app opens.
        backend.route("regist_type", request -> {
            JSONObject entity = new JSONObject(true);
            entity.put("keyType", backend.table("registType").getJSONObject(0).getString("keyType"));
            return Backend.ok(entity);
        });

        backend.route("login", request -> {
            JSONObject user = userByAccount(backend, request.param("account"));
            if (user == null) {
                return Backend.fail("账号不存在");
            }
            if (!user.getString("password").equals(request.param("userPassword"))) {
                return Backend.fail("密码错误");
            }
            return Backend.ok(loginEntity(user));
        });

        backend.route("add_login_record", request -> {
            JSONObject record = new JSONObject(true);
            record.put("id", backend.nextId("loginRecords"));
            record.put("userId", request.intParam("websiteLogin.userId"));
            record.put("ip", request.param("websiteLogin.ip"));
            record.put("brand", request.param("websiteLogin.brand"));
            record.put("modelNumber", request.param("websiteLogin.modelNumber"));
            record.put("size", request.param("websiteLogin.size"));
            record.put("type", request.param("websiteLogin.type"));
            record.put("loginTime", CourseApi.now());
            backend.table("loginRecords").add(record);
            return Backend.ok(null);
        });

        // Both log in the user this third-party account is bound to; an unbound one is refused.
        Backend.Handler thirdPartyLogin = request -> {
            JSONObject user = userByThirdParty(backend, request.param("appType"), request.param("appId"));
            if (user == null) {
                return Backend.fail("该第三方账号未绑定");
            }
            return Backend.ok(loginEntity(user));
        };
        backend.route("thirdpartylogin_url", thirdPartyLogin);
        backend.route("loginbythird", thirdPartyLogin);

        // Binds the third-party account to the user whose account and password match, then logs it in.
        backend.route("bindingexistaccount", request -> {
            JSONObject user = userByAccount(backend, request.param("account"));
            if (user == null || !user.getString("password").equals(request.param("userPassword"))) {
                return Backend.fail("账号或密码错误");
            }
            if (userByThirdParty(backend, request.param("appType"), request.param("appId")) == null) {
                JSONObject thirdParty = new JSONObject(true);
                thirdParty.put("appType", request.param("appType"));
                thirdParty.put("appId", request.param("appId"));
                user.getJSONArray("thirdParty").add(thirdParty);
            }
            return Backend.ok(loginEntity(user));
        });

        // bind: a mobile (bindType 2) or an e-mail (bindType 1); a new code replaces the one sent before.
        backend.route("getverificationcode", request -> {
            String bind = request.param("bind");
            if (bind == null || bind.isEmpty()) {
                return Backend.fail("请输入手机号或邮箱");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            JSONArray codes = backend.table("verificationCodes");
            codes.remove(codeRecord(backend, bind));
            JSONObject record = new JSONObject(true);
            record.put("bind", bind);
            record.put("code", code);
            codes.add(record);
            System.out.println("backend: verification code for " + bind + " is " + code);
            return Backend.ok(null);
        });

        // account: the mobile or e-mail the code was sent to; it becomes the new user's account.
        backend.route("regist", request -> {
            String account = request.param("account");
            if (userByAccount(backend, account) != null) {
                return Backend.fail("该账号已被注册");
            }
            if (!useCode(backend, account, request.param("captcha"))) {
                return Backend.fail("验证码错误");
            }
            boolean email = account.contains("@");
            JSONObject user = new JSONObject(true);
            user.put("id", backend.nextId("users"));
            user.put("account", account);
            user.put("email", email ? account : null);
            user.put("mobile", email ? null : account);
            user.put("password", request.param("userPassword"));
            user.put("nickname", "");
            user.put("realname", "");
            user.put("showname", account);
            user.put("gender", 0);
            user.put("userInfo", "");
            user.put("avatar", "");
            user.put("balance", 0);
            user.put("thirdParty", new JSONArray());
            backend.table("users").add(user);
            return Backend.ok(null);
        });

        // Sets a new password for the account the code was sent to.
        backend.route("password_retrieve", request -> {
            String account = request.param("account");
            JSONObject user = userByAccount(backend, account);
            if (user == null) {
                return Backend.fail("账号不存在");
            }
            if (!useCode(backend, account, request.param("captcha"))) {
                return Backend.fail("验证码错误");
            }
            user.put("password", request.param("userPassword"));
            return Backend.ok(null);
        });
    }

    /** The user whose account, email or mobile is this, or null. */
    static JSONObject userByAccount(Backend backend, String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (Object o : backend.table("users")) {
            JSONObject user = (JSONObject) o;
            if (account.equals(user.getString("email")) || account.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject userByThirdParty(Backend backend, String appType, String appId) {
        for (Object o : backend.table("users")) {
            JSONObject user = (JSONObject) o;
            for (Object t : user.getJSONArray("thirdParty")) {
                JSONObject thirdParty = (JSONObject) t;
                if (thirdParty.getString("appType").equals(appType) && thirdParty.getString("appId").equals(appId)) {
                    return user;
                }
            }
        }
        return null;
    }

    private static JSONObject codeRecord(Backend backend, String bind) {
        for (Object o : backend.table("verificationCodes")) {
            JSONObject record = (JSONObject) o;
            if (record.getString("bind").equals(bind)) {
                return record;
            }
        }
        return null;
    }

    /** True if this is the code last sent to bind; a right code is used up. */
    static boolean useCode(Backend backend, String bind, String captcha) {
        JSONObject record = bind == null ? null : codeRecord(backend, bind);
        if (record == null || !record.getString("code").equals(captcha)) {
            return false;
        }
        backend.table("verificationCodes").remove(record);
        return true;
    }

    /** What a login answers (LoginBean): the user without its password, the member time and this login's time. */
    private static JSONObject loginEntity(JSONObject user) {
        JSONObject shown = new JSONObject(true);
        for (String key : user.keySet()) {
            if (!key.equals("password") && !key.equals("thirdParty")) {
                shown.put(key, user.get(key));
            }
        }
        JSONObject entity = new JSONObject(true);
        entity.put("user", shown);
        entity.put("memTime", user.getString("memTime"));
        entity.put("lastLoginTime", CourseApi.now());
        return entity;
    }
}
