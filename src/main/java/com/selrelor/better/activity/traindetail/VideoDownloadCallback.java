/*
 * Receives the outcome of a video download for ActionDetailActivity. On failure it logs a warning
 * with the key and the message. On success it renames the file, within the same folder, to the
 * last path segment of task.b().d(). If that string contains the video of the action this callback
 * was created for, it shows the file on the UI thread through VideoReadyRunnable.
 */
package com.selrelor.better.activity.traindetail;

import com.selrelor.better.activity.traindetail.viewmodels.IntentModelForActionDetail;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.CommonUtils;

import java.io.File;

class VideoDownloadCallback implements com.c.a.a.a.b_2 {
    final ActionDetailActivity activity;
    final String planId;
    final IntentModelForActionDetail detail;

    VideoDownloadCallback(ActionDetailActivity detailActivity, String videoKey, IntentModelForActionDetail actionDetail)
    {
        activity = detailActivity;
        planId = videoKey;
        detail = actionDetail;
    }

    @Override
    public void a(com.c.a.a.j task, int code, String message)
    {
        AppLogger.warn(ActionDetailActivity.TAG, "视频下载失败" + planId + message);
    }

    @Override
    public void a(com.c.a.a.j task, File file)
    {
        String fileName = CommonUtils.getLastPathSegment(task.b().d());
        File renamedFile = new File(file.getParent(), fileName);
        // Whether the rename worked is judged by the exists check below on the new path.
        file.renameTo(renamedFile);
        AppLogger.info(ActionDetailActivity.TAG, "视频下载成功" + planId);
        if ((renamedFile != null) && (renamedFile.exists()))
        {
            AppLogger.info(ActionDetailActivity.TAG, "视频具体地址" + renamedFile.getAbsolutePath());
            // detail is the action captured when the callback was built. If the download's address
            // does not contain its video, the file is only logged, not shown.
            if (task.b().d().contains(detail.video)) {
                // Posted with runOnUiThread, so showVideo runs on the main thread.
                activity.runOnUiThread(new VideoReadyRunnable(this, renamedFile));
            } else {
                AppLogger.info(ActionDetailActivity.TAG, "该视频已被快速跳过");
            }
        }
    }
}
