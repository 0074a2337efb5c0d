/*
 * A yes/no dialog that shows a step-finish warning and calls a ConfirmListener when the user picks
 * yes. The constructor sizes the window from the activity's display metrics before any content
 * exists. onCreate then inflates the layout, labels the two buttons and sends their clicks to
 * onClick, which dismisses the dialog in either case.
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

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {

    private Activity activity;

    private TextView shipText;
    private TextView ensureText;
    private TextView cancelText;

    /**
     * Called only from the yes branch of onClick, and onClick calls it without a null check.
     */
    private final ConfirmListener listener;

    public interface ConfirmListener {
        public void onConfirm();
    }

    public ConfirmDialog(Activity activity, ConfirmListener listener) {
        super(activity, R.style.check_shopcar_dialog);
        this.activity = activity;
        this.listener = listener;
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dis = getDisplayMetrics(activity);
        // The window is 60% of the screen width and 40% of its height, e.g. a 1080x1920 display
        // gives 648x768.
        wl.width = (int)(dis.widthPixels*0.6);
        wl.height = (int)(dis.heightPixels*0.4);
        window.setAttributes(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step_warning_layout);
        // A tap outside closes the dialog without calling the listener, the same as pressing no.
        setCanceledOnTouchOutside(true);
        shipText = (TextView) findViewById(R.id.tv_ship);
        ensureText = (TextView) findViewById(R.id.tv_ensure);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setText("否");
        ensureText.setText("是");
        shipText.setText(activity.getString(R.string.step_finish_warning));
        ensureText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_cancel:
            dismiss();
            break;
        case R.id.tv_ensure:
            // The listener runs before dismiss, so the dialog is still showing while it runs.
            listener.onConfirm();
            dismiss();
            break;
        }
    }


    /**
     * Fills the metrics from the activity's default display. Any other context gets back a
     * DisplayMetrics whose fields were never filled.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().
                    getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }
}
