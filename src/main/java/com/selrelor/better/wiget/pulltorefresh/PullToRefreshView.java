package com.selrelor.better.wiget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Vertical container around one content view (a list, grid or scroll view, or a Pullable) with a
 * refresh strip above it and a load-more strip below it.
 *
 * The contract every screen relies on:
 * - the first load and a pull down at the top reload the first page: they call
 *   {@link OnFooterRefreshListener#onFooterRefresh}; {@link #onRefresh()} starts it from code;
 * - a pull up at the end of the content loads the next page and appends it: it calls
 *   {@link OnHeaderRefreshListener#onHeaderRefresh} (only while setIsNeedFooter is true, the
 *   default);
 * - when the request is answered the screen calls {@link #onFooterRefreshComplete()} (first page)
 *   and / or {@link #onHeaderRefreshComplete()} (next page); each hides its strip.
 * While a load runs no other pull starts.
 */
public class PullToRefreshView extends LinearLayout {

    /** Called for the next page (pull up at the end of the content). */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    /** Called for the first page (first load, pull down at the top). */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_LOADING = 3;

    private static final String TEXT_PULL_DOWN = "下拉刷新";
    private static final String TEXT_RELEASE_REFRESH = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_PULL_UP = "上拉加载更多";
    private static final String TEXT_RELEASE_LOAD = "松开加载更多";
    private static final String TEXT_LOADING = "正在加载...";

    private static final int STRIP_HEIGHT_DP = 60;
    private static final float DAMPING = 2f;

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    private LinearLayout topStrip;
    private LinearLayout bottomStrip;
    private TextView topText;
    private TextView bottomText;
    private ProgressBar topProgress;
    private ProgressBar bottomProgress;
    private View contentView;

    private final int stripHeight;
    private final int touchSlop;
    private boolean needFooter = true;

    private int pullDirection = PULL_NONE;
    private int topState = STATE_IDLE;
    private int bottomState = STATE_IDLE;
    private float downY;
    private float lastY;

    public PullToRefreshView(Context context) {
        super(context);
        stripHeight = (int) (STRIP_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stripHeight = (int) (STRIP_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        topStrip = buildStrip(true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, stripHeight);
        params.topMargin = -stripHeight;
        addView(topStrip, 0, params);
        bottomStrip = buildStrip(false);
    }

    private LinearLayout buildStrip(boolean top) {
        LinearLayout strip = new LinearLayout(getContext());
        strip.setOrientation(HORIZONTAL);
        strip.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(getContext());
        int size = stripHeight / 2;
        progress.setVisibility(View.GONE);
        strip.addView(progress, new LayoutParams(size, size));
        TextView text = new TextView(getContext());
        text.setTextColor(Color.GRAY);
        text.setPadding(size / 3, 0, 0, 0);
        strip.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (top) {
            topProgress = progress;
            topText = text;
            text.setText(TEXT_PULL_DOWN);
        } else {
            bottomProgress = progress;
            bottomText = text;
            text.setText(TEXT_PULL_UP);
        }
        return strip;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // children from the layout follow the top strip; the first of them is the content
        if (getChildCount() > 1) {
            contentView = getChildAt(1);
        }
        addView(bottomStrip, new LayoutParams(LayoutParams.MATCH_PARENT, stripHeight));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        this.onFooterRefreshListener = listener;
    }

    /** false: no pull up, so no next-page loads (screens with a single page). */
    public void setIsNeedFooter(boolean needFooter) {
        this.needFooter = needFooter;
    }

    /**
     * Shows the refresh strip and loads the first page, as a pull down would. A next-page load
     * still shown is dropped: the first page replaces the list anyway.
     */
    public void onRefresh() {
        pullDirection = PULL_NONE;
        onHeaderRefreshComplete();
        startTopRefresh();
    }

    /** Ends a next-page load: hides its strip. */
    public void onHeaderRefreshComplete() {
        if (bottomState != STATE_IDLE) {
            bottomState = STATE_IDLE;
            bottomProgress.setVisibility(View.GONE);
            bottomText.setText(TEXT_PULL_UP);
            setStripOffset(0);
        }
    }

    /** Ends a first-page refresh: hides its strip. */
    public void onFooterRefreshComplete() {
        if (topState != STATE_IDLE) {
            topState = STATE_IDLE;
            topProgress.setVisibility(View.GONE);
            topText.setText(TEXT_PULL_DOWN);
            setStripOffset(0);
        }
    }

    private boolean isLoading() {
        return topState == STATE_LOADING || bottomState == STATE_LOADING;
    }

    private void startTopRefresh() {
        topState = STATE_LOADING;
        topProgress.setVisibility(View.VISIBLE);
        topText.setText(TEXT_REFRESHING);
        setStripOffset(stripHeight);
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void startBottomLoad() {
        bottomState = STATE_LOADING;
        bottomProgress.setVisibility(View.VISIBLE);
        bottomText.setText(TEXT_LOADING);
        setStripOffset(-stripHeight);
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /**
     * Moves everything by offset px: positive shows that much of the top strip, negative that
     * much of the bottom strip.
     */
    private void setStripOffset(int offset) {
        LayoutParams params = (LayoutParams) topStrip.getLayoutParams();
        params.topMargin = -stripHeight + offset;
        topStrip.setLayoutParams(params);
    }

    private int getStripOffset() {
        return ((LayoutParams) topStrip.getLayoutParams()).topMargin + stripHeight;
    }

    /** The content shows its top (a Pullable decides itself). */
    private boolean contentAtTop() {
        if (contentView == null) {
            return true;
        }
        if (contentView instanceof Pullable) {
            return ((Pullable) contentView).canPullDown();
        }
        return !contentView.canScrollVertically(-1);
    }

    /** The content shows its end. */
    private boolean contentAtEnd() {
        if (contentView == null) {
            return true;
        }
        if (contentView instanceof Pullable) {
            return ((Pullable) contentView).canPullUp();
        }
        return !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isLoading()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                lastY = downY;
                pullDirection = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                return choosePull(event.getRawY());
        }
        return false;
    }

    /** Starts a pull once the finger has moved past the slop in a direction that may pull. */
    private boolean choosePull(float rawY) {
        float delta = rawY - downY;
        if (delta > touchSlop && contentAtTop() && onFooterRefreshListener != null) {
            pullDirection = PULL_DOWN;
        } else if (delta < -touchSlop && needFooter && contentAtEnd() && onHeaderRefreshListener != null) {
            pullDirection = PULL_UP;
        } else {
            return false;
        }
        lastY = rawY;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLoading()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // nothing below took the touch (e.g. an empty list): the pull is watched here
                downY = event.getRawY();
                lastY = downY;
                pullDirection = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == PULL_NONE && !choosePull(event.getRawY())) {
                    return true;
                }
                float y = event.getRawY();
                int step = (int) ((y - lastY) / DAMPING);
                int offset = getStripOffset() + step;
                lastY += step * DAMPING;
                if (pullDirection == PULL_DOWN) {
                    offset = Math.max(0, offset);
                    topState = offset >= stripHeight ? STATE_RELEASE : STATE_PULLING;
                    topText.setText(topState == STATE_RELEASE ? TEXT_RELEASE_REFRESH : TEXT_PULL_DOWN);
                } else {
                    offset = Math.min(0, offset);
                    bottomState = -offset >= stripHeight ? STATE_RELEASE : STATE_PULLING;
                    bottomText.setText(bottomState == STATE_RELEASE ? TEXT_RELEASE_LOAD : TEXT_PULL_UP);
                }
                setStripOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection == PULL_NONE) {
                    return true;
                }
                int direction = pullDirection;
                pullDirection = PULL_NONE;
                if (direction == PULL_DOWN && topState == STATE_RELEASE) {
                    startTopRefresh();
                } else if (direction == PULL_UP && bottomState == STATE_RELEASE) {
                    startBottomLoad();
                } else {
                    topState = STATE_IDLE;
                    bottomState = STATE_IDLE;
                    topText.setText(TEXT_PULL_DOWN);
                    bottomText.setText(TEXT_PULL_UP);
                    setStripOffset(0);
                }
                return true;
        }
        return true;
    }
}
