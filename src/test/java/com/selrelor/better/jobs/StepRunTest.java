/*
 * Tests step counting, the outdoor run, run history and the GPS screen, starting from the launcher
 * and the Step tab. setUp gives the device a step counter, enabled GPS with location permission,
 * and a StepService bound by hand, then logs in a fresh user 9900 whose weight of 60 feeds the
 * calorie checks. Tests feed the device through Robolectric shadows: cumulative counter readings
 * via counter(), GPS fixes via fix(), satellite counts via sky.simulateSatellites and a thumb drag
 * via slide(). The workout clock runs on real time, so waitReal keeps the main loop turning
 * against the wall clock. Results are read from on-screen text and from the server's store.
 */
package com.selrelor.better.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.selrelor.better.R;
import com.selrelor.better.activity.Main2Activity;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.activity.StepActivity;
import com.selrelor.better.activity.StepHistoryActivity;
import com.selrelor.better.application.AppApplication;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.server.Store;
import com.selrelor.better.service.StepService;
import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.testing.DeviceLocationManager;
import com.selrelor.better.testing.Screens;
import com.selrelor.better.wiget.CircleBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Step counting, outdoor run, run history, GPS screen, from the Step tab against the stand-in. */
@RunWith(BetterTestRunner.class)
public class StepRunTest {
    /**
     * Milliseconds in a day, 86,400,000; used to move the saved step date two days back.
     */
    private static final long DAY = 24L * 3600_000L;

    private Application app;
    private Store store;
    private Store.User user;
    /**
     * The location manager's shadow, extracted as DeviceLocationManager for satellite simulation.
     * fix() casts the same object to ShadowLocationManager, so fixes and satellites reach the same
     * listeners.
     */
    private DeviceLocationManager sky;
    private ShadowSensorManager sensors;
    private Sensor stepCounter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BetterServer.get().reset();
        store = BetterServer.get().store();
        AppApplication.activityStack.clear();
        // the device: a step counter, GPS switched on and allowed
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // A TYPE_STEP_COUNTER sensor is added so that StepService finds one to register on.
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepCounter);
        // Both location permissions are granted up front, so the GPS paths run without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        sky = (DeviceLocationManager) Shadow.extract(app.getSystemService(Context.LOCATION_SERVICE));
        sky.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the system's part: a bind to StepService (Step tab) gets the service's own binder
        StepService steps = Robolectric.buildService(StepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class),
                steps.onBind(new Intent()));
        // Polls every 100 ms, at most 50 times (5 s), and stops as soon as StepService has a
        // sensor listener registered.
        for (int i = 0; i < 50 && sensors.getListeners().isEmpty(); i++) {
            Screens.settle(100);
        }
        assertFalse("StepService registers its sensor listener", sensors.getListeners().isEmpty());

        // The user is put into the store directly by id and then logged in, so each test starts
        // with no runs and no coins for this user.
        user = new Store.User();
        user.id = 9900;
        user.phone = "13900009900";
        user.nickname = "跑者";
        store.users.put(user.id, user);
        Screens.logIn(user);
        // The weight is committed synchronously before any screen reads it. The calorie checks
        // below use kcal = round(60 × km × 1.03).
        app.getSharedPreferences("novice_sp", 0).edit().putInt("weight", 60).commit();
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity stepTab() {
        Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity main = Screens.next(8000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        Screens.settle(1000);
        main.findViewById(R.id.steps_layout).performClick();
        Screens.settle(1500);
        return (MainActivity) main;
    }

    /** The user leaves the app and comes back to it (home, then the app again). */
    private static void backAndForth(Activity a) {
        // Calls onPause and then onResume directly, without a stop; the settle lets the tab's
        // refresh run.
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(a);
        system.callActivityOnResume(a);
        Screens.settle(1000);
    }

    /**
     * The step fragment is looked up by its tag "step", so this works only after the Step tab has
     * been opened.
     */
    private static View stepView(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("step").getView();
    }

    /**
     * Reads the ring's displayedValue field by reflection, since it is not exposed through a
     * getter used here.
     */
    private static int ring(View stepView) {
        CircleBar ring = (CircleBar) stepView.findViewById(R.id.circle);
        return (Integer) ReflectionHelpers.getField(ring, "displayedValue");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Sends one event whose value is the counter's total since boot, not a delta, and stamps it
     * with the current elapsed realtime.
     */
    private void counter(float total) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepCounter)
                .setValues(new float[] {total}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /** Keeps the main loop running for ms of wall time (the workout's Timer ticks in real time). */
    private static void waitReal(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Screens.settle(100);
        }
    }

    /**
     * The time given to the most recent fix; it starts at 0, so the first fix takes the current
     * time.
     */
    private long fixTime = 0;

    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        // Each fix is at least 6 s after the previous one even though the real wait between fixes
        // is 1.1 s. With a first fix at T, the second gets max(T + 6000, now), which is usually T
        // + 6000.
        fixTime = Math.max(fixTime + 6000, System.currentTimeMillis());
        l.setTime(fixTime);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        ((ShadowLocationManager) sky).simulateLocation(l);
        Screens.settle(200);
    }

    /** The user's thumb drags the slider to its end. */
    private static void slide(Activity a) {
        // The drag starts 6 dp in from the slider's corner, makes ten moves of 32 dp 30 ms apart,
        // and lifts at 326 dp. At a density of 2, that runs from x = 12 px to x = 652 px.
        View slider = a.findViewById(R.id.setp_pause);
        float d = a.getResources().getDisplayMetrics().density;
        float x = 6 * d, y = 6 * d;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x + i * 32 * d, y, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x + 320 * d, y, 0));
        Screens.settle(500);
    }

    /** From the Step tab with a strong sky to the running workout (countdown over). */
    private StepActivity startRun(MainActivity main) {
        // simulateSatellites(6, 8) must show the strong-signal hint, so that the start button
        // opens the workout directly rather than showing the weak-signal dialog.
        sky.simulateSatellites(6, 8);
        Screens.settle(200);
        assertEquals("GPS信号强", text(stepView(main), R.id.gps_remind));
        main.findViewById(R.id.start_movement_btn).performClick();
        Activity run = Screens.next(2000);
        assertTrue(String.valueOf(run), run instanceof StepActivity);
        return (StepActivity) run;
    }

    /**
     * The countdown overlay is visible when the workout opens and gone after 3.6 s of real time.
     */
    private static void countdown(StepActivity run) {
        assertTrue(run.findViewById(R.id.step_bg_layout).isShown());
        waitReal(3600);
        assertFalse("3-2-1 over", run.findViewById(R.id.step_bg_layout).isShown());
    }

    /**
     * Adds a past run straight to the store, with id 7000 plus the current run count and coins of
     * kcal / 10 (150 kcal gives 15). begin and end are in seconds, not milliseconds.
     */
    private Store.Run storedRun(int metres, int kcal, long begin, long end) {
        Store.Run r = new Store.Run();
        r.id = 7000 + store.runs.size();
        r.userId = user.id;
        r.metres = metres;
        r.kcal = kcal;
        r.begin = begin;
        r.end = end;
        r.coins = kcal / 10;
        store.runs.add(r);
        return r;
    }

    // ------------------------------------------------------------------ step counting

    @Test
    public void stepsFromTheCounterFillTheRing_survivingARefreshTheSameDayButNotTheNext() {
        // now is in seconds, matching Store.Run. The run from three days ago covers 2346 m, which
        // the tab shows as "2.35" km.
        long now = System.currentTimeMillis() / 1000;
        storedRun(2346, 150, now - 3 * 24 * 3600, now - 3 * 24 * 3600 + 900);
        MainActivity main = stepTab();
        View step = stepView(main);
        assertEquals("last run's distance (lastUserCounterUrl)", "2.35", text(step, R.id.step_km_vaule));
        assertEquals(0, ring(step));
        sky.simulateSatellites(6, 9);
        Screens.settle(200);
        assertEquals("GPS信号强", text(step, R.id.gps_remind));

        // the counter is a running total since boot: the first reading is the baseline
        counter(5000);
        counter(5001);
        counter(5012);
        Screens.settle(300);
        assertEquals(12, ring(step));
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Today's count is kept in the default preferences under "steps", with "date" in
        // milliseconds, and the date must fall on today.
        assertEquals(12, prefs.getInt("steps", -1));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(prefs.getLong("date", 0))));

        // the app goes to the background and comes back the same day: the tab refreshes, today's steps stay
        backAndForth(main);
        assertEquals(12, ring(step));
        // The baseline of 5000 survives the refresh: 5015 − 5000 gives 15.
        counter(5015);
        Screens.settle(300);
        assertEquals(15, ring(step));
        // the next start of the app the same day shows them too
        main = stepTab();
        assertEquals(15, ring(stepView(main)));

        // the saved steps are from an earlier day: the refresh starts the ring again at 0
        prefs.edit().putLong("date", System.currentTimeMillis() - 2 * DAY).commit();
        backAndForth(main);
        assertEquals(0, ring(stepView(main)));
        assertEquals(0, prefs.getInt("steps", -1));
    }

    // ------------------------------------------------------------------ outdoor run and history

    @Test
    public void outdoorRunFromTheStepTab_isStoredAndListedUnderItsDay() {
        long now = System.currentTimeMillis() / 1000;
        // The earlier run of 3000 m, 185 kcal and 1200 s later appears in the history as "3.00",
        // "185 kcal" and "00:20:00".
        storedRun(3000, 185, now - 2 * 24 * 3600, now - 2 * 24 * 3600 + 1200);
        MainActivity main = stepTab();
        StepActivity run = startRun(main);
        countdown(run);
        sky.simulateSatellites(7, 9);
        Screens.settle(200);
        assertEquals("GPS信号强", text(run, R.id.step_gps_remind));

        LatLng[] track = {new LatLng(30.0, 120.0), new LatLng(30.004, 120.0), new LatLng(30.008, 120.0),
                new LatLng(30.012, 120.0)};
        // The 1.1 s real wait after each fix lets the workout's timer tick between points.
        for (LatLng point : track) {
            fix(point.latitude, point.longitude);
            waitReal(1100);
        }
        // three steps of 0.004° along a meridian, 444.78 m each on the earth's mean radius
        float metres = 1334.34f;
        // 1334.34 m gives "1.33" km; kcal = round(60 × 1.33434 × 1.03) = round(82.46) = 82, so the
        // coins are 82 / 10 = 8.
        String km = String.format("%.2f", metres / 1000f);
        int kcal = Math.round(60 * metres / 1000f * 1.03f);
        assertEquals(km, text(run, R.id.setp_km_vaule));
        assertEquals("" + kcal, text(run, R.id.step_Calories));
        assertFalse("0.00".equals(text(run, R.id.step_speed)));
        // 10 m in 1.9 s and in half a second, in km/h
        assertEquals("18.95", run.formatSpeed(1900, 10f));
        assertEquals("72.00", run.formatSpeed(500, 10f));

        // The size is checked before slide(), so the drag acts on a slider that has actually been
        // laid out.
        View slider = run.findViewById(R.id.setp_pause);
        assertTrue("the slider has a size", slider.getWidth() > 0 && slider.getHeight() > 0);

        slide(run);
        assertTrue("paused: continue / finish", run.findViewById(R.id.step_finish).isShown());
        // The clock text is captured right after pausing; 1.2 s of real time later it must be
        // unchanged.
        String time = text(run, R.id.step_time);
        waitReal(1200);
        assertEquals("the clock stops while paused", time, text(run, R.id.step_time));
        run.findViewById(R.id.step_finish).performClick();
        Screens.settle(1500);

        assertEquals("运动完成", text(run, R.id.top_title));
        assertEquals(km, text(run, R.id.step_finish_km));
        assertEquals("" + kcal, text(run, R.id.step_finish_kca));
        assertEquals("" + kcal / 10, text(run, R.id.step_finish_coin_count));
        // The clock reads H:MM:SS or MM:SS; both are converted to seconds, so "00:05" and
        // "00:00:05" each give 5.
        String[] hms = time.split(":");
        int seconds = hms.length == 3 ? Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2])
                : Integer.parseInt(hms[0]) * 60 + Integer.parseInt(hms[1]);
        assertTrue(seconds >= 3);
        // The finish pace is seconds per km: 5 s over 1.33434 km is 3.75, truncated to 3 by the
        // int cast and then formatted.
        assertEquals(com.selrelor.better.util.CommonUtils.formatDuration((int) (seconds / (metres / 1000f))),
                text(run, R.id.step_finish_tempo_run));
        // the finish map: the whole track, start and end markers, the 1 km marker, the end's info window
        AMap map = ((MapView) run.findViewById(R.id.step_map)).getMap();
        // The last polyline drawn holds one point per fix, 4 in total.
        assertEquals(track.length, map.polylines.get(map.polylines.size() - 1).getPoints().size());
        assertNotNull(map.getShownInfoWindow());

        // Exactly two runs exist, the seeded one and this one. This run's metres are rounded to
        // 1334, its 8 coins are also credited to the user, and begin and end fall within this
        // test's time window in seconds.
        Store.Run stored = store.runs.get(store.runs.size() - 1);
        assertEquals(2, store.runs.size());
        assertEquals(user.id, stored.userId);
        assertEquals(Math.round(metres), stored.metres);
        assertEquals(kcal, stored.kcal);
        assertEquals(kcal / 10, stored.coins);
        assertEquals(kcal / 10, user.coins);
        assertTrue(stored.begin >= now && stored.end >= stored.begin + 3 && stored.end <= now + 60);
        // share the result: map shot, panel and logo composed into one picture
        int shares = ShareAction.sent.size();
        run.findViewById(R.id.top_share).performClick();
        Screens.settle(500);
        PopupWindow board = shadowOf(app).getLatestPopupWindow();
        assertTrue(board.isShowing());
        board.getContentView().findViewById(R.id.lin_share_wx_circle).performClick();
        Screens.settle(500);
        assertFalse(board.isShowing());
        ShareAction shared = ShareAction.sent.get(shares);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.platform);
        assertNotNull(shared.media);

        // Once the run is finished, back closes the screen; mid-run it does nothing.
        run.onBackPressed();
        assertTrue("back leaves once finished", run.isFinishing());

        // the history, newest day first
        main.findViewById(R.id.step_histroy_rl).performClick();
        Activity history = Screens.next(2000);
        assertTrue(String.valueOf(history), history instanceof StepHistoryActivity);
        Screens.settle(1500);
        String shown = Screens.texts(history.getWindow().getDecorView());
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
        String today = day.format(new Date()), earlier = day.format(new Date((now - 2 * 24 * 3600) * 1000));
        assertTrue(shown, shown.contains("运动记录"));
        // Newest first: today's date comes before this run's km, which comes before the earlier
        // date, which comes before "3.00".
        int at = shown.indexOf(today), km1 = shown.indexOf(km), at2 = shown.indexOf(earlier), km2 = shown.indexOf("3.00");
        assertTrue(shown, at >= 0 && at < km1 && km1 < at2 && at2 < km2);
        assertTrue(shown, shown.contains(kcal + " kcal") && shown.contains("185 kcal") && shown.contains("00:20:00"));
    }

    @Test
    public void runUnder10mAsksToConfirmBeforeItEnds() {
        // No fixes are sent during this run, so its distance stays at 0 m, below the 10 m limit.
        MainActivity main = stepTab();
        StepActivity run = startRun(main);
        countdown(run);
        run.onBackPressed();
        assertFalse("back does nothing mid-run", run.isFinishing());
        slide(run);
        run.findViewById(R.id.step_continue).performClick();
        Screens.settle(200);
        assertTrue("continue brings the slider back", run.findViewById(R.id.setp_pause).isShown());
        slide(run);

        // Finishing a run this short asks for confirmation. Cancel stores nothing and leaves the
        // paused buttons on screen.
        run.findViewById(R.id.step_finish).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("本次运动距离太短，确定要结束运动吗？", text(ask.getWindow().getDecorView(), R.id.tv_ship));
        ask.findViewById(R.id.tv_cancel).performClick();
        Screens.settle(1000);
        assertFalse(ask.isShowing());
        assertTrue(store.runs.isEmpty());
        assertTrue(run.findViewById(R.id.step_finish).isShown());

        // Confirming stores a run of 0 m and shows "0.00" km and a pace of "00:00:00".
        run.findViewById(R.id.step_finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        Screens.settle(1500);
        assertEquals("0.00", text(run, R.id.step_finish_km));
        assertEquals("00:00:00", text(run, R.id.step_finish_tempo_run));
        assertEquals(1, store.runs.size());
        assertEquals(0, store.runs.get(0).metres);
    }

    @Test
    public void weakOrOffGpsOpensTheDialogFirst() {
        MainActivity main = stepTab();
        View step = stepView(main);
        // simulateSatellites(2, 7) gives the middle hint, and the start button then opens the
        // weak-signal dialog instead of the workout.
        sky.simulateSatellites(2, 7);
        Screens.settle(200);
        assertEquals("GPS信号一般", text(step, R.id.gps_remind));

        // weak: 取消 stays on the tab, 继续运动 starts the workout anyway
        main.findViewById(R.id.start_movement_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View w = dialog.getWindow().getDecorView();
        assertEquals("GPS信号弱", text(w, R.id.weak_title));
        assertEquals("继续运动", text(w, R.id.dialog_ok));
        w.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        // After cancel, no activity starts within 500 ms.
        assertNull(Screens.next(500));
        main.findViewById(R.id.start_movement_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Activity run = Screens.next(2000);
        assertTrue(String.valueOf(run), run instanceof StepActivity);
        // The workout is finished so that the tab is in front again for the GPS-off checks.
        run.finish();

        // GPS switched off: the hint says so, and the dialog leads to the location settings
        sky.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Screens.settle(300);
        assertEquals("GPS未开启", text(step, R.id.gps_remind));
        main.findViewById(R.id.start_movement_btn).performClick();
        w = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("GPS未开启，无法记录运动轨迹，请先开启GPS", text(w, R.id.gps_vaule));
        assertEquals("去设置", text(w, R.id.dialog_ok));
        w.findViewById(R.id.dialog_ok).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // each screen drops its GPS switch receiver when destroyed: the workout, then the step tab
        Intent changed = new Intent(LocationManager.PROVIDERS_CHANGED_ACTION);
        int receivers = shadowOf(app).getReceiversForIntent(changed).size();
        Instrumentation system = new Instrumentation();
        system.callActivityOnDestroy(run);
        assertEquals(receivers - 1, shadowOf(app).getReceiversForIntent(changed).size());
        system.callActivityOnDestroy(main);
        assertEquals(receivers - 2, shadowOf(app).getReceiversForIntent(changed).size());
    }

    // ------------------------------------------------------------------ GPS screen

    @Test
    public void gpsScreenCountsSatellitesInToasts_orAsksForGps() {
        // With GPS off, the GPS screen shows a toast, opens the location settings and registers no
        // GPS status listener.
        sky.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity off = Screens.start(new Intent(app, Main2Activity.class));
        assertEquals("请开启GPS导航...", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
        assertTrue(sky.getGpsStatusListeners().isEmpty());

        sky.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup() takes the activity through create, start and resume, so it is listening when the
        // satellites arrive.
        org.robolectric.android.controller.ActivityController<Main2Activity> gps =
                Robolectric.buildActivity(Main2Activity.class, new Intent(app, Main2Activity.class)).setup();
        // The toast text follows the first argument to simulateSatellites: 3, then 6.
        sky.simulateSatellites(3, 8);
        Screens.settle(300);
        assertEquals("3", ShadowToast.getTextOfLatestToast());
        sky.simulateSatellites(6, 8);
        Screens.settle(300);
        assertEquals("6", ShadowToast.getTextOfLatestToast());
        // After pause, stop and destroy, a further update leaves the latest toast at "6", so the
        // listener is gone.
        gps.pause().stop().destroy();
        sky.simulateSatellites(2, 8);
        Screens.settle(300);
        assertEquals("no longer listening once closed", "6", ShadowToast.getTextOfLatestToast());
    }
}
