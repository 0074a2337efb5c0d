/*
 * A confirmation dialog that closes its activity from either button. Each constructor sizes the
 * window to 60% of the screen width and 40% of its height. The draft flag swaps in save-draft
 * wording when the content is built. Ensure dismisses, calls the static EnsureListener if one is
 * set and finishes the activity; cancel dismisses and finishes the activity only when a listener
 * is set. Tapping outside dismisses the dialog without running either branch.
 */
package com.selrelor.better.wiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrelor.better.R;

public class SaveDraftDialog extends Dialog implements View.OnClickListener {

	private Activity activity;

	private TextView titleView;
	private TextView shipView;
	private TextView ensureView;
	private TextView cancelView;
	
	private boolean draft = false;
	/**
	 * Static, so one listener is shared by every instance and stays set until replaced.
	 */
	private static EnsureListener ensureListener;

	public SaveDraftDialog(Activity activity) {
		super(activity, R.style.check_shopcar_dialog);
		this.activity = activity;
		Window window = this.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();

		DisplayMetrics displayMetrics = getDisplayMetrics(activity);
		// Example: on a 1080 x 1920 screen the window becomes 648 x 768 pixels.
		layoutParams.width = (int) (0.6 * displayMetrics.widthPixels);
		layoutParams.height = (int) (0.4 * displayMetrics.heightPixels);
		window.setAttributes(layoutParams);
	}

	public SaveDraftDialog(Activity activity, int style) {
		super(activity,style);
		this.activity = activity;
		Window window = this.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();

		DisplayMetrics displayMetrics = getDisplayMetrics(activity);
		layoutParams.width = (int) (0.6 * displayMetrics.widthPixels);
		layoutParams.height = (int) (0.4 * displayMetrics.heightPixels);
		window.setAttributes(layoutParams);
	}
	
	public SaveDraftDialog(Activity activity,boolean draft) {
		super(activity, R.style.check_shopcar_dialog);
		// Set before onCreate runs, which reads it to choose the button texts.
		this.draft = draft;
		this.activity = activity;
		Window window = this.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();

		DisplayMetrics displayMetrics = getDisplayMetrics(activity);
		layoutParams.width = (int) (0.6 * displayMetrics.widthPixels);
		layoutParams.height = (int) (0.4 * displayMetrics.heightPixels);
		window.setAttributes(layoutParams);
	}
	
	public static void setEnsureListener(SaveDraftDialog.EnsureListener listener){
		ensureListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_luch_back);
		setCanceledOnTouchOutside(true);
		titleView = (TextView) findViewById(R.id.tv_title);
		shipView = (TextView) findViewById(R.id.tv_ship);
		ensureView = (TextView) findViewById(R.id.tv_ensure);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		
		// Without the flag the layout's own texts stay in place.
		if(draft){
			shipView.setText("是否保存草稿");
			ensureView.setText("保存");
			cancelView.setText("取消");
		}
		ensureView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.tv_cancel:
			dismiss();
			// The check is on the listener, not the activity: with no listener set, cancel only
			// closes the dialog.
			if (ensureListener != null)
				activity.finish();
			break;
		case R.id.tv_ensure:
			dismiss();
			if (ensureListener != null)
				ensureListener.onEnsure();
			if(activity != null)
				activity.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取屏幕宽高
	 * 
	 * @param mContext
	 * @return
	 */
	public static DisplayMetrics getDisplayMetrics(Context mContext) {
		DisplayMetrics dm = new DisplayMetrics();
		// For a non-Activity context the metrics come back unfilled, with width and height 0.
		if (mContext instanceof Activity) {
			Activity mActivity = (Activity) mContext;
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		return dm;
	}
	
	public interface EnsureListener{
		void onEnsure();
	}
}
