/*
 * Drives the course screen's timers and sync points through messages on the activity's handler.
 * Tick messages re-post themselves every second. The finish step and the after-rest step each run
 * only once both of their flags on the activity are set, and then both flags are cleared.
 */
package com.selrelor.better.activity;

import android.os.Handler;
import android.os.Message;

import com.selrelor.better.exercise.action.AudioItem;
import com.selrelor.better.util.TimeFormatter;

/**
 * 课程计时Handler
 * <p>
 * 处理四类消息：
 * - 10：正计时，每秒刷新一次
 * - 11：两项完成标记都置位后处理当前条目
 * - 12：两项休息标记都置位后播放休息后的音频
 * - 13：休息倒计时，每秒递减，归零后发送12
 */
class CourseTimerHandler extends Handler {
    
    final CourseActivity activity;
    
    CourseTimerHandler(CourseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // 执行正计时：格式化已计时间并自增，随后1秒后再次触发
                String timeText = TimeFormatter.formatMinutesSeconds(activity.finishedCount);
                activity.timerTv.setText(timeText);
                activity.finishedCount++;
                // 重复触发
                Message c = Message.obtain(activity.handler, 10);
                activity.handler.sendMessageDelayed(c, 1000L);
                break;
            case 11:
                // 两项完成标记都置位时，有音频路径则播放并重置视频，否则走另一分支
                if (activity.repeatSyncPending && activity.videoSyncPending) {
                    AudioItem item = activity.audioListener.nextStep();
                    if (item != null && item.getAudioPath() != null) {
                        String path = item.getAudioPath();
                        activity.playAudioFile(path);
                        activity.resetVideoStart();
                    } else {
                        activity.recordCalorie();
                    }
                    activity.repeatSyncPending = false;
                    activity.videoSyncPending = false;
                }
                break;
            case 12:
                // 两项休息标记都置位时，播放休息后的音频
                if (activity.keepSyncPending && activity.restDone) {
                    activity.playSecondRestAudio();
                    activity.keepSyncPending = false;
                    activity.restDone = false;
                }
                break;
            case 13:
                // 休息倒计时：时间减少，如时间走完，执行队列切换
                activity.restCountDownTv.setText(activity.restSeconds + "");
                // Example with restSeconds at 2: the screen shows 2, then 1, then 0. At 0,
                // restDone is set and 12 is sent at once, and no further 13 is queued.
                if (activity.restSeconds <= 0) {
                    activity.restCountDownTv.setText("0");
                    activity.restDone = true;
                    Message sw = Message.obtain(activity.handler, 12);
                    sw.sendToTarget();
                } else {
                    Message c2 = Message.obtain(activity.handler, 13);
                    activity.handler.sendMessageDelayed(c2, 1000L);
                }
                // Runs on both branches, so after the countdown ends restSeconds sits at -1 and
                // must be set again before another rest.
                activity.restSeconds--;
                break;
        }
    }
}
