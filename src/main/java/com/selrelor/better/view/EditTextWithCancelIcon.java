/*
 * Text field that shows a clear icon as its right compound drawable only while it has focus and
 * holds text. It listens to its own focus changes and text edits, and both paths set the icon's
 * visibility through setCancelIconVisible. A touch released over the icon's area empties the text,
 * which then hides the icon through onTextChanged.
 */
package com.selrelor.better.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时在右侧显示清除图标，点击图标清空内容。
 */
public class EditTextWithCancelIcon extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 右侧的清除图标
     */
    private Drawable cancelIcon;

    public EditTextWithCancelIcon(Context context) {
        super(context);
        init();
    }

    public EditTextWithCancelIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithCancelIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A drawableRight given in the layout wins over the default icon.
        cancelIcon = getCompoundDrawables()[2];
        if (cancelIcon == null) {
            cancelIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Drawables passed to setCompoundDrawables need explicit bounds; the intrinsic size is
        // used.
        cancelIcon.setBounds(0, 0, cancelIcon.getIntrinsicWidth(), cancelIcon.getIntrinsicHeight());
        setCancelIconVisible(false);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 显示或隐藏清除图标
     */
    protected void setCancelIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept and only the right slot is swapped, which is
        // also how onTouchEvent tells whether the icon is showing.
        setCompoundDrawables(drawables[0], drawables[1], visible ? cancelIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch released inside the icon's column clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // getTotalPaddingRight includes the drawable width and its padding, so the hit column
            // runs from the icon's left edge to the inner edge of the right padding; for example
            // width 300, total right padding 60 and padding 10 give x from 240 to 290.
            int iconLeft = getWidth() - getTotalPaddingRight();
            int iconRight = getWidth() - getPaddingRight();
            if (event.getX() >= iconLeft && event.getX() <= iconRight) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on a field that has text shows the icon; losing focus always hides it.
        setCancelIconVisible(hasFocus && getText().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (cancelIcon != null) {
            setCancelIconVisible(hasFocus() && s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
