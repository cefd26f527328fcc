/*
 * Pairs the balance with a nested profile record. Only the nested UserExpandDtoBean implements
 * Serializable; the outer MyInfoBean does not, so it is not passed that way.
 */
package com.talrivel.bean;

import java.io.Serializable;

/**
 * 我的信息(Address.MY_MESSAGE 的 entity):余额和用户资料。
 * 用户资料 userExpandDto 作为 Intent 的 "entity" 传给绑定手机、邮箱的界面,所以可序列化。
 */
public class MyInfoBean {
    /**
     * balance defaults to 0.0 when never set, which reads the same as a zero balance.
     */
    private double balance; // 余额
    /**
     * Null until set; every profile field is reached through it, so a missing profile needs a null
     * check before getAvatar and the rest.
     */
    private UserExpandDtoBean userExpandDto;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public UserExpandDtoBean getUserExpandDto() {
        return userExpandDto;
    }

    public void setUserExpandDto(UserExpandDtoBean userExpandDto) {
        this.userExpandDto = userExpandDto;
    }

    public static class UserExpandDtoBean implements Serializable {
        private String avatar; // 头像,相对 Address.IMAGE_NET 的路径
        private String showname; // 显示名
        /**
         * email and mobile start null and are stored as given; this class does not check their
         * format.
         */
        private String email;
        private String mobile;
        private String userInfo; // 个性签名
        private String nickname; // 昵称
        private String realname; // 姓名
        /**
         * gender is an int with no range check; any value outside 1 and 2, including the default
         * 0, falls under the not-set case above.
         */
        private int gender; // 性别:1 男,2 女,其他未设置

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(String userInfo) {
            this.userInfo = userInfo;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
