package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Server side version of a course: its update time and media size, compared with the cached entry.
 */
public class CourseTimeBean {

	@SerializedName("time")
	private long time;
	@SerializedName("size")
	private long size;

	public long getTime() {
		return time;
	}

	public long getSize() {
		return size;
	}
}
