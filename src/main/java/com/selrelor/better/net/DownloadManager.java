/*
 * Holds one process-wide downloader, configured once with the app's video directory, and starts
 * downloads through it. Each downloadFile call wraps the caller's result and progress callbacks in
 * adapters before handing them on. Both adapters log; the result adapter also checks the MD5.
 */
package com.selrelor.better.net;

import android.content.Context;

import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.FileUtils;

import java.util.UUID;

/**
 * 下载管理器
 */
public class DownloadManager
{

	final static public String TAG = DownloadManager.class.getCanonicalName();

	private static DownloadManager instance = null;

	public static final int ERROR_MD5_MISMATCH = 1002;

	public static final int ERROR_FILE_NOT_FOUND = 1003;

	public static final int ERROR_MD5_EXCEPTION = 1004;

	public com.c.a.a.c_2 downloader = null;

	private DownloadManager(Context context)
	{
		this.downloader = com.c.a.a.c_2.a(context);
		com.c.a.a.a_2 downloaderConfig = new com.c.a.a.a_2.a_3(
				context.getApplicationContext())
				.a(FileUtils.getVideoDirectory(context)).a(5).a();
		this.downloader.a(downloaderConfig);
	}

	public static DownloadManager getInstance(Context context)
	{
		// Created lazily on the first call. The context from that call configures the downloader,
		// and contexts passed later are ignored.
		if (instance == null)
		{
			instance = new DownloadManager(context);
		}
		return instance;
	}


	/**
	 * 按照指定的url下载
	 * 
	 * @param fileUrl
	 *            下载地址
	 * @param callback
	 *            下载结果的回调
	 */
	public void downloadFile(String fileUrl,
			com.c.a.a.a.b_2 callback,
			com.c.a.a.a.a_2 progressCallback, String md5code)
	{
		AppLogger.info(TAG, "downloadFile enter  >>>>  " + fileUrl);

		// A new random UUID string is generated on each call, so two downloads of the same URL
		// never share that value.
		this.downloader.a(3, UUID.randomUUID().toString(), fileUrl,
				new DownloadCallbackAdapter(this, fileUrl,
						callback, md5code),
				new DownloadProgressAdapter(this, progressCallback, fileUrl));
	}

}
