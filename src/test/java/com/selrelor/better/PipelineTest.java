/*
 * Checks CommonUtils.formatPostTime against the app's own string resources. Three times relative
 * to now fall into the "just now", minutes and half-hour cases, and a long-past timestamp is
 * written out in full.
 */
package com.selrelor.better;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The build's pipeline through the project's own code: resources and one rule. */
@RunWith(BetterTestRunner.class)
public class PipelineTest {

    @Test
    public void postTimeBuckets() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives times the same three-digit seconds shape as the literal timestamp below.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss", Locale.CHINA);
        long now = System.currentTimeMillis();
        assertEquals(app.getString(R.string.weibo_post_time_just),
                CommonUtils.formatPostTime(app, f.format(now - 60_000L)));
        assertEquals("10" + app.getString(R.string.weibo_post_time_minute),
                CommonUtils.formatPostTime(app, f.format(now - 10 * 60_000L)));
        assertEquals(app.getString(R.string.weibo_post_time_half_hour),
                CommonUtils.formatPostTime(app, f.format(now - 45 * 60_000L)));
        // A long-past post is written as two-digit year, month, day, hours and minutes.
        assertEquals("15-03-02 08:30", CommonUtils.formatPostTime(app, "2015-03-02 08:30:000"));
    }
}
