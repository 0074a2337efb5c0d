/*
 * Runnable posted by PushMessageHandler for custom messages; when run, it reports a click for the
 * stored message through UTrack, using the handler's application context.
 */
package com.selrelor.better.application;

import com.umeng.message.UTrack;

class TrackClickTask implements Runnable {
    final PushMessageHandler handler;
    final com.umeng.message.a.a_2 message;

    TrackClickTask(PushMessageHandler handler, com.umeng.message.a.a_2 message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        UTrack.getInstance(handler.application.getApplicationContext())
                .trackMsgClick(message);
    }
}
