/*
 * Gson model of one weibo post, holding its counters, the author's UserBean, its comments and the
 * users who cheered last. Two text fields arrive URL-encoded: contentBody is private and
 * courseName is public. Their getters decode them as UTF-8, while their setters store the text
 * unchanged.
 */
package com.selrelor.better.bean.discover;

import com.google.gson.annotations.SerializedName;
import com.selrelor.better.bean.UserBean;

import java.net.URLDecoder;
import java.util.List;

/**
 * 微薄项目
 */
public class WeiboBean {
	@SerializedName("weiboId")
	public int weiboId = 0;
	@SerializedName("userId")
	public int userId = 0;
	@SerializedName("contentBody")
	private String contentBody = null;
	@SerializedName("posttime")
	public String posttime = null;
	@SerializedName("originalPicPath")
	public String originalPicPath = null;
	@SerializedName("repostId")
	public int repostId = 0;
	@SerializedName("fileType")
	public int fileType = 0;
	@SerializedName("transferTimes")
	public int transferTimes = 0;
	@SerializedName("category")
	public int category = 0;
	@SerializedName("repostUserId")
	public int repostUserId = 0;
	@SerializedName("platformType")
	public String platformType = null;
	@SerializedName("replyTimes")
	public int replyTimes = 0;
	@SerializedName("firstCommentId")
	public int firstCommentId = 0;
	@SerializedName("blogType")
	public int blogType = 0;
	@SerializedName("favoriteCount")
	public int favoriteCount = 0;
	@SerializedName("cheerCount")
	public int cheerCount = 0;
	@SerializedName("commentCount")
	public int commentCount = 0;
	@SerializedName("userInfo")
	public UserBean userInfo = null;
	@SerializedName("isCheer")
	public boolean isCheer = false;
	@SerializedName("isFavorite")
	public boolean isFavorite = false;
	@SerializedName("commentList")
	public List<CommentBean> comments = null;
	@SerializedName("lastCheer")
	public List<UserBean> cheers = null;
	@SerializedName("isDeleted")
	public int isDeleted = 0;
	@SerializedName("courseId")
	public int courseId = 0;
	@SerializedName("courseName")
	public String courseName = null;
	@SerializedName("isSensitive")
	public boolean isSensitive = false;


	/**
	 * Decodes the stored courseName. A null field or a malformed escape throws inside URLDecoder,
	 * is caught, and gives "" instead. For example, "Yoga%20101+basics" decodes to "Yoga 101
	 * basics", because '+' also becomes a space. Reading the public field directly returns the
	 * encoded form.
	 */
	public String getCourseName() {
		String res = "";
		try {
			res = URLDecoder.decode(courseName, "UTF-8");
		} catch (Exception e) {
		}
		return res;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * Uses the same decoding as getCourseName. Because contentBody is private, this getter is the
	 * only way to read it, so callers get either decoded text or "" on null or bad input.
	 */
	public String getContentBody() {
		String res = "";
		try {
			res = URLDecoder.decode(contentBody, "UTF-8");
		} catch (Exception ex) {
		}
		return res;
	}

	public void setContentBody(String contentBody) {
		this.contentBody = contentBody;
	}

}
