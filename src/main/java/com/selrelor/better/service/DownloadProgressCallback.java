/*
 * Reports each download progress update to the service's ResultReceiver as a whole percentage and
 * logs it.
 */
package com.selrelor.better.service;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.c.a.a.j;
import com.selrelor.better.util.AppLogger;

class DownloadProgressCallback implements com.c.a.a.a.a_2 {
    final ResultReceiver receiver;
    final String url;
    final DownloadService service;
    DownloadProgressCallback(DownloadService service, ResultReceiver receiver, String url) {
        this.service = service;
        this.receiver = receiver;
        this.url = url;
    }

    @Override
    public void a(j request, long current, long totalSize) {
        Bundle resultData = new Bundle();
        // Multiplying first keeps small fractions: 512 of 2048 gives 51200 / 2048 = 25, whereas
        // 512 / 2048 * 100 gives 0.
        int progress = (int) (current * 100 / totalSize);
        // Progress goes under key "onHandleIntent", while completion and failure results use
        // "progress".
        resultData.putInt("onHandleIntent", progress);
        receiver.send(DownloadService.RESULT_CODE, resultData);

        AppLogger.info(DownloadService.TAG, "onHandleIntent" + "  >>>>  " + "onProgressUpdate" + "  >>>>  " + "current:" + current + "  >>>>  " + "totalSize" + totalSize + " >>>>  " + "url:" + url);
    }
}
