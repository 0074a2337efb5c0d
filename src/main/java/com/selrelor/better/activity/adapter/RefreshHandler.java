/*
 * Relays the position in each message's arg1 to its adapter's refreshDeleteIcon, on the thread
 * that built it.
 */
package com.selrelor.better.activity.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	private PublishImageAdapter adapter;

	RefreshHandler(PublishImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.refreshDeleteIcon(msg.arg1);
	}
}
