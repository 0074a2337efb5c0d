/*
 * Draws a vertical picker by laying out the adapter's item views in a LinearLayout that is never
 * attached, then drawing that layout shifted so the current item sits between two lines. Touch
 * moves feed pixel deltas to doScroll. doScroll turns each whole item height of accumulated offset
 * into a change of currentItem and keeps the remainder in scrollingOffset. On release, a fling or
 * a snap runs on the Scroller and is driven by scrollStep, which reposts itself. When a fling
 * ends, scrollStep calls justify; when the snap ends, it calls finishScrolling, which tells the
 * scrolling listeners.
 */
package com.selrelor.better.wiget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.selrelor.better.wiget.wheelview.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel picker. Shows visibleItems items of its adapter with the current one in the
 * middle between two lines; dragging or flinging moves the current item, which snaps to the
 * middle when the wheel comes to rest. Changing listeners hear every change of the current item,
 * scrolling listeners the start and the end of a user scroll.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Fallback item height, used until an item has been measured.
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 36;
    /**
     * Length of the snap animation, in milliseconds.
     */
    private static final int JUSTIFY_DURATION = 300;
    private static final int LINE_COLOR = Color.parseColor("#d0d0d0");

    private AbstractWheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;

    /** Item views laid out from firstItem downwards; drawn, not attached as children. */
    private LinearLayout itemsLayout;
    /**
     * Adapter index of itemsLayout's first child; it is negative near the start, where blank items
     * pad the top.
     */
    private int firstItem;
    /**
     * Views taken out of itemsLayout on each rebuild and handed back to the adapter as cached
     * views.
     */
    private final LinkedList<View> recycledViews = new LinkedList<View>();
    /**
     * Measured height of the first item view; stays 0 until a layout with a nonzero width has run.
     */
    private int itemHeight = 0;

    /** Distance in px the items are moved from their rest position (positive: downwards). */
    private int scrollingOffset = 0;
    /**
     * True from startScrolling to finishScrolling, so listeners hear a single start and a single
     * finish per gesture.
     */
    private boolean scrollingPerformed = false;
    private float lastTouchY;
    /**
     * Obtained on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    /**
     * Scroller Y read on the previous frame; reset to 0 before each fling or snap, because both
     * start at y 0.
     */
    private int lastScrollerY;
    /**
     * Set while the snap animation runs, so scrollStep knows whether a finished Scroller ended a
     * fling (snap next) or a snap (finish).
     */
    private boolean justifying = false;
    private final int minFlingVelocity;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /**
     * One animation frame: it applies the Scroller's movement since the last frame and decides
     * whether to continue, snap or finish.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            // Scroller positions count from 0, so the difference turns them into the step in px
            // that doScroll expects.
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                postOnAnimationCompat(this);
            } else if (!justifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint.setColor(LINE_COLOR);
        // Line width is one dp, and never below 1 px.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setVisibleItems(int count) {
        // Only the measured height follows at once; the number of laid-out views changes at the
        // next rebuildItems.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        this.adapter = viewAdapter;
        // The recycled views and the old layout were made by the previous adapter, so they are
        // dropped.
        recycledViews.clear();
        itemsLayout = null;
        // Clamps the current item into the new range; an empty adapter gives 0. Changing listeners
        // are not told.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        if (adapter != null) {
            adapter.setCurrentIndex(currentItem);
        }
        scrollingOffset = 0;
        rebuildItems();
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item at once (clamped to the adapter's range) and tells the changing
     * listeners.
     */
    public void setCurrentItem(int index) {
        // Without items there is nothing to select, so the call is ignored.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // The offset is cleared first so that the new item is drawn at rest in the middle.
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        // The same index still rebuilds, which refreshes the item views.
        if (index == currentItem) {
            rebuildItems();
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The adapter learns the index before the rebuild, so the rebuilt views get the selected
        // text size on the right item.
        adapter.setCurrentIndex(index);
        rebuildItems();
        // Listeners run over a copy, so one may add a listener during the callback. A jump over
        // several items gives a single call with the old and the final index.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** Lays out the items around the current one, reusing the views of the previous layout. */
    private void rebuildItems() {
        if (adapter == null) {
            return;
        }
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // The current children are collected before removeAllViews, so they can be reused as
        // cached views below.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycledViews.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        // Example: visibleItems 5 gives half 3 and indexes current-3 to current+3, seven views.
        // That is one more than is visible on each side, so an item scrolling in is already drawn.
        // Indexes outside the adapter's range get blank items.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int index = firstItem; index <= currentItem + half; index++) {
            View cached = recycledViews.isEmpty() ? null : recycledViews.removeFirst();
            View view = adapter.getItemView(index, cached, itemsLayout);
            // A reused or adapter-made view may still have a parent, and addView needs a view
            // without one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Before the first size is known the width is 0, so layout waits for onMeasure or
        // onSizeChanged.
        if (getWidth() > 0) {
            layoutItems(getWidth());
        }
    }

    private void layoutItems(int width) {
        if (itemsLayout == null) {
            return;
        }
        // Exact width with unspecified height lets each item take its own wrap-content height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        // The first child's height is taken as the height of every item; a zero height leaves the
        // previous value.
        if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // Example: at density 2 this is 72 px.
        return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the view falls back to its suggested minimum width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth();
        }
        if (width > 0) {
            // Items are laid out before the height is computed, so getItemHeight can use the
            // measured item height.
            layoutItems(width);
        }
        // Example: 72 px items and 5 visible items ask for 360 px; resolveSize then applies the
        // parent's limit.
        int desired = getItemHeight() * visibleItems;
        int height = resolveSize(desired, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutItems(w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsLayout == null || adapter == null) {
            return;
        }
        int h = getItemHeight();
        // Top of the middle band.
        int centerTop = (getHeight() - h) / 2;
        canvas.save();
        // Shifts the layout so that child (currentItem - firstItem) starts at centerTop, then
        // applies the scroll offset. Example: height 360, h 72, centerTop 144, child 3 gives 144 -
        // 216 + offset = -72 + offset.
        float top = centerTop - (currentItem - firstItem) * h + scrollingOffset;
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
        // The lines are drawn after restore, so the scroll translation does not move them.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views.
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps the parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops any fling or snap in progress.
                removeCallbacks(scrollStep);
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast drops fractions. lastTouchY is only updated when a whole pixel has
                // moved, so slow moves add up instead of being lost.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    startScrolling();
                    lastTouchY = event.getY();
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in px per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A cancel never flings; it only snaps.
                if (Math.abs(velocity) > minFlingVelocity && event.getAction() == MotionEvent.ACTION_UP) {
                    startScrolling();
                    justifying = false;
                    lastScrollerY = 0;
                    // The bounds are wide enough to never stop the fling. doScroll clamps at the
                    // wheel's ends instead.
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postOnAnimationCompat(scrollStep);
                } else {
                    // A tap without movement snaps by 0, so finishScrolling runs without telling
                    // listeners.
                    justify();
                }
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        justifying = false;
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the items by delta px; each whole item passed changes the current item. At either
     * end the items move at most half an item past the last one.
     */
    void doScroll(int delta) {
        int h = getItemHeight();
        int count = adapter.getItemsCount();
        scrollingOffset += delta;
        // Integer division rounds toward zero, so the remaining offset always stays within one
        // item height of rest.
        int steps = scrollingOffset / h;
        int target = currentItem - steps;
        // Example: at item 0 with offset 100, steps would reach -1. Steps becomes 0, so the offset
        // of 100 is kept and then capped to 36.
        if (target < 0) {
            steps = currentItem;
            target = 0;
        } else if (target >= count) {
            steps = currentItem - (count - 1);
            target = count - 1;
        }
        int offset = scrollingOffset - steps * h;
        if (target != currentItem) {
            changeCurrentItem(target);
        }
        if (target == 0 && offset > h / 2) {
            offset = h / 2;
        } else if (target == count - 1 && offset < -h / 2) {
            offset = -h / 2;
        }
        scrollingOffset = offset;
        invalidate();
    }

    /** Snaps the nearest item to the middle, then ends the scroll. */
    private void justify() {
        // The offset is within one item, so the nearest item is either the current one or its
        // neighbour in the offset's direction.
        int h = getItemHeight();
        int offset = scrollingOffset;
        int delta;
        if (Math.abs(offset) <= h / 2) {
            delta = -offset;
        } else if (offset > 0) {
            // Example: h 72, offset 50, item 3 gives delta 22. The offset then reaches 72, and
            // doScroll moves to item 2 with offset 0. At item 0 the wheel goes back to rest
            // instead.
            delta = currentItem > 0 ? h - offset : -offset;
        } else {
            delta = currentItem < adapter.getItemsCount() - 1 ? -h - offset : -offset;
        }
        if (delta == 0) {
            finishScrolling();
            return;
        }
        // Marks the snap, so the Scroller's end leads scrollStep to finishScrolling instead of
        // another justify.
        justifying = true;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        postOnAnimationCompat(scrollStep);
    }

    private void postOnAnimationCompat(Runnable runnable) {
        // A fixed 16 ms delay gives about 60 frames per second.
        postDelayed(runnable, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending frame would otherwise keep running after the view has left the window.
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }
}
