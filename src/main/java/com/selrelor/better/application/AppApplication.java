/*
 * Application subclass that, on creation, records itself as the shared instance, opens the
 * "first_pref" preferences, sets up the push agent with its handlers and service class, and
 * registers social platform keys. It also keeps a static stack of open activities: screens add
 * themselves, and the finish methods remove entries and close them with an exit animation, either
 * at once or after a Timer delay. exitApp finishes everything, releases the crash reporter and
 * ends the process.
 */
package com.selrelor.better.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.selrelor.better.R;
import com.library.crash.CrashReporter;
import com.selrelor.better.service.MyPushIntentService;
import com.umeng.a.g;
import com.umeng.message.MiPushRegistar;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import java.util.Iterator;
import java.util.Stack;
import java.util.Timer;

public class AppApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static AppApplication instance = null;
    public static SharedPreferences preferences;
    public static boolean activityFlag = false;
    /**
     * Open activities in push order, with the last element treated as the top; addActivity and
     * finishActivity lock on this application while they change it.
     */
    public static Stack<Activity> activityStack = new Stack<Activity>();
    private PushAgent pushAgent;

    /**
     * These values are matched against the "better_type" extra of a push in PushClickHandler,
     * where "1", "2" and "8" have their own branches.
     */
    public static final String MSG_TYPE_MAIN = "1"; // 首页
    public static final String MSG_TYPE_WEIBO = "2"; // 帖子详情
    public static final String MSG_TYPE_3 = "3";
    public static final String MSG_TYPE_4 = "4";
    public static final String MSG_TYPE_5 = "5";
    public static final String MSG_TYPE_6 = "6";
    public static final String MSG_TYPE_7 = "7";
    public static final String MSG_TYPE_EVENT = "8";
    public static final String MSG_TYPE_9 = "9";

    public static AppApplication getInstance() {
        return instance;
    }

    private CrashReporter crashReporter = null;
    public static final String CHARSET_UTF8 = "UTF-8";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        crashReporter = CrashReporter.getInstance(AppApplication.this);
        preferences = getSharedPreferences("first_pref",
                Context.MODE_PRIVATE);
        g.b(true);

        // pushAgent must exist before registerPush runs, because registerPush installs the
        // handlers on it.
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(false);

        registerPush();

        // 初始化第三方分享
        setupSocialPlatforms();
    }

    /**
     * 注册推送服务
     */
    public void registerPush() {
        // Clicks and incoming messages go to the handlers in this package, and custom messages go
        // to the service class.
        PushMessageHandler messageHandler = new PushMessageHandler(this);
        pushAgent.setMessageHandler(messageHandler);

        PushClickHandler clickHandler = new PushClickHandler(this);
        pushAgent.setNotificationClickHandler(clickHandler);

        // 自定义消息（"topic"命令）交给MyPushIntentService处理
        pushAgent.setPushIntentServiceClass(MyPushIntentService.class);

        // 小米推送
        if (MiPushRegistar.checkDevice(this)) {
            // Registration happens only when checkDevice accepts the current device.
            MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID",
                    "YOUR_MIPUSH_APP_KEY");
        }

    }

    /**
     * @return the crashReporter
     */
    public CrashReporter getCrashReporter() {
        return crashReporter;
    }

    /**
     * SD卡是否可用
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 添加Activity到堆栈
     */
    public synchronized void addActivity(Activity activity) {
        // Duplicates are ignored, so an activity appears at most once when added here.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        // Returns null when the stack is empty.
        return !activityStack.isEmpty() ? activityStack.lastElement() : null;
    }

    /**
     * 结束指定类名的Activity之上的所有Activity
     * 
     * @param cls
     *            保留的Activity
     */
    public Activity finishActivitiesAbove(Class<?> cls, boolean isRefresh, boolean isBottom) {
        Activity oldActivity = null;
        if (cls != null && activityStack != null && activityStack.size() > 0) {
            int i = 0;
            // Finds the highest index whose class name contains cls's name, so this is a substring
            // match. If nothing matches, i stays 0 and only the bottom entry is kept.
            for (int j = 0, size = activityStack.size(); j < size; j++) {
                if (activityStack.get(j).getClass().getName()
                        .contains(cls.getName())) {
                    i = j;
                }
            }
            // Example: for stack [A, B, C, D] with cls B, i is 1 and size is 4 - 1 - 1 = 2, so D
            // and then C are popped and finished, and B is returned.
            int size = activityStack.size() - i - 1;
            if (size > 0) {
                for (int j = 0; j < size; j++) {
                    if (!activityStack.isEmpty()) {
                        finishActivity(activityStack.pop(), isRefresh, isBottom);
                    }
                }
            }
            // The kept activity stays on the stack and is returned without being finished.
            oldActivity = activityStack.peek();
        }
        return oldActivity;
    }

    /**
     * 结束当前Activity
     */
    public void finishCurrentActivity() {
        // Does not refresh and uses the left-right exit animation.
        finishTopActivity(false, false);
    }

    /**
     * 结束顶部的Activity
     */
    public void finishTopActivity(boolean isRefresh, boolean isBottom) {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement(), isRefresh, isBottom);
        }
    }

    /**
     * 结束指定类名的全部Activity
     * 
     * @param cls
     */
    public void finishActivitiesOfClass(Class<?> cls, boolean isRefresh, boolean isBottom) {
        // 从栈顶向下遍历，移除元素后下标仍然有效
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            // Uses exact class equality, unlike the name-substring match in finishActivitiesAbove,
            // so subclasses are not finished.
            if (activityStack.get(i).getClass().equals(cls)) {
                finishActivity(activityStack.get(i), isRefresh, isBottom);
            }
        }
    }

    /**
     * 延迟结束指定类名的全部Activity
     * 
     * @param cls
     * @param delay
     *            延时
     */
    public void finishActivitiesOfClassDelayed(Class<?> cls, boolean isRefresh, boolean isBottom, 
            long delay) {
        // The task runs on the new Timer's own thread after delay milliseconds and then calls
        // finishActivitiesOfClass.
        ActivityClassCloseTask task = new ActivityClassCloseTask(this, cls,
                isRefresh, isBottom);
        Timer timer = new Timer();
        timer.schedule(task, delay);
    }

    /**
     * 结束指定的Activity
     */
    public synchronized void finishActivity(Activity activity, boolean isRefresh, boolean isBottom) {
        if (activity != null) {
            // Every stack entry equal to the activity is removed before it is finished.
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(activity)) {
                    iterator.remove();
                }
            }
            activity.finish();
            // Enter animation 0 with exit_top_bottom when isBottom is set, otherwise
            // exit_left_right; isRefresh does not change the outcome here.
            if (isBottom) {
                activity.overridePendingTransition(0,
                        R.anim.exit_top_bottom);
            } else {
                activity.overridePendingTransition(0,
                        R.anim.exit_left_right);
            }
        }
    }

    /**
     * 延迟结束指定的Activity
     * 
     * @param activity
     * @param delay
     *            延时
     */
    public synchronized void finishActivityDelayed(Activity activity,
            boolean isRefresh, boolean isBottom, long delay) {
        // The task runs on the new Timer's own thread after delay milliseconds and then calls
        // finishActivity.
        ActivityCloseTask task = new ActivityCloseTask(this, activity,
                isRefresh, isBottom);
        Timer timer = new Timer();
        timer.schedule(task, delay);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities(boolean isRefresh, boolean isBottom) {
        // Walks from the top down because finishActivity removes entries; clear then drops any
        // null entries the loop skipped.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i) != null) {
                finishActivity(activityStack.get(i), isRefresh, isBottom);
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        // Order: close the screens, ask ActivityManager to kill this package's background
        // processes, release the crash reporter, then exit. Any exception along the way still ends
        // in System.exit(0).
        try {
            finishAllActivities(false, false);
            ActivityManager am = (ActivityManager) AppApplication
                    .getInstance().getSystemService(
                            Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(AppApplication.getInstance()
                    .getPackageName());
            if (crashReporter != null) {
                crashReporter.release();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }
    
    /**
     * Registers app id and secret pairs for WeChat, Weibo and QQ with PlatformConfig, which the
     * login and share flows use.
     */
    public void setupSocialPlatforms() {
        // 微信平台的配置
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        // 微博平台的配置
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY",
                "YOUR_WEIBO_APP_SECRET");
        // QQ平台的配置
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
    }
}
