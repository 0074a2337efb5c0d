package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of a lottery draw, passed to the result screen in an intent.
 */
public class LotteryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 奖品类型 */
	@SerializedName("type")
	private String type;
	/** 奖品说明 */
	@SerializedName("par")
	private String par;
	/** 兑换码 */
	@SerializedName("prize")
	private String prize;
	/** 过期时间 */
	@SerializedName("time")
	private String time;

	public String getType() {
		return type;
	}

	public String getPar() {
		return par;
	}

	public String getPrize() {
		return prize;
	}

	public String getTime() {
		return time;
	}
}
