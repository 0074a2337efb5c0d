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
        int threshold = view.keyboardState == RelativeLayoutView.KEYBOARD_SHOWN ? 40 : 80;
        int state = startY - endY >= threshold ? RelativeLayoutView.KEYBOARD_SHOWN
                : RelativeLayoutView.KEYBOARD_HIDDEN;
        view.keyboardState = state;
        if (view.keyBoardStateListener != null) {
            view.keyBoardStateListener.onKeyboardStateChanged(state);
        }
    }
}
