/*
 * Wraps the caller's callback for one download, logging each outcome with the URL and checking the
 * finished file before passing it on. Failures are logged and forwarded unchanged. A finished file
 * is forwarded only if it exists and, when md5 is non-empty, its MD5 matches. Otherwise the caller
 * gets a failure carrying one of DownloadManager's error codes.
 */
package com.selrelor.better.net;

import android.text.TextUtils;

import com.selrelor.better.util.Md5Util;
import com.selrelor.better.util.AppLogger;

import java.io.File;
import java.io.IOException;

class DownloadCallbackAdapter implements com.c.a.a.a.b_2
{
	final DownloadManager manager;
	final String url;
	final com.c.a.a.a.b_2 callback;
	final String md5;

	DownloadCallbackAdapter(DownloadManager manager, String fileUrl,
			com.c.a.a.a.b_2 callback, String md5code)
	{
		super();
		this.manager = manager;
		this.url = fileUrl;
		this.callback = callback;
		this.md5 = md5code;
	}

	@Override
	public void a(com.c.a.a.j task, int statusCode, String statusInfo)
	{
		AppLogger.info(DownloadManager.TAG, "downloadFile  >>>>  onDownloadFailed  >>>>  下载失败  >>>>  " + this.url + "  >>>>  "
				+ statusInfo);
		this.callback.a(task, statusCode, statusInfo);
	}

	@Override
	public void a(com.c.a.a.j task, File file)
	{
		if (file != null && file.exists())
		{
			// 在下载成功之后需要判断md5值
			try
			{
				// A null or empty md5 skips the check, so any existing file is accepted.
				if(!TextUtils.isEmpty(md5))
				{
					// String.equals is case-sensitive, so md5 must use the same letter case that
					// Md5Util.getFileMd5 returns.
					if (!Md5Util.getFileMd5(file).equals(md5))
					{
						this.callback.a(task,
								DownloadManager.ERROR_MD5_MISMATCH, "MD5对比失败");
						AppLogger.info(DownloadManager.TAG, "downloadFile  >>>>  onDownloadSucc  >>>> = MD5对比失败  >>>>  " + this.url + "  >>>>  "
								+ "source:" + this.md5 + " dest:" + Md5Util.getFileMd5(file).equals(md5));
						return;
					}
				}
				
				this.callback.a(task, file);
				AppLogger.info(DownloadManager.TAG,
						"downloadFile  >>>>  onDownloadSucc  >>>>  下载成功  >>>>  " + this.url
								+ " 文件位置:" + file.getAbsolutePath());
			}
			catch (IOException e)
			{
				this.callback.a(task,
						DownloadManager.ERROR_MD5_EXCEPTION,
						"对文件进行MD5失败:" + this.url);
				AppLogger.info(DownloadManager.TAG, "downloadFile  >>>>  onDownloadSucc  >>>> = 对文件进行MD5失败  >>>>  " + this.url);
				e.printStackTrace();
			}
		}
		else
		{
			this.callback.a(task,
					DownloadManager.ERROR_FILE_NOT_FOUND, "文件不存在");
			AppLogger.info(DownloadManager.TAG, "downloadFile  >>>>  onDownloadSucc  >>>>  文件不存在");
		}
	}
}
