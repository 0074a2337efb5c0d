package com.selrelor.better.bean.discover;

import com.b.a.a.b_2;

/**
 * 轮播ITEM模型
 */
public class BannerList {
	/**
	 * Carousel item. Every field starts at 0 or null, so callers must null-check the strings and
	 * weiboBean before use.
	 */
	@b_2(a = "id")
	public int id = 0;
	@b_2(a = "adType")
	public String adType = null;
	@b_2(a = "weiboId")
	public int weiboId = 0;
	@b_2(a = "position")
	public int position = 0;
	@b_2(a = "imageUrl")
	public String imageUrl = null;
	@b_2(a = "outterSiteUrl")
	public String outterSiteUrl = null;
	@b_2(a = "positionType")
	public int positionType = 0;
	@b_2(a = "gameSystem")
	public String gameSystem = null;
	@b_2(a = "adName")
	public String adName = null;
	@b_2(a = "adDesc")
	public String adDesc = null;
	@b_2(a = "adStatus")
	public int adStatus = 0;
	@b_2(a = "weibo")
	public WeiboBean weiboBean = null;
}
