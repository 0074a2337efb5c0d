/*
 * Forwards progress for one download to an optional caller callback and logs the completed and
 * total counts with the URL.
 */
package com.selrelor.better.net;

import com.selrelor.better.util.AppLogger;

class DownloadProgressAdapter implements com.c.a.a.a.a_2
{
	final DownloadManager manager;
	final com.c.a.a.a.a_2 progressCallback;
	final String url;

	DownloadProgressAdapter(DownloadManager manager,
			com.c.a.a.a.a_2 progressCallback, String fileUrl)
	{
		super();
		this.manager = manager;
		this.progressCallback = progressCallback;
		this.url = fileUrl;
	}

	@Override
	public void a(com.c.a.a.j task, long completed, long total)
	{
		// progressCallback may be null; progress is then only logged.
		if (this.progressCallback != null)
		{
			this.progressCallback.a(task, completed, total);
		}
		AppLogger.info(DownloadManager.TAG, "downloadFile  >>>>  onProgressUpdate  >>>>  current:" + completed + "  >>>>  totalSize" + total + " url:" + this.url);
	}
}
