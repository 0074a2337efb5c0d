/*
 * Drives the app's account screens under Robolectric against BetterServer's in-memory Store, which
 * setUp resets before each test: password login from the launcher, form and server error toasts,
 * SMS-code registration, the three third-party login buttons, password recovery, and the novice
 * questionnaire with its result page. Each test starts activities through Screens, types into
 * TextViews and clicks views. It then waits with Screens.next or settleUntil before asserting on
 * toasts, the first_pref and novice_sp preferences, LoginPrefs, JsonCache and the Store's users,
 * SMS codes and tags. setUp must run first so that no session, user bean or first-run flag carries
 * over from an earlier test.
 */
package com.selrelor.better.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.FindPasswordActivity;
import com.selrelor.better.activity.LoginActivity;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.activity.NoviceCollectionActivity;
import com.selrelor.better.activity.NoviceResultActivity;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.server.Store;
import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.testing.Screens;
import com.selrelor.better.util.JsonCache;
import com.selrelor.better.util.LoginPrefs;
import com.selrelor.better.wiget.wheelview.WheelView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** Login, register, third-party login, find password, novice questionnaire. */
@RunWith(BetterTestRunner.class)
public class AccountTest {
    /**
     * Credentials the reset Store is expected to hold; tests look this user up with
     * userByPhone(SEED_PHONE) instead of hard-coding an id.
     */
    private static final String SEED_PHONE = "13800000001";
    private static final String SEED_PASSWORD = "better123";
    /**
     * Read once at class load. The questionnaire's year wheel starts at YEAR - 70, so a year's
     * wheel index is year - (YEAR - 70), and the calorie formulas use YEAR - birth year as the
     * age.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private Application app;
    /**
     * Taken from the server after the reset in setUp, so assertions read the same Store the app's
     * requests change during the test.
     */
    private Store store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The reset comes before store() is read, so the test sees freshly seeded data and not
        // changes left by an earlier test.
        BetterServer.get().reset();
        store = BetterServer.get().store();
        // Clearing the cached sid and user bean makes the app treat the device as signed out,
        // whatever the previous test signed in.
        BaseConfig.getInstance().sid = null;
        BaseConfig.getInstance().setUserBean(null);
        // isFirstIn=false skips the first-run path, so the launcher goes on to the login screen.
        // commit() writes synchronously, so the value is in place before any activity reads it.
        app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
    }

    @Test
    public void passwordLoginFromStartOpensMainAndStoresUser() {
        launch();
        // Screens.next waits up to the given milliseconds for the next started activity; a
        // signed-out launch is expected to reach LoginActivity.
        Activity login = Screens.next(8000);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.ed_phone_num, SEED_PHONE);
        type(login, R.id.ed_psd, SEED_PASSWORD);
        click(login, R.id.btn_login);

        // A successful login must start MainActivity and also finish the login screen.
        assertTrue(Screens.next(10000) instanceof MainActivity);
        assertTrue(login.isFinishing());
        Store.User seed = store.userByPhone(SEED_PHONE);
        SharedPreferences first = app.getSharedPreferences("first_pref", 0);
        assertTrue(first.getBoolean("isLogin", false));
        // The sid saved on the device must resolve, through the Store's sessions, to the seeded
        // user.
        assertEquals(seed, store.userOf(first.getString("sid", null)));
        // The user id lands in three places (LoginPrefs, the JsonCache UserBean and BaseConfig's
        // bean), and all three must agree with the Store.
        assertEquals("" + seed.id, LoginPrefs.getInstance(app).getString("user_id"));
        UserBean cached = (UserBean) JsonCache.loadObject(app, "UserBean");
        assertEquals("" + seed.id, cached.getUserId());
        assertEquals(seed.nickname, BaseConfig.getInstance().getUserBean(app).getNickname());
    }

    @Test
    public void loginChecksFormThenShowsServerErrors() {
        Activity login = startLogin();
        // Each row holds a phone, a password and the expected toast. The first four fail the local
        // checks (an empty or 7-digit phone, an empty or 5-character password). The last two reach
        // the server and show its error for a wrong password or an unknown phone.
        String[][] cases = {
                {"", SEED_PASSWORD, app.getString(R.string.login_tips)},
                {"1380000", SEED_PASSWORD, app.getString(R.string.login_tips)},
                {SEED_PHONE, "", app.getString(R.string.login_psw_tips)},
                {SEED_PHONE, "abc12", app.getString(R.string.login_psw_tips)},
                {SEED_PHONE, "wrong123", app.getString(R.string.error_password)},
                {"13912345678", SEED_PASSWORD, app.getString(R.string.error_user_not_exists)},
        };
        for (String[] c : cases) {
            // Resetting before each click makes the wait below end on this case's toast, not on
            // the one left by the previous case.
            ShadowToast.reset();
            type(login, R.id.ed_phone_num, c[0]);
            type(login, R.id.ed_psd, c[1]);
            click(login, R.id.btn_login);
            settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // The assertion message names the failing case, e.g. "1380000/better123".
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case may start an activity or mark the device as logged in.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(app.getSharedPreferences("first_pref", 0).getBoolean("isLogin", false));
        // the password fields keep digits and letters only, typed one character at a time
        type(login, R.id.ed_psd, "");
        // Appending one character at a time runs the password filter on each keystroke: "ab
        // c!12_3" loses the space, "!" and "_" and becomes "abc123".
        for (char ch : "ab c!12_3".toCharArray()) {
            ((TextView) login.findViewById(R.id.ed_psd)).append("" + ch);
        }
        assertEquals("abc123", text(login, R.id.ed_psd));
        // and pasted at once
        type(login, R.id.ed_psd, "ab c!12_3");
        assertEquals("abc123", text(login, R.id.ed_psd));
    }

    @Test
    public void registerWithSmsCodeOpensQuestionnaire() {
        Activity login = startLogin();
        // tv_register swaps the login panel for the register panel; the settle lets that posted
        // work finish before visibility is checked.
        click(login, R.id.tv_register);
        Screens.settle(600);
        assertTrue(login.findViewById(R.id.ll_register).isShown());
        assertFalse(login.findViewById(R.id.ll_login).isShown());

        String phone = "13912345678";
        type(login, R.id.ed_register_name, phone);
        click(login, R.id.btn_get_code);
        // The code is read from the Store's smsCodes, so the test works whatever code the server
        // generates.
        settleUntil(() -> store.smsCodes.containsKey(phone));
        String code = store.smsCodes.get(phone);
        // While the resend countdown runs, btn_get_code is hidden and get_sms_verify_code shows a
        // whole number of seconds.
        assertFalse(login.findViewById(R.id.btn_get_code).isShown());
        assertTrue(text(login, R.id.get_sms_verify_code).matches("\\d+ 秒后重新获取"));

        type(login, R.id.ed_register_code, code);
        type(login, R.id.ed_register_psd, "pass1234");
        // Registration reuses btn_login; with the register panel shown, the click sends the phone,
        // the code and the password.
        click(login, R.id.btn_login);
        Activity novice = Screens.next(10000);
        assertTrue(novice instanceof NoviceCollectionActivity);
        Store.User u = store.userByPhone(phone);
        // The new account keeps the typed password and has firstLogin set, and it is the
        // questionnaire, not MainActivity, that opens.
        assertEquals("pass1234", u.password);
        assertTrue(u.firstLogin);
        assertEquals("" + u.id, LoginPrefs.getInstance(app).getString("user_id"));
        assertEquals(u, store.userOf(app.getSharedPreferences("first_pref", 0).getString("sid", null)));
        // The questionnaire opens on the first entry of novice_arrays.
        assertEquals(app.getResources().getStringArray(R.array.novice_arrays)[0], text(novice, R.id.novice_message));
    }

    @Test
    public void registerRejectsMissingOrWrongCodeAndKnownPhone() {
        Activity login = startLogin();
        click(login, R.id.tv_register);
        Screens.settle(600);
        String phone = "13912345678";
        // A 7-digit phone is refused before any request, so the toast is read at once without
        // settling.
        type(login, R.id.ed_register_name, "1391234");
        click(login, R.id.btn_get_code);
        assertEquals(app.getString(R.string.login_tips), ShadowToast.getTextOfLatestToast());

        type(login, R.id.ed_register_name, phone);
        type(login, R.id.ed_register_psd, "pass1234");
        // With no code typed, registration stops locally with register_code_tips.
        click(login, R.id.btn_login);
        assertEquals(app.getString(R.string.register_code_tips), ShadowToast.getTextOfLatestToast());

        // A code typed before any was requested for this phone is answered by the server with
        // error_sms_invalid.
        type(login, R.id.ed_register_code, "000000");
        ShadowToast.reset();
        click(login, R.id.btn_login);
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.error_sms_invalid), ShadowToast.getTextOfLatestToast());

        click(login, R.id.btn_get_code);
        settleUntil(() -> store.smsCodes.containsKey(phone));
        String code = store.smsCodes.get(phone);
        // This picks a code that surely differs from the issued one: "111111" if the server
        // happened to issue "000000", otherwise "000000". The server answers error_sms_wrong,
        // btn_get_code is shown again with its retry text, and no user is created.
        type(login, R.id.ed_register_code, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        click(login, R.id.btn_login);
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.error_sms_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.btn_get_code).isShown());
        assertEquals("重新获取验证码", text(login, R.id.btn_get_code));
        assertNull(store.userByPhone(phone));

        // a phone that already has an account: the toast, and the login form comes back
        type(login, R.id.ed_register_name, SEED_PHONE);
        click(login, R.id.btn_get_code);
        settleUntil(() -> store.smsCodes.containsKey(SEED_PHONE));
        type(login, R.id.ed_register_code, store.smsCodes.get(SEED_PHONE));
        ShadowToast.reset();
        click(login, R.id.btn_login);
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The extra settle lets the screen switch back to the login panel after the error toast.
        Screens.settle(600);
        assertEquals(app.getString(R.string.error_user_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.ll_login).isShown());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thirdPartyLoginRegistersEachPlatformUserOnce() {
        // Buttons and the platformType the Store records for each, matched by index.
        int[] buttons = {R.id.btn_login_qq, R.id.btn_login_wechat, R.id.btn_login_weibo};
        String[] types = {"qq", "weixin", "weibo"};
        // A baseline count, so the assertions hold however many users the seed contains.
        int users = store.users.size();
        for (int i = 0; i < buttons.length; i++) {
            // A fresh LoginActivity for each platform, because each successful sign-in moves on to
            // the questionnaire.
            Activity login = startLogin();
            click(login, buttons[i]);
            assertTrue(types[i], Screens.next(10000) instanceof NoviceCollectionActivity);
            // LoginPrefs keeps the id as a String, while Store.users is keyed by Integer, hence
            // the conversion.
            Store.User u = store.users.get(Integer.valueOf(LoginPrefs.getInstance(app).getString("user_id")));
            assertEquals(types[i], u.platformType);
            assertFalse(u.platformId.isEmpty());
            assertEquals(u.nickname, BaseConfig.getInstance().getUserBean(app).getNickname());
            assertEquals(u, store.userOf(app.getSharedPreferences("first_pref", 0).getString("sid", null)));
        }
        // Exactly one new account per platform.
        assertEquals(users + 3, store.users.size());
        // signing in with Weibo again finds the same account
        click(startLogin(), R.id.btn_login_weibo);
        Screens.next(10000);
        // The count stays at users + 3, and the signed-in account is the one recorded for weibo.
        assertEquals(users + 3, store.users.size());
        assertEquals("weibo", store.users.get(Integer.valueOf(LoginPrefs.getInstance(app).getString("user_id"))).platformType);
    }

    @Test
    public void thirdPartyLoginRefusedShowsAuthFailure() {
        // Removing WEIXIN from UMShareAPI.installed makes the WeChat authorization fail, so no
        // request reaches the Store.
        UMShareAPI.installed.remove(SHARE_MEDIA.WEIXIN);
        try {
            Activity login = startLogin();
            int users = store.users.size();
            click(login, R.id.btn_login_wechat);
            settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            Screens.settle(600);
            assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertEquals(users, store.users.size());
        } finally {
            // installed is a static set, so WEIXIN is put back even when an assertion fails;
            // otherwise later tests would see WeChat missing.
            UMShareAPI.installed.add(SHARE_MEDIA.WEIXIN);
        }
    }

    @Test
    public void findPasswordFillsTheSmsCode() {
        // Started directly, without any login.
        Activity find = Screens.start(new Intent(app, FindPasswordActivity.class));
        click(find, R.id.btn_get_code);
        // An empty phone field fails the local check with login_tips.
        assertEquals(app.getString(R.string.login_tips), ShadowToast.getTextOfLatestToast());

        // a number the server refuses: no code, the button is offered again
        type(find, R.id.find_password_phone, "12345");
        click(find, R.id.btn_get_code);
        // The button becoming enabled again marks the refused request as answered; the code field
        // stays empty.
        settleUntil(() -> find.findViewById(R.id.btn_get_code).isEnabled());
        assertEquals("", text(find, R.id.ed_security_code));
        assertTrue(find.findViewById(R.id.btn_get_code).isEnabled());
        assertEquals("重新获取验证码", text(find, R.id.btn_get_code));

        type(find, R.id.find_password_phone, SEED_PHONE);
        click(find, R.id.btn_get_code);
        // This screen fills the code field itself once the server issues a code.
        settleUntil(() -> text(find, R.id.ed_security_code).length() > 0);
        assertEquals(store.smsCodes.get(SEED_PHONE), text(find, R.id.ed_security_code));
        assertFalse(find.findViewById(R.id.btn_get_code).isEnabled());
        assertTrue(text(find, R.id.btn_get_code).matches("\\d+ 秒后重新获取"));
        // Advancing the main looper by 60 seconds lets the countdown run out, after which the
        // button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(find.findViewById(R.id.btn_get_code).isEnabled());
    }

    @Test
    public void questionnaireFromTrainTabShowsResultAndStoresTags() {
        Store.User u = store.userByPhone(SEED_PHONE);
        // firstLogin is set on the seeded user so that the custom-course entry leads to the
        // questionnaire and the end of the flow can be checked to clear it.
        u.firstLogin = true;
        signIn(u);
        launch();
        Activity main = Screens.next(8000);
        assertTrue(main instanceof MainActivity);
        Screens.settle(500);
        click(main, R.id.tv_train_custom_course);
        Activity novice = Screens.next(10000);
        assertTrue(novice instanceof NoviceCollectionActivity);

        click(novice, R.id.btn_girl);
        assertEquals("你好女神，你的身高是多少？", text(novice, R.id.novice_message));
        ((WheelView) novice.findViewById(R.id.wheel_stature)).setCurrentItem(160 - 135);
        // The stature wheel starts at 135 cm, so index 160 - 135 = 25 selects 160 cm before it is
        // confirmed.
        click(novice, R.id.stature_ok);
        // The wait lets the next step appear before the weight seek bar is used.
        Screens.settle(1200);
        ((SeekBar) novice.findViewById(R.id.weight_seekbar)).setProgress(55 - 35);
        // The seek bar's zero is 35 kg, so progress 20 shows 55.
        assertEquals("55", text(novice, R.id.weight_curr));
        click(novice, R.id.weight_ok);
        WheelView years = (WheelView) novice.findViewById(R.id.wheel_year);
        // the year shown at first is the default year that is saved
        assertEquals(1984 - (YEAR - 70), years.getCurrentItem());
        // Index 1990 - (YEAR - 70) selects 1990.
        years.setCurrentItem(1990 - (YEAR - 70));
        click(novice, R.id.dob_ok);
        assertEquals("我在很规律做健身", text(novice, R.id.exp3));
        click(novice, R.id.exp3);
        click(novice, R.id.pur2);
        assertEquals("素食主义", text(novice, R.id.feature_check1));
        // feature_check2 is clicked twice, so it ends unchecked; options 1 and 3 stay selected,
        // which novice_sp saves as feature 5 and the tags as "1,3".
        click(novice, R.id.feature_check1);
        click(novice, R.id.feature_check3);
        click(novice, R.id.feature_check2);
        click(novice, R.id.feature_check2);
        click(novice, R.id.feature_ok);
        assertTrue(novice.findViewById(R.id.bodyfat).isShown());
        click(novice, R.id.bodyfat2);

        Activity result = Screens.next(10000);
        assertTrue(result instanceof NoviceResultActivity);
        SharedPreferences sp = app.getSharedPreferences("novice_sp", 0);
        assertTrue(sp.getString("dob", "").startsWith("1990-"));
        assertEquals(5, sp.getInt("feature", 0));
        // Female formula, times 1.2 for experience 3. At age 35: (655 + 528 + 304 - 164.5) × 1.2 =
        // 1322.5 × 1.2 = 1587.
        int kcal = Math.round((655 + 9.6f * 55 + 1.9f * 160 - 4.7f * (YEAR - 1990)) * 1.2f);
        assertEquals("建议每日摄入热量：" + kcal + "大卡", text(result, R.id.result_propose));
        assertEquals(app.getString(R.string.propose_text_2), text(result, R.id.diet_info));
        // The plan text follows experience: experience 3 gives foundation_text_2.
        assertEquals(app.getString(R.string.foundation_text_2), text(result, R.id.result_plan));

        click(result, R.id.result_view_btn);
        assertTrue(Screens.next(10000) instanceof MainActivity);
        // After the result screen the answers are sent to the Store as tags. bmi is 55 / 1.6² =
        // 21.48, sent to one decimal as "21.5", and firstLogin is cleared.
        assertEquals("f", u.tags.get("gender"));
        assertEquals("160", u.tags.get("height"));
        assertEquals("55", u.tags.get("weight"));
        assertEquals(sp.getString("dob", ""), u.tags.get("birthday"));
        assertEquals("21.5", u.tags.get("bmi"));
        assertEquals("3", u.tags.get("experience"));
        assertEquals("2", u.tags.get("purpose"));
        assertEquals("1,3", u.tags.get("fitensstype"));
        assertEquals("2", u.tags.get("figure"));
        assertFalse(u.firstLogin);
    }

    @Test
    public void resultBandsFollowBmiAndCaloriesFollowGenderAndExperience() {
        // gender, height, weight, experience -> diet text, plan text (with the obesity line), factor
        Object[][] cases = {
                {"girl", 160, 45, 1, R.string.propose_text_1, "", 1.1f},
                {"boy", 150, 54, 2, R.string.propose_text_2, "", 1.1f},
                {"boy", 175, 75, 3, R.string.propose_text_3, "", 1.2f},
                {"boy", 200, 108, 4, R.string.propose_text_4, app.getString(R.string.fat_text), 1.3f},
        };
        // Plan resources are listed by experience 1 to 4 and looked up by name with index exp - 1.
        // The cases have BMIs of about 17.6, 24.0, 24.5 and 27.0 (108 / 2.0² = 27.0), mapped to
        // propose_text_1 to propose_text_4. Only the last case prefixes fat_text to the plan. The
        // factors 1.1, 1.1, 1.2 and 1.3 go with experience 1 to 4.
        String[] plans = {"foundation_text_0", "foundation_text_1", "foundation_text_2", "foundation_text_3"};
        for (Object[] c : cases) {
            int h = (Integer) c[1], w = (Integer) c[2], exp = (Integer) c[3];
            // The answers are written straight into novice_sp, so the result screen is checked
            // without the questionnaire. commit() has them in place before the activity reads
            // them.
            app.getSharedPreferences("novice_sp", 0).edit().putString("gender", (String) c[0])
                    .putInt("height", h).putInt("weight", w).putString("dob", "1980-06-15")
                    .putInt("experience", exp).putString("purpose", "1").commit();
            Activity result = Screens.start(new Intent(app, NoviceResultActivity.class));
            int age = YEAR - 1980;
            // Male and female formulas. For the first case at age 45: 655 + 432 + 304 - 211.5 =
            // 1179.5, and × 1.1 = 1297.45 rounds to 1297.
            float base = "boy".equals(c[0]) ? 655 + 1.38f * w + 5 * h - 6.8f * age : 655 + 9.6f * w + 1.9f * h - 4.7f * age;
            assertEquals("建议每日摄入热量：" + Math.round(base * (Float) c[6]) + "大卡", text(result, R.id.result_propose));
            assertEquals(app.getString((Integer) c[4]), text(result, R.id.diet_info));
            int plan = app.getResources().getIdentifier(plans[exp - 1], "string", app.getPackageName());
            assertEquals(c[5] + app.getString(plan), text(result, R.id.result_plan));
        }
    }

    // ------------------------------------------------------------------ helpers

    private void launch() {
        // Starts the activity the launcher intent names, as a tap on the app icon would.
        Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The login screen as the splash opens it for a signed-out user. */
    private Activity startLogin() {
        return Screens.start(new Intent(app, LoginActivity.class));
    }

    /** What a login stores: the server's session, and first_pref / cache / prefs on the device. */
    private void signIn(Store.User u) {
        Screens.logIn(u);
        // user_id is saved here as well, matching what the login flows in the other tests leave in
        // LoginPrefs.
        LoginPrefs.getInstance(app).saveString("user_id", "" + u.id);
    }

    /** Runs the main loop until the condition holds (a request answered), for at most 10 s. */
    /** Settles at least once, so work the app posted before done holds still runs. */
    private static void settleUntil(BooleanSupplier done) {
        // 50 passes of 200 ms cap the wait at 10 s. When time runs out the method simply returns
        // and leaves the caller's assertion to report the failure.
        int i = 0;
        do {
            Screens.settle(200);
        } while (++i < 50 && !done.getAsBoolean());
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener synchronously, but any request it starts is answered only
        // after the main looper is settled.
        a.findViewById(id).performClick();
    }
}
