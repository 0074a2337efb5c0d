/*
 * A slide-to-confirm control. It draws a text label through a horizontal gradient shader, plus a
 * thumb bitmap shifted right by slideOffset. Dragging from the thumb moves it up to slidableLength
 * and fades the label. On release, a long or fast drag animates the thumb to the end with an
 * AnimationEndListener attached, while a short one animates it back and queues MSG_RESET for the
 * SlideHandler. Those messages are cleared while a finger is down and on detach.
 */
package com.selrelor.better.wiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.selrelor.better.R;

/**
 * 自定义滑动条,拖动图标到底,会回调SlideCompleteListener
 */
public class SlideView extends View {
	private static final int RESET_DELAY_MS = 50;
	private static final int SCROLL_STEP = 5;
	float density;
	LinearGradient gradient;
	private float effectiveVelocity;
	private int effectiveLength;
	private Bitmap thumb;
	private int thumbResId;
	private int[] gradientColors;
	private Rect thumbBounds;
	Paint paint;
	Matrix matrix;
	private int thumbMarginLeft;
	private int thumbMarginTop;
	private int textMarginLeft;
	int alpha;
	private int textMarginTop;
	private int textSize;
	/**
	 * Horizontal thumb shift in pixels, from 0 to slidableLength; onDraw adds it to
	 * thumbMarginLeft.
	 */
	float slideOffset;
	int slidableLength;
	SlideCompleteListener slideListener;
	private static final int MSG_RESET = 1;
	private float downX;
	private float downY;
	private float moveX;
	private Interpolator interpolator;
	private String text;
	private VelocityTracker velocityTracker;
	private int maxFlingVelocity;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration config = ViewConfiguration.get(context);
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
		interpolator = new AccelerateDecelerateInterpolator();
		density = getResources().getDisplayMetrics().density;
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SlideView);
		// Attributes are read by their position in the SlideView styleable array, so reordering
		// that array changes which value each index returns.
		text = a.getString(0);
		textSize = a.getDimensionPixelSize(1,
				getResources().getDimensionPixelSize(R.dimen.mask_text_size));
		textMarginLeft = a.getDimensionPixelSize(
				2,
				getResources().getDimensionPixelSize(R.dimen.mask_text_margin_left));
		textMarginTop = a.getDimensionPixelSize(
				3,
				getResources().getDimensionPixelSize(R.dimen.mask_text_margin_top));
		thumbResId = a.getResourceId(4,
				R.drawable.ic_launcher);
		thumbMarginLeft = a.getDimensionPixelSize(
				5,
				getResources().getDimensionPixelSize(R.dimen.slider_margin_left));
		thumbMarginTop = a.getDimensionPixelSize(
				6, getResources().getDimensionPixelSize(R.dimen.slider_margin_top));
		thumb = BitmapFactory.decodeResource(getResources(), thumbResId);
		thumbBounds = new Rect(thumbMarginLeft, thumbMarginTop, thumbMarginLeft
				+ thumb.getWidth(), thumbMarginTop + thumb.getHeight());
		// Track length minus 98% of the thumb width; for example, a 300 px track with a 100 px
		// thumb leaves 202 px of travel.
		slidableLength = a
				.getDimensionPixelSize(7,
						getResources().getDimensionPixelSize(R.dimen.slidable_length))
				- (int) (thumb.getWidth() * .98);
		effectiveLength = a.getDimensionPixelSize(
				8, getResources().getDimensionPixelSize(R.dimen.effective_length));
		effectiveVelocity = a.getDimensionPixelSize(
				9,
				getResources().getDimensionPixelSize(R.dimen.effective_velocity));
		a.recycle();
		gradientColors = new int[] { Color.argb(255, 120, 120, 120),
				Color.argb(255, 120, 120, 120), Color.argb(255, 255, 255, 255) };
		// Grey up to 70% of the span, then fading to white, over 100 dp (200 px at density 2).
		// MIRROR repeats the pattern along the text.
		gradient = new LinearGradient(0, 0, density * 100, 0, gradientColors,
				new float[] { 0, .7f, 1 }, Shader.TileMode.MIRROR);
		alpha = 0;
		paint = new Paint();
		matrix = new Matrix();
		paint.setTextSize(textSize);
		// handler has a field initializer, and initializers run before the constructor body, so it
		// already exists here.
		handler.sendEmptyMessageDelayed(MSG_RESET, RESET_DELAY_MS);
	}

	/**
	 * 设置滑块滑到底时,回调事件
	 * 
	 * @param slideCompleteListener
	 */
	public void setSlideListener(SlideCompleteListener slideCompleteListener) {
		this.slideListener = slideCompleteListener;
	}

	Handler handler = new SlideHandler(this);
	private ValueAnimator animator;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setShader(gradient);
		canvas.drawText(text, textMarginLeft, textMarginTop, paint);
		canvas.drawBitmap(thumb, thumbMarginLeft + slideOffset, thumbMarginTop,
				null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.removeMessages(MSG_RESET);
		handler.sendEmptyMessageDelayed(MSG_RESET, RESET_DELAY_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The shimmer loop reposts itself, so it stops only here.
		handler.removeMessages(MSG_RESET);
		super.onDetachedFromWindow();
	}

	/**
	 * 重置滑块位置
	 */
	public void reset() {
		if (animator != null) {
			animator.cancel();
		}
		slideOffset = 0;
		paint.setAlpha(255);
		// Replaces any delayed MSG_RESET with one delivered right away.
		handler.removeMessages(MSG_RESET);
		handler.sendEmptyMessage(MSG_RESET);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN is always handled; later events only when the last down point lies inside
		// thumbBounds. That rectangle marks the thumb's resting place and does not follow
		// slideOffset. A press that starts off the thumb still records downX and downY, so its
		// drag is then ignored.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| thumbBounds.contains((int) downX, (int) downY)) {
			// Runs before the switch, so the tracker exists when ACTION_UP reads it. It is
			// recycled after each release and obtained anew on the next down.
			trackVelocity(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				moveX = downX;
				// While a finger is down, pending MSG_RESET messages are dropped.
				handler.removeMessages(MSG_RESET);
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = event.getX();
				if (moveX > downX) {
					// The label fades 3 alpha units per dp dragged. At density 2, a 100 px drag
					// gives 255 - 150 = 105, and 170 px or more gives 0.
					int newAlpha = (int) (255 - 3 * (moveX - downX) / density);
					if (newAlpha > 1) {
						paint.setAlpha(newAlpha);
					} else {
						paint.setAlpha(0);
					}
					// Past the end, moveX is pulled back so that the release distance equals
					// slidableLength exactly.
					if (moveX - downX > slidableLength) {
						moveX = downX + slidableLength;
						slideOffset = slidableLength;
					} else {
						slideOffset = (int) (moveX - downX);
					}
				} else {
					moveX = downX;
					slideOffset = 0;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Velocity in pixels per second, capped at the system maximum fling velocity.
				velocityTracker
						.computeCurrentVelocity(1000, maxFlingVelocity);
				float velocityX = velocityTracker.getXVelocity();
				Log.e("up", moveX + " - " + downX + "=" + (moveX - downX) + ">"
						+ effectiveLength);
				// Either test is enough: a short fast fling completes, and so does a slow long
				// drag.
				if (moveX - downX > effectiveLength
						|| velocityX > effectiveVelocity) {
					animateSlide(moveX - downX, slidableLength, velocityX, true);
				} else {
					animateSlide(moveX - downX, 0, velocityX, false);
					handler.sendEmptyMessageDelayed(MSG_RESET, RESET_DELAY_MS);
				}
				recycleVelocityTracker();
				break;
			}
			return super.onTouchEvent(event);
		} else {
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				handler.sendEmptyMessageDelayed(MSG_RESET, RESET_DELAY_MS);
			}
			return super.onTouchEvent(event);
		}
	}

	private void animateSlide(float start, float end, float velocity,
			boolean endListener) {
		if (velocity < effectiveVelocity) {
			velocity = effectiveVelocity;
		}
		// Duration in ms is distance over speed, with speed floored at effectiveVelocity: 150 px
		// at 600 px/s takes 250 ms. The floor also replaces a leftward (negative) velocity,
		// keeping the duration non-negative.
		int duration = (int) (1000 * Math.abs(end - start) / velocity);
		animator = ValueAnimator.ofFloat(start, end);
		animator.addUpdateListener(new AlphaUpdateListener(this));
		animator.setDuration(duration);
		animator.setInterpolator(interpolator);
		if (endListener) {
			animator.addListener(new AnimationEndListener(this));
		}
		animator.start();
	}

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 滑块滑到底回调
	 */
	public interface SlideCompleteListener {
		/**
		 * 滑块滑到底
		 */
		void onSlideComplete();
	}
}
