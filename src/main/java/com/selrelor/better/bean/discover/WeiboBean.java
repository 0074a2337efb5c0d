package com.selrelor.better.bean.discover;

import com.b.a.a.b_2;
import com.selrelor.better.bean.UserBean;

import java.net.URLDecoder;
import java.util.List;

/**
 * 微薄项目
 */
public class WeiboBean {
	/**
	 * Post model. contentBody is private, so reads go through the decoding getter. courseName is
	 * public, and the field itself holds the raw text.
	 */
	@b_2(a = "weiboId")
	public int weiboId = 0;
	@b_2(a = "userId")
	public int userId = 0;
	@b_2(a = "contentBody")
	private String contentBody = null;
	@b_2(a = "posttime")
	public String posttime = null;
	@b_2(a = "originalPicPath")
	public String originalPicPath = null;
	@b_2(a = "repostId")
	public int repostId = 0;
	@b_2(a = "fileType")
	public int fileType = 0;
	@b_2(a = "transferTimes")
	public int transferTimes = 0;
	@b_2(a = "category")
	public int category = 0;
	@b_2(a = "repostUserId")
	public int repostUserId = 0;
	@b_2(a = "platformType")
	public String platformType = null;
	@b_2(a = "replyTimes")
	public int replyTimes = 0;
	@b_2(a = "firstCommentId")
	public int firstCommentId = 0;
	@b_2(a = "blogType")
	public int blogType = 0;
	@b_2(a = "favoriteCount")
	public int favoriteCount = 0;
	@b_2(a = "cheerCount")
	public int cheerCount = 0;
	@b_2(a = "commentCount")
	public int commentCount = 0;
	@b_2(a = "userInfo")
	public UserBean userInfo = null;
	@b_2(a = "isCheer")
	public boolean isCheer = false;
	@b_2(a = "isFavorite")
	public boolean isFavorite = false;
	@b_2(a = "commentList")
	public List<CommentBean> comments = null;
	@b_2(a = "lastCheer")
	public List<UserBean> cheers = null;
	@b_2(a = "isDeleted")
	public int isDeleted = 0;
	@b_2(a = "courseId")
	public int courseId = 0;
	@b_2(a = "courseName")
	public String courseName = null;
	@b_2(a = "isSensitive")
	public boolean isSensitive = false;


	/**
	 * Returns courseName URL-decoded as UTF-8, so "a+b%21" becomes "a b!". Null or malformed input
	 * returns "" instead of throwing.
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
	 * Decodes the same way as getCourseName, so callers always get a non-null string.
	 */
	public String getContentBody() {
		String res = "";
		try {
			res = URLDecoder.decode(contentBody, "UTF-8");
		} catch (Exception ex) {
		}
		return res;
	}

	/**
	 * Stores the value as given; decoding happens only when it is read.
	 */
	public void setContentBody(String contentBody) {
		this.contentBody = contentBody;
	}

}
