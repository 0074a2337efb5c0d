package com.selrelor.better.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.server.Store;
import com.selrelor.better.util.JsonCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Plays the system's part for tests and the launcher: runs the main loop, starts the activities the app asks for. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper (animations, posted work) while background threads (requests) finish, for about ms. */
    public static void settle(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 100) {
            main.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        main.idle();
    }

    /** Settles until the app asks for a new activity (within ms), then starts it as the system would; null if none. */
    public static Activity next(long ms) {
        for (long t = 0; t < ms; t += 200) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return start(intent);
            }
            settle(200);
        }
        return null;
    }

    /** Starts the activity the intent names, through its whole start-up. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores what a login leaves behind for the stand-in's user: its session, the cached user, the prefs; returns the sid. */
    public static String logIn(Store.User user) {
        Application app = RuntimeEnvironment.getApplication();
        String sid = "sid-" + user.id;
        Store store = BetterServer.get().store();
        synchronized (store) {
            store.sessions.put(sid, user.id);
        }
        UserBean bean = new UserBean();
        bean.setId(user.id);
        bean.setUserId("" + user.id);
        bean.setNickname(user.nickname);
        JsonCache.saveObject(app, bean, "UserBean");
        app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false)
                .putBoolean("isLogin", true).putString("sid", sid).commit();
        BaseConfig.getInstance().sid = sid;
        BaseConfig.getInstance().setUserBean(bean);
        return sid;
    }

    /** The visible texts of a view tree, one per line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
