/*
 * Click handler that dismisses the dialog given to its constructor whenever the bound view is
 * clicked.
 */
package com.selrelor.better.activity;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final CourseActivity activity;
	final Dialog dialog;
	
	DismissClickListener(CourseActivity act, Dialog dia) {
		activity = act;
		dialog = dia;
	}
	
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
	
}
