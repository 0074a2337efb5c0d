/*
 * Drives the push agent with JSON messages and checks, through Robolectric's shadows, what the app
 * did in response: which notifications were posted, which activities and services were started,
 * and which services were stopped. Each tap goes through tap(), which clicks a message carrying
 * better_type and better_type_value extras and takes the next started activity off the queue.
 * Custom messages go through deliverTopic(), which runs MyPushIntentService by hand on the intent
 * the agent queued. setUp resets the backend server and clears AppApplication's static activity
 * stack, because both outlive a single test. The last test builds a stack of screens, checks
 * finish order, then calls exitApp with System.exit blocked.
 */
package com.selrelor.better.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selrelor.better.R;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.activity.SplashActivity;
import com.selrelor.better.activity.discover.EventActivity;
import com.selrelor.better.activity.discover.WeiboDetailsActivity;
import com.selrelor.better.activity.UpdateNameActivity;
import com.selrelor.better.activity.mine.PowerCoinActivity;
import com.selrelor.better.activity.mine.SettingActivity;
import com.selrelor.better.application.AppApplication;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.service.MyPushIntentService;
import com.selrelor.better.service.NotificationService;
import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.testing.Screens;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.Collections;

/** Push display and taps, custom messages, alias and switch, the activity stack. */
@RunWith(BetterTestRunner.class)
public class PushAppTest {
    /**
     * The Robolectric application for this test; the push agent is looked up from it so both share
     * the same context.
     */
    private Application app;
    private PushAgent agent;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        agent = PushAgent.getInstance(app);
        // Without this reset, users and other state left by an earlier test would still be on the
        // server.
        BetterServer.get().reset();
        // activityStack is static, so activities from an earlier test would otherwise still be
        // counted as open.
        AppApplication.activityStack.clear();
    }

    /**
     * Wraps a JSON string in the SDK's message object; malformed JSON throws JSONException before
     * anything reaches the agent.
     */
    private static a_2 message(String json) throws Exception {
        return new a_2(new JSONObject(json));
    }

    /**
     * type and value are pasted into the JSON unescaped, so they must not contain quotes. Each
     * call consumes one queued activity intent, and a tap that starts nothing returns null.
     */
    private Intent tap(String type, String value) throws Exception {
        agent.click(message("{\"msg_id\":\"t\",\"body\":{\"title\":\"x\"},\"extra\":{\"better_type\":\"" + type
                + "\",\"better_type_value\":\"" + value + "\"}}"));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void customStyleNotificationIsPosted() throws Exception {
        // builder_id 1 is expected to select the custom layout. deliver returns the notification
        // id, which is then used to find the posted Notification in the shadow
        // NotificationManager.
        int id = agent.deliver(message("{\"msg_id\":\"m1\",\"body\":{\"title\":\"新课程\",\"text\":\"快来训练\",\"builder_id\":1}}"));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(id);
        assertNotNull(n);
        assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
        assertNotNull(n.getSmallIcon());
        assertEquals("新课程", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void tapsRouteByType() throws Exception {
        // Routing traced case by case: type 1 goes to MainActivity; type 2 with value "7" goes to
        // WeiboDetailsActivity with the int extra 7, parsed from the string; type 8 goes to
        // EventActivity with isPush true; type 3 and a message without better_type both fall back
        // to SplashActivity.
        assertEquals(MainActivity.class.getName(), tap("1", "").getComponent().getClassName());
        Intent post = tap("2", "7");
        assertEquals(WeiboDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(7, post.getIntExtra(WeiboDetailsActivity.KEY_WEIBO_ID, 0));
        Intent event = tap("8", "");
        assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
        assertTrue(event.getBooleanExtra("isPush", false));
        assertEquals(SplashActivity.class.getName(), tap("3", "").getComponent().getClassName());
        agent.click(message("{\"msg_id\":\"t\",\"body\":{\"title\":\"x\"},\"extra\":{\"better_type_value\":\"7\"}}"));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The push channel hands a custom message to MyPushIntentService, which the system then runs. */
    private void deliverTopic(String topic) throws Exception {
        // The custom body is itself a JSON string inside the JSON, hence the double escaping; for
        // the topic appName:startService, body.custom holds {"topic":"appName:startService"}.
        agent.deliver(message("{\"msg_id\":\"c\",\"display_type\":\"custom\",\"body\":{\"custom\":\"{\\\"topic\\\":\\\""
                + topic + "\\\"}\"}}"));
        // Delivery only queues a service start. Robolectric does not run it, so the test takes the
        // intent off the queue and checks who it is for.
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(MyPushIntentService.class.getName(), push.getComponent().getClassName());
        // Runs the intent service's handler synchronously on the test thread with the exact intent
        // the agent sent.
        Robolectric.buildIntentService(MyPushIntentService.class, push).create().handleIntent();
    }

    @Test
    public void customTopicStartsAndStopsNotificationService() throws Exception {
        deliverTopic("appName:startService");
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Before the stop topic is delivered, the shadow ActivityManager is told that
        // NotificationService is among the running services, so the stop is tested against a
        // service the system reports as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotificationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        deliverTopic("appName:stopService");
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aliasIsTheUserKey() {
        // The user id 42 must be in BaseConfig before MainActivity starts. After one second of
        // settling, the alias for type GLOBAL_KEY reads "42_GLOBAL_KEY": the user id, an
        // underscore, then the alias type.
        UserBean user = new UserBean();
        user.setUserId("42");
        BaseConfig.getInstance().setUserBean(user);
        Screens.start(new Intent(app, MainActivity.class));
        Screens.settle(1000);
        assertEquals("42_GLOBAL_KEY", agent.getAlias("GLOBAL_KEY"));
    }

    @Test
    public void activityStackFinishesInOrderAndExitClosesAll() {
        AppApplication application = (AppApplication) app;
        UserBean user = new UserBean();
        user.setUserId("42");
        BaseConfig.getInstance().setUserBean(user);
        // The stack becomes settings, coins, settings2, with SettingActivity appearing twice so
        // that the class-wide finish below has more than one instance to consider.
        Activity settings = Screens.start(new Intent(app, SettingActivity.class));
        Activity coins = Screens.start(new Intent(app, PowerCoinActivity.class));
        Activity settings2 = Screens.start(new Intent(app, SettingActivity.class));
        assertSame(settings2, application.getTopActivity());

        // Only the top entry goes: settings2 is finishing and coins becomes the top.
        application.finishTopActivity(false, false);
        assertTrue(settings2.isFinishing());
        assertSame(coins, application.getTopActivity());

        // The stack is now settings, coins, name. Finishing by class removes settings, the
        // remaining SettingActivity, and leaves name on top.
        Activity name = Screens.start(new Intent(app, UpdateNameActivity.class));
        application.finishActivitiesOfClass(SettingActivity.class, false, false);
        assertTrue(settings.isFinishing());
        assertSame(name, application.getTopActivity());

        // exitApp ends in System.exit, which would kill the test JVM. The replacement manager
        // throws from checkExit so the call unwinds instead, and its empty checkPermission allows
        // everything else, including putting the previous manager back in the finally block.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            application.exitApp();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            System.setSecurityManager(previous);
        }
        // By the time exit is reached, every remaining activity is finishing and the static stack
        // is empty.
        assertTrue(coins.isFinishing());
        assertTrue(name.isFinishing());
        assertTrue(AppApplication.activityStack.isEmpty());
    }
}
