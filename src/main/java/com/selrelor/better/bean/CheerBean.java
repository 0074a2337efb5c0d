package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of add/cancel cheer: the post's cheer count after the change.
 */
public class CheerBean {
	@SerializedName("number")
	public int number;
}
