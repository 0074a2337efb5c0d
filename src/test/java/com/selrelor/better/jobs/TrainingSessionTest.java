/*
 * Robolectric tests for the training player and the screens reached from it, run against the
 * in-process BetterServer. startCourse seeds the media folder, joins a course from its detail
 * page, waits for the player to be started, and gives each media file a length in
 * ShadowMediaPlayer before starting it. playUntil then advances the main looper in 100 ms steps
 * and follows any screen the app opens. Each test compares what is shown with the Store's results,
 * feedback, prizes and posts, read inside synchronized (store).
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
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.CompetitionResultActivity;
import com.selrelor.better.activity.CourseActivity;
import com.selrelor.better.activity.LuchDrawActivity;
import com.selrelor.better.activity.LuchDrawResultActivity;
import com.selrelor.better.activity.PublishBlogActivity;
import com.selrelor.better.activity.PuhchCourseActivity;
import com.selrelor.better.activity.PuhchForEnvelopeActivity;
import com.selrelor.better.activity.discover.EventActivity;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.server.Store;
import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.testing.Screens;
import com.selrelor.better.util.DataInitializer;
import com.selrelor.better.util.FileUtils;
import com.selrelor.better.wiget.SaveDraftDialog;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** The course player, difficulty feedback, the workout result, the lucky draw, check-ins, competition result. */
@RunWith(BetterTestRunner.class)
public class TrainingSessionTest {
    private Application app;
    private Store store;
    /**
     * The user found by phone after the reset; feedback, posts and coins are checked against its
     * id.
     */
    private Store.User me;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BetterServer.get().reset();
        store = BetterServer.get().store();
        me = store.userByPhone("13800000001");
        Screens.logIn(me);
    }

    @Test
    public void coursePlaysItsActionsAndRest_thenResultShowsTimeCoinsKcal_andOpensPublish() {
        CourseActivity player = startCourse("101");
        assertEquals("开合跳", text(player, R.id.course_name_tv));
        // one bar per exercise (4) and a gap for the rest
        assertEquals(5, ((ViewGroup) player.findViewById(R.id.course_control_ll)).getChildCount());

        // Plays up to 120 s until the rest panel shows; null means no other screen opened first.
        assertNull(playUntil(player, R.id.course_rest_rl, 120));
        assertEquals("卷腹", text(player, R.id.course_rest_name_tv));
        assertEquals("15", text(player, R.id.course_rest_count_down_tv));
        // the rest counts down 15 s, then its closing cue plays and the next action starts
        assertNull(playUntil(player, 0, 14));
        assertTrue(player.findViewById(R.id.course_rest_rl).isShown());
        assertNull(playUntil(player, 0, 4));
        assertFalse(player.findViewById(R.id.course_rest_rl).isShown());
        assertEquals("卷腹", text(player, R.id.course_name_tv));
        // Runs on until the player opens the result screen, which playUntil starts and returns.
        Activity result = playUntil(player, 0, 300);
        assertTrue(String.valueOf(result), result instanceof PuhchForEnvelopeActivity);
        assertTrue(player.isFinishing());
        String seconds = result.getIntent().getStringExtra(IntentNavigator.TRAIN_TIME);
        // the elapsed clock of the player is the training time: minutes:seconds shown, seconds sent
        assertEquals(text(player, R.id.course_timer_tv), String.format("%02d:%02d",
                (Integer.parseInt(seconds) - 1) / 60, (Integer.parseInt(seconds) - 1) % 60));
        assertEquals("33", result.getIntent().getStringExtra(IntentNavigator.CALORIE)); // 12 + 10 + 8 + 3

        // Lets the result page's request reach the server, after which the store holds exactly one
        // result.
        Screens.settle(2000);
        Store.Result stored;
        synchronized (store) {
            assertEquals(1, store.results.size());
            stored = store.results.get(0);
        }
        assertEquals(101, stored.courseId);
        assertEquals(Long.parseLong(seconds), stored.trainTime);
        String shown = Screens.texts(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("已完成了【腹肌燃脂入门】第1次"));
        // Minutes are rounded to the nearest whole number. For example, 89 s gives (89 + 30) / 60
        // = 1 minute.
        assertTrue(shown, shown.contains((stored.trainTime + 30) / 60 + "分钟"));
        assertTrue(shown, shown.contains("+" + stored.coins));
        assertTrue(shown, shown.contains(stored.calorie + "大卡"));

        assertEquals("拆封", text(result, R.id.tv_puhch_envelop));
        result.findViewById(R.id.tv_puhch_envelop).performClick();
        Intent publish = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishBlogActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("101", publish.getStringExtra(IntentNavigator.COURSE_ID));
        assertEquals("腹肌燃脂入门", publish.getStringExtra(IntentNavigator.COURSE_NAME));
        assertEquals("1", publish.getStringExtra(IntentNavigator.PROGRESS));
        assertEquals("" + stored.calorie, publish.getStringExtra(IntentNavigator.CALORIE));

        // left after 60 s with 20 kcal counted: the result keeps them
        IntentNavigator.openEnvelope(host(), "0", "101", "" + stored.recordId, "20", "1", "60");
        Activity early = Screens.next(2000);
        Screens.settle(2000);
        shown = Screens.texts(early.getWindow().getDecorView());
        assertTrue(shown, shown.contains("20大卡"));
    }

    @Test
    public void pauseContinuePrevNextVolumeAndQuitDialog() {
        CourseActivity player = startCourse("101");
        Intent again = player.getIntent();
        // A tap 5 s in opens the pause panel on the first action, so its previous arrow is hidden.
        playUntil(player, 0, 5);
        tap(player);
        assertTrue(player.findViewById(R.id.course_continue_rl).isShown());
        assertEquals("开合跳", text(player, R.id.course_continue_name_tv));
        assertFalse("no action before the first", player.findViewById(R.id.course_continue_prev_iv).isShown());
        String clock = text(player, R.id.course_timer_tv);
        playUntil(player, 0, 3);
        assertEquals("paused", clock, text(player, R.id.course_timer_tv));
        player.findViewById(R.id.course_continue_btn_tv).performClick();
        assertFalse(player.findViewById(R.id.course_continue_rl).isShown());
        playUntil(player, 0, 3);
        assertFalse("running", clock.equals(text(player, R.id.course_timer_tv)));

        // next skips the rest; prev comes back
        tap(player);
        player.findViewById(R.id.course_continue_next_iv).performClick();
        playUntil(player, 0, 1);
        assertEquals("卷腹", text(player, R.id.course_name_tv));
        assertFalse(player.findViewById(R.id.course_rest_rl).isShown());
        tap(player);
        player.findViewById(R.id.course_continue_prev_iv).performClick();
        playUntil(player, 0, 1);
        assertEquals("开合跳", text(player, R.id.course_name_tv));

        // the volume panel: the slider's value is kept when the finger lets go
        player.findViewById(R.id.course_volume_iv).performClick();
        assertTrue(player.findViewById(R.id.course_setting_rl).isShown());
        SeekBar volume = (SeekBar) player.findViewById(R.id.course_setting_volume_sb);
        volume.setProgress(80);
        // setProgress alone does not save the value. The stop-tracking callback is called by hand,
        // and it writes key_volume into the course_sp preferences.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(80, app.getSharedPreferences("course_sp", 0).getInt("key_volume", 0));
        player.findViewById(R.id.course_setting_close_iv).performClick();
        assertFalse(player.findViewById(R.id.course_setting_rl).isShown());

        // Back asks first: continue keeps training, stop ends it without a result
        player.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.course_finish_continue_ll).performClick();
        assertFalse(quit.isShowing());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.course_finish_stop_ll).performClick();
        assertTrue(player.isFinishing());
        // After stopping, 2 more seconds open no screen, so no result page follows.
        assertNull(playUntil(player, 0, 2));

        // Starting the same intent again shows the saved volume being read back into the slider.
        CourseActivity next = (CourseActivity) Screens.start(again);
        assertEquals(80, ((SeekBar) next.findViewById(R.id.course_setting_volume_sb)).getProgress());
    }

    @Test
    public void difficultyFeedbackIsStoredAndThanked() {
        CourseActivity player = startCourse("101");
        playUntil(player, 0, 3);
        tap(player);
        // High and low are tapped in the same turn. Only the first is sent, so the store ends with
        // one feedback entry.
        player.findViewById(R.id.course_continue_high_ll).performClick();
        player.findViewById(R.id.course_continue_low_ll).performClick(); // ignored while the first is sent
        Screens.settle(1500);
        synchronized (store) {
            assertEquals(1, store.feedback.size());
            // The kind begins with train, plan 0 and course 101; the content is the course id.
            assertEquals("train:0:101:201511241", store.feedback.get(0).kind);
            assertEquals("101", store.feedback.get(0).content);
            assertEquals(me.id, store.feedback.get(0).userId);
        }
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        thanks.findViewById(R.id.course_feedback_close_btn).performClick();
        assertFalse(thanks.isShowing());
    }

    @Test
    public void luckyDrawShowsTheStoredPrize_voucherNumberIsCopied_coinsAreAdded() {
        boolean voucher = false;
        boolean coin = false;
        // Draws up to 30 times until both a voucher and a coin prize have been seen. Each draw's
        // prize is the last one in the store's list.
        for (int i = 0; i < 30 && !(voucher && coin); i++) {
            int coinsBefore = me.coins;
            LuchDrawResultActivity result = draw();
            Store.Prize prize;
            synchronized (store) {
                prize = store.prizes.get(store.prizes.size() - 1);
            }
            if ("voucher".equals(prize.type)) {
                voucher = true;
                assertTrue(result.findViewById(R.id.rel_luch_voucher).isShown());
                assertEquals(prize.par, text(result, R.id.tv_luch_ticket));
                assertEquals("号码：" + prize.prize, text(result, R.id.tv_luch_ticket_number));
                assertEquals("过期时间：" + prize.expires, text(result, R.id.tv_luch_ticket_time));
                assertTrue("after a course post: the event button", result.findViewById(R.id.image_see_part_r).isShown());
                result.findViewById(R.id.image_luch_copy).performClick();
                ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                assertEquals(prize.prize, clip.getPrimaryClip().getItemAt(0).getText().toString());
                assertEquals("号码已复制到剪贴板", ShadowToast.getTextOfLatestToast());
            } else {
                coin = true;
                assertTrue(result.findViewById(R.id.rel_luch_coin).isShown());
                assertFalse(result.findViewById(R.id.rel_luch_voucher).isShown());
                assertEquals(prize.par, text(result, R.id.tv_luch_get_number));
                // A coin prize adds its par to the user's coins. For example, par "5" on 100 coins
                // gives 105.
                assertEquals(coinsBefore + Integer.parseInt(prize.par), me.coins);
                result.findViewById(R.id.image_see_part).performClick();
                assertEquals(EventActivity.class.getName(),
                        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
        }
        assertTrue(voucher && coin);
    }

    @Test
    public void failedDrawToasts_backAsksBeforeLeaving_withoutAStaleDraftListener() {
        IntentNavigator.openLuckDraw(host(), false);
        LuchDrawActivity draw = (LuchDrawActivity) Screens.next(2000);
        // With the server stopped, the draw request fails; the finally block restarts it so the
        // rest of the test and later tests have a server.
        BetterServer.get().stop();
        try {
            draw.findViewById(R.id.image_luch_box_close_second).performClick();
            Screens.settle(1500);
        } finally {
            BetterServer.start();
        }
        assertEquals("抽奖失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(store.prizes.isEmpty());

        // a publish screen left its draft listener on the shared dialog
        final boolean[] draftSaved = {false};
        SaveDraftDialog.setEnsureListener(new SaveDraftDialog.EnsureListener() {
            @Override
            public void onEnsure() {
                draftSaved[0] = true;
            }
        });
        // Back first shows a leave dialog. Confirming it finishes the draw page without calling
        // the draft listener left on SaveDraftDialog.
        draw.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        assertFalse(draw.isFinishing());
        leave.findViewById(R.id.tv_ensure).performClick();
        assertTrue(draw.isFinishing());
        assertFalse(draftSaved[0]);
    }

    @Test
    public void checkInsOfACourseArePaged() {
        synchronized (store) {
            // Eleven posts for course 101 are added; with the reset store's own check-in they make
            // the 12 the list expects.
            for (int i = 0; i < 11; i++) {
                Store.Post p = new Store.Post();
                p.id = 5000 + i;
                p.userId = me.id;
                p.content = "完成了【腹肌燃脂入门】打卡" + i;
                p.courseId = 101;
                p.courseName = "腹肌燃脂入门";
                p.time = System.currentTimeMillis() - i * 60000L;
                store.posts.add(p);
            }
        }
        IntentNavigator.openPunchCourse(host(), "101");
        PuhchCourseActivity page = (PuhchCourseActivity) Screens.next(2000);
        ListView list = (ListView) page.findViewById(R.id.lv_puhch_course);
        assertEquals(10, rows(list, 10)); // 12 check-ins of course 101, 10 a page
        // pulling up at the end asks for the next page, pulling down for the first again
        PullToRefreshView pull = (PullToRefreshView) page.findViewById(R.id.prview_puhch_course);
        // Here onHeaderRefresh loads the next page, so 10 + 2 rows gives 12; a second call finds
        // nothing more. onFooterRefresh reloads the first page of 10.
        page.onHeaderRefresh(pull);
        assertEquals(12, rows(list, 12));
        page.onHeaderRefresh(pull);
        Screens.settle(1500);
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getCount());
        page.onFooterRefresh(pull);
        Screens.settle(1500);
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void competitionResultGoesToTheEventPage_orCloses() {
        IntentNavigator.openCompetitionResult(host());
        CompetitionResultActivity done = (CompetitionResultActivity) Screens.next(2000);
        // The go button opens the event page and finishes this one; the back button below only
        // finishes.
        done.findViewById(R.id.tv_cimpetition_go_boty).performClick();
        assertEquals(EventActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());

        IntentNavigator.openCompetitionResult(host());
        CompetitionResultActivity again = (CompetitionResultActivity) Screens.next(2000);
        again.findViewById(R.id.tv_train_back).performClick();
        assertTrue(again.isFinishing());
    }

    /** The list's rows once it has the expected count (or after 5 s). */
    private static int rows(ListView list, int expected) {
        // Polls at most 25 turns of 200 ms. If no adapter is ever set it returns 0, so the
        // caller's assertion fails showing the real count.
        for (int i = 0; i < 25 && (list.getAdapter() == null || list.getAdapter().getCount() != expected); i++) {
            Screens.settle(200);
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private Activity host() {
        // A fresh, set-up plain Activity, used only to launch a screen through IntentNavigator.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private LuchDrawResultActivity draw() {
        // Opens the draw page with true, taps the first box, and expects the result page within 3
        // s while the draw page finishes.
        IntentNavigator.openLuckDraw(host(), true);
        LuchDrawActivity draw = (LuchDrawActivity) Screens.next(2000);
        draw.findViewById(R.id.image_luch_box_close_first).performClick();
        Activity result = Screens.next(3000);
        assertTrue(String.valueOf(result), result instanceof LuchDrawResultActivity);
        assertTrue(draw.isFinishing());
        return (LuchDrawResultActivity) result;
    }

    /** The app's media folder as its first start fills it, then a course's page: joining downloads the media and starts the training. */
    private CourseActivity startCourse(String courseId) {
        try {
            // DataInitializer fills the media folder as on the app's first start; an IOException
            // becomes an unchecked failure of the test.
            new DataInitializer(app).initialize();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        IntentNavigator.openCourseDetail(host(), "0", courseId, "0", "0", "0");
        Activity detail = Screens.next(2000);
        Screens.settle(2000);
        detail.findViewById(R.id.sport_day_wraper).performClick();
        Intent intent = null;
        // Polls up to 50 turns of 200 ms (10 s) for the download and unzip to finish and the
        // player to be started.
        for (int i = 0; i < 50 && intent == null; i++) {
            Screens.settle(200);
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("training opened", intent);
        assertEquals(CourseActivity.class.getName(), intent.getComponent().getClassName());
        // the device's part: each media file plays for its length (a video repeat 2 s, a voice cue 0.5 s)
        for (File f : FileUtils.getVideoDirectory(app).listFiles()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(f.getName().endsWith(".mp4") ? 2000 : 500, 0));
        }
        return (CourseActivity) Screens.start(intent);
    }

    /**
     * Lets the device run for at most the given seconds: stops when the view (if not 0) shows, or
     * when the app opens another screen (started and returned).
     */
    private Activity playUntil(Activity a, int viewId, int seconds) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // seconds * 10 steps of 100 ms; for example, 14 s is 140 steps.
        for (int t = 0; t < seconds * 10; t++) {
            main.idleFor(Duration.ofMillis(100));
            // A started screen is checked first in each step, so a new screen ends the wait even
            // when a view is awaited.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return Screens.start(next);
            }
            if (viewId != 0 && a.findViewById(viewId).isShown()) {
                return null;
            }
        }
        // Running out of time is only accepted when no view was awaited; otherwise the assertion
        // fails and names the view.
        assertEquals("view " + viewId + " shown", 0, viewId);
        return null;
    }

    /** A single tap on the player, confirmed once the double-tap time has passed. */
    private static void tap(Activity a) {
        long now = SystemClock.uptimeMillis();
        // Down and up land at the same point 50 ms apart, with no move in between, so they form
        // one tap.
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
