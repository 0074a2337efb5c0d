/*
 * Receives the result of a file download. On success the file is unzipped into the video directory
 * and the plan named by fileName is loaded. On failure the status and error are only logged.
 */
package com.selrelor.better.activity.traindetail;

import android.os.Bundle;

import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;

class DownloadCallback implements com.c.a.a.a.b_2 {
    final TrainDetailBaseActivity activity;
    final String fileName;
    final String url;

    DownloadCallback(TrainDetailBaseActivity activity, String url, String fileName) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void a(com.c.a.a.j task, File result) {
        Bundle bundle = new Bundle();
        try {
            // If unzipping throws FileNotFoundException, loadPlan is skipped and only a log line
            // is written. The exception does not leave this method.
            FileUtils.unzip(FileUtils.getVideoDirectory(this.activity).getAbsolutePath(), result);
            AppLogger.info(TrainDetailBaseActivity.loaderClassName, "onHandleIntent  >>>>  onDownloadSucc  >>>>  url:" + this.url + " >>>>  msg: 下载成功");
            this.activity.loadPlan(this.fileName);
        } catch (FileNotFoundException e) {
            AppLogger.info(TrainDetailBaseActivity.loaderClassName, "onHandleIntent  >>>>  onDownloadSucc  >>>>  url:" + this.url + " >>>>  msg: 下载，加压失败");
        }
        // showSportDay runs on both the success and the failure path, whether or not unzip and
        // loadPlan worked.
        this.activity.showSportDay();
    }

    @Override
    public void a(com.c.a.a.j task, int status, String error) {
        AppLogger.info(TrainDetailBaseActivity.loaderClassName, "downloadFile  >>>>  onDownloadFailed  >>>>  下载失败  >>>>  " + this.url + "  >>>>  " + error);
        AppLogger.info(TrainDetailBaseActivity.loaderClassName, "onHandleIntent  >>>>  onDownloadFailed  >>>>  url:" + this.url);
        this.activity.showSportDay();
    }
}
