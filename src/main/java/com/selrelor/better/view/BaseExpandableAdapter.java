/*
 * Flattens groups of children into one row list for a ListView: each group gives a header row
 * followed by its child rows, and every position lookup walks the groups from the start, adding
 * getChildrenCount(i) + 1 per group. Subclasses supply only group and child data and views. The
 * final overrides of getCount, getItem, getItemId, getView and the view-type methods turn a flat
 * position into a group and child index through these lookups, so the counts must not change
 * during one layout pass.
 */
package com.selrelor.better.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器基类，供 {@link PinnedHeaderListView} 使用。
 * 列表按组展开成一行组头加上该组的各个子项，例如两组各 2、3 个子项时共 7 行：
 * 组头0、子项0-0、子项0-1、组头1、子项1-0、子项1-1、子项1-2。
 */
public abstract class BaseExpandableAdapter extends BaseAdapter {

    /**
     * View type numbers; ListView requires them to lie in 0 .. getViewTypeCount() - 1, so header
     * and child views are recycled separately.
     */
    private static final int TYPE_GROUP = 0;

    private static final int TYPE_CHILD = 1;

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        int groups = getGroupCount();
        for (int i = 0; i < groups; i++) {
            // Each group adds its header row plus its children; with child counts 2 and 3 the
            // total is 3 + 4 = 7.
            count += getChildrenCount(i) + 1;
        }
        return count;
    }

    /**
     * 某一行所在的组，超出范围时返回 -1
     */
    public final int getGroupForPosition(int position) {
        int start = 0;
        int groups = getGroupCount();
        for (int i = 0; i < groups; i++) {
            // end is one past the group's last row; in the 2/3 example group 1 spans start 3 to
            // end 7, so position 5 returns 1.
            int end = start + getChildrenCount(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /**
     * 某一行在组内的子项位置；组头行返回 -1
     */
    public final int getChildPositionForPosition(int position) {
        int start = 0;
        int groups = getGroupCount();
        for (int i = 0; i < groups; i++) {
            int end = start + getChildrenCount(i) + 1;
            if (position >= start && position < end) {
                // Subtracts the header row: with group 1 starting at 3, position 4 gives child 0,
                // and the header position 3 itself gives -1.
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    /**
     * 是否是组头行
     */
    public final boolean isGroupHeader(int position) {
        int start = 0;
        int groups = getGroupCount();
        for (int i = 0; i < groups; i++) {
            if (position == start) {
                return true;
            }
            // position lies among the previous group's children, so it cannot be a header.
            if (position < start) {
                return false;
            }
            start += getChildrenCount(i) + 1;
        }
        return false;
    }

    @Override
    public final Object getItem(int position) {
        int group = getGroupForPosition(position);
        int child = getChildPositionForPosition(position);
        // A header row (child -1) or an out-of-range position has no child item, so it yields null
        // here and id -1 below.
        if (group < 0 || child < 0) {
            return null;
        }
        return getChild(group, child);
    }

    @Override
    public final long getItemId(int position) {
        int group = getGroupForPosition(position);
        int child = getChildPositionForPosition(position);
        if (group < 0 || child < 0) {
            return -1;
        }
        return getChildId(group, child);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int group = getGroupForPosition(position);
        if (isGroupHeader(position)) {
            return getGroupView(group, convertView, parent);
        }
        return getChildView(group, getChildPositionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isGroupHeader(position) ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
