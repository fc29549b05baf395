/*
 * Response extending Common that returns a token and a user info section with uid, screen name,
 * avatar url, gender, last login type and user type.
 */
package com.sina.book.engine.entity.net;

public class LoginResult extends Common {

    /**
     * The token sits at the top level next to status, not inside userinfo.
     */
    private String token;
    private UserinfoBean userinfo;

    public String getToken() {
        return token;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {

        private String uid;
        private String screen_name;
        private String profile_image_url;
        private String gender;
        /**
         * Login type and user type are raw Strings with no mapping here.
         */
        private String last_login_type;
        private String user_type;

        public String getUid() {
            return uid;
        }

        public String getScreen_name() {
            return screen_name;
        }

        public String getProfile_image_url() {
            return profile_image_url;
        }

        public String getGender() {
            return gender;
        }

        public String getLast_login_type() {
            return last_login_type;
        }

        public String getUser_type() {
            return user_type;
        }
    }
}
