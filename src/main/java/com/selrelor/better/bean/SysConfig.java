package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One server setting of the init reply: a code and its value.
 */
public class SysConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("code")
	private String code;
	@SerializedName("value")
	private String value;

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}
}
