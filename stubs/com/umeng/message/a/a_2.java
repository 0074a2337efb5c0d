/*
 * Stand-in for Umeng push's message class (UMessage, com.umeng.message.a.a_2 in the obfuscated
 * build). The push SDK is a vendor service that is not served, so the stand-in parses the message
 * JSON itself. Field names n/o/m/u/A/B are the ones the app reads (title, text, ticker, custom
 * content, builder id, extras); the plain-named fields are used by the stand-in's own dispatch.
 *
 * JSON: {"msg_id":..., "display_type":"notification"|"custom",
 *        "body":{"title","text","ticker","custom","builder_id","after_open","activity"},
 *        "extra":{...}}
 */
package com.umeng.message.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class a_2 {
	public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
	public static final String DISPLAY_TYPE_CUSTOM = "custom";
	public static final String AFTER_OPEN_GO_APP = "go_app";
	public static final String AFTER_OPEN_GO_ACTIVITY = "go_activity";

	public final JSONObject raw;
	public String msg_id;
	public String display_type;
	public String after_open;
	public String activity;

	/** title */
	public String n;
	/** text */
	public String o;
	/** ticker */
	public String m;
	/** custom content */
	public String u;
	/** notification builder id (style) */
	public int A;
	/** extras */
	public Map<String, String> B = new HashMap<String, String>();

	public a_2(JSONObject json) throws JSONException {
		raw = json;
		msg_id = json.optString("msg_id", "");
		display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
		JSONObject body = json.has("body") ? json.getJSONObject("body") : json;
		n = body.optString("title", "");
		o = body.optString("text", "");
		m = body.optString("ticker", n);
		u = body.optString("custom", "");
		A = body.optInt("builder_id", 0);
		after_open = body.optString("after_open", AFTER_OPEN_GO_APP);
		activity = body.optString("activity", "");
		JSONObject extra = json.optJSONObject("extra");
		if (extra != null) {
			Iterator<String> keys = extra.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				B.put(key, extra.getString(key));
			}
		}
	}

	@Override
	public String toString() {
		return raw.toString();
	}
}
