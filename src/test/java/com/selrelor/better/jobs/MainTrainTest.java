/*
 * Drives the app from its launcher intent through MainActivity's tabs, the Train home tab and the
 * course catalogue screen, with the BetterServer store as the backend. Each test puts users,
 * records and results straight into the Store that setUp resets, logs in with Screens.logIn, then
 * launches the app and reads the screens' views. Pulls are imitated with drag, which replays touch
 * events on a pull view, and row clicks with clickRow. Assertions also check the Store's request
 * log and the intents an activity starts, which Robolectric's shadows record without opening the
 * next screen.
 */
package com.selrelor.better.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.activity.NoviceCollectionActivity;
import com.selrelor.better.activity.TrainFilterActivity;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.activity.traindetail.TrainCourseDetailActivity;
import com.selrelor.better.activity.traindetail.TrainPlanDetailActivity;
import com.selrelor.better.application.AppApplication;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.server.Store;
import com.selrelor.better.service.StepService;
import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** Main tabs, Train home, course catalogue, from the launcher against the backend stand-in. */
@RunWith(BetterTestRunner.class)
public class MainTrainTest {
    /**
     * Milliseconds in one day (24 × 3,600,000 = 86,400,000); the L suffixes keep the product in
     * long arithmetic.
     */
    private static final long DAY = 24L * 3600_000L;

    private Application app;
    /**
     * Read after reset in setUp; tests change its users, records and results directly, and the app
     * sees the change on its next load, such as the reload a pull starts.
     */
    private Store store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset comes first so that the store() read next refers to the store as reset, not to
        // data an earlier test added.
        BetterServer.get().reset();
        store = BetterServer.get().store();
        // The stack is static and so outlives a single test; emptying it keeps activities from an
        // earlier test out of this one.
        AppApplication.activityStack.clear();
        // the system's part: a bind to StepService (Step tab) gets the service's own binder
        StepService steps = Robolectric.buildService(StepService.class).create().get();
        // Maps the StepService component to the binder returned by the service's own onBind, so a
        // bindService from the Step tab is handed a binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class),
                steps.onBind(new Intent()));
    }

    /** Stores what a login stores for the stand-in's user u: its session, the user, the prefs. */
    private void logIn(Store.User u) {
        Screens.logIn(u);
    }

    private Store.User newUser() {
        Store.User u = new Store.User();
        // The id grows with the map: with 3 users already stored the new user gets 9003, so two
        // calls in one test give different ids.
        u.id = 9000 + store.users.size();
        u.phone = "13900000000";
        u.nickname = "新人";
        store.users.put(u.id, u);
        return u;
    }

    private Store.Record joined(Store.User u, long planId, long courseId) {
        Store.Record rec = new Store.Record();
        // Ids follow the list size (5000, then 5001, and so on); the tests pass planId 0 for a
        // single-course record and courseId 0 for a plan record.
        rec.id = 5000 + store.records.size();
        rec.userId = u.id;
        rec.planId = planId;
        rec.courseId = courseId;
        store.records.add(rec);
        return rec;
    }

    /**
     * Adds a finished training for u under rec, copying the record's plan id; courseId is passed
     * separately so a plan record can log a course other than its own courseId, as the plan record
     * does with 201. seconds goes to trainTime, kcal to calorie and when, in epoch milliseconds,
     * to time.
     */
    private void trained(Store.User u, Store.Record rec, long courseId, long seconds, long kcal, long when) {
        Store.Result res = new Store.Result();
        res.id = 6000 + store.results.size();
        res.userId = u.id;
        res.recordId = rec.id;
        res.planId = rec.planId;
        res.courseId = courseId;
        res.trainTime = seconds;
        res.calorie = kcal;
        res.time = when;
        store.results.add(res);
    }

    private MainActivity launchMain() {
        // Starts whatever activity the package declares for the launcher, so any screens before
        // MainActivity run first.
        Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // String.valueOf keeps the failure message readable when the next activity is null or of
        // another type.
        Activity main = Screens.next(8000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // Gives the tabs' loads time to finish before tests read their views.
        Screens.settle(1500);
        return (MainActivity) main;
    }

    private static Fragment tab(FragmentActivity a, String tag) {
        // Returns null for a tab whose fragment has not been added yet; the tags used are "train",
        // "step", "discover" and "mine".
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        // isShown is false when the view or any ancestor is not VISIBLE, so a view inside a hidden
        // container counts as hidden.
        return root.findViewById(id).isShown();
    }

    /** A finger drag on v from y0 to y1 (down, moves, up), as the user pulls a list. */
    private static void drag(View v, float y0, float y1) {
        // Every event shares the down time t and x 50. For drag(v, 100, 500): moves at y 180, 260,
        // 340, 420 and 500 at t+20 to t+100, then the up at 500 at t+120.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y1, 0));
        // Lets the load the pull triggered finish before the caller reads the list.
        Screens.settle(2000);
    }

    private static void clickRow(ListView list, int position) {
        // The adapter of a ListView with header views counts those headers, so position indexes
        // headers and rows together; the same number is passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The texts of each row the list's adapter makes, rows split by '|'. */
    private static String rows(ListView list) {
        // Each row is built fresh with no convertView, so this reads what the adapter renders for
        // every position, headers included, without scrolling the list.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), sb);
            sb.append('|');
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Only TextViews that are themselves VISIBLE are taken, each followed by a space, and
        // Buttons and EditTexts count because they are TextViews. ViewGroups are walked whatever
        // their own visibility, so text inside a hidden group still shows up here.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static void pressBack(Activity a) {
        // A full key press: a down event, then an up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Keeps AppApplication.exitApp's System.exit from ending the test JVM, and notes the status. */
    private static final class ExitTrap extends SecurityManager {
        /**
         * Null until checkExit runs, then the status passed to System.exit.
         */
        Integer status;

        /**
         * An empty body lets every other permission check pass, so installing this manager only
         * changes what System.exit does.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int s) {
            status = s;
            // Throwing stops System.exit from going on, so the JVM keeps running and the exception
            // reaches the test.
            throw new SecurityException("exit " + s);
        }
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        logIn(store.userByPhone("13800000001"));
        MainActivity main = launchMain();
        // Train is the tab shown at start.
        assertTrue(tab(main, "train").isVisible());
        int[] tabs = {R.id.steps_layout, R.id.find_layout, R.id.my_layout, R.id.train_layout};
        String[] tags = {"step", "discover", "mine", "train"};
        for (int i = 0; i < tabs.length; i++) {
            // Each click must leave only its own tab visible; f != null is part of the check
            // because a tab's fragment may not exist before it is first opened.
            main.findViewById(tabs[i]).performClick();
            Screens.settle(1500);
            for (String t : tags) {
                Fragment f = tab(main, t);
                assertEquals(t + " after " + tags[i], t.equals(tags[i]), f != null && f.isVisible());
            }
        }
        // Going through the tabs made the app request user/switch_settings.json at least once.
        assertTrue(store.requests.contains("user/switch_settings.json"));

        pressBack(main);
        // The first back press only shows the toast and leaves the activity running.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        ExitTrap trap = new ExitTrap();
        // Installed only around the second press, the one that reaches System.exit.
        System.setSecurityManager(trap);
        try {
            pressBack(main);
        } catch (SecurityException expected) {
            // exitApp ends the process after finishing the activities
        } finally {
            // Removed in finally so the rest of the tests in this JVM run without the trap,
            // whatever the press threw.
            System.setSecurityManager(null);
        }
        // Status 0 shows exit was called with a normal status, and isFinishing shows the activity
        // had been finished first.
        assertEquals(Integer.valueOf(0), trap.status);
        assertTrue(main.isFinishing());
    }

    @Test
    public void trainHomeShowsStandInFiguresCoursesAndFoods_pullReloads_rowOpensPlan() {
        Store.User u = store.userByPhone("13800000002");
        // A plan record for plan 1 and a single-course record for course 102.
        Store.Record plan = joined(u, 1, 0);
        Store.Record single = joined(u, 0, 102);
        long now = System.currentTimeMillis();
        // One result a day ago and one now: two training days, 600 + 330 = 930 seconds in all.
        trained(u, plan, 201, 600, 80, now - DAY);
        trained(u, single, 102, 330, 45, now);
        logIn(u);
        MainActivity main = launchMain();
        View home = tab(main, "train").getView();
        assertEquals("训练表", text(home, R.id.tv_train_title));
        assertEquals("16", text(home, R.id.tv_train_minute)); // (600 + 330 + 30) / 60
        assertEquals("2", text(home, R.id.tv_train_day));
        // 80 + 45 kcal from the two results.
        assertEquals("125", text(home, R.id.tv_train_heat));
        ListView list = (ListView) home.findViewById(R.id.lv_train_course);
        String rows = rows(list);
        // Both joined items are listed, the plan with its day progress.
        assertTrue(rows, rows.contains("21天燃脂计划") && rows.contains("第2天/共3天") && rows.contains("翘臀塑形"));
        // With courses joined, the empty-course tip is hidden.
        assertFalse(shown(home, R.id.lin_train_empty_course));
        // food carousel: one page per food, "type" and "time" from the food's name
        ViewPager foods = (ViewPager) home.findViewById(R.id.custom_viewPager);
        assertEquals(4, foods.getAdapter().getCount());
        assertEquals("早餐", text(home, R.id.tv_train_food_type));
        assertEquals("07:00-09:00", text(home, R.id.tv_train_food_time));
        // With smoothScroll false the pager jumps straight to the page, and settle lets the type
        // and time labels follow it.
        foods.setCurrentItem(1, false);
        Screens.settle(1000);
        assertEquals("午餐", text(home, R.id.tv_train_food_type));
        foods.setCurrentItem(3, false);
        Screens.settle(1000);
        assertEquals("夜宵", text(home, R.id.tv_train_food_type));

        // a course joined elsewhere shows after a pull down
        joined(u, 0, 104);
        // Course 104 was added to the store after the first load, so it can only appear through
        // the reload this downward drag starts.
        drag(home.findViewById(R.id.prview_train), 100, 500);
        // Headers are subtracted because the adapter count includes them; the 3 rows are the plan
        // and the two single courses.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertTrue(rows(list).contains("全身唤醒"));

        // Position 1 is the plan row, as the extras checked below show; both ids travel as
        // strings.
        clickRow(list, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainPlanDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra(IntentNavigator.PLAN_ID));
        assertEquals("" + plan.id, open.getStringExtra(IntentNavigator.RECORD_ID));
    }

    @Test
    public void newUserSeesUnguidedTip_thenGuidedTipWhenHisCoursesAreQuit() {
        Store.User u = newUser();
        logIn(u);
        MainActivity main = launchMain();
        View home = tab(main, "train").getView();
        // No results yet, so zero minutes.
        assertEquals("0", text(home, R.id.tv_train_minute));
        assertTrue(shown(home, R.id.lin_train_empty_course));
        assertTrue(shown(home, R.id.tv_train_custom_course));
        assertFalse(shown(home, R.id.lv_train_course));
        // The custom-course link opens the novice collection screen.
        home.findViewById(R.id.tv_train_custom_course).performClick();
        assertEquals(NoviceCollectionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // trained once, then quit: a record but no course
        Store.Record rec = joined(u, 0, 101);
        trained(u, rec, 101, 300, 40, System.currentTimeMillis());
        // Marked quit after training, so the result still counts toward the totals while the
        // record gives no course row.
        rec.quit = true;
        drag(home.findViewById(R.id.prview_train), 100, 500);
        // The 300 seconds trained show as 5 minutes.
        assertEquals("5", text(home, R.id.tv_train_minute));
        assertTrue(shown(home, R.id.lin_train_empty_course));
        // The empty tip stays but the custom-course link is gone, which sets apart a user who has
        // trained from a new one.
        assertFalse(shown(home, R.id.tv_train_custom_course));
    }

    @Test
    public void catalogueFiltersByTwoRowsPagesPastTheEnd_andRowOpensCourse() {
        logIn(store.userByPhone("13800000003"));
        MainActivity main = launchMain();
        // This view on the Train home opens the catalogue screen.
        tab(main, "train").getView().findViewById(R.id.tv_train_add2).performClick();
        Activity filter = Screens.next(2000);
        assertTrue(filter instanceof TrainFilterActivity);
        Screens.settle(1500);
        ListView courses = (ListView) filter.findViewById(R.id.lv_train_filter_course);
        ListView select = (ListView) filter.findViewById(R.id.lv_train_filter_select);
        // Opening the screen loads plans first.
        assertTrue(store.requests.contains("train/plan_query.json"));
        String plans = rows(courses);
        assertTrue(plans, plans.contains("21天燃脂计划") && plans.contains("哑铃增肌计划"));

        // difficulty 零基础: the plans narrow to one
        filter.findViewById(R.id.rel_train_filter_difficult).performClick();
        // The difficulty bar opens the select list, whose row 1 is 零基础.
        assertTrue(select.isShown());
        assertEquals("零基础", select.getAdapter().getItem(1));
        clickRow(select, 1);
        Screens.settle(1500);
        // Picking a row closes the list, writes the choice on the bar and reloads the plans.
        assertFalse(select.isShown());
        assertEquals("零基础", text(filter.getWindow().getDecorView(), R.id.tv_train_filter_difficult));
        assertEquals(1, courses.getAdapter().getCount());
        assertTrue(rows(courses).contains("21天燃脂计划"));

        // single courses keep the difficulty; position 腹 narrows them to one
        filter.findViewById(R.id.tv_train_filter_single).performClick();
        Screens.settle(1500);
        // Switching to single courses sends course_query, and the difficulty chosen for plans
        // still applies.
        assertTrue(store.requests.contains("train/course_query.json"));
        String singles = rows(courses);
        assertTrue(singles, singles.contains("腹肌燃脂入门") && singles.contains("全身唤醒") && !singles.contains("翘臀塑形"));
        filter.findViewById(R.id.rel_train_filter_position).performClick();
        // Row 5 of the position list is 腹; picking it narrows the singles to one course.
        assertEquals("腹", select.getAdapter().getItem(5));
        clickRow(select, 5);
        Screens.settle(1500);
        assertEquals(1, courses.getAdapter().getCount());
        assertTrue(rows(courses).contains("腹肌燃脂入门"));

        // a pull up asks for page 2, which is past the end
        ShadowToast.reset();
        // An upward drag from 400 to 100 is the pull-up that asks for the next page.
        drag(filter.findViewById(R.id.prview_train_filter), 400, 100);
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        // The empty page adds nothing to the list.
        assertEquals(1, courses.getAdapter().getCount());
        // a pull down reloads page 1 in place
        drag(filter.findViewById(R.id.prview_train_filter), 100, 500);
        // Reloading page 1 replaces the rows rather than adding to them, so the count stays 1.
        assertEquals(1, courses.getAdapter().getCount());

        // Row 0, the one course left, opens its detail screen with its id as a string.
        clickRow(courses, 0);
        Intent open = shadowOf(filter).getNextStartedActivity();
        assertEquals(TrainCourseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra(IntentNavigator.COURSE_ID));
    }
}
