/*
 * ListView that draws a copy of the current group's header over the top of the list. It registers
 * itself as its own scroll listener and forwards each event to any listener set from outside. Each
 * onScroll maps the first visible row to a group through BaseExpandableAdapter, rebinds one kept
 * header view to that group, measures it and works out how far the next visible header pushes it
 * up. dispatchDraw then paints that view over the rows, and the nested click listener turns flat
 * positions into group and child indexes. An adapter of any other type turns pinning off.
 */
package com.selrelor.better.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 组头悬停的列表：滚动时当前组的组头固定在列表顶部，下一组的组头到达时把它推上去。
 * 适配器须为 {@link BaseExpandableAdapter}。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private BaseExpandableAdapter adapter;

    private OnScrollListener scrollListener;

    /**
     * 当前悬停的组头视图及其所属的组
     */
    private View pinnedHeader;

    private int pinnedGroup = -1;

    /**
     * 组头被下一组推上去的距离（不大于0）
     */
    private float headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // The base method is called because the override below only stores the caller's listener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter leaves this null, which disables pinning and makes the nested click
        // listener ignore clicks.
        this.adapter = adapter instanceof BaseExpandableAdapter ? (BaseExpandableAdapter) adapter : null;
        pinnedHeader = null;
        pinnedGroup = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Kept aside so this view stays the real scroll listener and can forward each callback.
        scrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Shifts positions past list header views to match adapter positions; while such a header
        // view is still the first row the result is negative and nothing is pinned.
        updatePinnedHeader(firstVisibleItem - getHeaderViewsCount(), visibleItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void updatePinnedHeader(int firstPosition, int visibleItemCount) {
        if (adapter == null || adapter.getCount() == 0 || firstPosition < 0) {
            pinnedHeader = null;
            pinnedGroup = -1;
            return;
        }
        int group = adapter.getGroupForPosition(firstPosition);
        if (group < 0) {
            pinnedHeader = null;
            pinnedGroup = -1;
            return;
        }
        // One header view is kept and rebound to the group now at the top.
        View header = adapter.getGroupView(group, pinnedHeader, this);
        measureHeader(header);
        pinnedHeader = header;
        pinnedGroup = group;

        headerOffset = 0;
        // Starting at 1 skips the top row; getChildAt(i) is the i-th visible row because ListView
        // children begin at the first visible position.
        for (int i = 1; i < visibleItemCount; i++) {
            if (adapter.isGroupHeader(firstPosition + i)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < header.getMeasuredHeight()) {
                    // Only the first following group header matters. If its top is above the
                    // pinned header's bottom, the pinned header moves up by the overlap: a header
                    // 100 px high with the next header's top at 40 gives an offset of -60, so only
                    // its lower 40 px show.
                    headerOffset = next.getTop() - header.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    private void measureHeader(View header) {
        // Width is fixed to the list's inner width; height follows a positive fixed layout height,
        // else the header's own wanted height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec;
        if (header.getLayoutParams() != null && header.getLayoutParams().height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        header.measure(widthSpec, heightSpec);
        // Laid out at the origin because it is never attached to the list; dispatchDraw places it
        // through the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the pinned header lies over them.
        super.dispatchDraw(canvas);
        if (pinnedHeader == null || adapter == null) {
            return;
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), headerOffset);
        // Clipping to the header's height keeps its drawing from spilling over the rows below.
        canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * 分组列表的点击监听：点击组头回调 onSectionClick，点击子项回调 onItemClick（带组与组内位置）。
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            PinnedHeaderListView listView = (PinnedHeaderListView) parent;
            if (listView.adapter == null) {
                return;
            }
            // Clicks on list header or footer views fall outside 0..getCount()-1 and are dropped.
            int position = rawPosition - listView.getHeaderViewsCount();
            if (position < 0 || position >= listView.adapter.getCount()) {
                return;
            }
            int section = listView.adapter.getGroupForPosition(position);
            if (listView.adapter.isGroupHeader(position)) {
                onSectionClick(parent, view, section, id);
            } else {
                onItemClick(parent, view, section, listView.adapter.getChildPositionForPosition(position), id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }
}
