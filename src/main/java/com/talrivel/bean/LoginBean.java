/*
 * Groups the logged-in user with two time strings; user is a nested UserBean that carries only the
 * numeric id.
 */
package com.talrivel.bean;

/**
 * 登录成功时的 entity(Address.LOGIN、THIRDPARTYLOGIN_URL、LOGINBYTHIRD、BINDINGEXISTACCOUNT):
 * 用户、会员到期时间和本次登录时间,LoginActivity 存进 "user" 文件。
 */
public class LoginBean {
    /**
     * Null until set, so user.getId() needs a null check first; an id that was never set reads 0.
     */
    private UserBean user;
    private String memTime; // 会员到期时间
    private String lastLoginTime; // 本次登录时间

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getMemTime() {
        return memTime;
    }

    public void setMemTime(String memTime) {
        this.memTime = memTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public static class UserBean {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
