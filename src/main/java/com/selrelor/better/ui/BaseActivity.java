/*
 * Base activity that fixes a startup sequence for its subclasses. onCreate sets a translucent
 * window format, registers the instance with AppApplication, locks portrait, then calls initViews,
 * bindListeners and initData in that order. It adds helpers that start activities with slide-in
 * animations. Back uses a double-press-to-exit rule: a static flag is set on the first press and
 * cleared by an ExitTimerTask two seconds later on a shared daemon Timer.
 */
package com.selrelor.better.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.selrelor.better.R;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.application.AppApplication;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.ToastUtils;

import java.util.Timer;

/**
 * 
 * 类名 : BaseActivity <br/>
 * 描述 : 基类 <br/>
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener {
	/**
	 * Set in onCreate. The start helpers and getConfigString read it, so calling them before
	 * onCreate dereferences null.
	 */
	public Activity activity = null;
	/**
	 * Static, so a first back press is remembered across all activities until ExitTimerTask resets
	 * it.
	 */
	public static Boolean backPressedOnce = false;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	private static final Timer exitTimer = new Timer(true);

	protected abstract void initViews(Bundle savedInstanceState);

	protected void onInitialize() {
	}

	protected abstract void bindListeners();

	protected abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState){
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(savedInstanceState);
		activity = this;
		((AppApplication) activity.getApplication()).addActivity(activity);
		setPortraitOrientation();
		// Views are found before listeners are bound and data is loaded. PhotoBaseActivity's
		// bindListeners reads tvBack, which initViews assigns.
		initViews(savedInstanceState);
		bindListeners();
		initData();
	}

	public void startActivityFromRight(Intent intent){
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.enter_right_left,
				android.R.anim.fade_out);
	}
	
	public void startActivityFromRight(Context context, Class<?> cls){
		Intent intent=new Intent(context, cls);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.enter_right_left,
				android.R.anim.fade_out);
	}
	

	public void exitApp() {
		AppApplication.getInstance().finishTopActivity(true, false);
	}

	public void startActivityFromBottom(Intent intent){
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.enter_bottom_top, 0);
	}
	
	public  void startActivityFromBottom(Context context, Class<?> cls){
		Intent intent=new Intent(context, cls);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.enter_bottom_top, 0);
	}
	
	
	
	/**
	 * Differs from exitApp only in the second flag passed to finishTopActivity.
	 */
	public void exitAppAndClearCache() {
		AppApplication.getInstance().finishTopActivity(true, true);
	}

	@Override
	public void onBackPressed() {
		// Only when MainActivity is on top does back need a second press; from any other activity
		// it calls exitApp at once.
		if (((AppApplication)getApplication()).getTopActivity() instanceof MainActivity) {
			handleBackPress();
		} else {
			exitApp();
		}
	}

	public void handleBackPress() {
		if (!backPressedOnce) {
			backPressedOnce = true;
			ToastUtils.postShortToast(activity, "再按一次退出应用");
			// Example: a press at 0 ms sets the flag. A second press before 2000 ms exits the app.
			// A press after that finds the flag cleared and starts over with a new toast.
			exitTimer.schedule(new ExitTimerTask(this), 2000);
		} else {
			AppApplication.getInstance().exitApp();
		}
	}

	protected String getConfigString(int resId, String content) {
		return CommonUtils.getFormattedString(activity, resId, content);
	}

	protected void setPortraitOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.g.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.g.a(this);
	}
}
