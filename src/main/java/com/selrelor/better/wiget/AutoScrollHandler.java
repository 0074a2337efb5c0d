/*
 * Turns the carousel page on the UI thread. A first-code message advances the CycleViewPager one
 * page unless the user is scrolling. Either code then reposts the pager's wheel runnable after
 * wheelDelay, which keeps the loop running. The handler reads and writes the pager's fields
 * directly.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.os.Message;

/**
 * 自动翻页的监听器
 */
class AutoScrollHandler extends ContextHandler {
	final CycleViewPager pager;// 将父对象也传近来

	// 哪个对象调用，就将它的上下文传递进来
	AutoScrollHandler(CycleViewPager pager, Context context) {
		super(context);
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == pager.firstIndexCode && pager.imageViews.size() != 0) {
			// 在没有滚动时就转到下一个页面
			if (!pager.scrolling) {
				int imgSize = pager.imageViews.size() + 1;
				// Wraps by modulo: with 3 images and currentPosition 2, the next position is 0.
				int position = (pager.currentPosition + 1)
						% pager.imageViews.size();
				pager.viewPager.setCurrentItem(position, true);
				if (position == imgSize) {
					pager.viewPager.setCurrentItem(1, false);
				}
			}
			pager.lastScrollTime = System.currentTimeMillis();
			// Removing the pending posts first means repeated messages leave only the newest wheel
			// runnable queued.
			pager.handler.removeCallbacks(pager.wheelRunnable);
			pager.handler.postDelayed(pager.wheelRunnable, pager.wheelDelay);
		} else if (msg.what == pager.secondIndexCode
				&& pager.imageViews.size() != 0) {
			pager.handler.removeCallbacks(pager.wheelRunnable);
			pager.handler.postDelayed(pager.wheelRunnable, pager.wheelDelay);
		}
	}
}
