/*
 * Stand-in for Umeng social's platform enum (vendor SDK, not served). The obfuscated alias
 * com.umeng.socialize.b.c_2 is not written: callers use this plain name. Only the platforms the
 * app names are listed; the label is what the share board shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ("QQ"),
	QZONE("QQ空间"),
	SINA("新浪微博"),
	WEIXIN("微信"),
	WEIXIN_CIRCLE("微信朋友圈");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
