package com.selrelor.better.bean;

/**
 * Timestamps are long here, while RecordsBean holds them as int.
 */
public class UpdateStepBean {
	public int miles = 0;//公里数
	public String calorie = null;//消耗卡路里
	public long beginTime = 0L;//开始时间时间戳
	public long endTime = 0L;//结束时间时间戳
}
