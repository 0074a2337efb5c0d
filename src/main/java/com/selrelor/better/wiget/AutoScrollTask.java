/*
 * Runs on each wheel tick and picks a message by elapsed time. If more than wheelDelay minus 500
 * ms has passed since the last turn, it sends firstIndexCode to advance; otherwise it sends
 * secondIndexCode, which only reschedules.
 */
package com.selrelor.better.wiget;

import android.app.Activity;

/**
 * 当轮播开启时，连续滑动的代码
 */
class AutoScrollTask implements Runnable {
	final CycleViewPager pager;

	AutoScrollTask(CycleViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		// Activity不在前台了，就不再滚动了
		if (pager.context != null
				&& !((Activity) pager.context).isFinishing()) {
			// 如果在设置自动滑动的情况下才执行
			if (pager.wheel) {
				if (System.currentTimeMillis() - pager.lastScrollTime > pager.wheelDelay - 500) {
					pager.handler.sendEmptyMessage(pager.firstIndexCode);
				} else {
					pager.handler.sendEmptyMessage(pager.secondIndexCode);
				}
			}
		}
	}
}
