/*
 * Gson model of one banner entry, as carried in FriendsTimeline's banner_list. Each annotated
 * field takes the JSON key of the same name, and a key missing from the response leaves the field
 * at its initializer, 0 or null. The weibo key nests a full WeiboBean.
 */
package com.selrelor.better.bean.discover;

import com.google.gson.annotations.SerializedName;

/**
 * 轮播ITEM模型
 */
public class BannerList {
	@SerializedName("id")
	public int id = 0;
	@SerializedName("adType")
	public String adType = null;
	@SerializedName("weiboId")
	public int weiboId = 0;
	@SerializedName("position")
	public int position = 0;
	@SerializedName("imageUrl")
	public String imageUrl = null;
	@SerializedName("outterSiteUrl")
	public String outterSiteUrl = null;
	@SerializedName("positionType")
	public int positionType = 0;
	@SerializedName("gameSystem")
	public String gameSystem = null;
	@SerializedName("adName")
	public String adName = null;
	@SerializedName("adDesc")
	public String adDesc = null;
	@SerializedName("adStatus")
	public int adStatus = 0;
	@SerializedName("weibo")
	public WeiboBean weiboBean = null;
}
