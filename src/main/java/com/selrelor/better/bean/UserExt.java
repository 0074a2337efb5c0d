/*
 * Holds the post, following and follower counts that Gson fills from the reply; any missing key
 * leaves its count at 0.
 */
package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Counters shown on a user's profile: posts, people followed and followers.
 */
public class UserExt implements Serializable {

	/**
	 * Kept fixed so that a UserExt serialized inside a cached UserBean still reads back.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("blogCount")
	private int blogCount;
	@SerializedName("concernCount")
	private int concernCount;
	@SerializedName("fansCount")
	private int fansCount;

	public int getBlogCount() {
		return blogCount;
	}

	public int getConcernCount() {
		return concernCount;
	}

	public int getFansCount() {
		return fansCount;
	}
}
