/*
 * Bottom share panel shown as a full-width popup: four platform entries report to the caller's
 * click listener, and the cancel entry dismisses the panel directly. Because it is focusable and
 * outside-touchable with a transparent background, a touch outside its content also closes it.
 */
package com.selrelor.better.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selrelor.better.R;

/**
 * 底部弹出的分享面板：微信、朋友圈、QQ、新浪微博。点击某个平台交给调用者的点击监听处理，
 * 点击面板外或“取消”关闭面板。
 */
public class ShareDialog extends PopupWindow {

    public ShareDialog(Activity activity, View.OnClickListener itemClickListener) {
        super(activity);
        View content = LayoutInflater.from(activity).inflate(R.layout.view_share_dialog, null);
        content.findViewById(R.id.lin_share_wx).setOnClickListener(itemClickListener);
        content.findViewById(R.id.lin_share_wx_circle).setOnClickListener(itemClickListener);
        content.findViewById(R.id.lin_share_qq).setOnClickListener(itemClickListener);
        content.findViewById(R.id.lin_share_sina).setOnClickListener(itemClickListener);
        content.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the window receive the back key, which dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside touches to dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
