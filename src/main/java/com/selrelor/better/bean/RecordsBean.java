package com.selrelor.better.bean;

/**
 * Step count and coin are floats, while the other counters and both timestamps are ints.
 */
public class RecordsBean {
	public int id = 0;// 主键
	public int userId = 0;// 用户ID
	public int distance = 0;// 公里数
	public int calorie = 0;// 卡路里
	public int timeInterval = 0;// 间隔时间
	public float setCounter = 0;// 步数
	public float coin = 0;// 变动金币
	public int counterType = 0;// 计步器类型(0步行,1跑步,2骑行)
	public int beginTimeLong = 0;// 开始时间时间戳
	public int endTimeLong = 0;// 结束时间时间戳
	public String beginTime = null;// 开始时间
	public String endTime = null;// 结束时间

}
