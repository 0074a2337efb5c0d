/*
 * Reads the activities declared in the app's own manifest and creates each one under Robolectric
 * through onCreate. Before each screen it seeds the user and the profile state that screen
 * expects. A screen fails if creating it throws or if its content view stays empty. Failures are
 * collected across all screens and reported together in one assertion.
 */
package com.selrelor.better;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.testing.BetterTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every activity of the manifest starts far enough to inflate its layout. */
@RunWith(BetterTestRunner.class)
public class ActivitiesInflateTest {

    @Test
    public void everyManifestActivityInflatesItsLayout() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // An explicit intent by class name, so each activity is reached directly rather than
            // through the app's navigation.
            Intent intent = new Intent().setClassName(app, info.name);
            extras(info.name, intent);
            try {
                // create() runs only onCreate, which is where the layout is set.
                Activity a = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                        .create().get();
                ViewGroup content = a.findViewById(android.R.id.content);
                // Main2Activity (the GPS status screen) only toasts: it has no layout of its own.
                if (content.getChildCount() == 0 && !info.name.endsWith(".Main2Activity")) {
                    failures.add(info.name + ": no layout");
                }
            } catch (Throwable t) {
                // Keeps the innermost cause, which names the underlying error rather than a
                // wrapper.
                while (t.getCause() != null) {
                    t = t.getCause();
                }
                StringBuilder where = new StringBuilder();
                // Adds the first stack frame in the project's own package, to show where in app
                // code the failure arose.
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getClassName().startsWith("com.selrelor")) {
                        where.append(" at ").append(e);
                        break;
                    }
                }
                failures.add(info.name + ": " + t + where);
            }
        }
        // Lists every failing screen in one message instead of stopping at the first.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The extras (and the earlier screens' state) each screen needs from its caller. */
    private static void extras(String name, Intent intent) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setUserId("1");
        BaseConfig.getInstance().setUserBean(user);
        app.getSharedPreferences("novice_sp", 0).edit().putString("dob", "1990-01-01").putString("gender", "1")
                .putInt("height", 170).putInt("weight", 60).commit();
        if (name.endsWith(".LuchDrawResultActivity")) {
            intent.putExtra("is_activity", false);
        }
    }
}
