/*
 * Error payload with a message, code and image path. toString prints only the message and code.
 */
package com.selrelor.better.bean;

public class SocialException {

    public String msg = "";
    public String code = "";
    public String img_path = "";
    
	@Override
	public String toString() {
		return "SocialException{" +
				"msg='" + msg + '\'' +
				", code='" + code + '\'' +
				'}';
	}
}
