package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One recipe of the training home's food carousel. name holds the meal type in its first two
 * characters, then the time.
 */
public class FoodBean {

	@SerializedName("name")
	private String name;
	@SerializedName("picUrl")
	private String picUrl;

	public String getName() {
		return name;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
