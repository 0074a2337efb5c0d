/*
 * Gson model of a comment. Fields are filled from the JSON keys named in each annotation, and
 * absent keys leave 0 or null. The type is recursive: preBlogComment holds another CommentBean for
 * the earlier comment, next to the plain ids preCommentId and preCommentUserId. Two UserBean
 * objects carry the user details.
 */
package com.selrelor.better.bean.discover;

import com.google.gson.annotations.SerializedName;
import com.selrelor.better.bean.UserBean;

/**
 * 评论内容模型
 */
public class CommentBean {
	@SerializedName("id")
	public int id = 0;
	@SerializedName("blogId")
	public int blogId = 0;
	@SerializedName("blogUserId")
	public int blogUserId = 0;
	@SerializedName("commentUserId")
	public int commentUserId = 0;
	@SerializedName("preCommentUserId")
	public int preCommentUserId = 0;
	@SerializedName("preCommentId")
	public int preCommentId = 0;
	@SerializedName("category")
	public int category = 0;
	@SerializedName("content")
	public String content = null;
	@SerializedName("date")
	public String date = null;
	/**
	 * Nesting has no depth limit here: each level is whatever the JSON supplies, and null ends the
	 * chain.
	 */
	@SerializedName("preBlogComment")
	public CommentBean preBlogComment = null;
	@SerializedName("preBlogCommentUserInfo")
	public UserBean preBlogCommentUserInfo = null;
	@SerializedName("commentUserInfo")
	public UserBean commentUserInfo = null;
}
