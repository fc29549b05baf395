/*
 * One row of BookFansList, where type marks a fan row (0) or a gift row (1). The user, fan level
 * and gift fields all sit on the same object.
 */
package com.sina.book.engine.entity.net.fanswithgift;

public class FansWithGiftListBean {

    private int type;
    private String username;
    private String user_avatar;
    private int fans_level;
    /**
     * The give count is kept as a String and is not converted to a number here.
     */
    private String give_num;
    private String gift_icon_img_url;

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getFans_level() {
        return fans_level;
    }

    public String getGive_num() {
        return give_num;
    }

    public String getGift_icon_img_url() {
        return gift_icon_img_url;
    }
}
