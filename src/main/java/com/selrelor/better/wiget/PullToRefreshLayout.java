/*
 * A RelativeLayout whose content can be pulled down to refresh or pulled up to load more. Its
 * first three children serve as header, content (which must implement Pullable) and footer.
 * onLayout stacks them, shifted by headerOffset + footerOffset. dispatchTouchEvent turns drags
 * into those offsets, moves through the state constants, and calls the RefreshListener on release.
 * A 5 ms RefreshTimer posts to PullScrollHandler, which springs the offsets back. Callers must
 * call hideHeader or hideFooter when their work is done.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrelor.better.R;
import com.selrelor.better.util.ToastUtils;
import com.selrelor.better.wiget.pulltorefresh.Pullable;

import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshLayout extends RelativeLayout {

    public static final String TAG = "PullToRefreshLayout";

    // 初始状态
    public static final int INIT = 0;
    // 释放刷新
    public static final int RELEASE_TO_REFRESH = 1;
    // 正在刷新
    public static final int REFRESHING = 2;
    // 释放加载
    public static final int RELEASE_TO_LOAD = 3;
    // 正在加载
    public static final int LOADING = 4;
    // 刷新完成
    public static final int DONE = 5;

    public static final int RESULT_SUCCEED = 0;
    public static final int RESULT_FAIL = 1;

    /**
     * Holds one of the constants above. Change it through setState so the icons and animations
     * follow.
     */
    int state = 0;
    // 下拉的偏移值
    public float headerOffset = 0;
    // 上拉的偏移值
    float footerOffset = 0;
    /**
     * Pull distances that trigger a refresh or a load. The first onLayout replaces both with the
     * measured height of the header's and the footer's first child.
     */
    float headerHeight = 0, footerHeight = 200;
    // 回弹速度
    public float returnSpeed = 8;

    ImageView pullIcon;
    ImageView pullUpIcon;

    RefreshTimer timer;

    /**
     * A no-argument Handler binds to the constructing thread, so spring-back steps run on the
     * view's thread and not on the Timer thread.
     */
    Handler handler = new PullScrollHandler(this);

    /**
     * Set by the first onLayout once the children and their heights have been captured.
     */
    private boolean initialized = false;

    /**
     * True while the user drags during an active refresh or load, so PullScrollHandler does not
     * snap the header or footer to its resting height. It is cleared on a release past the trigger
     * distance.
     */
    boolean holdingRefresh = false;

    private float downY, lastY;

    /**
     * Finger movement is divided by this value. It is recomputed on every move, so the pull
     * stiffens the farther it goes.
     */
    private float damping = 2f;

    /**
     * A drag pushed back through zero switches direction for the rest of the gesture: header back
     * past zero disables pull-down and re-enables pull-up, and the footer does the reverse.
     */
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    private RefreshListener refreshListener;

    private AnimationDrawable headerAnimation, footerAnimation;

    private View headerView, contentView, footerView;

    /**
     * 0 while one finger drives the pull. It becomes -1 when a pointer goes down or up, so the
     * next move only resets it and the jump in Y is never added to an offset.
     */
    private int multiTouchState;

    private Context context;

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public PullToRefreshLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    private void init(Context context) {
        this.context = context;
        // The timer must exist before any touch, because every ACTION_DOWN cancels it.
        timer = new RefreshTimer(handler);
    }

    /**
     * Ticks every 5 ms, starting at once. schedule cancels any running task first, so repeated
     * calls do not stack.
     */
    final void startTimer() {
        timer.schedule(5);
    }

    /**
     * Remembers whether the spring-back was running when the view left the window, so it can
     * resume when the view is attached again.
     */
    private boolean resumeTimer;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeTimer) {
            resumeTimer = false;
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // release also stops the Timer's thread, and the next schedule creates a new Timer.
        resumeTimer = timer.release();
        super.onDetachedFromWindow();
    }

    /**
     * 完成刷新操作<br>
     * 注意：刷新完成后一定要调用这个方法
     */
    public void hideHeader(int refreshResult) {
        // A visible header is reset through a message posted to this thread's queue, while a
        // hidden one is reset at once. Either way the state becomes DONE and the spring-back
        // restarts.
        if (headerOffset > 0)
            new HeaderResetHandler(this).sendEmptyMessage(0);
        else {
            setState(DONE);
            startTimer();
        }
    }

    /**
     * 完成加载操作<br>
     * 注意：加载完成后一定要调用这个方法
     */
    public void hideFooter(int refreshResult) {
        if (footerOffset < 0)
            new FooterResetHandler(this).sendEmptyMessage(0);
        else {
            setState(DONE);
            startTimer();
        }
    }

    /**
     * Besides storing the state, starts or stops the icons' frame animations; REFRESHING and
     * LOADING only set the field. It needs the views that the first onLayout finds.
     */
    final void setState(int state) {
        this.state = state;
        switch (this.state) {
        case INIT:
            pullIcon.setVisibility(View.VISIBLE);
            pullUpIcon.setVisibility(View.VISIBLE);
            break;
        case RELEASE_TO_REFRESH:
            headerAnimation.start();
            break;
        case RELEASE_TO_LOAD:
            footerAnimation.start();
            break;
        case DONE:
            headerAnimation.stop();
            footerAnimation.stop();
            break;
        }
    }

    /**
     * Re-enables both directions, both at each new gesture and when a move can pull neither way.
     */
    private void resetTouch() {
        canPullDown = true;
        canPullUp = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handles the pull before the children see the event. It then always forwards the event,
        // possibly turned into a cancel, and returns true so the rest of the gesture keeps
        // arriving here.
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            lastY = downY;
            // Touching stops any spring-back, so the finger takes over from the current offset.
            timer.cancel();
            multiTouchState = 0;
            resetTouch();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
            multiTouchState = -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (multiTouchState == 0) {
                // The header branch runs if the header is already out, or if the content can pull
                // down and no load is running.
                if (headerOffset > 0
                        || (((Pullable) contentView).canPullDown()
                                && canPullDown && state != LOADING)) {// 可以下拉，正在加载的时候不能下拉

                    // 修改下拉的偏移
                    headerOffset += (event.getY() - lastY) / damping;
                    // Dragging the header back past zero ends pull-down for this gesture and hands
                    // the next moves to the pull-up branch.
                    if (headerOffset < 0) {
                        headerOffset = 0;
                        canPullDown = false;
                        canPullUp = true;
                    }
                    // The offset is capped at the layout's own measured height.
                    if (headerOffset > getMeasuredHeight())
                        headerOffset = getMeasuredHeight();
                    if (state == REFRESHING) {
                        holdingRefresh = true;
                    }
                } else if (footerOffset < 0
                        || (((Pullable) contentView).canPullUp()
                                && canPullUp && state != REFRESHING)) {// 可以上拉，正在刷新的时候不能上拉

                    footerOffset += (event.getY() - lastY) / damping;
                    // Mirrors the header case with signs flipped; footerOffset is always zero or
                    // negative.
                    if (footerOffset > 0) {
                        footerOffset = 0;
                        canPullDown = true;
                        canPullUp = false;
                    }
                    if (footerOffset < -getMeasuredHeight())
                        footerOffset = -getMeasuredHeight();
                    if (state == LOADING) {
                        holdingRefresh = true;
                    }
                } else {
                    resetTouch();
                }
            } else
                multiTouchState = 0;
            // lastY updates even on a skipped multi-touch move, so the next move measures from
            // here. Damping then goes from 2 at rest to 2 + 2*tan(pi/4) = 4 at half the height.
            lastY = event.getY();
            // 根据下拉距离改变比例
            damping = (float) (2f + 2 * Math.tan(Math.PI / 2
                    / getMeasuredHeight()
                    * (headerOffset + Math.abs(footerOffset))));
            // Relayout happens only while something is pulled out, because onLayout is what
            // applies the offsets.
            if (headerOffset > 0 || footerOffset < 0)
                requestLayout();// 刷新布局,会自动调用onLayout

            if (headerOffset > 0) {// 正在下拉
                if (headerOffset <= headerHeight
                        && (state == RELEASE_TO_REFRESH || state == DONE))// 如果下拉距离没达到刷新的距离且当前状态是释放刷新，改变状态为下拉刷新
                    setState(INIT);
                if (headerOffset >= headerHeight && state == INIT)// 如果下拉距离达到刷新的距离且当前状态是初始状态刷新，改变状态为释放刷新
                    setState(RELEASE_TO_REFRESH);
            } else if (footerOffset < 0) {// 正在上拉
                // Same thresholds as the header, using the footer's magnitude.
                if (-footerOffset <= footerHeight
                        && (state == RELEASE_TO_LOAD || state == DONE))
                    setState(INIT);
                if (-footerOffset >= footerHeight && state == INIT)
                    setState(RELEASE_TO_LOAD);
            }
            // 因为刷新和加载操作不能同时进行，所以headerOffset和footerOffset不会同时不为0，因此这里用(headerOffset +
            // Math.abs(footerOffset))就可以不对当前状态作区分了
            if (headerOffset + Math.abs(footerOffset) > 8) {// 防止下拉过程中误触发长按事件和点击事件
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            break;

        case MotionEvent.ACTION_UP:
            if (headerOffset > headerHeight
                    || -footerOffset > footerHeight)// 正在刷新时往上拉，释放后下拉刷新滚动到正在刷新处
                holdingRefresh = false;

            // Only a release in a RELEASE_TO_ state starts work; any other release just springs
            // back.
            if (state == RELEASE_TO_REFRESH) {// 如果下拉距离达到刷新的距离
                // refreshing...
                setState(REFRESHING);
                if (refreshListener != null)
                    refreshListener.onRefresh(this);
            } else if (state == RELEASE_TO_LOAD) {
                setState(LOADING);
                if (refreshListener != null)
                    refreshListener.onLoadMore(this);
            }
            // The timer restarts on every release, so the offsets settle whether or not work was
            // started.
            startTimer();
            break;
        }
        // super runs after the state changes, so a move cancelled above reaches the children as
        // ACTION_CANCEL.
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Opens the header without a gesture, stepping by returnSpeed every 20 ms on a background
     * task. It then enters REFRESHING and calls onRefresh, just as a user release would.
     */
    public void autoRefresh() {
        new RefreshTask().execute(20);
    }

    /**
     * Jumps the footer straight to its full height and starts loading at once, with no animation.
     */
    public void startLoadMore() {
        footerOffset = -footerHeight;
        requestLayout();
        setState(LOADING);
        if (refreshListener != null)
            refreshListener.onLoadMore(this);
    }

    /**
     * The offset is advanced off the UI thread, but only onProgressUpdate writes it to
     * headerOffset, and that runs on the UI thread.
     */
    private class RefreshTask extends AsyncTask<Integer, Float, String> {

        private float offset, target;

        @Override
        protected void onPreExecute() {
            offset = headerOffset;
            target = headerHeight;
        }

        @Override
        protected String doInBackground(Integer... params) {
            // E.g. start 0, target 100, speed 8: 13 steps reach 104, the last one overshooting. A
            // target of 0, as before the first layout, finishes at once.
            while (offset < 1 * target) {
                offset += returnSpeed;
                publishProgress(offset);
                try {
                    Thread.sleep(params[0]);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            setState(REFRESHING);
            if (refreshListener != null)
                refreshListener.onRefresh(PullToRefreshLayout.this);
            startTimer();
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            headerOffset = values[0];
            // Crossing the trigger distance shows the release state while the header slides in.
            if (headerOffset > headerHeight) {
                setState(RELEASE_TO_REFRESH);
            }
            requestLayout();
        }

    }

    /**
     * Wraps a java.util.Timer whose TickTask only posts a message to the handler, so the
     * spring-back math runs on the handler's thread. At most one task is scheduled at a time.
     */
    class RefreshTimer {
        private TickTask task;
        private Handler handler;
        private Timer timer;

        public RefreshTimer(Handler handler) {
            this.handler = handler;
        }

        public void schedule(long ms) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (timer == null)
                timer = new Timer();
            task = new TickTask(handler);
            // Fixed-delay repetition with no initial delay.
            timer.schedule(task, 0, ms);
        }

        public void cancel() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        /**
         * Cancels the task and stops the Timer's thread, then reports whether a task was running
         * before the call.
         */
        boolean release() {
            boolean running = task != null;
            cancel();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            return running;
        }

        class TickTask extends TimerTask {
            private Handler handler;

            public TickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // The message is empty because PullScrollHandler never reads its contents.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * The header and footer must contain pull_icon and pullup_icon ImageViews whose drawables are
     * AnimationDrawables, as the casts require.
     */
    private void findViews() {
        pullIcon = (ImageView) headerView.findViewById(R.id.pull_icon);
        headerAnimation = (AnimationDrawable) pullIcon.getDrawable();
        pullUpIcon = (ImageView) footerView.findViewById(R.id.pullup_icon);
        footerAnimation = (AnimationDrawable) pullUpIcon.getDrawable();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children and trigger heights are captured once; later layouts only reposition them.
        if (!initialized) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
            initialized = true;
            // 获得两个刷新头或者加载头View
            findViews();
            // 获得子View的高度
            headerHeight = ((ViewGroup) headerView).getChildAt(0)
                    .getMeasuredHeight();
            footerHeight = ((ViewGroup) footerView).getChildAt(0)
                    .getMeasuredHeight();
        }
        // 改变子控件的布局，这样既可以改变位置，又可以实现动画效果
        headerView.layout(
                0,
                (int) (headerOffset + footerOffset)
                        - headerView.getMeasuredHeight(),
                headerView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset));

        // The content's top sits at the combined offset, with the header just above it and the
        // footer just below. E.g. headerOffset 120 puts the content at 120 and the header's bottom
        // at 120.
        contentView.layout(
                0,
                (int) (headerOffset + footerOffset),
                contentView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset)
                        + contentView.getMeasuredHeight());

        footerView.layout(
                0,
                (int) (headerOffset + footerOffset)
                        + contentView.getMeasuredHeight(),
                footerView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset)
                        + contentView.getMeasuredHeight()
                        + footerView.getMeasuredHeight());
    }

    /**
     * 刷新加载回调接口
     */
    public interface RefreshListener {
        /**
         * 刷新操作
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载操作
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

}
