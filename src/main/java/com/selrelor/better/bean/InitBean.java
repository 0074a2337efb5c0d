/*
 * Gson model of the startup response: client update data, system and directory config lists, share
 * URLs and text, and a timestamp. Fields marked with @SerializedName use the given JSON keys. The
 * public share strings and timeStamp use Gson's default mapping, which reads keys equal to the
 * field names.
 */
package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InitBean implements Serializable {

	/**
	 * The annotation value equals the field name, so renaming the field does not change the JSON
	 * key.
	 */
	@SerializedName("clientUpdate")
	private ClientUpdate clientUpdate;

	/**
	 * sysConfigList : [{},{},{}]
	 */
	@SerializedName("sysConfigList")
	private ArrayList<SysConfig> sysConfigList;

	/**
	 * baseDirectonaryConfigs : [{},{},{}]
	 */
	@SerializedName("baseDirectonaryConfigs")
	private ArrayList<BaseDirectonaryConfig> baseDirectonaryConfigs;

	//分享基础地址
	public String baseH5URL;
	//分享小的地址
	public String basePicSmallSize;
	//H5文案
	public String baseH5ShareContent;

	//社区分享的标题
	public String baseH5SendTitle;

	//社区分享的地址
	public String baseH5SendContent;

	//小组回调地址
	public String baseH5GroupURL;
	/**
	 * 初始化返回数据的时间戳
	 */
	private long timeStamp = 0L;

	public ClientUpdate getClientUpdate() {
		return clientUpdate;
	}

	public void setClientUpdate(ClientUpdate clientUpdate) {
		this.clientUpdate = clientUpdate;
	}

	public ArrayList<SysConfig> getSysConfigList() {
		return sysConfigList;
	}

	public void setSysConfigList(ArrayList<SysConfig> sysConfigList) {
		this.sysConfigList = sysConfigList;
	}

	public ArrayList<BaseDirectonaryConfig> getBaseDirectonaryConfigs() {
		return baseDirectonaryConfigs;
	}

	public void setBaseDirectonaryConfigs(ArrayList<BaseDirectonaryConfig> baseDirectonaryConfigs) {
		this.baseDirectonaryConfigs = baseDirectonaryConfigs;
	}


	/**
	 * Stays at 0 unless the payload includes a timeStamp value or setTimeStamp is called.
	 */
	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

}
