/*
 * Gson model of one subject entry, as carried in FriendsTimeline's subject_list. It has the same
 * fields as SubjectDetails plus subType, and weiboId is likewise a String.
 */
package com.selrelor.better.bean.discover;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 精选实体
 */
public class SubjectList {
	@SerializedName("id")
	public int id = 0;
	@SerializedName("name")
	public String name = null;
	@SerializedName("weiboId")
	public String weiboId = null;
	@SerializedName("subType")
	public int subType = 0;
	@SerializedName("subOrder")
	public int subOrder = 0;
	@SerializedName("createTime")
	public String createTime = null;
	@SerializedName("weiboList")
	public List<WeiboBean> weiboBeans = null;
}
