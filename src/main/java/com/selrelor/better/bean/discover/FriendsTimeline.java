/*
 * Gson model of a timeline response that splits into three lists: banners, subjects and weibo
 * items. Each list is null when its key is absent.
 */
package com.selrelor.better.bean.discover;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendsTimeline {
	@SerializedName("banner_list")
	public List<BannerList> bannerList = null;
	@SerializedName("subject_list")
	public List<SubjectList> subjectList = null;
	@SerializedName("weibo_list")
	public List<WeiboBean> weiboBeans = null;
}
