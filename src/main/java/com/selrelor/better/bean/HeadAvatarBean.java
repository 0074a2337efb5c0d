package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One avatar of a course's members list.
 */
public class HeadAvatarBean {

	@SerializedName("headImageUrl")
	private String headImageUrl;

	public String getHeadImageUrl() {
		return headImageUrl;
	}
}
