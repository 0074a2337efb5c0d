/*
 * Builds the ordered list of audio clips to play for one workout action. bindAction copies fields
 * from an ActionBean, resolves file paths through FileUtils and fills audioItems according to the
 * action type. Repeat actions get an order prompt, the action's own voice clip, the repetition
 * count, a countdown and one numbered clip per repetition. Keep actions get a similar intro
 * followed by one entry per second counting down to zero, and rest actions get a random rest track
 * and an end clip. Separately, updateOrderRange records the nearest non-rest neighbours of this
 * action in a list that contains it.
 */
package com.selrelor.better.exercise.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selrelor.better.bean.ActionBean;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.FileUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 带语音的音频对象数组
 *
 */
public class ActionAudioList implements Serializable {
    /**
     * Filled by bindAction. Repeat and rest entries use AudioItem's path/index constructor, while
     * keep entries use its enabled/position constructor, so a consumer must read the fields that
     * match the action type.
     */
    public List<AudioItem> audioItems;
    public ActionType actionType;
    public OrderType orderType;
    public int position;
    /**
     * Repetition count for repeat actions and seconds to hold for keep actions; it sets how many
     * counting entries are built.
     */
    public int law;
    public String name;
    public String calorie;
    public String time;
    public String video;
    public String videoPath;

    /**
     * Null until updateOrderRange is called.
     */
    private OrderRange orderRange;

    public View view;

    private static final String REST_END_FILE = "rest_end.mp3";

    // 动作语音对应的资源名
    public static final String
            FIRST_ACTION_KEY = "b_1_first_action",
            NEXT_ACTION_KEY = "b_2_next_action",
            LAST_ACTION_KEY = "b_3_last_action",
            KEEP_ACTION_KEY = "b_4_keep_action",
            REPEAT_ACTION_KEY = "b_5_repeat_action",
            TIME_ACTION_KEY = "b_6_time_action",
            SECONDS_ACTION_KEY = "b_8_seconds_action",
            GO_ACTION_KEY = "b_9_go_action",
            NO_KEY = "no",
            KEEP_VICTORY_ACTION_KEY = "b_10_keepvictory_action",
            KEEP_REPEAT_ACTION_KEY = "b_11_keepRepeat_action",
            BLANK_ACTION_KEY = "b_12_blank_action",
            HALF_BLANK_ACTION_KEY = "b_13_halfBlank_action",
            DI_ACTION_KEY = "b_7_di_action",
            REST_END_ACTION_KEY = "b_14_restEnd_action";

    public static final String LISTENER_CHANGED_EVENT = "listerChanged";

    public final static String TAG = ActionAudioList.class.getCanonicalName();

    // 随机背景音乐
    private static final String[] BG_MUSIC_FILES = {"music_bg1.mp3",
            "music_bg2.mp3", "music_bg3.mp3", "music_bg4.mp3"};

    // 休息时播放的音乐
    private static final String[] REST_MUSIC_FILES = {"rest2.mp3", "rest3.mp3",
            "rest4.mp3"};

    //绑定数据
    public ActionAudioList bindAction(Context mContext,ActionBean action, OrderType _orderType) {
        // With either argument null the object is returned untouched, so audioItems keeps its
        // previous value, possibly null.
        if (action == null || _orderType == null) {
            return this;
        }

        orderType = _orderType;
        // Unknown type codes map to rest, so such an action receives the rest tracks.
        actionType = ActionType.fromValue(action.getType());
        law = action.getLaw();
        name = action.getName();
        calorie = String.valueOf(action.getCalorie());
        time = String.valueOf(action.getTime());
        video = CommonUtils.getLastPathSegment(action.getVideo());
        videoPath = FileUtils.getVideoPath(mContext, video);
        // A fresh list each time, so calling bindAction again replaces the clips rather than
        // appending to them.
        audioItems = new ArrayList<>();

        if (actionType == ActionType.ActionType_Repeat) {
            // 加载重复型音频
            addRepeatAudio(mContext,action);
        } else if (actionType == ActionType.ActionType_Keep) {
            // 加载持续型音频
            addKeepAudio(mContext,action);
        } else if (actionType == ActionType.ActionType_Rest) {
            addRestAudio(mContext);
        }
        return this;
    }

    // 休息动作：添加休息音频
    private void addRestAudio(Context mContext) {

        // 两条音频：第一条随机选取一个休息音乐，第二条为休息结束音乐
        AppLogger.debug(TAG, "addToAudioList: >>>> actiontype:休息动作");
        // randomRestMusic gives a bare file name that getAudioPath resolves; addAudioItem drops
        // entries whose resolved path is empty.
        addAudio(FileUtils.getAudioPath(mContext, ActionAudioList.randomRestMusic()), false, 0, 0);
        addAudio(FileUtils.getAudioPath(mContext, REST_END_FILE), false, 0, 0);
    }

    /**
     * 添加到音频列表：重复性动作型
     */
    private void addRepeatAudio(Context mContext,ActionBean action) {
        AppLogger.debug(TAG, "addToAudioList: >>>> actiontype:重复性动作");
        // 第1个音频：动作顺序提示
        addOrderTypeAudio(mContext,orderType);

        // 第2个音频：动作自身的语音

        addFirstMp3Audio(mContext,action.getMp3());

        // 第3个音频：重复十次
        addRepeatNTimeAudio(mContext,String.valueOf(action.getLaw()));

        // 第三点五个音频：最后一个动作时加入坚持就是胜利语音
        if (orderType == OrderType.OrderType_Last) {
            addAudio(FileUtils.getAudioPath(mContext, ActionAudioList.KEEP_VICTORY_ACTION_KEY), false, 0, 0);
        }

        // 第4个音频：3 2 1 go (倒数3,2,1数)
        addCountdownAudio(mContext,3);

        // 第5组音频：重复性 循环组单个重复次数：1.2.3.4.5...xx
        for (int index = 1; index <= law; index++) {
            if (index == 1) { // 第一个动作时，加入是否开始记录热量判断
                // Only the first count clip passes startRecord true. Every count clip is flagged
                // as group audio with its index and the total law; for example, law 3 gives clips
                // no1, no2 and no3 with index 1 to 3 and total 3.
                addAudioItem(true, FileUtils.getAudioPath(mContext, NO_KEY + index),
                        true, index, law);
            } else {
                addAudio(FileUtils.getAudioPath(mContext, NO_KEY + index), true,
                        index, law);
            }
        }
    }

    /**
     * 添加到音频列表：持续性动作型
     */
    private void addKeepAudio(Context mContext,ActionBean action) {
        AppLogger.debug(TAG, "addToAudioList: >>>> actiontype:持续性动作");
        // 第1个音频：动作顺序提示
        addOrderTypeItem(mContext,orderType);

        // 第2个音频：动作自身的语音
        addFirstMp3Item(mContext,action.getMp3());

        // 第3个音频：坚持x秒
        addKeepNSecondsItems(mContext,String.valueOf(action.getLaw()));

        // 第4个音频：3 2 1 (倒数3,2,1数)
        addCountdownItems(mContext,3);

        // 第5组音频：从law倒数到0，每秒一组音频
        for (int index = law; index >= 0; index--) {
            // Trace for law 10: second 10 becomes an enabled di clip plus a disabled blank; 9
            // becomes a blank with the keep-repeat clip as secondary path; 8, 7 and 6 become a
            // blank alone; 5 to 1 become the spoken number plus a disabled blank; 0 becomes a half
            // blank. That gives law + 1 enabled entries, with position equal to the seconds left
            // and count equal to law; values from 11 up also take the di branch.
            if (index >= 6) {
                if(index == 9){
                    addItem(new AudioItem(true, index, law, FileUtils.getAudioPath(mContext, BLANK_ACTION_KEY),
                            FileUtils.getAudioPath(mContext, KEEP_REPEAT_ACTION_KEY)));
                }else if(index == 6 || index == 7 || index == 8){
                    //移除Di
                    addItem(new AudioItem(true, index, law, FileUtils.getAudioPath(mContext, BLANK_ACTION_KEY),
                            null));
        }else{
                    addItem(new AudioItem(true, index, law, FileUtils.getAudioPath(mContext, DI_ACTION_KEY),
                            null));
                    // The filler after each di or number clip is added disabled with position and
                    // count -1, so only the enabled entries carry the seconds left.
                    addItem(new AudioItem(false, -1, -1, FileUtils.getAudioPath(mContext, BLANK_ACTION_KEY),
                            null));
                }
            } else if (index < 6 && index > 0) {
                addItem(new AudioItem(true, index, law, FileUtils.getAudioPath(mContext, NO_KEY + index),
                        null));
                addItem(new AudioItem(false, -1, -1, FileUtils.getAudioPath(mContext, BLANK_ACTION_KEY),
                        null));
        } else if (index == 0) {
                addItem(new AudioItem(true, index, law, FileUtils.getAudioPath(mContext, HALF_BLANK_ACTION_KEY),
                        null));
        }
    }
    }

    /**
     * 添加音频项
     *
     * @param filePath      音频文件地址
     * @param isGroupAction 是否为组中的计数音频
     * @param index         组中的动作个数
     * @param total         组中动作总数
     */
    private void addAudio(String filePath, boolean isGroupAction, int index,
            int total) {
        // Every entry built through here has startRecord false; only the first repeat count clip
        // passes true, by calling addAudioItem directly.
        addAudioItem(false, filePath, isGroupAction, index, total);
    }

    /**
     * 添加音频项
     *
     * @param startRecord   第一次动作是否开始记录热量
     * @param filePath      音频文件地址
     * @param isGroupAction 是否为组中的计数音频
     * @param index         组中的动作个数
     * @param total         组中动作总数
     */
    private void addAudioItem(boolean startRecord, String filePath, boolean isGroupAction,
            int index, int total) {
        if (audioItems == null) {
            audioItems = new ArrayList<AudioItem>();
        }
        // Empty or null paths are skipped silently, so a missing clip shortens the list instead of
        // leaving a gap.
        if (!TextUtils.isEmpty(filePath)) {
            AppLogger.debug(TAG, "audioDatas: >>>> audioFilePath:" + filePath);
            // startRecord is stored in AudioItem.firstFlag and isGroupAction in lastFlag.
            AudioItem audio = new AudioItem(startRecord, isGroupAction, filePath, index,
                    total);
            audioItems.add(audio);
        }
    }

    /**
     * Unlike addAudioItem, this adds the item whatever its paths are, so keep entries keep their
     * positions even when a path is empty.
     */
    private void addItem(AudioItem audioItem) {
        if (audioItems == null) {
            audioItems = new ArrayList<>();
        }
        audioItems.add(audioItem);

        }

    // 倒数3,2,1,go
    private void addCountdownAudio(Context mContext,int count) {
        // For count 3 this queues eight clips: half blank, 3, half blank, 2, half blank, 1, half
        // blank, go. Count 0 leaves only the final half blank and go.
        for (int index = count; index > 0; index--) {
            addAudio(FileUtils.getAudioPath(mContext, HALF_BLANK_ACTION_KEY), false, 0, 0);
            addAudio(FileUtils.getAudioPath(mContext, NO_KEY + index), false, 0, 0);
        }
        addAudio(FileUtils.getAudioPath(mContext, HALF_BLANK_ACTION_KEY), false, 0, 0);
        addAudio(FileUtils.getAudioPath(mContext, GO_ACTION_KEY), false, 0, 0);

        AppLogger.debug(ActionAudioList.TAG, "addN21Go: >>>> max:" + count);
    }

    // 倒数3,2,1,go
    private void addCountdownItems(Context mContext,int count) {
        for (int index = count; index > 0; index--) {
            // Same sequence as addCountdownAudio, but built as disabled keep entries with position
            // and count -1.
            addItem(new AudioItem(false, -1, -1, FileUtils.getAudioPath(mContext, HALF_BLANK_ACTION_KEY),
                    null));
            addItem(new AudioItem(false, -1, -1, FileUtils.getAudioPath(mContext, NO_KEY + index),
                    null));
        }
        addItem(new AudioItem(false, -1, -1, FileUtils.getAudioPath(mContext, HALF_BLANK_ACTION_KEY),
                null));
        addItem(new AudioItem(false, -1, -1, FileUtils.getAudioPath(mContext, GO_ACTION_KEY), null));

        AppLogger.debug(ActionAudioList.TAG, "addN21Go: >>>> max:" + count);
    }

    // 重复次数语音
    private void addRepeatNTimeAudio(Context mContext, String time) {
        addAudio(FileUtils.getAudioPath(mContext, ActionAudioList.REPEAT_ACTION_KEY), false, 0, 0);
        // The count is spoken by the numbered clip whose key is NO_KEY followed by the decimal
        // value; for example, law 12 selects no12. It is included only if getAudioPath returns a
        // non-empty path for it.
        addAudio(FileUtils.getAudioPath(mContext, NO_KEY + time), false, 0, 0);
        addAudio(FileUtils.getAudioPath(mContext, ActionAudioList.TIME_ACTION_KEY), false, 0, 0);

        AppLogger.debug(ActionAudioList.TAG, "addRepeatNTime: >>>> time:" + time);
    }

    // 坚持语音
    private void addKeepNSecondsAudio(Context mContext, String time) {
        addAudio(FileUtils.getAudioPath(mContext, ActionAudioList.KEEP_ACTION_KEY), false, 0, 0);
        addAudio(FileUtils.getAudioPath(mContext, NO_KEY + time), false, 0, 0);
        addAudio(FileUtils.getAudioPath(mContext, ActionAudioList.SECONDS_ACTION_KEY), false, 0, 0);

        AppLogger.debug(ActionAudioList.TAG, "addKeepNSeconds: >>>> time:" + time);
    }

    // 坚持语音
    private void addKeepNSecondsItems(Context mContext, String time) {
        addItem(new AudioItem(false, -1, -1, FileUtils.getAudioPath(mContext, KEEP_ACTION_KEY), null));
        addItem(new AudioItem(false, -1, -1, FileUtils.getAudioPath(mContext, NO_KEY + time), null));
        addItem(new AudioItem(false, -1, -1, FileUtils.getAudioPath(mContext, SECONDS_ACTION_KEY),
                null));

        AppLogger.debug(ActionAudioList.TAG, "addKeepNSeconds: >>>> time:" + time);
    }

    // 第一份音乐
    private void addFirstMp3Audio(Context mContext, String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            // Only the last path segment of the URL is used as the local file name; a null or
            // empty URL adds nothing.
            String fileName = CommonUtils.getLastPathSegment(urlString);
            String audioFilePath = FileUtils.getAudioPath(mContext, fileName);
            if (!TextUtils.isEmpty(audioFilePath)) {
                addAudio(audioFilePath, false, 0, 0);
            }
            AppLogger.debug(ActionAudioList.TAG,
                    "addFirstAudioBaseActionOrderType: >>>> mp3urle:" + urlString);
        }
    }

    // 第一份音乐
    private void addFirstMp3Item(Context mContext, String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            String fileName = CommonUtils.getLastPathSegment(urlString);
            String audioFilePath = FileUtils.getAudioPath(mContext, fileName);
            if (!TextUtils.isEmpty(audioFilePath)) {
                addItem(new AudioItem(false, -1, -1, audioFilePath, null));
            }
            AppLogger.debug(ActionAudioList.TAG,
                    "addFirstAudioBaseActionOrderType: >>>> mp3urle:" + urlString);
        }
    }

    // 根据动作位置添加对应的语音提示
    private void addOrderTypeAudio(Context mContext, OrderType _orderType) {
        // Anything other than first or middle, meaning last, selects the last-action prompt.
        if (_orderType == OrderType.OrderType_First) { // 第一个位置
            addAudio(
                    FileUtils.getAudioPath(mContext, ActionAudioList.FIRST_ACTION_KEY),
                    false, 0, 0);
        } else if (_orderType == OrderType.OrderType_Middle) { // 中间位置
            addAudio(FileUtils.getAudioPath(mContext, NEXT_ACTION_KEY), false, 0, 0);
        } else { // 最后一个位置
            addAudio(FileUtils.getAudioPath(mContext, LAST_ACTION_KEY), false, 0, 0);
        }

        AppLogger.debug(ActionAudioList.TAG,
                "addFirstAudioBaseActionOrderType: >>>> _orderType:" + _orderType);
    }

    // 根据动作位置添加对应的语音提示
    private void addOrderTypeItem(Context mContext, OrderType _orderType) {
        String audioPath = null;
        if (_orderType == OrderType.OrderType_First) { // 第一个位置
            audioPath = FileUtils.getAudioPath(mContext, ActionAudioList.FIRST_ACTION_KEY);
        } else if (_orderType == OrderType.OrderType_Middle) { // 中间位置
            audioPath = FileUtils.getAudioPath(mContext, NEXT_ACTION_KEY);
        } else { // 最后一个位置
            audioPath = FileUtils.getAudioPath(mContext, ActionAudioList.LAST_ACTION_KEY);
        }

        addItem(new AudioItem(false, -1, -1, audioPath, null));

        AppLogger.debug(ActionAudioList.TAG,
                "addFirstAudioBaseActionOrderType: >>>> _orderType:" + _orderType);
    }

    // 随机选取音乐
    public static String randomBgMusic() {
        // Picks one of the four background tracks uniformly and returns a bare file name that
        // callers still have to resolve into a path.
        Random random = new Random();
        int index = random.nextInt(BG_MUSIC_FILES.length);

        index %= BG_MUSIC_FILES.length;
        return BG_MUSIC_FILES[index];
    }

    // 完成动作播放音乐
    public static String getFinishAudio(Context mContext) {
        return FileUtils.getAudioPath(mContext, "finish.mp3");
    }

    // 随机选取休息时间的音乐
    private static String randomRestMusic() {
        Random random = new Random();
        // Picks one of the three rest tracks uniformly; within this class it is used only by
        // addRestAudio.
        int index = random.nextInt(REST_MUSIC_FILES.length);

        index %= REST_MUSIC_FILES.length;
        return REST_MUSIC_FILES[index];
    }

    /**
     * 计算给定动作的前、后非休息动作的位置
     */
    private static OrderRange computeOrderRange(List<ActionAudioList> actionAudioLists,
                                                ActionAudioList action) {
        // Both indices start at -1, which is also the result when the list is null, empty or does
        // not contain this exact object.
        OrderRange range = new OrderRange();
        if (actionAudioLists != null && actionAudioLists.size() > 0) {
            int size = actionAudioLists.size();
            for (int i = 0; i < size; ++i) {
                ActionAudioList item = actionAudioLists.get(i);
                // Matches by reference, so an action is found only if this very instance is in the
                // list.
                if (item == action) {
                    // Example: for [repeat, rest, keep] and the action at index 2, the backward
                    // search skips the rest at 1 and gives 0, while the forward search starts at
                    // 3, past the end, and gives -1.
                    range.setPrevIndex(findPrevNonRest(actionAudioLists, i - 1));
                    range.setNextIndex(findNextNonRest(actionAudioLists, i + 1));
                    break;
                }
            }
        }
        return range;
    }

    private static int findPrevNonRest(List<ActionAudioList> actionAudios, int startPos) {
        int result = -1;
        int size = actionAudios.size();
        // The bounds check lets startPos be -1 or size, which happens for the first or last
        // element; the loop then does not run and -1 is returned.
        for (int i = startPos; i >= 0 && i < size; --i) {
            ActionAudioList audioList = actionAudios.get(i);
            // Items whose actionType is null count as non-rest.
            if (ActionType.ActionType_Rest != audioList.actionType) {
                result = i;
                break;
            }
        }

        return result;
    }

    private static int findNextNonRest(List<ActionAudioList> actionAudios, int startPos) {
        int result = -1;
        int size = actionAudios.size();
        for (int i = startPos; i >= 0 && i < size; ++i) {
            ActionAudioList audioList = actionAudios.get(i);
            if (ActionType.ActionType_Rest != audioList.actionType) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * The stored values are positions in the given list, so this must be called again whenever
     * that list is reordered or changed.
     */
    public void updateOrderRange(List<ActionAudioList> actionAudios) {
        orderRange = computeOrderRange(actionAudios, this);
    }

    public OrderRange getOrderRange() {
        return this.orderRange;
    }

    /**
     * Holds the list positions of the nearest non-rest actions before and after an action; -1
     * means there is none.
     */
    public static class OrderRange implements Serializable {
        private int prevIndex;
        private int nextIndex;

        public OrderRange() {
            prevIndex = -1;
            nextIndex = -1;
        }

        public int getPrevIndex() {
            return prevIndex;
        }

        public void setPrevIndex(int prevIndex) {
            this.prevIndex = prevIndex;
        }

        public int getNextIndex() {
            return nextIndex;
        }

        public void setNextIndex(int nextIndex) {
            this.nextIndex = nextIndex;
        }
    }
}
