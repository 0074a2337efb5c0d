/*
 * Clears BaseActivity.backPressedOnce once the exit delay has passed, so the next back press
 * counts as a first press again.
 */
package com.selrelor.better.ui;

import java.util.TimerTask;

/**
 * 重置返回键退出标记
 */
class ExitTimerTask extends TimerTask {
	final BaseActivity activity;

	ExitTimerTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BaseActivity.backPressedOnce = false;
	}
}
