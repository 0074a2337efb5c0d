/*
 * Plays one training course as an ordered list of actions loaded from the local database, each
 * drawn as a progress bar above the video surface. Repeat and keep actions run a video player on
 * the surface together with a chain of spoken audio clips. Rest actions show a countdown overlay
 * with their own clips, and background music runs across all actions. switchAction is the hub: it
 * moves actionIndex, dispatches on the action type, and past the last action sums the recorded
 * calories and opens the finish screen. The player listeners chain clips and post MSG_* codes to
 * the shared handler, and the playing flag decides whether newly prepared media starts or is held;
 * the course first starts from onResume when no action is current.
 */
package com.selrelor.better.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.selrelor.better.R;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.api.PlanApi;
import com.selrelor.better.bean.ActionBean;
import com.selrelor.better.bean.DBPlanResponseInfo;
import com.selrelor.better.bean.DataBaseManager;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.exercise.action.ActionAudioList;
import com.selrelor.better.exercise.action.ActionType;
import com.selrelor.better.exercise.action.AudioItem;
import com.selrelor.better.exercise.action.OrderType;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.DisplayUtils;
import com.selrelor.better.util.FileUtils;
import com.selrelor.better.util.ToastUtils;
import com.selrelor.better.wiget.mediaplayer.AudioPlayer;
import com.selrelor.better.wiget.mediaplayer.DefaultMediaPlayerListener;
import com.selrelor.better.wiget.progressbar.CountDownCircleView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 课程播放的页面
 */
public class CourseActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Message codes posted to and removed from the handler built at the bottom of the class; they
     * must stay distinct, because removeMessages by code is how one timer is cancelled without
     * touching the others.
     */
    private static final int MSG_TICK = 10;
    private static final int MSG_REPEAT_SYNC = 11;
    private static final int MSG_KEEP_SYNC = 12;
    private static final int MSG_REST_TIMER = 13;

    public static final String KEY_CALORIE = "key_calorie";
    public static final String KEY_TRAIN_TIME = "key_train_time";

    /**
     * Only resolvePath looks at this prefix.
     */
    private static final String FILE_PREFIX = "file://";

    /**
     * Preference file and keys for the two stored volumes. The values are seek bar progress,
     * scaled by 0.01 when applied, so the defaults of 50 mean half volume.
     */
    private static final String PREF_NAME = "course_sp";
    private static final String KEY_VOLUME_BG = "key_volume_bg";
    private static final String KEY_VOLUME = "key_volume";
    private static final int DEFAULT_VOLUME = 50;
    private static final int DEFAULT_VOLUME_BG = 50;

    /**
     * Feedback level codes sent as strings by recordChoice; onClick maps the middle, high and low
     * buttons to them.
     */
    private static final String LEVEL_MIDDLE = "100";
    private static final String LEVEL_HIGH = "101";
    private static final String LEVEL_LOW = "102";

    static final String TAG = CourseActivity.class.getSimpleName();
    /**
     * Static, so tips loaded once outlive this activity instance. loadRestTips starts a loader
     * only while the list is empty, and showContinueState falls back to the feedback row when it
     * is empty.
     */
    static final List<String> restTips = new ArrayList<String>();

    private boolean resumePending = false;
    /**
     * Calories keyed by action index. Only the first value stored for an index is kept, so an
     * action replayed through the previous button is counted once.
     */
    private Map<Integer, Integer> calorieMap = new HashMap<Integer, Integer>();
    /**
     * Every action in course order, rests included. Positions in this list serve as actionIndex
     * and as the number in each progress bar tag.
     */
    private List<ActionAudioList> actions = new ArrayList<ActionAudioList>();

    @Override
    protected void initViews(Bundle bundle) {
        // Window features must be requested before setContentView, because Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_course);

        // buildProgressBars splits this width across the action bars.
        screenWidth = DisplayUtils.getScreenWidth(this);
        controlLl = (LinearLayout) findViewById(R.id.course_control_ll);

        nameTv = (TextView) findViewById(R.id.course_name_tv);
        timerTv = (TextView) findViewById(R.id.course_timer_tv);
        countDownView = (CountDownCircleView) findViewById(R.id.course_count_down_view);
        volumeIv = (ImageView) findViewById(R.id.course_volume_iv);
        volumeIv.setOnClickListener(this);

        bindContinueViews();

        restRl = (RelativeLayout) findViewById(R.id.course_rest_rl);
        restRl.setOnClickListener(this);

        restCountDownTv = (TextView) findViewById(R.id.course_rest_count_down_tv);
        restNameTv = (TextView) findViewById(R.id.course_rest_name_tv);

        bindSettingViews();

        surfaceView = (SurfaceView) findViewById(R.id.course_main_sv);
        // Transparent surface format; the callback keeps surfaceHolder current so the video player
        // can be attached whenever the surface exists.
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        surfaceView.getHolder().addCallback(this);

        // The detector is fed from onTouchEvent, and its listener turns a confirmed single tap
        // into a user pause.
        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    /**
     * Binds the pause overlay. Buttons route to onClick, while the name, tip and feedback views
     * are only filled in by showContinueState.
     */
    private void bindContinueViews() {
        continueLayout = (RelativeLayout) findViewById(R.id.course_continue_rl);
        continueLayout.setOnClickListener(this);

        continueBtnIv = (ImageView) findViewById(R.id.course_continue_btn_iv);
        continueBtnIv.setOnClickListener(this);

        continueBtnTv = (TextView) findViewById(R.id.course_continue_btn_tv);
        continueBtnTv.setOnClickListener(this);

        continueNameTv = (TextView) findViewById(R.id.course_continue_name_tv);

        continueStopTv = (TextView) findViewById(R.id.course_continue_stop_tv);
        continueStopTv.setOnClickListener(this);

        prevIv = (ImageView) findViewById(R.id.course_continue_prev_iv);
        prevIv.setOnClickListener(this);

        nextIv = (ImageView) findViewById(R.id.course_continue_next_iv);
        nextIv.setOnClickListener(this);

        middleLl = (LinearLayout) findViewById(R.id.course_continue_middle_ll);
        middleLl.setOnClickListener(this);

        highLl = (LinearLayout) findViewById(R.id.course_continue_high_ll);
        highLl.setOnClickListener(this);

        lowLl = (LinearLayout) findViewById(R.id.course_continue_low_ll);
        lowLl.setOnClickListener(this);

        tipLl = (LinearLayout) findViewById(R.id.course_continue_tip_ll);
        tipTv = (TextView) findViewById(R.id.course_continue_tip_tv);

        feedbackLl = (LinearLayout) findViewById(R.id.course_continue_feedback_ll);
    }

    private void bindSettingViews() {
        settingRl = (RelativeLayout) findViewById(R.id.course_setting_rl);
        // The settings panel gets its own listener rather than this activity, so taps on the panel
        // background are not handled by the onClick switch.
        settingRl.setOnClickListener(new CourseEmptyClickListener(this));

        settingCloseIv = (ImageView) findViewById(R.id.course_setting_close_iv);
        settingCloseIv.setOnClickListener(this);

        changeBgTv = (TextView) findViewById(R.id.course_setting_change_bg_tv);
        changeBgTv.setOnClickListener(this);

        volumeSb = (SeekBar) findViewById(R.id.course_setting_volume_sb);
        // Both seek bars open at the stored values, so the sliders match the volumes the play
        // methods apply.
        int volume = getVolume();
        volumeSb.setProgress(volume);
        volumeSb.setOnSeekBarChangeListener(new VolumeSeekListener(this));

        volumeBgSb = (SeekBar) findViewById(R.id.course_setting_volume_bg_sb);
        int volumeBg = getBgVolume();
        volumeBgSb.setProgress(volumeBg);
        volumeBgSb.setOnSeekBarChangeListener(new BgVolumeSeekListener(this));
    }

    private int getBgVolume() { // 获取存储的背景音乐音量
        // Returns 50 when nothing has been stored yet.
        int volume_bg = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getInt(KEY_VOLUME_BG, DEFAULT_VOLUME_BG);
        return volume_bg;
    }

    void saveBgVolume(int bgVolume) { // 保存背景音乐音量
        // commit writes synchronously and returns a success flag, which is ignored here.
        getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putInt(KEY_VOLUME_BG, bgVolume).commit();
    }

    void applyBgVolume(int bgVolume) { // 设置背景音乐音量
        if (bgPlayer != null) {
            // Progress becomes a gain rounded half up to one decimal: 47 gives 0.47, then 0.5; 44
            // gives 0.4. Volume therefore moves in tenths, with the same gain on both channels.
            float volumeBgFloat = new BigDecimal(bgVolume * 0.01f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            bgPlayer.setVolume(volumeBgFloat, volumeBgFloat);
        }
    }

    private int getVolume() { // 获取存储的音乐效果播放音量
        int volume = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getInt(KEY_VOLUME, DEFAULT_VOLUME);
        return volume;
    }

    void saveVolume(int volume) { // 保存音乐效果的播放音量
        getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putInt(KEY_VOLUME, volume).commit();
    }

    void applyVolume(int volume) { // 设置音乐效果播放音量
        // Same scaling as the background volume. The play methods call this with the stored volume
        // just before loading each source, so players created since the last change get the
        // current level.
        float volumeFloat = new BigDecimal(volume * 0.01f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        if (audioPlayer != null) {
            audioPlayer.setVolume(volumeFloat, volumeFloat);
        }
        if (hintListener != null) {
            hintPlayer.setVolume(volumeFloat, volumeFloat);
        }
        if (restPlayer != null) {
            restPlayer.setVolume(volumeFloat, volumeFloat);
        }
        if (videoPlayer != null) {
            videoPlayer.setVolume(volumeFloat, volumeFloat);
        }
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        planId = intent.getStringExtra("plan_id");
        courseId = intent.getStringExtra("course_id");
        recordId = intent.getStringExtra("record_id");
        order = intent.getStringExtra("order");

        // loadActions returns an empty list when no course is stored; actions then stays empty and
        // buildProgressBars hides the progress row.
        List<ActionAudioList> localActions = loadActions();
        if (localActions != null) {
            this.actions.addAll(localActions);
        }

        buildProgressBars();
        loadRestTips();
    }

    private void buildProgressBars() {
        // Builds one bar per repeat or keep action and a fixed gap per rest, filling the screen
        // width in action order.
        if (actions != null && actions.size() > 0) {
            int activeCount = 0;
            int restCount = 0;
            for (ActionAudioList action : actions) {
                if (ActionType.ActionType_Rest == action.actionType) {
                    restCount++;
                } else if (ActionType.ActionType_Keep == action.actionType || ActionType.ActionType_Repeat == action.actionType) {
                    activeCount++;
                }
            }

            // Example: screenWidth 1080, two rests at 3 px per dp, four active actions: finalWidth
            // = 1080 - 6 = 1074, width = 1074 / 4 = 268, and the remainder is 1074 - 1072 = 2.
            int finalWidth = screenWidth - restCount * DisplayUtils.dpToPx(this, 1.0f);
            int width = 0;

            if (activeCount > 0) {
                // With no active actions the width is unused, since no bars are inflated.
                width = finalWidth / activeCount;
            } else {
                width = finalWidth;
            }

            // 计算余数，把余数放到最后一个
            int last = finalWidth - width * activeCount;

            controlLl.setVisibility(View.VISIBLE);

            for (int i = 0; i < actions.size(); i++) {
                ActionAudioList action = actions.get(i);
                ActionType actionType = action.actionType;
                LayoutInflater inflater;

                if (ActionType.ActionType_Keep == actionType || ActionType.ActionType_Repeat == actionType) {
                    inflater = LayoutInflater.from(this);
                    View view = inflater.inflate(R.layout.course_control_progress_item, null);
                    LinearLayout.LayoutParams layoutParam = null;

                    // The remainder is added only when the last action is itself active; a
                    // trailing rest leaves those pixels unused.
                    if (i == actions.size() - 1) {
                        layoutParam = new LinearLayout.LayoutParams(width + last, DisplayUtils.dpToPx(this, 3.0f));
                    } else {
                        layoutParam = new LinearLayout.LayoutParams(width, DisplayUtils.dpToPx(this, 3.0f));
                    }

                    view.setLayoutParams(layoutParam);
                    NumberProgressBar progressBar = (NumberProgressBar) view.findViewById(R.id.course_control_pb);
                    // The tag uses the action's index in the full list, matching the "progress" +
                    // actionIndex lookups in updateProgress and updateProgressBars. Rests get no
                    // tag, so those lookups return null for them.
                    progressBar.setTag("progress" + i);
                    controlLl.addView(view);
                } else if (ActionType.ActionType_Rest == actionType) {
                    inflater = LayoutInflater.from(this);
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.course_control_progress_blank_item, null);

                    // Rest gaps are 1 dp wide and the same 3 dp high as the bars.
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this, 1.0f), DisplayUtils.dpToPx(this, 3.0f));
                    view.setLayoutParams(layoutParam);
                    controlLl.addView(view);
                }
            }
        } else {
            controlLl.setVisibility(View.GONE);
        }
    }

    private void loadRestTips() {
        // A loader for the tips file is started only while the shared list is empty.
        if (restTips == null || restTips.size() <= 0) {
            File tipsFile = FileUtils.getTipsFile(this);
            TipsLoader loader = new TipsLoader(this, tipsFile);
            loader.start();
        }
    }

    public void releaseVideo() {
        // The field is cleared only after a successful release, so the null checks elsewhere then
        // skip the player. If release throws, the trace is printed and the field keeps the old
        // player.
        if (videoPlayer != null) {
            try {
                videoPlayer.release();
                videoPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void releaseAudio() {
        if (audioPlayer != null) {
            try {
                audioPlayer.release();
                audioPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void releaseBgAudio() {
        if (bgPlayer != null) {
            try {
                bgPlayer.release();
                bgPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cancelTick() {
        // Removes any queued tick but, unlike stopTick, leaves tickPending as it is.
        if (handler != null) {
            handler.removeMessages(MSG_TICK);
        }
    }

    /**
     * Lifecycle pause passes true, so background music stops even while the settings panel is
     * open.
     */
    @Override
    public void onPause() {
        Log.i(TAG, "onPause方法执行了");
        super.onPause();
        setPauseState(true);
    }

    /**
     * Lifecycle resume passes true, so playing stays false. A paused repeat or keep action waits
     * for the user's continue, a rest resumes its audio at once, and the first resume with no
     * current action starts the course.
     */
    @Override
    public void onResume() {
        Log.i(TAG, "onResume方法执行了");
        super.onResume();
        resumePlayback(true);
    }

    private void pauseByUser() {
        // A user pause passes false, so background music keeps playing while the settings panel is
        // shown and a volume change can be heard.
        setPauseState(false);
    }

    private void setPauseState(boolean flag) {
        // playing is cleared first so that an onPrepared arriving after this holds its media
        // instead of starting it.
        playing = false;

        pausePlayback(flag);
    }

    // 需要连续播放的音频集合
    private void playRestAudioSet() {
        // Each rest gets a fresh player and a listener bound to the current action, so the
        // listener's clip index restarts at -1 for every rest. Only clip 0 is loaded here.
        if (restPlayer != null) {
            restPlayer.release();
            restPlayer = null;
        }

        // Always true after the release above, so the listener is rebuilt on every call.
        if (restPlayer == null) {
            restListener = new RestAudioListener(currentAction);
        }

        restPlayer = new AudioPlayer(restListener);

        int volume = getVolume();
        applyVolume(volume);

        List<AudioItem> audioItems = currentAction.audioItems;
        if (audioItems != null && audioItems.size() > 0) {
            AudioItem item = audioItems.get(0);
            String restAudioPath = null;
            if (!TextUtils.isEmpty(item.getAudioPath())) {
                restAudioPath = item.getAudioPath();
                playRestAudio(restAudioPath);
            }
        }
    }

    final void playSecondRestAudio() {
        // Loads clip 1 on the same rest player; does nothing when the rest has fewer than two
        // clips. Its onPrepared raises the listener index to 1, so its completion finishes the
        // rest.
        List<AudioItem> list = currentAction.audioItems;
        if (list != null && list.size() > 1) {
            AudioItem item = list.get(1);
            if (!TextUtils.isEmpty(item.getAudioPath())) {
                playRestAudio(item.getAudioPath());
            }
        }
    }

    private void playRestAudio(String audioPath) {
        try {
            // reset is needed because the same player carries clip 0 and then clip 1. prepareAsync
            // returns at once, and RestAudioListener.onPrepared starts playback. Errors are logged
            // and no clip plays.
            restPlayer.reset();
            int volume = getVolume();
            applyVolume(volume);
            restPlayer.setDataSource(audioPath);
            restPlayer.prepareAsync();
        } catch (Exception e) {
            AppLogger.error(TAG, "actualPlayRestAudio error:" + e.getMessage(), e);
        }
    }

    /**
     * Tracks which rest clip is loaded by counting prepares, and pauses or resumes the rest clip
     * and the rest timer.
     */
    private class RestAudioListener extends DefaultMediaPlayerListener {
        private List<AudioItem> audioItems = new ArrayList<AudioItem>();
        private ActionAudioList action;
        // 第一个开始是0
        private int currentIndex = -1;
        private boolean paused = false;

        RestAudioListener(ActionAudioList action) {
            this.action = action;
            if (action.audioItems != null) {
                this.audioItems.addAll(action.audioItems);
            }
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // The index grows on each prepare, not on completion: clip 0 prepared gives 0 and clip
            // 1 prepared gives 1, which is what onCompletion and the pause methods test.
            currentIndex++;

            if (restPlayer != null) {
                restPlayer.start();
            }
        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        }

        /**
         * Completion of clip 1 ends the rest. Completion of clip 0 marks keepSyncPending and posts
         * MSG_KEEP_SYNC, which plays clip 1 once the rest countdown has also reached 0 (restDone).
         */
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (currentIndex == 0) {
                // 开启同步
                keepSyncPending = true;
                Message.obtain(handler, MSG_KEEP_SYNC).sendToTarget();
            } else if (currentIndex == 1) {
                // 休息结束
                finishRest();
            }
        }

        public void pauseRest() { // 支持休息音频数据的暂停操作
            // paused is set only when a clip was really playing, so resumeRest never starts an
            // idle player. Before the first prepare the index is -1 and nothing is paused.
            if ((currentIndex == 0 || currentIndex == 1) && restPlayer != null && restPlayer.isPlaying()) {
                paused = true;
                restPlayer.pause();
            }
            if (currentIndex == 0) {
                // The rest timer is stopped only during clip 0, so the countdown freezes while
                // paused; resumeRest reposts it without delay.
                handler.removeMessages(MSG_REST_TIMER);
            }
        }

        public void resumeRest() {
            if ((currentIndex == 0 || currentIndex == 1) && restPlayer != null && paused) {
                restPlayer.start();
                paused = false;
            }
            if (currentIndex == 0) {
                Message msg = Message.obtain(handler, MSG_REST_TIMER);
                msg.sendToTarget();
            }
        }
    }

    final void resetVideoStart() { // 重置视频播放进度
        // A seek to 0 ends in VideoListener.onSeekComplete, which starts the video at once or
        // defers it according to playing.
        if (videoPlayer != null) {
            videoPlayer.seekTo(0);
        }
    }

    /**
     * Holds video that becomes ready while playback is paused. prepareNeeded records that a
     * prepare or seek finished while not playing, and resumeVideo starts it later.
     */
    private class VideoListener extends DefaultMediaPlayerListener {
        private boolean paused = false;
        private boolean prepareNeeded = false;

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            if (!playing) {
                prepareNeeded = true;
            } else {
                playVideoNow();
            }
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (!playing) { // 非播放状态下准备完成，先暂停，恢复时再播放
                prepareNeeded = true;
                if (videoPlayer != null) {
                    try {
                        videoPlayer.pause();
                    } catch (Exception e) {
                        AppLogger.error(TAG, "onPrepared 两个视频文件中间点击的事件发生了 错误", e);
                    }
                }
                AppLogger.debug(TAG, "onPrepared 两个视频文件中间点击的事件发生了");
            } else {
                playVideoNow();
            }
        }

        private void playVideoNow() { // 立即播放视频
            if (videoPlayer != null) {
                videoPlayer.start();
            }
        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            AppLogger.debug(TAG, "onCompletion方法执行了");
            // A repeat action in SYNC mode hands the restart to the handler through
            // MSG_REPEAT_SYNC and the pending flag. Otherwise the video is looped by hand, seeking
            // to 0 and letting onSeekComplete restart it.
            if (currentAction != null && currentAction.actionType == ActionType.ActionType_Repeat) {
                if (playMode == PlayMode.SYNC) {
                    videoSyncPending = true;
                    Message msg = Message.obtain(handler, MSG_REPEAT_SYNC);
                    msg.sendToTarget();
                } else {
                    if (videoPlayer != null) {
                        videoPlayer.seekTo(0);
                    }
                }
            } else if (currentAction != null && currentAction.actionType == ActionType.ActionType_Keep) {
                if (videoPlayer != null) {
                    videoPlayer.seekTo(0);
                }
            }
        }

        public void pauseVideo() {
            // The paused flag is set only if the video was really playing, so resume does not
            // start a player that was never running.
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                paused = true;
                videoPlayer.pause();
            }
        }

        public void resumeVideo() {
            // A held prepare or seek wins over a plain pause, since that player was never started.
            if (prepareNeeded) {
                prepareNeeded = false;
                playVideoNow();
            } else if (videoPlayer != null && paused) {
                videoPlayer.start();
                paused = false;
            }
        }
    }

    /**
     * Walks one action's audio clips in order, with its own copy of the clip list. nextStep moves
     * currentIndex before each clip is loaded, so onPrepared always plays the item at
     * currentIndex.
     */
    class AudioListener extends DefaultMediaPlayerListener {
        private List<AudioItem> audioItems = new ArrayList<AudioItem>();
        private ActionAudioList action;
        // 第一个开始是0
        private int currentIndex = -1;
        private boolean prepareNeeded = false;
        private boolean paused = false;

        AudioListener(ActionAudioList action) {
            this.action = action;
            if (action.audioItems != null) {
                this.audioItems.addAll(action.audioItems);
            }
        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        }

        /**
         * 准备动作
         */
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            AppLogger.debug(TAG, "onPrepared方法调用了");
            // If playback is paused while a clip is loading, the clip is held and prepareNeeded
            // makes resumeAudio run playCurrentStep later.
            if (!playing) { // 非播放状态下准备完成，先暂停，恢复时再播放
                prepareNeeded = true;
                if (audioPlayer != null) {
                    try {
                        audioPlayer.pause();
                    } catch (Exception e) {
                        AppLogger.error(TAG, "onPrepared 两个音频文件中间点击的事件发生了 错误", e);
                    }
                }
                AppLogger.debug(TAG, "onPrepared 两个音频文件中间点击的事件发生了");
            } else {
                playCurrentStep();
            }
        }

        private void playCurrentStep() { // 正常播放中
            // The index is valid here, because a clip is only loaded after nextStep returned an
            // item at it.
            AudioItem current = audioItems.get(currentIndex);
            if (currentAction != null && currentAction.actionType == ActionType.ActionType_Repeat) {
                // 如果是最后一级步骤
                if (current.getLastFlag()) {
                    updateCountProgress(current);
                }
                // 如果是第一级步骤
                if (current.getFirstFlag()) {
                    playMode = PlayMode.SYNC;
                    playVideo(currentAction);
                }
                if (audioPlayer != null) {
                    audioPlayer.start();
                }
            } else if (currentAction != null && currentAction.actionType == ActionType.ActionType_Keep) {
                // 刷新秒数进度条
                if (current.isEnabled()) {
                    updateTimeProgress(current);
                }
                if (audioPlayer != null) {
                    audioPlayer.start();
                }
            }
        }

        /**
         * 播放完毕
         */
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            AppLogger.debug(TAG, "onCompletion方法调用了");
            advanceStep();
        }

        public void pauseAudio() {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                paused = true;
                audioPlayer.pause();
            } else {
                AppLogger.error(TAG, "onPause 两个音频文件中间点击的事件发生了");
            }
        }

        public void resumeAudio() {
            if (prepareNeeded) {
                prepareNeeded = false;
                AppLogger.debug(TAG, "onResume needTriggerPrepared" + "两个音频文件中间点击的事件发生了");
                playCurrentStep();
            } else if (audioPlayer != null && paused) {
                audioPlayer.start();
                paused = false;
            }
        }

        private void advanceStep() {
            // Chooses what happens after a clip ends: hand off to the handler in SYNC mode, or
            // load the next clip directly.
            if (currentAction != null && currentAction.actionType == ActionType.ActionType_Repeat) {
                if (playMode == PlayMode.SYNC) {
                    // In SYNC mode the next clip is not loaded here. The flag and message leave it
                    // to the handler to decide when the repeat continues.
                    repeatSyncPending = true;
                    Message msg = Message.obtain(handler, MSG_REPEAT_SYNC);
                    msg.sendToTarget();
                } else {
                    // In ASYNC mode, before any first-flag item, clips chain straight after one
                    // another. When the list is exhausted, this listener loads nothing more.
                    AudioItem item = nextStep();
                    if (item == null) return;
                    String audioPath = item.getAudioPath();
                    if (audioPath == null) return;
                    playAudioTrack(audioPath);
                }
            } else if (currentAction != null && currentAction.actionType == ActionType.ActionType_Keep) {
                // In a keep action each item plays its primary clip and its hint together. Once
                // the items run out, the calorie is recorded and the next action starts, so a keep
                // action lasts as long as its clips.
                AudioItem item = nextStep();
                if (item != null) {
                    String primaryAudioPath = item.getPrimaryPath();
                    if (primaryAudioPath == null) return;
                    playAudioHint(item);
                } else {
                    recordCalorie();
                }
            }
        }

        final AudioItem nextStep() {
            // Increments before reading, so the first call from -1 returns item 0. Past the end it
            // returns null and the index keeps growing.
            currentIndex++;
            return currentStep();
        }

        private AudioItem currentStep() {
            if (audioItems.size() == 0) return null;
            if (currentIndex < 0 || currentIndex >= audioItems.size()) return null;
            return audioItems.get(currentIndex);
        }
    }

    final void recordCalorie() {
        // A calorie that cannot be parsed is logged and left out of the total, and the course
        // still moves on.
        try {
            int calorie = Integer.valueOf(currentAction.calorie);
            if (calorieMap.get(actionIndex) == null) {
                calorieMap.put(actionIndex, calorie);
            }
        } catch (Exception e) {
            Log.e(TAG, currentAction.name + ":calorie格式错误,calorie=" + currentAction.calorie, e);
        }
        playNextAction();
    }

    /**
     * Plays the secondary hint clip of a keep item. It starts once prepared and chains nothing on
     * completion, so the primary audio player alone drives the next step.
     */
    private class HintAudioListener extends DefaultMediaPlayerListener {
        private boolean paused = false;

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (hintPlayer != null) {
                hintPlayer.start();
            }
        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {

        }

        public void pauseHint() {
            if (hintPlayer != null && hintPlayer.isPlaying()) {
                paused = true;
                hintPlayer.pause();
            }
        }

        public void resumeHint() {
            if (hintPlayer != null && paused) {
                hintPlayer.start();
                paused = false;
            }
        }

        public boolean isHintPaused() {
            return paused;
        }
    }

    /**
     * The background track loops by seeking to 0 and restarting on completion. pauseBg and
     * resumeBg use the paused flag so only a track that was running is restarted.
     */
    private class BgAudioListener extends DefaultMediaPlayerListener {
        private boolean paused = false;

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (bgPlayer != null) {
                bgPlayer.start();
            }
        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (bgPlayer != null) {
                bgPlayer.seekTo(0);
                bgPlayer.start();
            }
        }

        public void pauseBg() {
            if (bgPlayer != null && bgPlayer.isPlaying()) {
                paused = true;
                bgPlayer.pause();
            }
        }

        public void resumeBg() {
            if (bgPlayer != null && paused) {
                bgPlayer.start();
                paused = false;
            }
        }

        public boolean isBgPaused() {
            return paused;
        }
    }

    /**
     * The rest timer and any queued keep-sync message are removed before moving on, so neither
     * fires for the next action. The rest player is released here, and stopped first when it is playing.
     */
    public void skipRest() {
        if (restPlayer != null) {
            if (restPlayer.isPlaying()) {
                restPlayer.stop();
            }
            restPlayer.release();
            restPlayer = null;
        }

        handler.removeMessages(MSG_REST_TIMER);
        handler.removeMessages(MSG_KEEP_SYNC);
        restRl.setVisibility(View.GONE);
        playNextAction();
    }

    public void finishRest() {
        // The rest player is not released here; the next playRestAudioSet or releaseAll releases
        // it.
        restRl.setVisibility(View.GONE);
        playNextAction();
    }

    @Override
    protected void onStop() {
        AppLogger.debug(TAG, "onStop方法执行了");
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = gestureDetector.onTouchEvent(event);
        if (consumed) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    private void playNextAction() {
        // A normal advance steps actionIndex by one, while the jump variants take the index from
        // the current action's order range.
        switchAction(true, false);
    }

    private void jumpNextAction() {
        switchAction(true, true);
    }

    private void jumpPrevAction() {
        switchAction(false, true);
    }

    private void switchAction(boolean isNext, boolean isJump) {
        // The background player is created on the first switch and kept across actions until
        // releaseAll.
        if (bgPlayer == null) {
            if (bgListener == null) {
                bgListener = new BgAudioListener();
            }
            bgPlayer = new AudioPlayer(bgListener);
            int volumeBg = getBgVolume();
            applyBgVolume(volumeBg);
            playBgAudio(); // 播放背景音乐
        }

        if (actions == null || actions.size() == 0) return;

        if (isJump) { // 跳到上下个动作
            if (isNext) {
                // -1 means there is no neighbour in that direction; actionIndex then stays put and
                // the current action restarts.
                if (currentAction != null && currentAction.getOrderRange().getNextIndex() != -1) {
                    actionIndex = currentAction.getOrderRange().getNextIndex();
                }
            } else {
                if (currentAction != null && currentAction.getOrderRange().getPrevIndex() != -1) {
                    actionIndex = currentAction.getOrderRange().getPrevIndex();
                }
            }
            // After a jump every bar before the new index is set full and the rest empty, so the
            // row matches the new position.
            updateProgressBars();
        } else {
            if (isNext) {
                actionIndex++;
            } else {
                actionIndex--;
            }
        }


        // Running past the last action ends the course. Example: calorieMap {0=12, 2=8} sends
        // "20", together with finishedCount as the action count.
        if (actionIndex >= actions.size()) {
            int calorie = 0;
            // 计算卡路里
            for (Integer index : calorieMap.keySet()) {
                int calorieSingle = calorieMap.get(index);
                calorie += calorieSingle;
            }
            int actionSize = finishedCount;

            IntentNavigator.openEnvelope(this, planId, courseId, recordId, "" + calorie, order, actionSize + "");
            // Analytics event for a finished course.
            com.umeng.a.g.b(this, "video_finish");
            releaseAll();
        } else if (actionIndex < 0) {
            ToastUtils.showShortToast(this, "播放出错");
        } else {
            currentAction = actions.get(actionIndex);
            // The order range is recomputed on entry; showContinueState and the jumps read its
            // previous and next indexes.
            currentAction.updateOrderRange(this.actions);
            // 执行某动作
            if (ActionType.ActionType_Repeat == currentAction.actionType) {
                // Every repeat action starts in ASYNC mode, and the first-flag clip switches it to
                // SYNC in playCurrentStep.
                playMode = PlayMode.ASYNC;
                playRepeatAction();
            } else if (ActionType.ActionType_Keep == currentAction.actionType) {
                playKeepAction();
            } else if (ActionType.ActionType_Rest == currentAction.actionType) {
                playRestAction();
            }
        }
    }

    final void releaseAll() {
        // Releases all five players and cancels the tick. hintListener is cleared as well, since
        // applyVolume tests it before touching hintPlayer.
        releaseVideo();
        releaseAudio();
        releaseBgAudio();
        if (restPlayer != null) {
            restPlayer.release();
            restPlayer = null;
        }
        if (hintPlayer != null) {
            hintPlayer.release();
            hintPlayer = null;
        }
        hintListener = null;
        cancelTick();
        exitAppAndClearCache();

        System.gc();
    }

    private void updateProgressBars() {
        // Tags exist only for active actions, so rest indexes find no view and are skipped.
        for (int i = 0; i < actionIndex; i++) {
            String tag = "progress" + i;
            View childView = controlLl.findViewWithTag(tag);
            if (childView != null) {
                NumberProgressBar progressBar = (NumberProgressBar) childView;
                progressBar.setProgress(100);
            }
        }
        for (int i = actionIndex; i < actions.size(); i++) {
            String tag = "progress" + i;
            View childView = controlLl.findViewWithTag(tag);
            if (childView != null) {
                NumberProgressBar progressBar = (NumberProgressBar) childView;
                progressBar.setProgress(0);
            }
        }
    }

    private void playRepeatAction() {
        // The ring's maximum starts at the action's law value; progress updates from the audio
        // items later reset it to their own totals.
        countDownView.setMax(currentAction.law);
        countDownView.setCurrent(0);

        nameTv.setText(currentAction.name);

        // startTick queues a tick only if one was stopped earlier, so calling it for each action
        // does not stack ticks.
        startTick();

        if (videoListener == null) {
            videoListener = new VideoListener();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        // A new non-looping video player is created per action; looping is done by VideoListener
        // through seekTo(0).
        videoPlayer = new AudioPlayer(videoListener);
        videoPlayer.setLooping(false);
        int volume = getVolume();
        applyVolume(volume);

        playVideo(currentAction);

        // The old audio player is released here because playActionAudio always creates a fresh one
        // bound to a new listener.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }

        playActionAudio(currentAction); // 播放动作音频
    }

    private void playKeepAction() {
        // Same setup order as playRepeatAction; the two action types differ only in how
        // AudioListener steps through their clips.
        countDownView.setMax(currentAction.law);
        countDownView.setCurrent(0);

        nameTv.setText(currentAction.name);

        startTick();

        if (videoListener == null) {
            videoListener = new VideoListener();
        }

        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        videoPlayer = new AudioPlayer(videoListener);
        videoPlayer.setLooping(false);
        int volume = getVolume();
        applyVolume(volume);

        playVideo(currentAction);

        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }

        playActionAudio(currentAction);
    }

    private void playRestAction() {
        // The training tick stops for the rest; restSeconds is seeded from law and the rest timer
        // message is sent at once, before the rest audio is loaded.
        stopTick();
        restRl.setVisibility(View.VISIBLE);
        String name = currentAction.name;

        restNameTv.setText(name);
        restCountDownTv.setText(currentAction.law + "");

        restSeconds = currentAction.law;

        Message msg = Message.obtain(handler, MSG_REST_TIMER);
        msg.sendToTarget();

        playRestAudioSet();
    }

    private void playVideo(ActionAudioList item) {
        String videoPath = resolvePath(item.videoPath);
        try {
            // Reset, source and asynchronous prepare. The display is attached only if the surface
            // already exists; otherwise surfaceCreated attaches it later.
            videoPlayer.reset();
            int volume = getVolume();
            applyVolume(volume);
            videoPlayer.setDataSource(videoPath);
            videoPlayer.prepareAsync();
            if (surfaceHolder != null) {
                videoPlayer.setDisplay(surfaceHolder);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "playVideo error:" + e.getMessage(), e);
        }
    }

    @android.support.annotation.Nullable
    private String resolvePath(String path) {
        if (path == null || path.startsWith(FILE_PREFIX)) {
        }
        return path;
    }

    private void playActionAudio(ActionAudioList item) {
        // Each action gets a new audio listener and player, and a new hint player, all at the
        // stored volume.
        audioListener = new AudioListener(item);
        audioPlayer = new AudioPlayer(audioListener);

        if (hintPlayer != null) {
            hintPlayer.release();
            hintPlayer = null;
        }
        hintListener = new HintAudioListener();
        hintPlayer = new AudioPlayer(hintListener);
        int volume = getVolume();
        applyVolume(volume);

        // The first nextStep moves the new listener from -1 to item 0. Without items no clip is
        // loaded.
        AudioItem audioItem = audioListener.nextStep();
        if (audioItem == null) return;

        if (currentAction != null && currentAction.actionType == ActionType.ActionType_Repeat) {
            playAudioTrack(audioItem.getAudioPath());
        } else if (currentAction != null && currentAction.actionType == ActionType.ActionType_Keep) {
            playAudioHint(audioItem);
        }
    }

    private void playAudioTrack(String audioPath) {
        if (audioPath == null) return;
        playAudioFile(audioPath);
    }

    private void playAudioHint(AudioItem audioItem) {
        // The primary clip goes to the audio player, whose completion drives the steps, and the
        // secondary clip plays at the same time on the hint player.
        playAudioTrack(audioItem.getPrimaryPath());
        playHintFile(audioItem);
    }

    private void playHintFile(AudioItem audioItem) {
        // The hint player is loaded only when the item has a non-empty secondary path.
        if (!TextUtils.isEmpty(audioItem.getSecondaryPath())) {
            try {
                hintPlayer.reset();
                int volume = getVolume();
                applyVolume(volume);
                hintPlayer.setDataSource(audioItem.getSecondaryPath());
                hintPlayer.prepareAsync();
            } catch (Exception e) {
                AppLogger.error(TAG, "playAudioHint error:" + e.getMessage(), e);
            }
        }
    }

    void playAudioFile(String audioFilePath) {
        try {
            // The audio player is reused for every clip of an action, so it is reset before each
            // new source.
            audioPlayer.reset();
            int volume = getVolume();
            applyVolume(volume);
            audioPlayer.setDataSource(audioFilePath);
            audioPlayer.prepareAsync();
        } catch (Exception e) {
            AppLogger.error(TAG, "playAudio error:" + e.getMessage(), e);
        }
    }

    /**
     * Holds the background track path after it has passed through FileUtils.getAudioPath and
     * resolvePath.
     */
    private String bgAudioPath;

    private void playBgAudio() {
        try {
            if (bgAudioPath == null) { // changeBgAudio 已选好时不再随机
                // Only the very first play picks at random here; after changeBgAudio the chosen
                // name is kept and then converted to a path.
                bgAudioPath = ActionAudioList.randomBgMusic();
            }
            bgAudioPath = FileUtils.getAudioPath(this, bgAudioPath);
            bgAudioPath = resolvePath(bgAudioPath);
            bgPlayer.reset();
            int volumeBg = getBgVolume();
            applyBgVolume(volumeBg);
            bgPlayer.setDataSource(bgAudioPath);
            bgPlayer.prepareAsync();
        } catch (Exception e) {
            AppLogger.error(TAG, "playBgAudio error:" + e.getMessage(), e);
        }
    }

    private void changeBgAudio() { // 随机切换到另一首背景音乐
        String nextAudioPath = ActionAudioList.randomBgMusic();
        // contains is used because the stored value has passed through FileUtils.getAudioPath
        // while the new pick has not. It keeps drawing until the pick differs from the playing
        // track.
        while (bgAudioPath.contains(nextAudioPath)) {
            nextAudioPath = ActionAudioList.randomBgMusic();
        }

        bgAudioPath = nextAudioPath;
        playBgAudio();
    }

    @Override
    protected void setPortraitOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        AppLogger.debug(TAG, "surfaceCreated方法执行了");
        // The holder is stored so later playVideo calls can attach it, and an existing player gets
        // it at once.
        this.surfaceHolder = surfaceHolder;
        if (videoPlayer != null) {
            videoPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        AppLogger.debug(TAG, "surfaceChanged方法执行了:format=" + format + ",width=" + width + ",height=" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        AppLogger.debug(TAG, "surfaceDestroyed方法执行了");
        // Cleared so that playVideo does not attach a destroyed surface.
        this.surfaceHolder = null;
    }

    /**
     * ASYNC lets audio clips chain on their own completion. SYNC hands each completion to the
     * handler so that audio and video of a repeat action stay in step.
     */
    private enum PlayMode {
        SYNC,
        ASYNC
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A confirmed single tap, not part of a double tap, pauses and logs an analytics event.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            pauseByUser();
            com.umeng.a.g.b(CourseActivity.this, "video_pause");
            return true;
        }
    }


    /**
     * isResume is true from onResume and false from the continue and settings-close buttons; only
     * the button path sets playing to true.
     */
    private void resumePlayback(boolean isResume) {
        if (isResume) {
            playing = false;
        } else {
            playing = true;
        }

        // A rest resumes its music and rest audio even on lifecycle resume, without user action.
        if (currentAction != null && currentAction.actionType == ActionType.ActionType_Rest) {
            if (bgListener != null) {
                bgListener.resumeBg();
            }
            if (restListener != null) {
                restListener.resumeRest();
            }
        } else if (currentAction != null &&
                (currentAction.actionType == ActionType.ActionType_Repeat || currentAction.actionType == ActionType.ActionType_Keep)) {
            // Repeat and keep actions restart only on the user's path: the tick, both overlays
            // hidden, then every listener resumed.
            if (!isResume) {
                startTick();
                continueLayout.setVisibility(View.GONE);
                settingRl.setVisibility(View.GONE);
                if (bgListener != null) {
                    bgListener.resumeBg();
                }
                if (videoListener != null) {
                    videoListener.resumeVideo();
                }
                if (audioListener != null) {
                    audioListener.resumeAudio();
                }
                if (hintListener != null) {
                    hintListener.resumeHint();
                }
            }

            // On lifecycle resume with the settings panel still open, background music resumes so
            // it is heard while adjusting volume.
            if (settingVisible && bgListener != null) {
                bgListener.resumeBg();
            }
        } else if (currentAction == null) {
            // No current action means the course has not started; playing is set so the first
            // action's media starts when prepared.
            playing = true;
            playNextAction();
        }
    }

    private void pausePlayback(boolean flag) {
        // Background music pauses on lifecycle pauses, and on user pauses unless the settings
        // panel is the reason for the pause.
        if (flag || !settingVisible) {
            if (bgListener != null) {
                bgListener.pauseBg();
            }
        }

        if (currentAction != null && currentAction.actionType == ActionType.ActionType_Rest) {
            if (restListener != null) {
                restListener.pauseRest();
            }
        } else if (currentAction != null && (currentAction.actionType == ActionType.ActionType_Repeat ||
                currentAction.actionType == ActionType.ActionType_Keep)) {
            stopTick();

            // A volume-button pause shows the settings panel, any other pause shows the continue
            // overlay.
            if (settingVisible) {
                showSettings();
            } else {
                showContinueState();
            }

            if (videoListener != null) {
                videoListener.pauseVideo();
            }
            if (audioListener != null) {
                audioListener.pauseAudio();
            }
            if (hintListener != null) {
                hintListener.pauseHint();
            }
        }
    }

    private void showSettings() {
        settingRl.setVisibility(View.VISIBLE);
    }

    private void showContinueState() {
        // Fills the continue overlay with the action name, a tip or the feedback row, and previous
        // and next buttons where neighbours exist.
        continueLayout.setVisibility(View.VISIBLE);

        String name = currentAction.name;
        continueNameTv.setText(name);

        Random random = new Random();
        // A 50/50 draw: 0 shows the feedback row, 1 shows a random tip, or the feedback row when
        // no tips are loaded.
        boolean isTipsOrFeedback = random.nextInt(2) == 0; // true则显示用户反馈，否则显示Tips
        if (isTipsOrFeedback) {
            feedbackLl.setVisibility(View.VISIBLE);
            tipLl.setVisibility(View.GONE);
        } else {
            if (restTips == null || restTips.size() <= 0) {
                feedbackLl.setVisibility(View.VISIBLE);
                tipLl.setVisibility(View.GONE);
            } else {
                int tipsCount = restTips.size();
                int tipsIndex = random.nextInt(tipsCount);
                String tip = restTips.get(tipsIndex);

                feedbackLl.setVisibility(View.GONE);

                tipTv.setText(tip);
                tipLl.setVisibility(View.VISIBLE);
            }
        }

        boolean showPrev = false;
        boolean showNext = false;

        // Buttons appear only where the order range has a neighbour (not -1).
        if (currentAction.getOrderRange() != null) {
            showPrev = currentAction.getOrderRange().getPrevIndex() != -1;
            showNext = currentAction.getOrderRange().getNextIndex() != -1;
        }

        prevIv.setVisibility(showPrev ? View.VISIBLE : View.GONE);
        nextIv.setVisibility(showNext ? View.VISIBLE : View.GONE);
    }

    // 按次数更新倒计时圆环和当前动作的进度条
    private void updateCountProgress(AudioItem audioItem) {
        // Example: index 3 of total 10 sets the ring to 3 of 10 and the bar to 30.
        updateProgress(audioItem.getIndex(), audioItem.getTotal());
    }

    // 按秒数更新倒计时圆环和当前动作的进度条
    private void updateTimeProgress(AudioItem audioItem) {
        // getPosition is the remaining seconds and getCount the total. Example: 20 left of 30
        // gives 10 passed and 10 * 100 / 30 = 33 in integer division. The total must be nonzero
        // for the division.
        int remainSeconds = audioItem.getPosition();
        int totalSeconds = audioItem.getCount();
        int passedSeconds = totalSeconds - remainSeconds;
        int percent = passedSeconds * 100 / totalSeconds;
        countDownView.setMax(totalSeconds);
        countDownView.setCurrent(passedSeconds);
        String tag = "progress" + actionIndex;
        View childView = controlLl.findViewWithTag(tag);
        if (childView != null) {
            ((NumberProgressBar) childView).setProgress(percent);
        }
    }

    private void updateProgress(int current, int max) {
        // Integer percent, rounded down; max must be nonzero.
        int percent = current * 100 / max;
        countDownView.setMax(max);
        countDownView.setCurrent(current);
        String tag = "progress" + actionIndex;
        View childView = controlLl.findViewWithTag(tag);
        if (childView != null) {
            ((NumberProgressBar) childView).setProgress(percent);
        }
    }

    private void startTick() {
        // tickPending true means no tick is queued. Only then is one sent, one second delayed, so
        // repeated calls queue at most one until stopTick sets the flag again.
        if (tickPending) {
            tickPending = false;
            if (handler != null) {
                Message msg = Message.obtain(handler, MSG_TICK);
                handler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    private void stopTick() {
        // Set before removal, so the next startTick is allowed to queue a fresh tick.
        tickPending = true;
        if (handler != null) {
            handler.removeMessages(MSG_TICK);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_volume_iv:
                // settingVisible is set before pausing, so pausePlayback shows the settings panel
                // and keeps background music running.
                settingVisible = true;
                pauseByUser();
                break;
            case R.id.course_rest_rl: // 跳过休息动作
                skipRest();
                break;
            case R.id.course_continue_btn_iv:
            case R.id.course_continue_btn_tv: // 继续课程
                resumePlayback(false);
                break;
            case R.id.course_continue_stop_tv: // 结束课程
                showStopDialog();
                break;
            case R.id.course_continue_prev_iv: // 播放上个动作
                // playing is set before the jump, so the new action's media starts as soon as it
                // is prepared instead of being held.
                playing = true;
                startTick();
                if (bgListener != null) bgListener.resumeBg();
                com.umeng.a.g.b(this, "video_prev_motion");
                jumpPrevAction();
                continueLayout.setVisibility(View.GONE);
                break;
            case R.id.course_continue_next_iv: // 播放下个动作
                playing = true;
                startTick();
                if (bgListener != null) bgListener.resumeBg();
                com.umeng.a.g.b(this, "video_next_motion");
                jumpNextAction();
                continueLayout.setVisibility(View.GONE);
                break;
            case R.id.course_continue_middle_ll:
                recordChoice(LEVEL_MIDDLE);
                break;
            case R.id.course_continue_high_ll:
                recordChoice(LEVEL_HIGH);
                break;
            case R.id.course_continue_low_ll:
                recordChoice(LEVEL_LOW);
                break;
            case R.id.course_setting_close_iv:
                // Cleared before resuming, so the later pauses show the continue overlay again.
                settingVisible = false;
                resumePlayback(false);
                break;
            case R.id.course_setting_change_bg_tv:
                changeBgAudio();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showStopDialog();
    }

    private void showStopDialog() {
        // Stop dialog shared by the stop button and back key. It cannot be dismissed by tapping
        // outside; its two listeners each get the dialog so they can close it.
        Dialog dialog = new Dialog(this, R.style.dialog_transparent);
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_course_finish, null);
        LinearLayout stopLl = (LinearLayout) layout.findViewById(R.id.course_finish_stop_ll);
        stopLl.setOnClickListener(new StopClickListener(this, dialog));

        LinearLayout continueLl = (LinearLayout) layout.findViewById(R.id.course_finish_continue_ll);
        continueLl.setOnClickListener(new ContinueClickListener(this, dialog));

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    boolean calling;

    private void recordChoice(String level) {
        // calling is set before the request, so further taps are ignored while it stays set.
        if (!calling) {
            calling = true;
            PlanApi.submitFeedback(this, planId, courseId, "201511241", level, new VideoFeedbackCallback(this, level));
        }
    }


    final void showFeedbackDialog() {
        // The close button's listener receives the dialog so it can dismiss it; outside taps do
        // not close it.
        Dialog dialog = new Dialog(this, R.style.dialog_transparent);
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_feedback, null);
        dialog.setContentView(layout);

        Button mDismiss = (Button) layout.findViewById(R.id.course_feedback_close_btn);
        mDismiss.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private List<ActionAudioList> loadActions() {
        // Parses the stored course JSON for courseId and wraps each action with its position:
        // first, last, or middle. The first check comes first, so a one-action course gets First.
        // A missing row or empty body yields an empty list.
        DBPlanResponseInfo planInfo = DataBaseManager.getInstance(this).getPlanInfo(courseId);
        TrainCourse course = null;
        if (planInfo != null && !TextUtils.isEmpty(planInfo.getBody())) {
            String body = planInfo.getBody();
            if (body != null) {
                course = JsonParser.fromJson(body, TrainCourse.class);
            }
        }

        List<ActionAudioList> list = new ArrayList<ActionAudioList>();
        if (course != null && course.getActions() != null) {
            int size = course.getActions().size();
            for (int i = 0; i < size; i++) {
                ActionBean bean = (ActionBean) course.getActions().get(i);
                ActionAudioList action = new ActionAudioList();
                OrderType orderType;
                if (i == 0) {
                    orderType = OrderType.OrderType_First;
                } else if (i == size - 1) {
                    orderType = OrderType.OrderType_Last;
                } else {
                    orderType = OrderType.OrderType_Middle;
                }
                action.bindAction(this, bean, orderType);
                list.add(action);
            }
        }
        fillRestNames(list);
        return list;
    }

    // 休息动作显示下一个动作的名称，最后一个休息动作名称为空
    private void fillRestNames(List<ActionAudioList> list) {
        // Example: [keep A, rest, repeat B, rest] names the first rest "B" and the trailing rest
        // "", so the rest overlay shows what comes next.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ActionAudioList action = list.get(i);
            ActionType actionType = action.actionType;
            if (ActionType.ActionType_Rest == actionType) {
                int nextIndex = i + 1;
                if (nextIndex < size) {
                    action.name = list.get(nextIndex).name;
                } else {
                    action.name = "";
                }
            }
        }
    }

    private RelativeLayout continueLayout;
    private ImageView volumeIv;
    private CountDownCircleView countDownView;

    private TextView nameTv;
    TextView timerTv;

    private ImageView continueBtnIv;
    private TextView continueBtnTv;
    private TextView continueNameTv;
    private TextView continueStopTv;
    private ImageView prevIv;
    private ImageView nextIv;
    private LinearLayout middleLl;
    private LinearLayout highLl;
    private LinearLayout lowLl;
    private LinearLayout tipLl;
    private TextView tipTv;

    private LinearLayout feedbackLl;

    private RelativeLayout restRl;
    TextView restCountDownTv;
    private TextView restNameTv;

    private RelativeLayout settingRl;
    private ImageView settingCloseIv;
    private TextView changeBgTv;
    private SeekBar volumeSb;
    private SeekBar volumeBgSb;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private AudioPlayer videoPlayer;
    private AudioPlayer audioPlayer;
    private AudioPlayer bgPlayer;
    private AudioPlayer restPlayer;
    private AudioPlayer hintPlayer;
    AudioListener audioListener;
    private RestAudioListener restListener;
    private BgAudioListener bgListener;
    private VideoListener videoListener;
    private HintAudioListener hintListener;
    private GestureDetector gestureDetector;
    private GestureListener gestureListener;

    private String planId;
    private String courseId;
    private String recordId;
    private String order;

    private LinearLayout controlLl;
    private ActionAudioList currentAction;
    private boolean settingVisible = false;

    // 默认值-1，第一次获得之后会增加一
    private int actionIndex = -1;
    private PlayMode playMode = PlayMode.ASYNC;
    /**
     * Shared by all listeners: when false, prepared audio and video are held and started later by
     * the resume methods.
     */
    private boolean playing = false;

    private int screenWidth;

    // 其他计时器
    private boolean tickPending = true;
    /**
     * Seconds left in the current rest, seeded from its law value by playRestAction.
     */
    int restSeconds = 0;
    /**
     * Passed to the finish screen as the number of actions done when the course ends.
     */
    int finishedCount = 0;
    /**
     * Set by the listeners just before posting a sync message, so the handler can tell which side
     * has reached its sync point.
     */
    boolean repeatSyncPending = false;
    boolean videoSyncPending = false;
    boolean keepSyncPending = false;
    boolean restDone = false;

    /**
     * The handler holds this activity and receives every MSG_* code posted here.
     */
    Handler handler = new CourseTimerHandler(this);
}
