package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One avatar of a course's members list.
 */
public class HeadAvatarBean {

	@SerializedName("userId")
	private String userId;
	@SerializedName("headImageUrl")
	private String headImageUrl;

	public String getUserId() {
		return userId;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}
}
