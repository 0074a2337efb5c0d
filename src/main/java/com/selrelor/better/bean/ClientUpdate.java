package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The newest client version the init reply announces.
 */
public class ClientUpdate implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("versionCode")
	private int versionCode;
	@SerializedName("versionName")
	private String versionName;
	@SerializedName("downloadUrl")
	private String downloadUrl;
	@SerializedName("content")
	private String content;
	/** 是否强制更新 */
	@SerializedName("forceUpdate")
	private boolean forceUpdate;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getContent() {
		return content;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}
}
