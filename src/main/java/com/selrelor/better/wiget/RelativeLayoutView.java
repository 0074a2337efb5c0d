/*
 * A RelativeLayout that watches its own size changes. It hands each old and new height to a
 * StateUpdateRunnable posted on its handler, alongside a listener slot and a keyboard state that
 * starts at KEYBOARD_SHOWN. Only the two-argument constructor, the one used for XML inflation,
 * records the context and the screen height; the other two leave them null and 0.
 */
package com.selrelor.better.wiget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class RelativeLayoutView extends RelativeLayout {

	private Context context;
	private int screenHeight;
	private Handler handler = new Handler();
	KeyBoardStateListener keyBoardStateListener = null;
	int keyboardState = KEYBOARD_SHOWN;
	
	public final static int KEYBOARD_SHOWN = 0;
	public final static int KEYBOARD_HIDDEN = 1;

	private static final int MIN_KEYBOARD_GAP = 40;
	private static final int MAX_KEYBOARD_GAP = 80;

	// Callback interface
	public interface KeyBoardStateListener {
		// Indicate whether the soft keyboard is showed
		public void onKeyboardStateChanged(int state);
	}

	public RelativeLayoutView(Context context, AttributeSet attrs,	int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RelativeLayoutView(Context context) {
		super(context);
	}
	
	public RelativeLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The context must be an Activity here, or the cast below throws.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
		screenHeight = dm.heightPixels;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posting defers the work until after onSizeChanged returns instead of running it during
		// layout.
		handler.post(new StateUpdateRunnable(this, oldh, h));
	}

	/**
	 * Set the soft keyboard state listener
	 * 
	 */
	public void setKeyBordStateListener(KeyBoardStateListener listener) {
		keyBoardStateListener = listener;
	}
	
}
