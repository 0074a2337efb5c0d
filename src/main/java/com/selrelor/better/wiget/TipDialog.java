/*
 * A single-button notice dialog. It is sized to 60% by 40% of the activity's display and shows a
 * fixed message. The confirm button and one extra view are hidden, and the relabelled cancel
 * button or a tap outside closes it.
 */
package com.selrelor.better.wiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrelor.better.R;

public class TipDialog extends Dialog implements android.view.View.OnClickListener {

    private Activity activity;

    private TextView titleText;
    private TextView shipText;
    private TextView ensureText;
    private TextView cancelText;

    public TipDialog(Activity activity) {
        super(activity, R.style.check_shopcar_dialog);
        this.activity = activity;
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dis = getDisplayMetrics(activity);
        // E.g. a 720x1280 display yields a 432x512 window.
        wl.width = (int) (dis.widthPixels * 0.6);
        wl.height = (int) (dis.heightPixels * 0.4);
        window.setAttributes(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_luch_back);
        setCanceledOnTouchOutside(true);
        // The title view is looked up, but its text stays as the layout defines it.
        titleText = (TextView) findViewById(R.id.tv_title);
        shipText = (TextView) findViewById(R.id.tv_ship);
        ensureText = (TextView) findViewById(R.id.tv_ensure);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        shipText.setText("更多健身食谱建议，请关注“demo健康餐服务号”（demo_account）了解，兼顾口味与营养搭配，吃吃就会瘦。");
        // The confirm button is hidden yet still registered. onClick has no case for its id, so a
        // click on it does nothing.
        ensureText.setVisibility(View.GONE);
        cancelText.setText("关闭");
        findViewById(R.id.vm_shu).setVisibility(View.GONE);
        ensureText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_cancel:
            dismiss();
            break;
        }
    }

    /**
     * Same as ConfirmDialog's helper: a context that is not an Activity gets back unfilled
     * metrics.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
        }
        return dm;
    }
}
