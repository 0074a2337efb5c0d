/*
 * Creates the task's LoadingDialog, stores it in task.dialog for onResult to close, and shows it.
 */
package com.selrelor.better.net;

import com.selrelor.better.util.LoadingDialog;

/**
 * 显示等待对话框;
 * 
 */
class ShowDialogRunnable implements Runnable
{
	final LoadingAsyncTask task;

	ShowDialogRunnable(LoadingAsyncTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.dialog = new LoadingDialog(task.activity);
		task.dialog.show();
	}
}
