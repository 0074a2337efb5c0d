/*
 * Popup menu built from a layout whose three buttons all report to one click listener supplied by
 * the caller. The window takes focus, paints a shaded background and closes when a tap is released
 * above the menu panel.
 */
package com.selrelor.better.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.selrelor.better.R;

/**
 * 选择图片的弹出菜单：拍照（pop_1）、从相册选择（pop_2）、取消（pop_3）。
 * 三个按钮都交给调用者的点击监听处理；点击菜单以外的半透明区域关闭菜单。
 */
public class SelectPicturePopupWindow extends PopupWindow {

    private final View menuView;

    public SelectPicturePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        menuView = LayoutInflater.from(context).inflate(R.layout.view_select_picture_popup, null);
        menuView.findViewById(R.id.pop_1).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.pop_2).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.pop_3).setOnClickListener(itemsOnClick);
        setContentView(menuView);
        setFocusable(true);
        // Half-transparent shade behind the menu.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap above the menu panel closes the window.
                int top = menuView.findViewById(R.id.pop_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // Returning true claims the gesture from its down event, so the release also
                // arrives here; touches on the buttons are dispatched to the buttons before this
                // listener sees them.
                return true;
            }
        });
    }
}
