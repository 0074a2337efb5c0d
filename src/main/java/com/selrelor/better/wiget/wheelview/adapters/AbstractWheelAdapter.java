package com.selrelor.better.wiget.wheelview.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base adapter of WheelView: each item is inflated from itemResource and its text is put into the
 * TextView itemTextResource (0: the item's root is the TextView). The item at the current index
 * gets the selected text size (sp), the others the unselected one. getItemViews() hands out the
 * item TextViews made so far, which the pickers use to re-highlight after a scroll.
 */
public abstract class AbstractWheelAdapter {

    private final LayoutInflater inflater;
    private int itemResource;
    private int itemTextResource;
    private int currentIndex;
    private int selectedTextSize;
    private int unselectedTextSize;

    private final ArrayList<View> itemViews = new ArrayList<View>();

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource,
                                   int currentIndex, int selectedTextSize, int unselectedTextSize) {
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = currentIndex;
        this.selectedTextSize = selectedTextSize;
        this.unselectedTextSize = unselectedTextSize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /** Number of items on the wheel. */
    public abstract int getItemsCount();

    /** The text shown for an item. */
    protected abstract CharSequence getItemText(int index);

    /** The item's value: its shown text. */
    public Object getItem(int index) {
        return getItemText(index);
    }

    /** Sets the index that gets the selected text size; WheelView keeps it on its current item. */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /** The item TextViews made so far (recycled views keep their place). */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public View getItemView(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return getEmptyItem(cachedView, parent);
        }
        View view = cachedView != null ? cachedView : createView(parent);
        TextView text = getTextView(view);
        if (text != null) {
            text.setText(getItemText(index));
            text.setTextSize(index == currentIndex ? selectedTextSize : unselectedTextSize);
        }
        return view;
    }

    /** A blank item that pads the wheel above the first and below the last item. */
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        View view = cachedView != null ? cachedView : createView(parent);
        TextView text = getTextView(view);
        if (text != null) {
            text.setText("");
            text.setTextSize(unselectedTextSize);
        }
        return view;
    }

    private View createView(ViewGroup parent) {
        View view = inflater.inflate(itemResource, parent, false);
        TextView text = getTextView(view);
        if (text != null) {
            itemViews.add(text);
        }
        return view;
    }

    private TextView getTextView(View view) {
        if (itemTextResource != 0) {
            View text = view.findViewById(itemTextResource);
            if (text instanceof TextView) {
                return (TextView) text;
            }
        }
        return view instanceof TextView ? (TextView) view : null;
    }
}
