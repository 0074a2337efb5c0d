/*
 * Runnable that deletes the files directly inside the compress folder under external storage, then
 * sends message 103 to the handler. Subfolders that still hold files remain, because File.delete
 * fails on non-empty directories. The message is sent even when storage is unusable or nothing was
 * deleted.
 */
package com.selrelor.better.ui;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

class ClearCacheTask implements Runnable{

	final PhotoBaseActivity photoActivity;
	final Handler handler;
	ClearCacheTask(PhotoBaseActivity photoActivity,Handler handler){
		this.photoActivity = photoActivity;
		this.handler = handler;
	}
	@Override
	public void run() {
		String dir = "";
		if (PhotoBaseActivity.isSdCardAvailable()) {
			dir = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/better/";
			dir = dir + "compress/";
		}
		if (!TextUtils.isEmpty(dir)) {
			File di = new File(dir);
			if (di.isDirectory()) {
				File[] files = di.listFiles();
				if (files != null) {
					for (File f : files) {
						if (f != null) {
							f.delete();
						}
					}
				}
			}
		}
		if (handler != null) {
			handler.sendEmptyMessage(103);
		}
	}

}
