/*
 * IntentService that reads the URL, the MD5 and a ResultReceiver stored under "receiver" from each
 * intent, then starts DownloadManager.downloadFile with a DownloadCallback and a
 * DownloadProgressCallback that report back through that receiver.
 */
package com.selrelor.better.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.ResultReceiver;

import com.selrelor.better.net.DownloadManager;

/**
 * 下载本地资源文件服务
 *
 */
public class DownloadService extends IntentService {

	public static final String TAG = DownloadService.class.getCanonicalName();
	
	public DownloadService() {
		super("DownloadService");
	}

	public static final String EXTRA_URL = "download_fileurl";
	public static final String EXTRA_MD5 = "download_filemd5";
	
    public static final int RESULT_CODE = 8344;
    public static final int PROGRESS_FAILED = -1;
    /**
     * -1 and 1000 cannot be percentages, so a receiver can tell them from ordinary progress
     * values.
     */
    public static final int PROGRESS_COMPLETE = 1000;

	@Override
	protected void onHandleIntent(Intent intent) {
		final String fileUrl = intent.getStringExtra(EXTRA_URL);
		final String md5 = intent.getStringExtra(EXTRA_MD5);
        final ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("receiver");
		DownloadManager.getInstance(this).downloadFile(fileUrl, new DownloadCallback(this, fileUrl, receiver), new DownloadProgressCallback(this, receiver, fileUrl), md5);
	}

}
