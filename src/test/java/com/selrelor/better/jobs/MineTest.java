/*
 * Exercises the Mine tab and the screens reached from it (personal info, nickname edit, settings,
 * feedback, about, coins and the coin store) against the BetterServer store. setUp logs the user
 * in through Screens.logIn and keeps the returned sid. It then strips the nickname from the cached
 * user and clears the BaseConfig singleton's sid, user and init bean, so the names the screens
 * show have to come from the server. Tests change the Store's user or lists, click views found by
 * their text, fill picker dialogs with pick and feed activity results through Robolectric shadows.
 * They then check both the Store and what the screens and caches show.
 */
package com.selrelor.better.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.LoginActivity;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.activity.UpdateNameActivity;
import com.selrelor.better.activity.mine.AboutActivity;
import com.selrelor.better.activity.mine.CoinStoreActivity;
import com.selrelor.better.activity.mine.FeedbackActivity;
import com.selrelor.better.activity.mine.PersonalInfoActivity;
import com.selrelor.better.activity.mine.PowerCoinActivity;
import com.selrelor.better.activity.mine.SettingActivity;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.server.Store;
import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.testing.Screens;
import com.selrelor.better.util.DataSizeUtils;
import com.selrelor.better.util.FileUtils;
import com.selrelor.better.util.FirstRunPrefs;
import com.selrelor.better.util.JsonCache;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The Mine tab, personal info, nickname, settings, feedback, about, coins and store. */
@RunWith(BetterTestRunner.class)
public class MineTest {
    private Application app;
    private Store store;
    /**
     * The Store's own user object: tests read its fields after a screen saves, and write them to
     * change what the server returns.
     */
    private Store.User me;
    /**
     * The session id from logIn; the coin store URL must end with it.
     */
    private String sid;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BetterServer.get().reset();
        store = BetterServer.get().store();
        // what a login leaves behind: the server's session, the cached user and the prefs
        me = store.userByPhone("13800000001");
        sid = Screens.logIn(me);
        // the cached user carries no nickname: the one the screens show comes from the server
        UserBean cached = (UserBean) JsonCache.loadObject(app, "UserBean");
        // Without a cached nickname, a name on screen can only have come from a server fetch.
        cached.setNickname(null);
        JsonCache.saveObject(app, cached, "UserBean");
        // BaseConfig is a singleton that outlives a test, so its sid, user and init bean are
        // cleared; nothing logIn or an earlier test left in memory is then used.
        BaseConfig.getInstance().sid = null;
        BaseConfig.getInstance().setUserBean(null);
        BaseConfig.getInstance().setInitBean(app, null);
    }

    /** Starts the app from the launcher (splash, init, main) and opens the Mine tab. */
    private MainActivity mineTab() {
        Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The wait is long enough for the startup screens to run before main; the cast fails if
        // some other activity comes next.
        MainActivity main = (MainActivity) Screens.next(30000);
        main.findViewById(R.id.my_layout).performClick();
        Screens.settle(1500);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the clickable row (or view) that holds the given text. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs to the first clickable ancestor, so a label inside a clickable row clicks the
        // whole row.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first in child order, matching the whole text exactly; the first match wins, and
        // null means no view shows that text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Sets the latest picker dialog's wheels to the values and confirms. */
    private static void pick(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The newest dialog must already be open, so call this right after the click that opens
        // the picker.
        assertTrue(d.isShowing());
        View root = d.getWindow().getDecorView();
        // The confirm button's grandparent row holds the wheels container as its child 1, and
        // wheel i in it gets values[i].
        ViewGroup row = (ViewGroup) find(root, "确定").getParent().getParent();
        ViewGroup wheels = (ViewGroup) row.getChildAt(1);
        // The values are raw NumberPicker values, not the labels shown: pick(10) on the height
        // picker stores 145 and pick(2) on the purpose picker stores code 3. setValue keeps a
        // value inside the wheel's min and max.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        }
        // Confirming sends the change, and settle lets the reply reach both the screen and the
        // Store.
        clickText(root, "确定");
        Screens.settle(1500);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mineTabShowsTheServersFigures() {
        // A result with only userId and trainTime set is enough for the total: 1200 seconds shows
        // as "1200", with no conversion.
        Store.Result done = new Store.Result();
        done.userId = me.id;
        done.trainTime = 1200;
        store.results.add(done);
        MainActivity main = mineTab();
        // Matches the Store's nickname although the cache had none, so it came from the server.
        assertEquals(me.nickname, text(main, R.id.mine_name));
        assertEquals("1200", text(main, R.id.mine_train_time));
        assertEquals("30", text(main, R.id.mine_coin_count));
        // Compared with the Store's own post count for the user, not with a fixed number.
        assertEquals("" + store.postsOf(me.id).size(), text(main, R.id.mine_dynamic_count));
        assertEquals("1", text(main, R.id.mine_follow_count));
        assertEquals("1", text(main, R.id.mine_fans_count));
        // The fetched user is also put back into BaseConfig.
        assertEquals(me.nickname, BaseConfig.getInstance().getUserBean(app).getNickname());
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndShown() throws Exception {
        // Reports external storage as mounted for the flow that writes the picture file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = mineTab();
        main.findViewById(R.id.mine_img).performClick();
        PersonalInfoActivity info = (PersonalInfoActivity) Screens.next(2000);
        ShadowActivity shadow = shadowOf(info);
        ((View) info.findViewById(R.id.personal_user_img).getParent()).performClick();
        // Item 1 of the source dialog is the gallery choice, which starts ACTION_PICK for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Returning a content URI as the picked image makes the screen ask for a crop of that same
        // URI.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The crop result carries a 300 × 300 red bitmap in the "data" extra, which the screen
        // saves and uploads.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        Screens.settle(2000);

        // The upload went through: the Store names the file head/<user id>- and keeps the same
        // bytes the screen wrote under HEAD_ICON_FILE_NAME.
        assertEquals("修改成功", toast());
        assertTrue(me.headImageUrl.startsWith("head/" + me.id + "-"));
        File file = FileUtils.getImageFile(app, PersonalInfoActivity.HEAD_ICON_FILE_NAME);
        assertArrayEquals(Files.readAllBytes(file.toPath()), store.files.get(me.headImageUrl));
        // shown: the bitmap decoded from the compressed crop (ImageLoader decodes from files)
        Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.personal_user_img)).getDrawable()).getBitmap();
        assertTrue(shadowOf(shown).getCreatedFromStream() instanceof ByteArrayInputStream);
    }

    @Test
    public void eachPickerFieldIsStoredAndShown() {
        mineTab().findViewById(R.id.mine_img).performClick();
        PersonalInfoActivity info = (PersonalInfoActivity) Screens.next(2000);
        Screens.settle(300);
        // These starting values come from the user held by the server.
        assertEquals("男", text(info, R.id.personal_gender));
        assertEquals("175cm", text(info, R.id.personal_height));
        assertEquals("1990年05月01日", text(info, R.id.personal_brithday));
        assertEquals("减脂", text(info, R.id.personal_purpose)); // stored as code 1
        ((View) info.findViewById(R.id.personal_gender).getParent()).performClick();
        // Gender wheel value 1 is stored as "f" and shown as 女, with a success toast.
        pick(1);
        assertEquals("f", me.gender);
        assertEquals("女", text(info, R.id.personal_gender));
        assertEquals("修改成功", toast());

        ((View) info.findViewById(R.id.personal_height).getParent()).performClick();
        // Height wheel value 10 is stored as 145 and shown with "cm".
        pick(10);
        assertEquals(145, me.height);
        assertEquals("145cm", text(info, R.id.personal_height));

        ((View) info.findViewById(R.id.personal_weight).getParent()).performClick();
        // Weight wheel value 20 is stored as 55 and shown with "kg".
        pick(20);
        assertEquals(55, me.weight);
        assertEquals("55kg", text(info, R.id.personal_weight));

        ((View) info.findViewById(R.id.personal_purpose).getParent()).performClick();
        // Purpose wheel value 2 is stored as code "3" and shown as 增肌.
        pick(2);
        assertEquals("3", me.purpostType);
        assertEquals("增肌", text(info, R.id.personal_purpose));
        // The purpose code is also written to the novice_sp preferences under "purpose".
        assertEquals("3", app.getSharedPreferences("novice_sp", 0).getString("purpose", null));

        ((View) info.findViewById(R.id.personal_brithday).getParent()).performClick();
        // The date wheels take the year, month and day as they are; the server keeps the date with
        // a midnight time.
        pick(1990, 3, 9);
        assertEquals("1990-03-09 00:00:00", me.birthday);
        assertEquals("1990年03月09日", text(info, R.id.personal_brithday));
        // the saved user comes back with every field
        UserBean saved = (UserBean) JsonCache.loadObject(app, "UserBean");
        // The cached user is loaded again from JsonCache to check that it also holds the new
        // values.
        assertEquals("f", saved.getGender());
        assertEquals("1990-03-09 00:00:00", saved.birthday);
    }

    @Test
    public void nicknameChangeComesBackToTheInfoScreen() {
        MainActivity main = mineTab();
        main.findViewById(R.id.mine_img).performClick();
        PersonalInfoActivity info = (PersonalInfoActivity) Screens.next(2000);
        Screens.settle(300);
        assertEquals(me.nickname, text(info, R.id.personal_nickname));
        ((View) info.findViewById(R.id.personal_nickname).getParent()).performClick();
        // The click starts UpdateNameActivity for a result; the shadow only records the intent, so
        // the test builds the activity from it.
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UpdateNameActivity.REQUEST_CODE, asked.requestCode);
        UpdateNameActivity edit = Robolectric.buildActivity(UpdateNameActivity.class, asked.intent).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.nickname_edit);
        // The edit field starts with the current nickname.
        assertEquals(me.nickname, name.getText().toString());
        name.setText("晨跑小队长");
        clickText(edit.getWindow().getDecorView(), "提交");
        Screens.settle(1500);

        // Submitting saved the new name in the Store and finished the edit screen.
        assertEquals("晨跑小队长", me.nickname);
        assertTrue(edit.isFinishing());
        ShadowActivity done = shadowOf(edit);
        // The edit screen's result code and intent are handed back to the info screen by hand, as
        // the system would when it closes.
        shadowOf(info).receiveResult(asked.intent, done.getResultCode(), done.getResultIntent());
        assertEquals("晨跑小队长", text(info, R.id.personal_nickname));
        // BaseConfig's user bean takes the new name too.
        assertEquals("晨跑小队长", BaseConfig.getInstance().getUserBean(app).getNickname());
    }

    @Test
    public void nicknameErrors() {
        // Started on its own, without going through the Mine tab.
        PersonalInfoActivity info = (PersonalInfoActivity) Screens.start(new Intent(app, PersonalInfoActivity.class));
        Screens.settle(300);
        UpdateNameActivity.start(info, me.nickname);
        UpdateNameActivity edit = (UpdateNameActivity) Screens.next(1000);
        EditText name = (EditText) edit.findViewById(R.id.nickname_edit);
        View root = edit.getWindow().getDecorView();
        // Empty, 1 character and 21 characters fall outside the 2-to-20 bounds the message names;
        // the last two inputs are refused by the server.
        String[][] cases = {
                {"", "昵称不能为空"},
                {"a", "昵称长度为2到20个字符"},
                {"123456789012345678901", "昵称长度为2到20个字符"},
                {"瑜伽小美", "该昵称已被使用"},     // another user's (server 400103)
                {"坏 名字", "昵称含有非法字符"},   // server 400109
        };
        for (String[] c : cases) {
            name.setText(c[0]);
            clickText(root, "提交");
            Screens.settle(1000);
            // c[0] is the assertion message, so a failure names the input that gave the wrong
            // toast.
            assertEquals(c[0], c[1], toast());
            // No error closes the screen.
            assertFalse(edit.isFinishing());
        }
        // None of the inputs reached the Store's nickname.
        assertEquals("跑步的阿杰", me.nickname);
    }

    @Test
    public void settingsPushSwitchCacheClearAndLogout() throws Exception {
        // A 2048-byte file in the image directory, so the cache is not empty before it is cleared;
        // formatFileSize gives it as "2.00KB" (2048 / 1024 with two decimals).
        File cached = new File(FileUtils.getImageDirectory(app), "cached-image");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MainActivity main = mineTab();
        main.findViewById(R.id.mine_set_layout).performClick();
        SettingActivity settings = (SettingActivity) Screens.next(2000);
        // the white back arrow on the bar colour
        assertEquals(app.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) settings.findViewById(R.id.top_return).getBackground()).getColor());
        // the picture cache: our 2 KB file and whatever pictures the tabs loaded
        assertTrue(text(settings, R.id.setting_cache), text(settings, R.id.setting_cache).matches("[0-9.]+KB"));
        // a file measured alone
        assertEquals("2.00KB", DataSizeUtils.formatFileSize(cached.getPath()));

        CheckBox remind = (CheckBox) settings.findViewById(R.id.remind_cb);
        // Push reminders start on.
        assertTrue(remind.isChecked());
        // Unchecking turns off both the FirstRunPrefs flag and the PushAgent, and checking again
        // turns the agent back on.
        remind.performClick();
        assertFalse(FirstRunPrefs.getInstance(app).isRemind());
        assertFalse(PushAgent.getInstance(app).isEnabled());
        remind.performClick();
        assertTrue(PushAgent.getInstance(app).isEnabled());

        clickText(settings.getWindow().getDecorView(), "清除缓存");
        // The confirm dialog's dialog_ok runs the clear; the label then reads 0B and the test file
        // is gone.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("0B", text(settings, R.id.setting_cache));
        assertFalse(cached.exists());

        clickText(settings.getWindow().getDecorView(), "退出登录");
        // Once logout is confirmed, LoginActivity comes next and both open activities are
        // finishing.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(Screens.next(2000) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        // The default is true, so false here means logout wrote the flag.
        assertFalse(app.getSharedPreferences("first_pref", 0).getBoolean("isLogin", true));
    }

    @Test
    public void feedbackIsSentAndEmptyRefused() {
        SettingActivity settings = (SettingActivity) Screens.start(new Intent(app, SettingActivity.class));
        clickText(settings.getWindow().getDecorView(), "意见反馈");
        FeedbackActivity feedback = (FeedbackActivity) Screens.next(1000);
        Button commit = (Button) feedback.findViewById(R.id.feedback_commit_btn);
        // The button starts disabled while the text is empty.
        assertFalse(commit.isEnabled());
        // performClick does not check isEnabled, so this also checks that an empty text sends
        // nothing and leaves the screen open.
        commit.performClick();
        Screens.settle(800);
        assertTrue(store.feedback.isEmpty());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("希望增加瑜伽课程");
        // Typing text enables the button.
        assertTrue(commit.isEnabled());
        commit.performClick();
        Screens.settle(1500);
        // Exactly one entry, with the typed text and the logged-in user's id; the screen then
        // closes with a thank-you toast.
        assertEquals(1, store.feedback.size());
        assertEquals("希望增加瑜伽课程", store.feedback.get(0).content);
        assertEquals(me.id, store.feedback.get(0).userId);
        assertEquals("反馈成功，感谢您的建议", toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutCopiesWeixinIdAndQqNumber() {
        SettingActivity settings = (SettingActivity) Screens.start(new Intent(app, SettingActivity.class));
        clickText(settings.getWindow().getDecorView(), "关于我们");
        AboutActivity about = (AboutActivity) Screens.next(1000);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clickText(about.getWindow().getDecorView(), "微信公众号：fitclub_example（点击复制）");
        // Clicking the row copies only the id after the colon to the clipboard and toasts.
        assertEquals("fitclub_example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        clickText(about.getWindow().getDecorView(), "QQ群：100000001（点击复制）");
        // The second copy replaces the first clip.
        assertEquals("100000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void coinsPageRefetchesTheCountAndOpensTheStoreWithTheSid() {
        MainActivity main = mineTab();
        assertEquals("30", text(main, R.id.mine_coin_count));
        // Changed on the server after the Mine tab showed 30, so 45 on the coin page proves that
        // page fetches the count again.
        me.coins = 45;
        main.findViewById(R.id.mine_coin_layout).performClick();
        PowerCoinActivity coins = (PowerCoinActivity) Screens.next(2000);
        Screens.settle(1500);
        assertEquals("45", text(coins, R.id.pc_coin_count));
        // The coin page lists five question-and-answer rows.
        assertEquals(5, ((ListView) coins.findViewById(R.id.coin_qa_listview)).getAdapter().getCount());

        coins.findViewById(R.id.enter_coin_store).performClick();
        CoinStoreActivity shop = (CoinStoreActivity) Screens.next(1000);
        String url = shadowOf((WebView) shop.findViewById(R.id.coin_store)).getLastLoadedUrl();
        // The store page URL is the server's base URL plus the commodity path with a t parameter,
        // and it ends with the sid from login.
        assertTrue(url, url.startsWith(BetterServer.get().baseUrl() + "commondity/get_commodity.do?t="));
        assertTrue(url, url.endsWith("&sid=" + sid));
    }
}
