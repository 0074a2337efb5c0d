package com.selrelor.better.bean.discover;

import com.b.a.a.b_2;

import java.util.List;

/**
 * 专题返回内容模型
 */
public class SubjectDetails {
	/**
	 * Topic detail. Here weiboId is a String, while WeiboBean and BannerList declare it as int.
	 */
	@b_2(a = "id")
	public int id = 0;
	@b_2(a = "name")
	public String name = null;
	@b_2(a = "weiboId")
	public String weiboId = null;
	@b_2(a = "subOrder")
	public int subOrder = 0;
	@b_2(a = "createTime")
	public String createTime = null;
	@b_2(a = "weiboList")
	public List<WeiboBean> weiboBeans = null;
}
