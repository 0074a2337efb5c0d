/*
 * Turns lottery replies into messages on LuchDrawActivity's handler. A completed reply that parses
 * to a LotteryBean is stored on the activity and sends message 1. A null or unparseable reply, an
 * onSuccess reply and a transport error all send message 2.
 */
package com.selrelor.better.activity;

import com.selrelor.better.bean.LotteryBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;

class LotteryCallback implements ResponseCallback {
	
	final LuchDrawActivity activity;
	
	LotteryCallback(LuchDrawActivity act) {
		activity = act;
	}
	@Override
	public void onSuccess(Object result) {
		onLotteryError((String)result);
	}

	@Override
	public void onComplete(Object result) {
		onLotteryResult((String)result);
	}
	
	public void onLotteryResult(String result) {
		if (result != null) {
			activity.lottery = JsonParser.fromJson(result, LotteryBean.class);
			if (activity.lottery != null) {
				activity.handler.sendEmptyMessage(1);
				// Returning here keeps message 2 from also being sent.
				return;
			}
		}
		activity.handler.sendEmptyMessage(2);
	}
	
	public void onLotteryError(String error) {
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onError(ErrorServerException e) {
		activity.handler.sendEmptyMessage(2);
	}
}
