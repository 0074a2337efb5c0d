/*
 * Upload reply holding a download URL, file id and upload URL, each empty by default.
 */
package com.selrelor.better.bean;

/**
 * 社区上传视频 -->获取上传地址
 */
public class SocialUploadResponse {

	public String download_url = "";
	public String fileid = "";
	public String url = "";

}
