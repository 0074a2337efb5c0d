/*
 * Base AsyncTask that shows a LoadingDialog while it runs and closes it when a result arrives.
 * onPreExecute posts a ShowDialogRunnable, which fills the dialog field. Subclasses that override
 * onResult must call through to it so the dialog closes.
 */
package com.selrelor.better.net;

import android.app.Activity;
import android.os.AsyncTask;

import com.selrelor.better.util.LoadingDialog;

public abstract class LoadingAsyncTask extends AsyncTask{
	
	protected Activity activity;
	protected ResponseCallback<String> callback;
	private boolean showDialog;
	LoadingDialog dialog;
	
	public LoadingAsyncTask(Activity activity, ResponseCallback<String> callback, boolean showDialog){
		this.activity = activity;
		this.callback = callback;
		this.showDialog = showDialog;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(activity == null)
			return;
		if(showDialog)
			activity.runOnUiThread(new ShowDialogRunnable(this));
	}

	protected void onResult(String response){
		super.onPostExecute(response);
		// dialog is null when showDialog is false or the runnable has not run yet.
		if(dialog != null && showDialog)
			dialog.dismiss();
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((String)result);
	}

	
}
