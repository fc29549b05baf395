/*
 * Holds a recommended user's id, nickname and avatar URL. getuName and setuName read and write the
 * name field, and the profile URL accessors use profile_image_url.
 */
package com.sina.book.data;

/**
 * 推荐用户实体类
 */
public class UserInfoRec {
	
	/** 用户id */
	private String uid;
	/** 用户昵称 */
	private String name;
	/** 用户头像 */
	private String profile_image_url;
	
	public String getuName() {
		return name;
	}
	public void setuName(String uName) {
		this.name = uName;
	}
	public void setUserProfileUrl(String url){
		this.profile_image_url = url;
	}
	public String getUserProfileUrl(){
		return profile_image_url;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
