/*
 * A modal, titleless loading dialog built entirely in code: a vertical LinearLayout holds a
 * ProgressBar above a white message TextView. The message starts hidden and appears only after
 * setMessage. Sizes are given in dp and converted with dpToPx. show and dismiss swallow any
 * exception from the framework.
 */
package com.selrelor.better.util;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		initLayout();
	}
	
    private ProgressBar progressBar;
    public TextView messageView;

    private void initLayout() {
    	// Window features must be requested before content is added, so this call has to stay
    	// ahead of setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setCanceledOnTouchOutside(false);
		LinearLayout outLayout = new LinearLayout(getContext());
		// Minimum 70dp square with 23dp padding; children are centred in a column.
		outLayout.setMinimumWidth(dpToPx(getContext(), 70));
		outLayout.setMinimumHeight(dpToPx(getContext(), 70));
		int padding = dpToPx(getContext(), 23);
		outLayout.setPadding(padding, padding, padding, padding);
		outLayout.setOrientation(LinearLayout.VERTICAL);
		outLayout.setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(getContext());
        LinearLayout.LayoutParams componentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        componentParams.gravity = Gravity.CENTER;
        outLayout.addView(progressBar, componentParams);

		messageView = new TextView(getContext());
		messageView.setMaxWidth(dpToPx(getContext(), 223));
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(getContext().getResources().getColor(
				android.R.color.white));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		messageView.setText("加载中...");
		LinearLayout.LayoutParams messageParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		messageParam.topMargin = dpToPx(getContext(), 16);
		messageParam.gravity = Gravity.CENTER;
		outLayout.addView(messageView, messageParam);

        setContentView(outLayout);

        // The default text is set but hidden, so only the spinner shows until setMessage is
        // called.
        hideMessageView();
    }
    

    public void setMessage(int stringId) {
        // Each setMessage call makes the message visible before setting the text.
        if (messageView != null) {
            showMessageView();
            messageView.setText(stringId);
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            showMessageView();
            messageView.setText(message);
        }
    }

    @Override
    public void show() {
        // Any exception thrown while showing is caught and dropped, so the call then does nothing.
        try{
        super.show();
        }catch(Exception e){
    		
    	}
    }

    @Override
    public void dismiss() {
    	try{
        super.dismiss();
        }catch(Exception e){
    		
    	}
    }

    public void showMessageView() {
        messageView.setVisibility(View.VISIBLE);
    }

    public void hideMessageView() {
        messageView.setVisibility(View.GONE);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 23dp gives
        // 46.5, which becomes 46.
        return (int) (dpValue * scale + 0.5f);
    }
}
