/*
 * Completion callback for one download: a(j, File) unzips the file into the video directory and
 * reports PROGRESS_COMPLETE, or PROGRESS_FAILED when unzip throws FileNotFoundException, while
 * a(j, int, String) reports PROGRESS_FAILED. Both send one Bundle keyed "progress" with
 * RESULT_CODE to the receiver taken from the service intent.
 */
package com.selrelor.better.service;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.c.a.a.j;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;

class DownloadCallback implements com.c.a.a.a.b_2 {
    final String fileUrl;
    final ResultReceiver receiver;
    final DownloadService service;
    DownloadCallback(DownloadService downloadService, String url, ResultReceiver resultReceiver) {
        service = downloadService;
        fileUrl = url;
        receiver = resultReceiver;
    }

    @Override
    public void a(j request, File file) {
        Bundle resultData = new Bundle();
        try {
            FileUtils.unzip(FileUtils.getVideoDirectory(service).getAbsolutePath(), file);
            resultData.putInt("progress", DownloadService.PROGRESS_COMPLETE);
            AppLogger.info(DownloadService.TAG, "onHandleIntent" + "  >>>>  " + "onDownloadSucc" + "  >>>>  " + "url:" + fileUrl + " >>>>  " + "msg: 下载成功");

        } catch (FileNotFoundException e) {
            resultData.putInt("progress", DownloadService.PROGRESS_FAILED);
            AppLogger.info(DownloadService.TAG, "onHandleIntent" + "  >>>>  " + "onDownloadSucc" + "  >>>>  " + "url:" + fileUrl + " >>>>  " + "msg: 下载，加压失败");
        }
		// Sent after the try, so one result goes out whether unzip finished or threw
		// FileNotFoundException.
		receiver.send(DownloadService.RESULT_CODE, resultData);
    }

    @Override
    public void a(j request, int code, String errorMsg) {
        AppLogger.info(DownloadService.TAG, "downloadFile" + "  >>>>  " + "onDownloadFailed" + "  >>>>  " + "下载失败" + "  >>>>  " + fileUrl + "  >>>>  " + errorMsg);
        Bundle resultData = new Bundle();
        resultData.putInt("progress", DownloadService.PROGRESS_FAILED);
        // Only the progress value reaches the receiver; code and errorMsg go to the log.
        receiver.send(DownloadService.RESULT_CODE, resultData);

        AppLogger.info(DownloadService.TAG, "onHandleIntent" + "  >>>>  " + "onDownloadFailed" + "  >>>>  " + "url:" + fileUrl);

    }
}
