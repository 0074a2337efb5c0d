package com.selrelor.better.bean;

/**
 * A third party account (qq, weixin, weibo) as read from the platform, sent to the login request.
 */
public class AuthUserInfo {
	public String type;
	public String uid;
	public String token;
	public String name;
	public String iconUrl;
}
