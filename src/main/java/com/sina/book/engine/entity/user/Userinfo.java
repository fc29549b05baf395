/*
 * Read-only profile holder: Common plus a UserinfoBean with screen_name and profile_image_url,
 * reached through getUserinfo rather than getData.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.engine.entity.net.Common;

public class Userinfo extends Common {

    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {

        private String screen_name;
        private String profile_image_url;

        public String getScreen_name() {
            return screen_name;
        }

        public String getProfile_image_url() {
            return profile_image_url;
        }
    }
}
