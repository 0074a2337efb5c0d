package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A topic label offered when publishing. select is local UI state.
 */
public class PublishLabelBean {

	@SerializedName("id")
	private long id;
	@SerializedName("name")
	private String name;
	/** 是否为活动话题 */
	@SerializedName("activity")
	private boolean activity;
	private boolean select;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isActivity() {
		return activity;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
