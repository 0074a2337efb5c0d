/*
 * createUserParams puts the mobile number under "UserMobile" in a new HashMap and passes it
 * through addCommonParams, which returns it unchanged.
 */
package com.selrelor.better.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
	
	public static Map<String, String> createUserParams(Context context,String m)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserMobile", m);
		return addCommonParams(context, params);
	}

	public static Map<String, String> addCommonParams(Context context, Map<String, String> params){
		
		return params;
	}
}
