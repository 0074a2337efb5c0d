package com.selrelor.better.bean;

import java.io.Serializable;

/**
 * Strings default to null and numbers to zero until set.
 */
public class UserTags implements Serializable {
	public int id = 0;//自动ID
	public int userId = 0;//用户ID
	public int typeTag = 0;//标签类型(0减爬梯,1减脂,2增肌,3健身,4燃脂,5恢复)
	public int tag = 0;//子项
	public String tagValue = null;//值
	public String createTime = null;//创建时间
}
