/*
 * Robolectric tests that drive the app's publish screens and its group and event web pages end to
 * end, then check what reached the in-process server's store, the toasts, the share record and the
 * web views. setUp resets the server, logs a user in, records that user's id in login_pref, fakes
 * a mounted card holding two real JPEGs, serves them through the Gallery provider under the
 * MediaStore authority, and clears ShareAction.sent. startedForResult and deliver together stand
 * in for the system's start-for-result round trip, and pickTwoPhotos and chooseLabel build on that
 * pair. pageLoaded replays the WebViewClient callbacks so that page-load code in the activities
 * runs before the tests read the JavaScript bridges.
 */
package com.selrelor.better.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.selrelor.better.R;
import com.selrelor.better.activity.ImgPickerActivity;
import com.selrelor.better.activity.LuchDrawActivity;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.activity.PublishBlogActivity;
import com.selrelor.better.activity.PublishLabelActivity;
import com.selrelor.better.activity.discover.EventActivity;
import com.selrelor.better.activity.discover.GroupWebActivity;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.bean.SelectImageBean;
import com.selrelor.better.fragment.GroupFragment;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.server.Store;
import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.testing.Screens;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Publishing a post (gallery, label, share, draft, course, group) and the group and event web pages. */
@RunWith(BetterTestRunner.class)
public class PublishWebTest {
    /**
     * The Robolectric application, used for system services, shared preferences and shadow lookups
     * such as the latest popup window.
     */
    private Application app;
    /**
     * The server's data, replaced on each reset in setUp, so tests read their new post as the last
     * element of posts.
     */
    private Store store;
    private Store.User me;
    /**
     * Session returned by Screens.logIn for me; the web tests expect the bridges to hand exactly
     * this value to server pages and null to other sites.
     */
    private String sid;

    /** The device's gallery: MediaStore image rows for the files in {@link #photos}. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test share one list;
         * setUp clears and refills it before each test, and row order follows list order.
         */
        static final List<File> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, projection, selection and order are ignored: every query gets these four
            // columns with one row per photo, e.g. for a.jpg and b.jpg the rows (1, path,
            // image/jpeg, 1000) and (2, path, image/jpeg, 1001), so ids start at 1 and dates rise
            // with the index.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED});
            for (int i = 0; i < photos.size(); i++) {
                c.addRow(new Object[]{i + 1, photos.get(i).getAbsolutePath(), "image/jpeg", 1000 + i});
            }
            return c;
        }

        /** MediaStore.scanFile, which starting the camera calls for its output file: the file stays where it is. */
        @Override
        public Bundle call(String method, String arg, Bundle in) {
            Bundle out = new Bundle();
            // The method name is not checked, so any call returns the arg, read as a file path, as
            // a file Uri under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as JPEG, matching the MIME_TYPE column of query.
            return "image/jpeg";
        }

        /**
         * Writes are no-ops: insert returns no uri, and delete and update report zero rows, so the
         * gallery only changes through photos.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The reset comes before the user lookup so that me, sid and every later post count start
        // from the server's fresh data in each test.
        BetterServer.get().reset();
        store = BetterServer.get().store();
        me = store.userByPhone("13800000001");
        sid = Screens.logIn(me);
        // The id is written as a string; the publish screen keys its draft by it, as the
        // publish_blob_ check in the first test relies on.
        app.getSharedPreferences("login_pref", 0).edit().putString("user_id", "" + me.id).commit();
        // the device: a mounted card with room, two photos in the camera folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        // Gives the card block counts (total, free, available), so any free-space check before
        // saving pictures sees room.
        ShadowStatFs.registerStats(sd, 100000, 50000, 50000);
        File camera = new File(sd, "DCIM/Camera");
        camera.mkdirs();
        Gallery.photos.clear();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File f = new File(camera, name);
            // A 40 by 30 RGB image written as a real JPEG file, so code that decodes or uploads
            // the picture can read it.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
            Gallery.photos.add(f);
        }
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore image queries to
        // Gallery, which must happen after photos is filled only if the provider reads it at query
        // time, which it does.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Cleared so each test's share assertions count only its own shares.
        ShareAction.sent.clear();
    }

    /** The activity the app started for a result from {@code from}, started as the system would. */
    private Activity startedForResult(Activity from) {
        // Consumes the next recorded start-for-result and fails if there is none; the started
        // child gets no result back until deliver is called.
        ShadowActivity.IntentForResult i = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(i);
        return Screens.start(i.intent);
    }

    /** Hands the finished child's result back to {@code to}, as the system does. */
    private void deliver(Activity to, Activity child, Class<?> childClass) {
        // The child must already have finished. The intent's component must match the class the
        // parent started, because Robolectric uses it to find the pending request and call the
        // parent's onActivityResult with the child's code and data.
        assertTrue(child.isFinishing());
        shadowOf(to).receiveResult(new Intent(app, childClass), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** From the launcher (the splash stores the init config) to the main screen's Discover tab. */
    private MainActivity openDiscover(long settle) {
        Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The cast fails unless the screen that follows the splash is MainActivity; settle lets
        // callers wait longer when they need the banners or feed loaded.
        MainActivity main = (MainActivity) Screens.next(8000);
        main.findViewById(R.id.find_layout).performClick();
        Screens.settle(settle);
        return main;
    }

    private PublishBlogActivity openPublishFromDiscover() {
        Activity main = openDiscover(500);
        main.findViewById(R.id.image_discover_publish).performClick();
        return (PublishBlogActivity) Screens.next(2000);
    }

    /** The add cell, "从相册选择", both gallery photos, "完成": the picker's result back on the publish screen. */
    private GridView pickTwoPhotos(Activity publish) {
        GridView grid = (GridView) publish.findViewById(R.id.social_blog_add_more_pic);
        // Before picking, the grid holds only the add cell; after two photos it holds three, the
        // two pictures plus the add cell.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // pop_2 is the popup's gallery entry, which starts the picker for a result.
        popup.getContentView().findViewById(R.id.pop_2).performClick();
        Activity picker = startedForResult(publish);
        Screens.settle(1000);
        GridView photos = (GridView) picker.findViewById(R.id.social_publish_gridview);
        assertEquals(2, photos.getAdapter().getCount());
        // Selecting positions 0 and 1 picks both gallery rows, and the picker's counter then shows
        // 2 of a maximum 9.
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        assertTrue(Screens.texts(picker.getWindow().getDecorView()).contains("完成2/9"));
        picker.findViewById(R.id.tv_complete).performClick();
        deliver(publish, picker, ImgPickerActivity.class);
        assertEquals(3, grid.getAdapter().getCount());
        return grid;
    }

    /** The label button, then the label in the given row of the list the server sent. */
    private void chooseLabel(Activity publish, int row) {
        publish.findViewById(R.id.social_label_btn).performClick();
        Activity labels = startedForResult(publish);
        Screens.settle(1500);
        ListView list = (ListView) labels.findViewById(R.id.lv_publish_select_label);
        assertTrue(Screens.texts(list).contains("#每日打卡#"));
        // Clicks the row's own view rather than using performItemClick, so the click handler set
        // on the row runs; the label screen then finishes and deliver passes its choice back.
        list.getAdapter().getView(row, null, list).performClick();
        Screens.settle(1000);
        deliver(publish, labels, PublishLabelActivity.class);
    }

    @Test
    public void publishTextTwoGalleryPicturesAndLabel_postIsStoredAndShared() {
        PublishBlogActivity publish = openPublishFromDiscover();
        // paste from an empty clipboard, then from one holding a link
        assertEquals("", publish.pasteFromClipboard());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("http://elsewhere.example/a.jpg")));
        assertEquals("http://elsewhere.example/a.jpg", publish.pasteFromClipboard());
        typeText(publish, "晨跑十公里");
        pickTwoPhotos(publish);
        chooseLabel(publish, 0);
        // The label shows on screen without its closing mark, while the stored content below has
        // it wrapped in # marks and placed before the typed text.
        assertTrue(Screens.texts(publish.findViewById(R.id.tv_blog_label)).contains("#每日打卡"));
        // Turns on sharing; with pictures present this leads to exactly one share, to SINA, after
        // publishing.
        publish.findViewById(R.id.image_publish_siga).performClick();
        publish.findViewById(R.id.tv_train_add).performClick();
        Screens.settle(4000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Store.Post post = store.posts.get(store.posts.size() - 1);
        assertEquals("#每日打卡#晨跑十公里", post.content);
        assertEquals(me.id, post.userId);
        assertEquals(2, post.pics.size());
        // Label row 0 was chosen, and the post records subject id 1.
        assertEquals(1, post.subId);
        Activity main = Screens.start(new Intent(app, MainActivity.class));
        main.findViewById(R.id.find_layout).performClick();
        Screens.settle(2000);
        ListView feed = (ListView) main.findViewById(R.id.discover_recommend);
        // Index trace: header at 0, subjects at 1 to 3, title at 4, so the newest post sits at 5
        // when the feed is newest first.
        View newest = feed.getAdapter().getView(5, null, feed); // after the header, 3 subjects and the title
        assertEquals("#每日打卡#晨跑十公里", ((TextView) newest.findViewById(R.id.dwc_msg)).getText().toString());
        assertEquals(1, ShareAction.sent.size());
        assertEquals(SHARE_MEDIA.SINA, ShareAction.sent.get(0).platform);
        assertTrue(publish.isFinishing());
        // After a successful publish the user's draft key holds an empty string rather than being
        // removed.
        assertEquals("", app.getSharedPreferences("login_pref", 0).getString("publish_blob_" + me.id, null));
    }

    @Test
    public void sharingNeedsAPicture_andTheDeleteIconOfARecycledCellRemovesItsOwnPicture() {
        PublishBlogActivity publish = openPublishFromDiscover();
        typeText(publish, "只有文字");
        // With no picture chosen, turning on sharing is refused with a toast.
        publish.findViewById(R.id.image_publish_siga).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        GridView grid = pickTwoPhotos(publish);
        ListAdapter cells = grid.getAdapter();
        String first = ((SelectImageBean) cells.getItem(0)).getImagePath();
        // The view made for position 0 is passed back as convertView for position 1, so the
        // adapter rebinds a recycled cell; its delete icon must remove picture 1, leaving the
        // first path in place and the count down from 3 to 2.
        View recycled = cells.getView(1, cells.getView(0, null, grid), grid);
        recycled.findViewById(R.id.image_publish_icon_delete).performClick();
        cells = grid.getAdapter();
        assertEquals(2, cells.getCount());
        assertEquals(first, ((SelectImageBean) cells.getItem(0)).getImagePath());
        publish.findViewById(R.id.tv_train_add).performClick();
        Screens.settle(3000);
        // Only the remaining picture is uploaded with the post.
        assertEquals(1, store.posts.get(store.posts.size() - 1).pics.size());
    }

    private EditText typeText(Activity publish, String text) {
        EditText edit = (EditText) publish.findViewById(R.id.edit_publish_text);
        // Focus is given before setting the text so that code which reads the activity's current
        // focus finds the edit field.
        edit.requestFocus();
        shadowOf(publish).setCurrentFocus(edit); // Robolectric does not track the focused view itself
        edit.setText(text);
        return edit;
    }

    /** The web engine's part: the page the view was last told to load has loaded. */
    private void pageLoaded(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        // Both callbacks get the URL the view last loaded and a null favicon; the activity must
        // already have set its WebViewClient, or the shadow returns none.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void textOverTheLimitWithALabel_isRefusedWithItsToast() {
        PublishBlogActivity publish = openPublishFromDiscover();
        StringBuilder sb = new StringBuilder();
        // 460 characters, ten over the 450 the field accepts.
        for (int i = 0; i < 460; i++) {
            sb.append('练');
        }
        EditText edit = typeText(publish, sb.toString());
        // The field keeps only the first 450 characters and shows the limit toast instead of
        // failing.
        assertEquals(450, edit.length());
        assertEquals("你输入的字数到达限制", ShadowToast.getTextOfLatestToast());
        chooseLabel(publish, 1);
        int before = store.posts.size();
        publish.findViewById(R.id.tv_train_add).performClick();
        Screens.settle(3000);
        // Even with the field capped at 450, sending after choosing label row 1 is refused: no
        // post is stored, the screen stays open and the progress view is hidden again.
        assertEquals("输入文字过长，发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.posts.size());
        assertFalse(publish.isFinishing());
        assertFalse(publish.findViewById(R.id.rel_progress).isShown());
    }

    @Test
    public void backWithTextSavesADraft_whichTheNextPublishScreenRestores() {
        Activity main = openDiscover(500);
        main.findViewById(R.id.image_discover_publish).performClick();
        Activity publish = Screens.next(2000);
        typeText(publish, "未写完的训练心得");
        // Back with unsaved text opens a confirm dialog instead of closing the screen.
        publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("是否保存草稿"));
        // Confirming saves the text as a draft under the user's id and finishes the screen.
        dialog.findViewById(R.id.tv_ensure).performClick();
        assertEquals("已保存为草稿", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());

        main.findViewById(R.id.image_discover_publish).performClick();
        Activity again = Screens.next(2000);
        // A fresh publish screen opened for the same user starts with the saved draft text.
        assertEquals("未写完的训练心得", ((EditText) again.findViewById(R.id.edit_publish_text)).getText().toString());
    }

    @Test
    public void coursePostWithACameraPhoto_leadsToTheLuckyDraw() throws Exception {
        Activity result = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a bare activity with course id, course name, count and further values as
        // strings; the screen header then names the course and shows the count 3.
        IntentNavigator.publishBlog(result, "101", "腹肌燃脂入门", "3", "0", "120");
        Activity publish = Screens.next(2000);
        assertTrue(publish instanceof PublishBlogActivity);
        assertTrue(Screens.texts(publish.getWindow().getDecorView()).contains("刚刚完成了【腹肌燃脂入门】第3次"));
        typeText(publish, "第三次完成，腹部有感觉了");
        // a photo from the camera: the device writes it where the app asked
        GridView grid = (GridView) publish.findViewById(R.id.social_blog_add_more_pic);
        grid.performItemClick(null, 0, 0);
        // pop_1 is the camera entry; the app starts an image-capture intent carrying the output
        // Uri it chose.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Stands in for the camera app by writing a JPEG to the path the app asked for, before
        // reporting success.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(photo.getPath()));
        // Data is null because the picture is already at EXTRA_OUTPUT; the app must read the file
        // from the path it chose, and the grid then shows the photo plus the add cell.
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(2, grid.getAdapter().getCount());
        publish.findViewById(R.id.tv_train_add).performClick();
        Screens.settle(3000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Store.Post post = store.posts.get(store.posts.size() - 1);
        // The course id passed as the string 101 is stored as the number 101.
        assertEquals(101, post.courseId);
        assertEquals("第三次完成，腹部有感觉了", post.content);
        assertEquals(1, post.pics.size());
        // A course post leads on to LuchDrawActivity after publishing.
        assertTrue(Screens.next(1000) instanceof LuchDrawActivity);
        assertTrue(publish.isFinishing());
    }

    @Test
    public void groupPostFromAGroupPage_isStoredAndTheGroupPageReloads() {
        // The query carries group_id=2, which the stored post later reports as its groupId.
        String groupPage = BetterServer.get().staticUrl("h5/group/index.html") + "?group_id=2";
        GroupWebActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), groupPage);
        GroupWebActivity group = (GroupWebActivity) Screens.next(2000);
        WebView web = (WebView) group.findViewById(R.id.group_sub_view);
        assertEquals(groupPage, shadowOf(web).getLastLoadedUrl());
        pageLoaded(web);
        GroupWebActivity.JsObject bridge = (GroupWebActivity.JsObject) shadowOf(web).getJavascriptInterface("better");
        // Once a server page has loaded, the bridge returns the session for the sid key.
        assertEquals(sid, bridge.getMessage("sid"));
        // a page of another site gets no session
        web.loadUrl("http://elsewhere.example/page.html");
        pageLoaded(web);
        assertEquals(null, bridge.getMessage("sid"));
        // The group page is loaded again before sendMsg so the bridge is back on a server page
        // when it is asked to publish.
        web.loadUrl(groupPage);
        pageLoaded(web);
        bridge.sendMsg(groupPage);
        Activity publish = Screens.next(2000);
        assertTrue(publish instanceof PublishBlogActivity);
        assertTrue(Screens.texts(publish.getWindow().getDecorView()).contains("发帖子"));
        // A group post has no label button, and its screen title differs from the ordinary publish
        // screen.
        assertFalse(publish.findViewById(R.id.social_label_btn).isShown());
        typeText(publish, "周末一起去爬山吗");
        publish.findViewById(R.id.tv_train_add).performClick();
        Screens.settle(3000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Store.Post post = store.posts.get(store.posts.size() - 1);
        assertEquals("2", post.groupId);
        assertEquals("周末一起去爬山吗", post.content);
        assertTrue(publish.isFinishing());
        // After the group post is published, the group page's web view is reloaded exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void groupTabLoadsTheGroupPageWithTheSession_opensASubViewAndBackStepsBack() {
        MainActivity main = openDiscover(1000);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.dynamic_tab);
        // Tab 1 of the Discover tabs shows the group web view, which loads the group index without
        // a query.
        tabs.getTabAt(1).select();
        Screens.settle(1000);
        WebView web = (WebView) main.findViewById(R.id.group_webview);
        String index = BetterServer.get().staticUrl("h5/group/index.html");
        assertEquals(index, shadowOf(web).getLastLoadedUrl());
        pageLoaded(web);
        GroupFragment.JsObject bridge = (GroupFragment.JsObject) shadowOf(web).getJavascriptInterface("better");
        assertEquals(sid, bridge.getMessage("sid"));
        // The sub view's URL is the index with the given query appended.
        bridge.startSubView("?group_id=1");
        Activity sub = Screens.next(2000);
        assertTrue(sub instanceof GroupWebActivity);
        assertEquals(index + "?group_id=1", shadowOf((WebView) sub.findViewById(R.id.group_sub_view)).getLastLoadedUrl());
        // The close control finishes the sub view.
        sub.findViewById(R.id.group_sub_close).performClick();
        assertTrue(sub.isFinishing());

        // a page of another site gets no session
        web.loadUrl("http://elsewhere.example/page.html");
        pageLoaded(web);
        assertEquals(null, bridge.getMessage("sid"));
        // Back steps back in the group page's history until it is on the group index again
        shadowOf(web).setCanGoBack(true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        web.loadUrl(index);
        // On the index Back no longer steps back, so the goBack count stays at 1 although
        // canGoBack is still true.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void eventBannerOpensTheEventPageWithTheSession_andItsShareBoardShares() throws Exception {
        Activity main = openDiscover(3000);
        ViewGroup banners = (ViewGroup) main.findViewById(R.id.fragment_cycle_viewpager_content)
                .findViewById(R.id.custom_viewPager);
        ((ViewPager) banners).setCurrentItem(0, false); // the banners turn every 4 s: the first is the event
        banners.getChildAt(0).performClick();
        Activity event = Screens.next(2000);
        assertTrue(event instanceof EventActivity);
        assertTrue(Screens.texts(event.getWindow().getDecorView()).contains("better夏季挑战赛"));
        WebView web = (WebView) event.findViewById(R.id.actvity_view);
        assertEquals(BetterServer.get().staticUrl("h5/event.html"), shadowOf(web).getLastLoadedUrl());
        pageLoaded(web);
        // After the event page loads, the activity loads a javascript: URL passing the session to
        // the page's script.
        assertEquals("javascript:addIOSSid('" + sid + "')", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("better");
        Method getSid = bridge.getClass().getMethod("getSid2", String.class);
        // setAccessible lets the reflective call succeed even when the bridge's class is not
        // public.
        getSid.setAccessible(true);
        assertEquals(sid, getSid.invoke(bridge, "sid"));
        // a page of another site gets neither the script nor the bridge's session
        web.loadUrl("http://elsewhere.example/page.html");
        pageLoaded(web);
        // On another site no script URL follows the page load, so the last loaded URL stays the
        // page itself.
        assertEquals("http://elsewhere.example/page.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, getSid.invoke(bridge, "sid"));

        event.findViewById(R.id.btn_event_share).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView platforms = board.getListView();
        // The share board lists five platforms; position 1 shares to WEIXIN_CIRCLE.
        assertEquals(5, platforms.getAdapter().getCount());
        platforms.performItemClick(null, 1, 1);
        Screens.settle(500);
        assertEquals(1, ShareAction.sent.size());
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.sent.get(0).platform);
        // The shared target is the event page's URL, not the javascript: URL loaded after it.
        assertEquals(BetterServer.get().staticUrl("h5/event.html"), ShareAction.sent.get(0).targetUrl);
    }
}
