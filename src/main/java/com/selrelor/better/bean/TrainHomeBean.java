package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the training home: the user's training record and the courses joined.
 */
public class TrainHomeBean {

	@SerializedName("record")
	private TrainCourse record;
	@SerializedName("courses")
	private List<TrainCourse> courses;

	public TrainCourse getRecord() {
		return record;
	}

	public List<TrainCourse> getCourses() {
		return courses;
	}
}
