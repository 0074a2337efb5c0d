package com.selrelor.better;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The build's pipeline through the project's own code: manifest, resources, one rule. */
@RunWith(BetterTestRunner.class)
public class PipelineTest {

    @Test
    public void launcherResolvesToSplashAndResourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals("com.selrelor.better.activity.SplashActivity", launch.getComponent().getClassName());
        assertEquals("刚刚", app.getString(R.string.weibo_post_time_just));
    }

    @Test
    public void postTimeBuckets() {
        Application app = RuntimeEnvironment.getApplication();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss", Locale.CHINA);
        long now = System.currentTimeMillis();
        assertEquals(app.getString(R.string.weibo_post_time_just),
                CommonUtils.formatPostTime(app, f.format(now - 60_000L)));
        assertEquals("10" + app.getString(R.string.weibo_post_time_minute),
                CommonUtils.formatPostTime(app, f.format(now - 10 * 60_000L)));
        assertEquals(app.getString(R.string.weibo_post_time_half_hour),
                CommonUtils.formatPostTime(app, f.format(now - 45 * 60_000L)));
        assertEquals("15-03-02 08:30", CommonUtils.formatPostTime(app, "2015-03-02 08:30:000"));
    }
}
