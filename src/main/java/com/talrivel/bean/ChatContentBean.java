package com.talrivel.bean;

/**
 * 直播讨论 (entity of LIVE_COMMENT): its courseAssessList holds the messages, oldest first.
 */
public class ChatContentBean {

    /**
     * One message with its writer's name and avatar.
     */
    public static class AssessListBean {
        private int id;
        private int userId;
        private int courseId;
        private String content;
        /**
         * "yyyy-MM-dd HH:mm:ss"
         */
        private String createTime;
        /**
         * The writer's shown name; the email stands in when it is empty.
         */
        private String showname;
        private String email;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
