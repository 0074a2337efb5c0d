package com.selrelor.better.activity.traindetail;

import android.os.Bundle;

import com.selrelor.better.util.AppLogger;

class DownloadProgressListener implements com.c.a.a.a.a_2 {
    final TrainDetailBaseActivity activity;
    final String url;

    DownloadProgressListener(TrainDetailBaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void a(com.c.a.a.j task, long current, long totalSize) {
        Bundle bundle = new Bundle();
        // The percentage is computed in long arithmetic before the int cast. For example,
        // 2,500,000 of 10,000,000 bytes gives 25. Multiplying by 100 first stops the fraction from
        // truncating to 0.
        // An unknown total size shows 0.
        int percent = totalSize > 0 ? (int) ((100 * current) / totalSize) : 0;
        bundle.putInt("onHandleIntent", percent);
        this.activity.download_progress.setProgress(percent);
        this.activity.txt_download_progress.setText("正在下载视频 " + percent + "%");
        AppLogger.info(TrainDetailBaseActivity.loaderClassName, "onHandleIntent  >>>>  onProgressUpdate  >>>>  current:" + current + "  >>>>  totalSize" + totalSize + " >>>>  url:" + this.url);
        // The latest task is kept on the activity so QuitPlanCallback can act on it.
        this.activity.downloadTask = task;
    }
}
