/*
 * Runs one step of the pull-to-refresh spring-back each time the layout's RefreshTimer posts to
 * this handler. From the combined header and footer offset it derives a return speed. It parks the
 * header or footer at full height while a refresh or load runs, and otherwise shrinks the offset
 * toward zero. At zero it resets the state to INIT and cancels the timer.
 */
package com.selrelor.better.wiget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PullScrollHandler extends Handler {

    final PullToRefreshLayout layout;

    PullScrollHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // 根据下拉距离改变比例
        layout.returnSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2
                / layout.getMeasuredHeight()
                * (layout.headerOffset + Math.abs(layout.footerOffset))));
        // Speed is 8 + 5*tan(pi/2 * offset/height), so 8 px per tick at rest and 13 at half the
        // height. Unless the user is dragging during the work, a running refresh or load that has
        // retracted to its header or footer height stops there.
        if (!layout.holdingRefresh)
            if (layout.state == PullToRefreshLayout.REFRESHING
                    && layout.headerOffset <= layout.headerHeight) {
                layout.headerOffset = layout.headerHeight;
                layout.timer.cancel();
                layout.requestLayout();
                return;
            } else if (layout.state == PullToRefreshLayout.LOADING
                    && -layout.footerOffset <= layout.footerHeight) {
                layout.footerOffset = -layout.footerHeight;
                layout.timer.cancel();
                layout.requestLayout();
                return;
            }
        // Only one side moves per tick, and the header is checked first.
        if (layout.headerOffset > 0)
            // 以下是让下拉头部和上拉头部回弹的
            layout.headerOffset -= layout.returnSpeed;
        else if (layout.footerOffset < 0)
            layout.footerOffset += layout.returnSpeed;
        // An overshoot past zero is clamped, the arrow's animation is cleared, and the state
        // returns to INIT unless a refresh or load is still running.
        if (layout.headerOffset < 0) {
            layout.headerOffset = 0;
            layout.pullIcon.clearAnimation();
            if (layout.state != PullToRefreshLayout.REFRESHING
                    && layout.state != PullToRefreshLayout.LOADING)
            layout.setState(PullToRefreshLayout.INIT);
            layout.timer.cancel();
            layout.requestLayout();
        }
        if (layout.footerOffset > 0) {
            layout.footerOffset = 0;
            layout.pullUpIcon.clearAnimation();
            if (layout.state != PullToRefreshLayout.REFRESHING
                    && layout.state != PullToRefreshLayout.LOADING)
            layout.setState(PullToRefreshLayout.INIT);
            layout.timer.cancel();
            layout.requestLayout();
        }
        Log.d("handle", "handle");
        layout.requestLayout();
        // The timer stops only once both offsets are exactly back at zero.
        if (layout.headerOffset + Math.abs(layout.footerOffset) == 0)
            layout.timer.cancel();
    }
}
