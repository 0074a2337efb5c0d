package com.selrelor.better.bean.discover;

import com.b.a.a.b_2;
import com.selrelor.better.bean.UserBean;

/**
 * 评论内容模型
 */
public class CommentBean {
	/**
	 * Comment record. preBlogComment holds another CommentBean, so code that walks a reply chain
	 * must stop when it reaches null.
	 */
	@b_2(a = "id")
	public int id = 0;
	@b_2(a = "blogId")
	public int blogId = 0;
	@b_2(a = "blogUserId")
	public int blogUserId = 0;
	@b_2(a = "commentUserId")
	public int commentUserId = 0;
	@b_2(a = "preCommentUserId")
	public int preCommentUserId = 0;
	@b_2(a = "preCommentId")
	public int preCommentId = 0;
	@b_2(a = "category")
	public int category = 0;
	@b_2(a = "content")
	public String content = null;
	@b_2(a = "date")
	public String date = null;
	@b_2(a = "preBlogComment")
	public CommentBean preBlogComment = null;
	@b_2(a = "preBlogCommentUserInfo")
	public UserBean preBlogCommentUserInfo = null;
	@b_2(a = "commentUserInfo")
	public UserBean commentUserInfo = null;
}
