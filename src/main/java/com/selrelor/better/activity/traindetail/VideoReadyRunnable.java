/*
 * Posted to the UI thread by VideoDownloadCallback, it passes the downloaded file's absolute path
 * to the activity's showVideo.
 */
package com.selrelor.better.activity.traindetail;

import java.io.File;

class VideoReadyRunnable implements Runnable {

    final VideoDownloadCallback callback;
    final File file;

    VideoReadyRunnable(VideoDownloadCallback callback, File file)
    {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run()
    {
        callback.activity.showVideo(file.getAbsolutePath());
    }
}
