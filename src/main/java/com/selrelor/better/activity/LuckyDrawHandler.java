/*
 * Handler for the lottery outcome in LuchDrawActivity: message 1 opens the train detail screen,
 * message 2 shows a failure toast, and other codes are ignored.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selrelor.better.util.ToastUtils;

class LuckyDrawHandler extends Handler {

	final LuchDrawActivity activity;
	
	LuckyDrawHandler(LuchDrawActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.openTrainDetail();
			break;
		case 2:
			ToastUtils.showShortToast(activity, "抽奖失败");
			break;
		}
	}
}
