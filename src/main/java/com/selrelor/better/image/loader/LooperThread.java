/*
 * Thread that prepares a Looper, builds owner.taskHandler on it, then releases owner.threadReady
 * so a waiter knows taskHandler is set before Looper.loop() starts.
 */
package com.selrelor.better.image.loader;

import android.os.Looper;

class LooperThread extends Thread {
    final BitmapLoader owner;

    LooperThread(BitmapLoader loader) {
        owner = loader;
    }

    @Override
    public void run() {
        Looper.prepare();
        owner.taskHandler = new TaskHandler(this);
        owner.threadReady.release();
        Looper.loop();
    }
}
