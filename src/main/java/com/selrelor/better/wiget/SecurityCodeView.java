/*
 * A plain View subclass whose three constructors pass straight to View; it adds no drawing,
 * measuring or input handling of its own.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 安全码输入控件
 * 
 */
public class SecurityCodeView extends View {

	public SecurityCodeView(Context context) {
		super(context);
	}

	public SecurityCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public SecurityCodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
