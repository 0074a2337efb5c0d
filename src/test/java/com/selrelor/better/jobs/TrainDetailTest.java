/*
 * Robolectric tests that drive the plan, course-day and action-demo pages and DownloadService
 * against an in-process BetterServer, whose Store the tests read and change directly. setUp clears
 * the app's shared singletons, resets the server and logs in one fixed user before each test.
 * openPlan and openCourse launch a page through IntentNavigator from a throwaway host activity,
 * then run the main loop so the page's requests finish. Checks read on-screen text, the intents
 * the pages start, the database cache and Store records. Lists in the store are touched only
 * inside synchronized (store).
 */
package com.selrelor.better.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.CourseActivity;
import com.selrelor.better.activity.PuhchCourseActivity;
import com.selrelor.better.activity.traindetail.ActionDetailActivity;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.activity.traindetail.TrainCourseDetailActivity;
import com.selrelor.better.activity.traindetail.TrainPlanDetailActivity;
import com.selrelor.better.api.ApiUrls;
import com.selrelor.better.bean.DBPlanResponseInfo;
import com.selrelor.better.bean.DataBaseManager;
import com.selrelor.better.net.DownloadManager;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.server.Store;
import com.selrelor.better.service.DownloadService;
import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.testing.Screens;
import com.selrelor.better.util.FileUtils;
import com.selrelor.better.util.ShareConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Plan and course details, joining, the course download, the action demo, quitting, DownloadService. */
@RunWith(BetterTestRunner.class)
public class TrainDetailTest {
    private Application app;
    private Store store;
    /**
     * The user found by phone in the freshly reset store; its id is what liveRecord and the
     * hand-made records match on.
     */
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app's singletons outlive Robolectric's per-test application (a new process has none)
        DataBaseManager.getInstance(app).closeDbConnections();
        // DownloadManager's private static instance is cleared through reflection, so a manager
        // left by an earlier test is not reused with this test's application.
        Field downloads = DownloadManager.class.getDeclaredField("instance");
        downloads.setAccessible(true);
        downloads.set(null, null);
        // The server is reset before store() is read, so store and me both refer to this test's
        // fresh data.
        BetterServer.get().reset();
        store = BetterServer.get().store();
        me = store.userByPhone("13800000001");
        Screens.logIn(me);
    }

    @Test
    public void planDetailShowsPlan_joinShowsFirstDay_aDayOpensItsCoursePage() {
        TrainPlanDetailActivity plan = openPlan("1");
        String shown = Screens.texts(plan.getWindow().getDecorView());
        assertTrue(shown, shown.contains("21天燃脂计划"));
        assertTrue(shown, shown.contains("简介:每天十分钟，轻松燃脂。"));
        assertTrue(shown, shown.contains("需要器械："));
        assertTrue(shown, shown.contains("参加计划"));
        // The current-value label and the number of day rows are what the server returns for plan
        // 1.
        assertEquals("3", text(plan, R.id.txt_train_current_value));
        assertEquals(3, planRows(plan).getChildCount());
        // today's course is cached for the start button
        assertNotNull(DataBaseManager.getInstance(plan).getPlanInfo("201"));

        // Tapping the join button creates a plan-1 record, which liveRecord(1, 0) matches whatever
        // its courseId; the button then reads the first day.
        plan.findViewById(R.id.sport_day_wraper).performClick();
        Screens.settle(1500);
        assertEquals("第1天", text(plan, R.id.txt_sport_day));
        assertNotNull(liveRecord(1, 0));

        // Row index 1 is the second day, so the intent carries course 202 and ORDER 1 plus the new
        // record's id. It is started for a result, which the quit test relies on.
        planRows(plan).getChildAt(1).performClick();
        Intent day = shadowOf(plan).getNextStartedActivityForResult().intent;
        assertEquals(TrainCourseDetailActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("1", day.getStringExtra(IntentNavigator.PLAN_ID));
        assertEquals("202", day.getStringExtra(IntentNavigator.COURSE_ID));
        assertEquals("1", day.getStringExtra(IntentNavigator.PROGRESS));
        assertEquals("1", day.getStringExtra(IntentNavigator.ORDER));
        assertEquals("" + liveRecord(1, 0).id, day.getStringExtra(IntentNavigator.RECORD_ID));
    }

    @Test
    public void courseDetailShowsActionsAndMembers_joinShowsStartTraining_membersOpenCheckInList() {
        TrainCourseDetailActivity course = openCourse("0", "101", "0");
        String shown = Screens.texts(course.getWindow().getDecorView());
        assertTrue(shown, shown.contains("腹肌燃脂入门"));
        assertTrue(shown, shown.contains("分钟"));
        assertTrue(shown, shown.contains("大卡"));
        assertTrue(shown, shown.contains("1.开合跳"));
        assertTrue(shown, shown.contains("4.拉伸放松"));
        assertFalse("rests are left out", shown.contains("休息"));
        assertEquals("4", text(course, R.id.value_2)); // 动作 4组: the rest is not counted
        assertEquals("/10", text(course, R.id.txt_train_current_value_divided));
        assertEquals("参加课程", text(course, R.id.txt_sport_day));
        assertTrue(course.findViewById(R.id.members_wraper).isShown());
        assertEquals("0人已打卡", text(course, R.id.daka_num));

        course.findViewById(R.id.tab_desc_wraper).performClick();
        Screens.settle(200); // ButterKnife's clicks are debounced until the next main-loop turn
        assertTrue(course.findViewById(R.id.course_desc).isShown());
        assertFalse(course.findViewById(R.id.actions_grid).isShown());

        // Before joining the button reads 参加课程. One tap joins course 101 outside any plan (plan
        // 0), so liveRecord must match on the course id.
        course.findViewById(R.id.sport_day_wraper).performClick();
        Screens.settle(1500);
        assertEquals("开始训练", text(course, R.id.txt_sport_day));
        assertNotNull(liveRecord(0, 101));
        // the members row is fetched again with the page: now the joined user's avatar
        assertEquals(1, ((ViewGroup) course.findViewById(R.id.avatar_wraper)).getChildCount());

        course.findViewById(R.id.members_wraper).performClick();
        Intent members = shadowOf(course).getNextStartedActivity();
        assertEquals(PuhchCourseActivity.class.getName(), members.getComponent().getClassName());
        // Here the course id is read as a long extra, while the other pages' intents carry ids as
        // strings.
        assertEquals(101L, members.getLongExtra(IntentNavigator.COURSE_ID, 0));
    }

    @Test
    public void startTrainingDownloadsTheCourseZip_unzipsIt_andOpensThePlayer() {
        TrainCourseDetailActivity course = openCourse("0", "101", "0");
        course.findViewById(R.id.sport_day_wraper).performClick(); // join, then start
        // 4 s of main-loop time covers the join, the zip download, its unzip, and the progress
        // label reaching 100% before its panel hides.
        Screens.settle(4000);
        assertEquals("正在下载视频 100%", text(course, R.id.txt_download_progress));
        assertFalse(course.findViewById(R.id.download_progress_wraper).isShown());
        // Both voice (.mp3) and video (.mp4) files from the course zip must end up in the video
        // directory.
        for (String name : new String[]{"action-1.mp3", "action-1.mp4", "action-4.mp4", "action-2.mp3", "action-8.mp4"}) {
            assertTrue(name, FileUtils.isFileInVideoDir(app, name));
        }
        Intent player = shadowOf(course).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("0", player.getStringExtra(IntentNavigator.PLAN_ID));
        assertEquals("101", player.getStringExtra(IntentNavigator.COURSE_ID));
        assertEquals("" + liveRecord(0, 101).id, player.getStringExtra(IntentNavigator.RECORD_ID));
        // ORDER is "0" because the three-argument openCourse defaults order and record id to "0".
        assertEquals("0", player.getStringExtra(IntentNavigator.ORDER));

        // with the media on disk the button opens the player straight away
        course.findViewById(R.id.sport_day_wraper).performClick();
        Screens.settle(300);
        assertEquals(CourseActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void actionDemoDownloadsAndLoopsItsVideo_prevAndNextStopAtTheEnds() {
        // Every media source reports a 1000 ms length, so the 2500 ms settle below runs past the
        // clip's end more than once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created is collected, so the last one in the list is the demo page's
        // video.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        TrainCourseDetailActivity course = openCourse("0", "101", "0");
        // Child 1 of the grid's first row is the second action, 卷腹, whose demo page opens.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) course.findViewById(R.id.actions_grid)).getChildAt(0);
        firstRow.getChildAt(1).performClick();
        ActionDetailActivity demo = (ActionDetailActivity) Screens.next(2000);
        assertEquals("卷腹", text(demo, R.id.txt_action_name));
        assertEquals("初级", text(demo, R.id.txt_action_level));
        assertEquals("下背贴地，用腹部力量抬起上背。", text(demo, R.id.txt_action_desc));
        Screens.settle(1500);
        assertFalse("the placeholder is gone", demo.findViewById(R.id.video_default_img).isShown());
        assertTrue(FileUtils.isFileInVideoDir(app, "action-4.mp4"));
        ShadowMediaPlayer video = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(FileUtils.getVideoPath(app, "action-4.mp4")), video.getDataSource());
        Screens.settle(2500); // past the clip's end
        assertEquals("it loops", ShadowMediaPlayer.State.STARTED, video.getState());

        demo.findViewById(R.id.pre_action).performClick();
        assertEquals("the last video stops", ShadowMediaPlayer.State.END, video.getState());
        Screens.settle(200);
        assertEquals("开合跳", text(demo, R.id.txt_action_name));
        demo.findViewById(R.id.pre_action).performClick();
        Screens.settle(200);
        assertEquals("已经是第一个动作了", ShadowToast.getTextOfLatestToast());
        // From the first action, 开合跳, three next taps reach the fourth and last shown action,
        // 拉伸放松; the rest is not among them.
        for (int i = 0; i < 3; i++) {
            demo.findViewById(R.id.next_action).performClick();
            Screens.settle(200);
        }
        assertEquals("拉伸放松", text(demo, R.id.txt_action_name));
        demo.findViewById(R.id.next_action).performClick();
        Screens.settle(200);
        assertEquals("已经是最后一个动作了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quittingAPlanFromADayClosesBothPages_dropsTheCache_andEndsTheRecord() {
        // A plan-1 record joined now is put straight into the store, so the plan page opens as
        // already joined on day 1.
        Store.Record rec = new Store.Record();
        rec.id = 9001;
        rec.userId = me.id;
        rec.planId = 1;
        rec.joined = System.currentTimeMillis();
        synchronized (store) {
            store.records.add(rec);
        }
        TrainPlanDetailActivity plan = openPlan("1");
        assertEquals("第1天", text(plan, R.id.txt_sport_day));
        // Both share flags are cleared first, so the check after quitting shows that quitting set
        // them back to true.
        ShareConfig.IS_SINA_SHARE_ENABLED = false;
        ShareConfig.IS_QQ_SHARE_ENABLED = false;
        planRows(plan).getChildAt(0).performClick();
        Intent dayIntent = shadowOf(plan).getNextStartedActivityForResult().intent;
        // The day page is started from the captured intent, so its result can be handed back to
        // this plan page.
        TrainCourseDetailActivity day = (TrainCourseDetailActivity) Screens.start(dayIntent);
        Screens.settle(3000);
        assertEquals("开始训练", text(day, R.id.txt_sport_day));
        assertNotNull(DataBaseManager.getInstance(day).getPlanInfo("201"));

        day.findViewById(R.id.more).performClick();
        Screens.settle(200);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        TextView quit = (TextView) menu.getContentView().findViewById(R.id.btn_exit_plan);
        assertEquals("退出训练计划", quit.getText().toString());
        quit.performClick();
        Screens.settle(1500);
        assertTrue(day.isFinishing());
        // Quitting finishes the day page with result code 10001; the same code is fed back to the
        // plan page below.
        assertEquals(10001, shadowOf(day).getResultCode());
        assertNull(DataBaseManager.getInstance(day).getPlanInfo("201"));
        assertTrue(rec.quit);
        // the flags on which the filter list and the train tab reload
        assertTrue(ShareConfig.IS_SINA_SHARE_ENABLED && ShareConfig.IS_QQ_SHARE_ENABLED);

        shadowOf(plan).receiveResult(dayIntent, 10001, null);
        assertTrue("the plan page closes too", plan.isFinishing());
    }

    @Test
    public void downloadServiceReportsProgressAndDone_orMinusOneOnABadMd5() {
        // With the course zip's correct md5, the last report carries 1000 under "progress" and the
        // one before it carries 100 under "onHandleIntent".
        List<Bundle> good = runDownloadService("101", BetterServer.get().md5("cs/course-101"));
        assertEquals(1000, good.get(good.size() - 1).getInt("progress"));
        assertEquals(100, good.get(good.size() - 2).getInt("onHandleIntent"));
        assertTrue(FileUtils.isFileInVideoDir(app, "action-4.mp3"));

        // A mismatching md5 makes the last report -1, and course 102's media is not extracted.
        List<Bundle> bad = runDownloadService("102", "0123456789abcdef0123456789abcdef");
        assertEquals(-1, bad.get(bad.size() - 1).getInt("progress"));
        assertFalse(FileUtils.isFileInVideoDir(app, "action-5.mp3"));
    }

    @Test
    public void unzipGoesPastFolderEntries() throws Exception {
        File zip = new File(app.getCacheDir(), "course.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A folder entry with no data comes first; unzip has to get past it and still extract
            // the file entry that follows.
            out.putNextEntry(new ZipEntry("img/"));
            out.putNextEntry(new ZipEntry("action-9.mp3"));
            out.write(new byte[] {1, 2, 3});
        }
        FileUtils.unzip(FileUtils.getVideoDirectory(app).getAbsolutePath(), zip);
        assertTrue(FileUtils.isFileInVideoDir(app, "action-9.mp3"));
    }

    @Test
    public void aStaleCourseCacheIsDroppedWithItsMedia_andFetchedAgain() throws Exception {
        // Opening and closing course 102 once puts its info in the database cache.
        openCourse("0", "102", "0").finish();
        DataBaseManager db = DataBaseManager.getInstance(app);
        DBPlanResponseInfo cached = db.getPlanInfo("102");
        long version = cached.getTime();
        cached.setTime(version - 1); // the server's media changed since it was cached
        db.updatePlanInfo(cached);
        // A media file of course 102 is created by hand; dropping the stale cache has to delete
        // it.
        File video = new File(FileUtils.getVideoDirectory(app), "action-5.mp4");
        video.getParentFile().mkdirs();
        assertTrue(video.createNewFile());

        TrainCourseDetailActivity course = openCourse("0", "102", "0");
        assertFalse(video.exists());
        // The refetched cache carries the server's time again.
        assertEquals(version, db.getPlanInfo("102").getTime().longValue());
        assertEquals("翘臀塑形", text(course, R.id.training_name));
    }

    @Test
    public void inAPlanOnlyReachedDaysStart_andACourseWithoutProgressCloses() {
        // Record 9002 joins plan 1 without a joined time; the pages below pass its id as
        // RECORD_ID.
        Store.Record rec = new Store.Record();
        rec.id = 9002;
        rec.userId = me.id;
        rec.planId = 1;
        synchronized (store) {
            store.records.add(rec);
        }
        // With progress 1, the day at order 0 can start. The day at order 1 shows 开始训练 but cannot
        // be tapped, and without a record it shows 参加课程 and cannot be tapped either.
        assertTrue(openCourse("1", "201", "1", "0", "9002").findViewById(R.id.sport_day_wraper).isClickable());
        TrainCourseDetailActivity later = openCourse("1", "202", "1", "1", "9002");
        assertEquals("开始训练", text(later, R.id.txt_sport_day));
        assertFalse(later.findViewById(R.id.sport_day_wraper).isClickable());
        TrainCourseDetailActivity notJoined = openCourse("1", "202", "1", "1", "0");
        assertEquals("参加课程", text(notJoined, R.id.txt_sport_day));
        assertFalse(notJoined.findViewById(R.id.sport_day_wraper).isClickable());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A null progress makes the course page toast 请求数据不正确 and finish.
        IntentNavigator.openCourseDetail(host, "0", "101", null, "0", "0");
        Activity bad = Screens.next(2000);
        Screens.settle(1000);
        assertTrue(bad.isFinishing());
        assertEquals("请求数据不正确", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts DownloadService with the course URL, an md5 and a receiver, runs its one command, and
     * returns every bundle the receiver got, in order.
     */
    private List<Bundle> runDownloadService(String courseId, String md5) {
        final List<Bundle> got = new ArrayList<>();
        // With a null Handler, ResultReceiver calls onReceiveResult on the sending thread, so
        // bundles are added as the service sends them.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                assertEquals(DownloadService.RESULT_CODE, code);
                got.add(data);
            }
        };
        app.startService(new Intent(app, DownloadService.class)
                .putExtra(DownloadService.EXTRA_URL, ApiUrls.courseImageBaseUrl + courseId)
                .putExtra(DownloadService.EXTRA_MD5, md5).putExtra("receiver", receiver));
        // Under Robolectric, startService only records the intent. It is taken back and handed to
        // a built IntentService, whose startCommand delivers it.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(DownloadService.class, started).create().startCommand(0, 1);
        // Waits at most 30 turns of 200 ms (6 s), until the latest bundle has a "progress" key,
        // which the tests treat as the final report.
        for (int i = 0; i < 30 && (got.isEmpty() || !got.get(got.size() - 1).containsKey("progress")); i++) {
            Screens.settle(200);
        }
        return got;
    }

    /**
     * Launches the plan page from a fresh host activity, waits up to 2 s for it to start, then
     * lets 3 s of requests finish before returning it.
     */
    private TrainPlanDetailActivity openPlan(String planId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openPlanDetail(host, planId, null);
        Activity plan = Screens.next(2000);
        Screens.settle(3000);
        return (TrainPlanDetailActivity) plan;
    }

    private TrainCourseDetailActivity openCourse(String planId, String courseId, String progress) {
        return openCourse(planId, courseId, progress, "0", "0");
    }

    /**
     * The page is taken as the next started activity, so the caller must not have started another
     * screen in between.
     */
    private TrainCourseDetailActivity openCourse(String planId, String courseId, String progress, String order, String recordId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openCourseDetail(host, planId, courseId, progress, order, recordId);
        Activity course = Screens.next(2000);
        Screens.settle(3000);
        return (TrainCourseDetailActivity) course;
    }

    private static ViewGroup planRows(Activity a) {
        return (ViewGroup) a.findViewById(R.id.plan_detail_list_wraper);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the logged-in user's first record that has not been quit for planId. For planId 0 (a
     * standalone course) courseId must match as well. For example, liveRecord(1, 0) finds any
     * plan-1 record, while liveRecord(0, 101) needs courseId 101.
     */
    private Store.Record liveRecord(long planId, long courseId) {
        synchronized (store) {
            for (Store.Record r : store.records) {
                if (r.userId == me.id && !r.quit && r.planId == planId && (planId != 0 || r.courseId == courseId)) {
                    return r;
                }
            }
        }
        return null;
    }
}
