/*
 * Plain data holder for a training course: level and tag fields, counts, plan name and id, timing
 * strings and a list of actions. Each field is exposed through a getter and setter that only read
 * or write it. Numeric fields start at 0 and object fields start as null until they are set.
 */
package com.selrelor.better.bean;

import java.util.List;

public class TrainCourse {

	/**
	 * A code string kept separately from levelTag. This class does not relate the two.
	 */
	private String levelCode;

	private String levelTag;
	/**
	 * A long primitive, so an id that has not been set reads as 0 rather than null.
	 */
	private long id;
	private String instrumentTag;
	private String positionTag;
	private long calorie;
	private long days;
	private long planDays;
	private int userId;

	/**
	 * 计划精品课程成功率
     */
	private long progress;

	/**
	 * 0 -没有训练   1 -完成训练  2使用过减法投币
     */
	private long recordId;
	/**
	 * averageTime and overdue are stored as raw strings, and nothing in this class parses them.
	 */
	private String averageTime;

	private String overdue;

	public String getTrainDate() {
		return trainDate;
	}

	public void setTrainDate(String trainDate) {
		this.trainDate = trainDate;
	}

	/**
	 * Declared after its accessors. Field order in a Java class does not change how the accessors
	 * reach the field.
	 */
	private String trainDate;
	/**
	 * Stored as a long with no unit implied anywhere in this class.
	 */
	private long time;

	/**
	 * An int like userId, while the other counts use long.
	 */
	private int users;

	private String planName;
	private long planId;

	public String getOverdue() {
		return overdue;
	}

	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	/**
	 * getActions returns this same list object, so changes a caller makes to it also show up in
	 * this course.
	 */
	private List<ActionBean> actions;

	public String getLevelCode() {
		return levelCode;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	public List<ActionBean> getActions() {
		return actions;
	}

	public void setActions(List<ActionBean> actions) {
		this.actions = actions;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPlanId() {
		return planId;
	}

	public void setPlanId(long planId) {
		this.planId = planId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public long getPlanDays() {
		return planDays;
	}

	public void setPlanDays(long planDays) {
		this.planDays = planDays;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public long getCalorie() {
		return calorie;
	}

	public void setCalorie(long calorie) {
		this.calorie = calorie;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public long getOrders() {
		return orders;
	}

	public void setOrders(long orders) {
		this.orders = orders;
	}

	/**
	 * These fields back the getName, getPic, getNumber, getDes, getCreateTime and getOrders
	 * accessors declared above.
	 */
	private String name;
	private String pic;
	private long number;
	private String des;
	private String createTime;
	private long orders;

	public String getLevelTag() {
		return levelTag;
	}

	public void setLevelTag(String levelTag) {
		this.levelTag = levelTag;
	}

	public String getInstrumentTag() {
		return instrumentTag;
	}

	public void setInstrumentTag(String instrumentTag) {
		this.instrumentTag = instrumentTag;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public String getPositionTag() {
		return positionTag;
	}

	public void setPositionTag(String positionTag) {
		this.positionTag = positionTag;
	}

    public String getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(String averageTime) {
        this.averageTime = averageTime;
    }

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getUsers() {
		return users;
	}

	public void setUsers(int users) {
		this.users = users;
	}

	/**
	 * userId is an int, unlike id and planId, which are long.
	 */
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getDays() {
		return days;
	}

	public void setDays(long days) {
		this.days = days;
	}
}
