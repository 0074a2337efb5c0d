package com.selrelor.better.bean.discover;

import com.b.a.a.b_2;

import java.util.List;

/**
 * 精选实体
 */
public class SubjectList {
	/**
	 * Same shape as SubjectDetails plus subType. weiboBeans starts as null, not as an empty list.
	 */
	@b_2(a = "id")
	public int id = 0;
	@b_2(a = "name")
	public String name = null;
	@b_2(a = "weiboId")
	public String weiboId = null;
	@b_2(a = "subType")
	public int subType = 0;
	@b_2(a = "subOrder")
	public int subOrder = 0;
	@b_2(a = "createTime")
	public String createTime = null;
	@b_2(a = "weiboList")
	public List<WeiboBean> weiboBeans = null;
}
