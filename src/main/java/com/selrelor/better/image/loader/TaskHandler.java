package com.selrelor.better.image.loader;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on LooperThread's looper: each message submits owner.nextTask() to owner.executor, then
 * blocks on owner.taskPermits, so the next message waits until a BitmapLoadTask releases a permit.
 */
class TaskHandler extends Handler {
    final LooperThread loaderThread;

    TaskHandler(LooperThread loaderThread) {
        this.loaderThread = loaderThread;
    }

    @Override
    public void handleMessage(Message msg) {
        loaderThread.owner.executor.execute(loaderThread.owner.nextTask());
        try {
            loaderThread.owner.taskPermits.acquire();
        } catch (InterruptedException e) {
        }
    }
}
