/*
 * Exercises the Discover tab and the screens reached from it under Robolectric, against
 * BetterServer's Store, which setUp resets and signs in as the seeded user. Tests add posts,
 * comments or users straight into the Store, open MainActivity or a follow list, and drive the UI
 * through the helpers. row builds a list row from the adapter, texts flattens a view tree's
 * visible text for substring checks, and pull sends a drag gesture to a PullToRefreshView to load
 * the next or first page. After each action the main looper is settled for a fixed time before the
 * test asserts on adapter counts, row texts, toasts, intent extras and Store fields such as cheers
 * and following.
 */
package com.selrelor.better.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.HomePageActivity;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.activity.PhotoViewsActivity;
import com.selrelor.better.activity.SearchUserActivity;
import com.selrelor.better.activity.UserFollowManagerActivity;
import com.selrelor.better.activity.discover.EventActivity;
import com.selrelor.better.activity.discover.SubjectDetailsActivity;
import com.selrelor.better.activity.discover.WeiboDetailsActivity;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.server.Store;
import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.testing.Screens;
import com.selrelor.better.util.FirstRunPrefs;
import com.selrelor.better.util.HashTagSpan;
import com.selrelor.better.wiget.CycleViewPager;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/**
 * From the Discover tab: the feed, a post's detail and comments, cheers, subjects, the
 * photo viewer, a user's home page, the follow lists and the user search, against the backend
 * stand-in. The seed: 阿杰 (signed in) follows 小美, 小美 follows 老王, 老王 follows 阿杰; posts
 * (oldest first) 阿杰 one picture #每日打卡#, 小美 two pictures #减脂日记#, 老王 a course
 * check-in (subject 每日打卡), 老王 #晒出好身材#.
 */
@RunWith(BetterTestRunner.class)
public class DiscoverTest {
    private Application app;
    private Store store;
    /**
     * The three seeded accounts, looked up by nickname after the reset; me is the one logged in.
     */
    private Store.User me;
    private Store.User mei;
    private Store.User wang;
    /**
     * Set by openFeed and by tests that start MainActivity themselves; later lookups such as
     * fragment_discover_layout and search_user go through it.
     */
    private Activity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BetterServer.get().reset();
        store = BetterServer.get().store();
        me = store.userByNickname("跑步的阿杰");
        mei = store.userByNickname("瑜伽小美");
        wang = store.userByNickname("健身教练老王");
        ShadowToast.reset();
        // what LoginCallback stores, for a session the stand-in holds
        Screens.logIn(me);
        BaseConfig.getInstance().setActivity(false);
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen with the Discover tab chosen: its feed list once the first page is in. */
    private ListView openFeed() {
        main = Screens.start(new Intent(app, MainActivity.class));
        // Tapping find_layout selects the tab; the 2 s settle lets the first page, banners and
        // subjects load before the list is returned.
        main.findViewById(R.id.find_layout).performClick();
        Screens.settle(2000);
        return (ListView) main.findViewById(R.id.discover_recommend);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row on every call, so a row read before
        // an action shows old state; tests call row again after settling.
        return list.getAdapter().getView(position, null, list);
    }

    /** The first row whose texts contain text. */
    private static View rowWith(ListView list, String text) {
        // Rows are built one at a time until a match, so the first row containing the text wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        // fail throws an AssertionError, so the return below is never reached.
        fail("no row with " + text + " among " + list.getAdapter().getCount());
        return null;
    }

    /** The texts of a view tree (attached or not): every visible TextView, one per line. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // An invisible view hides its whole subtree, so a GONE or INVISIBLE group contributes
        // nothing, not even its children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        // performClick returns false when the view has no click listener, so the assertion catches
        // a click that would do nothing.
        assertTrue(root.findViewById(id).performClick());
    }

    private static void clickItem(View root, int id, int position) {
        AdapterView<?> grid = (AdapterView<?>) root.findViewById(id);
        // The item click gets a freshly built row and passes the position as the id as well.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** A finger drag over a pull-to-refresh view: down (first page) or up at the end (next page). */
    private static void pull(PullToRefreshView view, boolean up) {
        // Child 1 is taken as the list. It is scrolled to its last row for a pull up, or its first
        // for a pull down, so the gesture starts at the edge it acts on.
        AbsListView list = (AbsListView) view.getChildAt(1);
        list.setSelection(up ? list.getAdapter().getCount() - 1 : 0);
        Screens.settle(300);
        long t = SystemClock.uptimeMillis();
        // Pull up: down at y=500, then six moves of -60 every 20 ms, ending at 140. Pull down runs
        // from 100 to 460. The 1.5 s settle lets the page request be answered.
        float y = up ? 500 : 100;
        float step = up ? -60 : 60;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + 6 * step, 0));
        Screens.settle(1500);
    }

    private Store.Post post(int index) {
        return store.posts.get(index);
    }

    /** A post stored as the stand-in stores a published one. */
    private Store.Post addPost(int id, Store.User user, String content, int subId) {
        Store.Post p = new Store.Post();
        p.id = id;
        p.userId = user.id;
        p.content = content;
        p.subId = subId;
        // time is now, so every added post sorts as the newest in lists ordered newest first.
        p.time = System.currentTimeMillis();
        store.posts.add(p);
        return p;
    }

    // ------------------------------------------------------------------ feed

    @Test
    public void feedShowsBannersSubjectsAndPostsNewestFirst_bannerTapsOpenEventOrPost_pullUpAppends() {
        // Eight posts on top of the four seeded ones make 12, so the first page of 10 is full and
        // a second page holds 2.
        for (int i = 1; i <= 8; i++) {
            addPost(5000 + i, mei, "拉伸第" + i + "天", 0);
        }
        ListView list = openFeed();
        // custom header, 3 subjects, the posts title, 10 posts (the first page)
        assertEquals(15, list.getAdapter().getCount());
        // Row 1 is the first subject and row 3 the third. Row 5 is the first post, the last one
        // added, and row 14 the tenth, which is the course check-in post.
        assertEquals("每日打卡", text(row(list, 1), R.id.subject_item_title_name));
        assertEquals("晒出好身材", text(row(list, 3), R.id.subject_item_title_name));
        assertTrue(texts(row(list, 5)).contains("拉伸第8天"));
        assertTrue(texts(row(list, 14)).contains("完成了【腹肌燃脂入门】"));
        // the first outside banner is kept for the event page
        FirstRunPrefs prefs = FirstRunPrefs.getInstance(app);
        assertTrue(prefs.getActivity().endsWith("static/h5/event.html"));
        assertEquals("better夏季挑战赛", prefs.getActivityLabel());

        // Row 0 is the banner pager with two banners: the first opens EventActivity, the second a
        // post detail for post(1).
        CycleViewPager banners = (CycleViewPager) row(list, 0);
        assertEquals(View.VISIBLE, banners.getVisibility());
        assertEquals(2, banners.getViewPager().getAdapter().getCount());
        banners.getViewPager().getChildAt(0).performClick();
        assertTrue(Screens.next(1000) instanceof EventActivity);
        banners.getViewPager().setCurrentItem(1, false);
        banners.getViewPager().getChildAt(0).performClick();
        Activity detail = Screens.next(3000);
        assertTrue(detail instanceof WeiboDetailsActivity);
        assertEquals(post(1).id, detail.getIntent().getIntExtra("weiboId", 0));

        PullToRefreshView pull = (PullToRefreshView) main.findViewById(R.id.fragment_discover_layout);
        // The first pull up appends the last two posts, the oldest ones. The second finds no more,
        // toasts and leaves the count at 17.
        pull(pull, true);
        assertEquals(17, list.getAdapter().getCount());
        assertTrue(texts(row(list, 15)).contains("瑜伽一小时"));
        assertTrue(texts(row(list, 16)).contains("今天跑了5公里"));
        pull(pull, true);
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
        assertEquals(17, list.getAdapter().getCount());
        // a pull down reloads the first page with banners and subjects
        pull(pull, false);
        // Back to 15 rows: the custom header, 3 subjects, the title and 10 posts.
        assertEquals(15, list.getAdapter().getCount());
    }

    // ------------------------------------------------------------------ post detail

    @Test
    public void postDetailShowsCommentsByPage_addsComment_emptyTextSendsNothing() {
        Store.Post yoga = post(1);
        // 16 comments on post(1) by wang, so a first page of 15 leaves one for the next page.
        for (int i = 1; i <= 16; i++) {
            Store.Comment c = new Store.Comment();
            c.id = 6000 + i;
            c.postId = yoga.id;
            c.userId = wang.id;
            c.content = "评论" + i;
            c.time = System.currentTimeMillis();
            store.comments.add(c);
        }
        ListView feed = openFeed();
        click(rowWith(feed, "瑜伽一小时"), R.id.dw_layout);
        WeiboDetailsActivity detail = (WeiboDetailsActivity) Screens.next(3000);
        Screens.settle(1500);
        ListView list = (ListView) detail.findViewById(R.id.weibo_details_comment_listview);
        // the post, the title, 15 comments newest first
        assertEquals(17, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("瑜伽一小时，全身舒展"));
        assertTrue(texts(row(list, 2)).contains("评论16"));
        pull((PullToRefreshView) detail.findViewById(R.id.weibo_details_layout), true);
        // The pull up adds the remaining comment, the oldest, at the end.
        assertEquals(18, list.getAdapter().getCount());
        assertTrue(texts(row(list, 17)).contains("评论1"));

        // The comment button is taken as child 1 of the bottom bar rather than by id.
        View commentButton = ((ViewGroup) detail.findViewById(R.id.weibo_details_bottom)).getChildAt(1);
        commentButton.performClick();
        Screens.settle(500);
        EditText edit = (EditText) detail.findViewById(R.id.wdl_comment_text);
        assertTrue(edit.isShown());
        // Focus is set on the field through the Robolectric shadow before the text is typed.
        shadowOf(detail).setCurrentFocus(edit);
        edit.setText("加油");
        click(detail.getWindow().getDecorView(), R.id.wdl_comment_send);
        Screens.settle(1500);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment is the last one in the Store. The row count drops from 18 back to 17
        // because the list reloads its first page, with the new comment on top at row 2.
        Store.Comment added = store.comments.get(store.comments.size() - 1);
        assertEquals("加油", added.content);
        assertEquals(me.id, added.userId);
        assertEquals(0, added.replyToUserId); // sent to the post's author, not as a reply to the viewer
        assertEquals(17, list.getAdapter().getCount());
        assertTrue(texts(row(list, 2)).contains("加油"));

        // store.requests records request paths in order, so only the entries after this point are
        // checked: an empty comment must send no blog/comment.json.
        int requests = store.requests.size();
        commentButton.performClick();
        Screens.settle(500);
        click(detail.getWindow().getDecorView(), R.id.wdl_comment_send);
        Screens.settle(500);
        assertFalse(store.requests.subList(requests, store.requests.size()).contains("blog/comment.json"));
        // 16 seeded comments plus the one sent above.
        assertEquals(17, store.comments.size());

        // a check-in post shows its course's name
        click(rowWith(feed, "完成了【腹肌燃脂入门】"), R.id.dw_layout);
        detail = (WeiboDetailsActivity) Screens.next(3000);
        Screens.settle(1500);
        // Row 0 of the detail list is the post itself; for a check-in, wdil_name holds the course
        // name.
        assertEquals("腹肌燃脂入门", text(row((ListView) detail.findViewById(R.id.weibo_details_comment_listview), 0), R.id.wdil_name));
    }

    // ------------------------------------------------------------------ cheers

    @Test
    public void cheerAndCancelInFeedAndDetail_cheeringTwiceToasts() {
        // post(0) is the signed-in user's own post, with no cheers yet.
        Store.Post run = post(0);
        ListView feed = openFeed();
        // add_thumb toggles: the first click cheers and the second cancels. The row is rebuilt
        // after each settle to see the new count and checkbox.
        click(rowWith(feed, "今天跑了5公里"), R.id.add_thumb);
        Screens.settle(1000);
        View row = rowWith(feed, "今天跑了5公里");
        assertEquals("1", text(row, R.id.dwc_thumb_count));
        assertTrue(((CheckBox) row.findViewById(R.id.dwc_thumb)).isChecked());
        assertTrue(run.cheers.contains(me.id));
        click(row, R.id.add_thumb);
        Screens.settle(1000);
        row = rowWith(feed, "今天跑了5公里");
        assertEquals("0", text(row, R.id.dwc_thumb_count));
        assertFalse(((CheckBox) row.findViewById(R.id.dwc_thumb)).isChecked());
        assertTrue(run.cheers.isEmpty());

        // cheered elsewhere meanwhile: the row still offers a cheer, the stand-in refuses it
        run.cheers.add(me.id);
        click(row, R.id.add_thumb);
        Screens.settle(1000);
        // The row still shows no cheer, so the click sends one, and the server's refusal comes
        // back as this toast.
        assertEquals("已经点过赞了哦", ShadowToast.getTextOfLatestToast());

        click(row, R.id.dw_layout);
        WeiboDetailsActivity detail = (WeiboDetailsActivity) Screens.next(3000);
        Screens.settle(1500);
        CheckBox thumb = (CheckBox) detail.findViewById(R.id.awdl_thumb);
        assertTrue(thumb.isChecked());
        ((View) thumb.getParent()).performClick();
        Screens.settle(1500);
        assertFalse(thumb.isChecked());
        assertTrue(run.cheers.isEmpty());
        ((View) thumb.getParent()).performClick();
        Screens.settle(3000);
        assertTrue(thumb.isChecked());
        assertTrue(run.cheers.contains(me.id));
        ListView list = (ListView) detail.findViewById(R.id.weibo_details_comment_listview);
        assertEquals("1", text(row(list, 0), R.id.wdil_thumb_count));
    }

    // ------------------------------------------------------------------ subjects

    @Test
    public void hashtagAndSubjectRowOpenTheSubjectGrid_pagesOf16_pullDownReloadsPageOne() {
        ListView feed = openFeed();
        Store.Post newest = null;
        // 15 posts with subId 1, added after the feed loaded, join the seed's two for this
        // subject, making 17: a grid page of 16 and one more after a pull up.
        for (int i = 1; i <= 15; i++) {
            newest = addPost(7000 + i, wang, "打卡第" + i + "天", 1);
        }
        TextView message = (TextView) rowWith(feed, "今天跑了5公里").findViewById(R.id.dwc_msg);
        Spanned spanned = (Spanned) message.getText();
        ClickableSpan[] tags = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The post text carries exactly one ClickableSpan, covering the hashtag with both # marks.
        assertEquals(1, tags.length);
        assertEquals("#每日打卡#", spanned.subSequence(spanned.getSpanStart(tags[0]), spanned.getSpanEnd(tags[0])).toString());
        // a tag in text with a line break and markup-like characters: the text stays as written
        TextView written = new TextView(app);
        written.setText("#每日打卡#\n配速 <5分30秒> & 心率");
        // The span is built over the TextView for its effect on that view, and the assertion
        // checks that the characters come out unchanged.
        new HashTagSpan(app, written);
        assertEquals("#每日打卡#\n配速 <5分30秒> & 心率", written.getText().toString());
        // Calling the span's onClick directly opens the subject screen.
        tags[0].onClick(message);
        Activity subject = Screens.next(3000);
        assertTrue(subject instanceof SubjectDetailsActivity);
        Screens.settle(1500);
        assertEquals("每日打卡", text(subject.findViewById(R.id.subject_top), R.id.top_title));
        AdapterView<?> grid = (AdapterView<?>) subject.findViewById(R.id.subject_gridview);
        assertEquals(16, grid.getAdapter().getCount());
        PullToRefreshView pull = (PullToRefreshView) subject.findViewById(R.id.subject_pulltorefresh);
        pull(pull, true);
        assertEquals(17, grid.getAdapter().getCount());
        pull(pull, false);
        assertEquals(16, grid.getAdapter().getCount());
        // The grid's first cell is the newest post, the last one added above.
        click(grid.getAdapter().getView(0, null, grid), R.id.sd_layout);
        Activity detail = Screens.next(3000);
        assertEquals(newest.id, detail.getIntent().getIntExtra("weiboId", 0));

        click(rowWith(feed, "晒出好身材"), R.id.subject_item_title);
        subject = Screens.next(3000);
        Screens.settle(1500);
        assertEquals("晒出好身材", text(subject.findViewById(R.id.subject_top), R.id.top_title));
        // That subject has a single post, post(3).
        assertEquals(1, ((AdapterView<?>) subject.findViewById(R.id.subject_gridview)).getAdapter().getCount());
    }

    // ------------------------------------------------------------------ photo viewer

    @Test
    public void photoViewerShowsPositionOfTotal() {
        ListView feed = openFeed();
        // Tapping item 1 of post(1)'s two-picture grid opens the viewer on its second picture, and
        // the counter is 1-based.
        clickItem(rowWith(feed, "瑜伽一小时"), R.id.dwc_gridview, 1);
        Activity viewer = Screens.next(2000);
        assertTrue(viewer instanceof PhotoViewsActivity);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 2", text(viewer.getWindow().getDecorView(), R.id.phone_count));
        pager.setCurrentItem(0);
        assertEquals("1 / 2", text(viewer.getWindow().getDecorView(), R.id.phone_count));

        // A one-picture post uses dwc_img instead of the grid, and the viewer hides the counter.
        click(rowWith(feed, "今天跑了5公里"), R.id.dwc_img);
        viewer = Screens.next(2000);
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(View.GONE, viewer.findViewById(R.id.phone_count).getVisibility());
    }

    // ------------------------------------------------------------------ user home

    @Test
    public void homePageShowsProfileAndPostsWithCheer_followAndUnfollowChangeTheCounts() {
        ListView feed = openFeed();
        // Tapping the avatar on wang's post opens his home page.
        click(rowWith(feed, "哑铃推举"), R.id.dwc_user_img);
        HomePageActivity home = (HomePageActivity) Screens.next(2000);
        Screens.settle(1500);
        ListView list = (ListView) home.findViewById(R.id.home_page_list);
        assertEquals(4, list.getAdapter().getCount()); // header, title, his two posts
        View header = row(list, 0);
        assertEquals("健身教练老王", text(header, R.id.home_name));
        // wang follows me and is followed by mei: one of each.
        assertEquals("1", text(header, R.id.home_page_follow_count));
        assertEquals("1", text(header, R.id.home_page_fans_count));
        assertEquals("关注", text(header, R.id.btn_follow_text));
        assertTrue(texts(row(list, 2)).contains("哑铃推举新纪录"));
        // Row 3 is wang's check-in post, whose dwc_name shows the course.
        assertEquals("腹肌燃脂入门", text(row(list, 3), R.id.dwc_name));
        click(row(list, 2), R.id.add_thumb);
        Screens.settle(1000);
        assertTrue(post(3).cheers.contains(me.id));
        assertEquals("1", text(row(list, 2), R.id.dwc_thumb_count));

        // Following raises wang's fan count to 2 and unfollowing returns it to 1; the header is
        // rebuilt after each step.
        click(header, R.id.btn_home_page_follow);
        Screens.settle(1500);
        assertTrue(me.following.contains(wang.id));
        header = row(list, 0);
        assertEquals("已关注", text(header, R.id.btn_follow_text));
        assertEquals("2", text(header, R.id.home_page_fans_count));
        click(header, R.id.btn_home_page_follow);
        Screens.settle(1500);
        assertFalse(me.following.contains(wang.id));
        header = row(list, 0);
        assertEquals("关注", text(header, R.id.btn_follow_text));
        assertEquals("1", text(header, R.id.home_page_fans_count));

        // on one's own page there is no follow button
        click(rowWith(feed, "今天跑了5公里"), R.id.dwc_user_img);
        home = (HomePageActivity) Screens.next(2000);
        Screens.settle(1500);
        header = row((ListView) home.findViewById(R.id.home_page_list), 0);
        assertEquals("跑步的阿杰", text(header, R.id.home_name));
        assertEquals(View.GONE, header.findViewById(R.id.btn_home_page_follow).getVisibility());
    }

    // ------------------------------------------------------------------ follow lists

    @Test
    public void followingFansAndCheerersLists_rowButtonUnfollows() {
        Store.Post run = post(0);
        // mei cheers post(0), so its cheerers list has one row.
        run.cheers.add(mei.id);
        ListView feed = openFeed();
        click(rowWith(feed, "哑铃推举"), R.id.dwc_user_img);
        HomePageActivity home = (HomePageActivity) Screens.next(2000);
        Screens.settle(1500);
        View header = row((ListView) home.findViewById(R.id.home_page_list), 0);

        click(header, R.id.home_page_follow_layout);
        UserFollowManagerActivity follows = (UserFollowManagerActivity) Screens.next(2000);
        Screens.settle(1500);
        ListView list = (ListView) follows.findViewById(R.id.user_follow_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("跑步的阿杰", text(row(list, 0), R.id.follow_name));
        // The only user wang follows is the signed-in one, and a user's own row has no follow
        // button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_follow).getVisibility());

        click(header, R.id.home_page_fans_layout);
        UserFollowManagerActivity fans = (UserFollowManagerActivity) Screens.next(2000);
        Screens.settle(1500);
        list = (ListView) fans.findViewById(R.id.user_follow_listview);
        assertEquals(1, list.getAdapter().getCount());
        View meiRow = row(list, 0);
        assertEquals("瑜伽小美", text(meiRow, R.id.follow_name));
        // me follows mei in the seed, so her row offers to unfollow; the click removes her from
        // me.following.
        assertEquals("已关注", text(meiRow, R.id.btn_follow_text));
        click(meiRow, R.id.btn_follow);
        Screens.settle(1500);
        assertFalse(me.following.contains(mei.id));
        assertEquals("关注", text(row(list, 0), R.id.btn_follow_text));

        // the post's cheerers, from its detail
        click(rowWith(feed, "今天跑了5公里"), R.id.dw_layout);
        Activity detail = Screens.next(3000);
        Screens.settle(1500);
        ListView comments = (ListView) detail.findViewById(R.id.weibo_details_comment_listview);
        click(row(comments, 0), R.id.show_thumbs);
        UserFollowManagerActivity cheerers = (UserFollowManagerActivity) Screens.next(2000);
        Screens.settle(1500);
        list = (ListView) cheerers.findViewById(R.id.user_follow_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("瑜伽小美", text(row(list, 0), R.id.follow_name));
        assertEquals("关注", text(row(list, 0), R.id.btn_follow_text));
        // After the unfollow above, mei's row in the cheerers list offers to follow, and the click
        // adds her back.
        click(row(list, 0), R.id.btn_follow);
        Screens.settle(1500);
        assertTrue(me.following.contains(mei.id));
        assertEquals("已关注", text(row(list, 0), R.id.btn_follow_text));
    }

    @Test
    public void mineTabOpensMyPostsWithCheer_andMyEmptyFollowListSaysSo() {
        // Emptying me.following leaves nothing for the follow list to show.
        me.following.clear();
        main = Screens.start(new Intent(app, MainActivity.class));
        main.findViewById(R.id.my_layout).performClick();
        Screens.settle(1000);
        // mine_dynamic_layout opens the signed-in user's posts in UserFollowManagerActivity, where
        // only post(0) belongs to them.
        main.findViewById(R.id.mine_dynamic_layout).performClick();
        UserFollowManagerActivity posts = (UserFollowManagerActivity) Screens.next(2000);
        Screens.settle(1500);
        ListView list = (ListView) posts.findViewById(R.id.user_follow_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("今天跑了5公里"));
        click(row(list, 0), R.id.add_thumb);
        Screens.settle(1000);
        assertTrue(post(0).cheers.contains(me.id));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.dwc_thumb)).isChecked());

        main.findViewById(R.id.mine_follow_layout).performClick();
        UserFollowManagerActivity follows = (UserFollowManagerActivity) Screens.next(2000);
        Screens.settle(1500);
        assertEquals(0, ((ListView) follows.findViewById(R.id.user_follow_listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, follows.findViewById(R.id.follow_empty_layout).getVisibility());
        assertEquals("您还没有关注其他用户", text(follows.getWindow().getDecorView(), R.id.follow_empty_msg));
    }

    @Test
    public void aFollowListBackOnScreenShowsNoRowTwice() {
        // 25 extra followed users plus the seeded mei make 26: a first page of 20, then the other
        // 6 after a pull up.
        for (int i = 0; i < 25; i++) {
            Store.User u = new Store.User();
            u.id = 8800 + i;
            u.nickname = "跑友" + i;
            store.users.put(u.id, u);
            me.following.add(u.id);
        }
        main = Screens.start(new Intent(app, MainActivity.class));
        main.findViewById(R.id.my_layout).performClick();
        Screens.settle(1000);
        main.findViewById(R.id.mine_follow_layout).performClick();
        UserFollowManagerActivity follows = (UserFollowManagerActivity) Screens.next(2000);
        Screens.settle(1500);
        ListView list = (ListView) follows.findViewById(R.id.user_follow_listview);
        assertEquals(20, list.getAdapter().getCount());
        pull((PullToRefreshView) follows.findViewById(R.id.user_follow_layout), true);
        assertEquals(me.following.size(), list.getAdapter().getCount());

        // the user leaves the app and comes back to the list
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(follows);
        system.callActivityOnResume(follows);
        Screens.settle(1500);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // HashSet.add returns false for a name already seen, so any row shown twice fails
            // here.
            assertTrue("shown once", names.add(text(row(list, i), R.id.follow_name)));
        }
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchShowsOtherUsers_emptyAndUnknownToast_knownNicknameListsTheUser() {
        // openFeed sets main, which holds the search_user button.
        openFeed();
        main.findViewById(R.id.search_user).performClick();
        SearchUserActivity search = (SearchUserActivity) Screens.next(2000);
        Screens.settle(1500);
        ListView list = (ListView) search.findViewById(R.id.hongren_listview);
        // Before any search the list holds the two other seeded users, never the signed-in one.
        assertEquals(2, list.getAdapter().getCount());
        String names = text(row(list, 0), R.id.follow_name) + text(row(list, 1), R.id.follow_name);
        assertTrue(names.contains("瑜伽小美") && names.contains("健身教练老王"));

        EditText edit = (EditText) search.findViewById(R.id.search_user_edit);
        // The search action on an empty field shows an empty-query toast at once.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText("没有这个人");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(1000);
        assertEquals("用户名或昵称不存在", ShadowToast.getTextOfLatestToast());
        // "瑜伽" matches mei's nickname; once results show, the title above the default list is
        // hidden.
        edit.setText("瑜伽");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(1000);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.hongren_title).getVisibility());
        View meiRow = row(list, 0);
        assertEquals("瑜伽小美", text(meiRow, R.id.follow_name));
        assertEquals("已关注", text(meiRow, R.id.btn_follow_text));
        // a search row flips in place
        click(meiRow, R.id.btn_follow);
        Screens.settle(1000);
        assertFalse(me.following.contains(mei.id));
        assertEquals("关注", text(row(list, 0), R.id.btn_follow_text));
    }
}
