/*
 * Decides whether the keyboard is open from how far a y position rose, from startY to endY. The
 * result is reported to the view's listener and stored in keyboardState. The open and closed
 * thresholds differ, giving hysteresis.
 */
package com.selrelor.better.wiget;

class StateUpdateRunnable implements Runnable {

    final RelativeLayoutView view;
    final int startY;
    final int endY;

    StateUpdateRunnable(RelativeLayoutView view, int startY, int endY) {
        this.view = view;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void run() {
        // 已打开时用较小的阈值判断
        int threshold = view.keyboardState == 1 ? 40 : 80;
        // E.g. start 1800 and end 1750 give 50, which keeps an open state open but reports closed
        // from a closed state. The listener is told on every run, even when the state does not
        // change.
        if (startY - endY >= threshold) {
            view.keyBoardStateListener.onKeyboardStateChanged(1);
            view.keyboardState = 1;
        } else {
            view.keyBoardStateListener.onKeyboardStateChanged(0);
            view.keyboardState = 0;
        }
    }
}
