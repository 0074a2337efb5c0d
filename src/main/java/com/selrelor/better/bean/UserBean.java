package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user as the server sends it (login, register, visit, feeds). Kept in BaseConfig and cached on
 * disk by JsonCache, so it is Serializable. birthday, height and weight are public because the
 * profile screens edit them in place.
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	private int id;
	@SerializedName("userId")
	private String userId;
	@SerializedName("nickname")
	private String nickname;
	@SerializedName("headImageUrl")
	private String headImageUrl;
	/** 性别，"m" 为男 */
	@SerializedName("gender")
	private String gender;
	/** 健身目的 */
	@SerializedName("purpostType")
	private String purpostType;
	/** 累计训练时间 */
	@SerializedName("time")
	private long time;
	/** 能量币 */
	@SerializedName("userCoin")
	private int userCoin;
	/** 是否首次登录 */
	@SerializedName("firstLogin")
	private boolean firstLogin;
	@SerializedName("userExt")
	private UserExt userExt;
	/** Set by the app when the bean is saved, not sent by the server. */
	private long timeStamp;

	@SerializedName("birthday")
	public String birthday;
	@SerializedName("height")
	public int height;
	@SerializedName("weight")
	public int weight;

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public String getGender() {
		return gender;
	}

	public String getPurpostType() {
		return purpostType;
	}

	public long getTime() {
		return time;
	}

	public int getUserCoin() {
		return userCoin;
	}

	public boolean isFirstLogin() {
		return firstLogin;
	}

	public UserExt getUserExt() {
		return userExt;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
