package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of publishing a post: the new post id, or an error code (e.g. "400305").
 */
public class PublishBlobBean {

	@SerializedName("erroCode")
	private String erroCode;
	@SerializedName("weiboId")
	private long weiboId;

	public String getErroCode() {
		return erroCode;
	}

	public long getWeiboId() {
		return weiboId;
	}
}
