/*
 * Immutable event carrying a new avatar and nickname as strings; the constructor does not check
 * them, so either may be null.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBUpdateUserInfoEvent {

    private String avatar;
    private String nickname;

    public EBUpdateUserInfoEvent(String avatar, String nickname) {
        this.avatar = avatar;
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
