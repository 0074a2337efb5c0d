package com.selrelor.better.bean.discover;

import com.b.a.a.b_2;

import java.util.List;

/**
 * Each list starts as null rather than empty, so check it before iterating.
 */
public class FriendsTimeline {
	@b_2(a = "banner_list")
	public List<BannerList> bannerList = null;
	@b_2(a = "subject_list")
	public List<SubjectList> subjectList = null;
	@b_2(a = "weibo_list")
	public List<WeiboBean> weiboBeans = null;
}
