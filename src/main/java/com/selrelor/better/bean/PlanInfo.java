/*
 * Gson target for a training plan: each field is filled from the JSON key named in its annotation
 * and exposed only through a getter. Primitive fields stay 0 and object fields stay null when the
 * reply omits their key, so courses may be null rather than empty.
 */
package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A training plan as the plan detail and join replies send it, with its courses.
 */
public class PlanInfo {

	@SerializedName("id")
	private long id;
	@SerializedName("name")
	private String name;
	@SerializedName("des")
	private String des;
	@SerializedName("pic")
	private String pic;
	/** 平均训练时间 */
	@SerializedName("averageTime")
	private String averageTime;
	@SerializedName("calorie")
	private long calorie;
	/** 计划时长，天数 */
	@SerializedName("days")
	private int days;
	@SerializedName("instrumentTag")
	private String instrumentTag;
	@SerializedName("levelCode")
	private String levelCode;
	@SerializedName("levelTag")
	private String levelTag;
	@SerializedName("progress")
	private long progress;
	/** 参加计划的记录id */
	@SerializedName("recordId")
	private long recordId;
	/** 训练人数 */
	@SerializedName("users")
	private int users;
	/** 计划是否完成 "0":未完成 */
	@SerializedName("finished")
	private String finished;
	/**
	 * Each element is deserialized as a TrainCourse, the same type that CourseAdapter shows one
	 * per row.
	 */
	@SerializedName("courses")
	private List<TrainCourse> courses;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDes() {
		return des;
	}

	public String getPic() {
		return pic;
	}

	public String getAverageTime() {
		return averageTime;
	}

	public long getCalorie() {
		return calorie;
	}

	public int getDays() {
		return days;
	}

	public String getInstrumentTag() {
		return instrumentTag;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public String getLevelTag() {
		return levelTag;
	}

	public long getProgress() {
		return progress;
	}

	public long getRecordId() {
		return recordId;
	}

	public int getUsers() {
		return users;
	}

	/**
	 * A String, not a boolean, so callers compare it with "0" as text.
	 */
	public String getFinished() {
		return finished;
	}

	public List<TrainCourse> getCourses() {
		return courses;
	}
}
