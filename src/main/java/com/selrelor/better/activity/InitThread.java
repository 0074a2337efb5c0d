/*
 * Runs DataInitializer.initialize off the main thread with the application context. An IOException
 * is only printed, and the thread then ends.
 */
package com.selrelor.better.activity;

import java.io.IOException;

import com.selrelor.better.util.DataInitializer;

class InitThread extends Thread {
    final SplashActivity activity;

    InitThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DataInitializer initializer = new DataInitializer(this.activity.getApplicationContext());

        try {
            initializer.initialize();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
