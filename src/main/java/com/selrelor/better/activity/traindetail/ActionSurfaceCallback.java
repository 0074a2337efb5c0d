/*
 * Keeps an ActionDetailActivity in step with its video surface. When the surface is created, the
 * holder is stored on the activity, a pending playback is resumed and the player draws to the
 * holder. When the surface is destroyed, the holder is cleared and the player's display is
 * released.
 */
package com.selrelor.better.activity.traindetail;

import android.view.SurfaceHolder;

import com.selrelor.better.util.AppLogger;

class ActionSurfaceCallback implements SurfaceHolder.Callback {
    final ActionDetailActivity activity;

    ActionSurfaceCallback(ActionDetailActivity detailActivity)
    {
        activity = detailActivity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        AppLogger.info(ActionDetailActivity.TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        AppLogger.info(ActionDetailActivity.TAG, "surfaceCreated");
        activity.surfaceHolder = holder;
        // The playback listener and the player are each checked for null, so surface events that
        // arrive before they exist only update the stored holder.
        if (activity.playbackListener != null) {
            activity.playbackListener.resumeIfPending();
        }
        if (activity.player != null) {
            activity.player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        AppLogger.info(ActionDetailActivity.TAG, "surfaceDestroyed");
        // The holder is cleared before the display is released, so the activity no longer holds a
        // surface that is going away.
        activity.surfaceHolder = null;
        if (activity.player != null) {
            activity.player.releaseDisplay();
        }
    }
}
