/*
 * Gson model of one subject's details together with its WeiboBean items. Unlike in WeiboBean and
 * BannerList, weiboId here is read as a String.
 */
package com.selrelor.better.bean.discover;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 专题返回内容模型
 */
public class SubjectDetails {
	@SerializedName("id")
	public int id = 0;
	@SerializedName("name")
	public String name = null;
	@SerializedName("weiboId")
	public String weiboId = null;
	@SerializedName("subOrder")
	public int subOrder = 0;
	@SerializedName("createTime")
	public String createTime = null;
	@SerializedName("weiboList")
	public List<WeiboBean> weiboBeans = null;
}
