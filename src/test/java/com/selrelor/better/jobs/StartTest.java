/*
 * Starts the app from the manifest's launcher intent, as the home screen would, and follows the
 * chain of screens with Screens.next while the local backend is reset before each test. The tests
 * cover a first run through the guide to the login or register form, a second run going straight
 * to login, a logged-in run reaching MainActivity, the race between the splash fade and a
 * held-back init reply, and init failing versus an init reply of the wrong shape. Screens.next
 * waits a bounded time and returns null when no activity starts, which is how the tests check that
 * nothing happened.
 */
package com.selrelor.better.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.selrelor.better.R;
import com.selrelor.better.activity.GuideActivity;
import com.selrelor.better.activity.LoginActivity;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.activity.SplashActivity;
import com.selrelor.better.bean.InitBean;
import com.selrelor.better.server.BetterServer;
import com.selrelor.better.server.Store;
import com.selrelor.better.testing.BetterTestRunner;
import com.selrelor.better.testing.Screens;
import com.selrelor.better.util.JsonCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/** Start and guide, from the manifest's launcher against the backend stand-in. */
@RunWith(BetterTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BetterServer.get().reset();
    }

    /**
     * Uses the package manager's launch intent, so it follows whatever the manifest marks as
     * launcher; it returns the first activity, the splash.
     */
    private Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Screens.start(launch);
    }

    @Test
    public void firstRunShowsGuideWhoseLoginButtonOpensLoginForm_thenSecondRunOpensLogin() {
        Activity splash = launch();
        // The splash waits for init before moving on, so up to 8 s is allowed for the next screen.
        Activity guide = Screens.next(8000);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(splash.isFinishing());
        // The init reply is cached under the key "InitBean", and its dictionary configs must be
        // non-empty for a first run to count as successful.
        InitBean init = (InitBean) JsonCache.loadObject(app, "InitBean");
        assertNotNull(init);
        assertFalse(init.getBaseDirectonaryConfigs().isEmpty());

        // The login button opens the login form only; the one second of settling lets the form's
        // visibility be set before it is checked.
        guide.findViewById(R.id.d_guide_login).performClick();
        Activity login = Screens.next(2000);
        assertTrue(login instanceof LoginActivity);
        Screens.settle(1000);
        assertTrue(login.findViewById(R.id.ll_login).isShown());
        assertFalse(login.findViewById(R.id.ll_register).isShown());

        // The same app state launched again skips the guide and goes straight to LoginActivity, so
        // the guide is shown once.
        launch();
        assertTrue(Screens.next(8000) instanceof LoginActivity);
    }

    @Test
    public void guideRegisterButtonOpensRegisterForm() {
        launch();
        Activity guide = Screens.next(8000);
        guide.findViewById(R.id.d_guide_register).performClick();
        Activity login = Screens.next(2000);
        Screens.settle(1000);
        assertTrue(login.findViewById(R.id.ll_register).isShown());
        assertFalse(login.findViewById(R.id.ll_login).isShown());
    }

    @Test
    public void loggedInUserStartsOnMain() {
        // Logs in as a seeded user found by phone number, so launch skips the guide and login.
        Store store = BetterServer.get().store();
        Screens.logIn(store.userByPhone("13800000001"));
        launch();
        assertTrue(Screens.next(8000) instanceof MainActivity);

        // a fresh init cache: the fade's end moves on, a later init reply does not
        synchronized (store) { // the stand-in answers nothing while this is held
            Activity splash = launch();
            // 2100 ms is just past the 2 s fade. Robolectric runs no animation frames by itself,
            // so the next line asks for a transformation at the current animation time, which ends
            // the animation and fires its end listener.
            Screens.settle(2100);
            // the system's next frame, after the 2 s fade
            View splashView = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
            splashView.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
            assertTrue(Screens.next(1000) instanceof MainActivity);
        }
        // Once the lock is released the delayed init reply arrives; two seconds later no second
        // activity has been started, so a late reply does not navigate again.
        Screens.settle(2000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void initFailureToastsAndSplashStays_aReplyThatIsNoInitStillMovesOn() throws Exception {
        // The port is remembered before stopping, so that a different server can later take the
        // same address the app calls.
        int port = BetterServer.get().port();
        BetterServer.get().stop();
        HttpServer other = null;
        try {
            Activity splash = launch();
            // With nothing listening, no screen follows within 4 s: the splash stays and is not
            // finishing, and a toast reports the failure.
            assertNull(Screens.next(4000));
            assertFalse(splash.isFinishing());
            assertTrue(splash instanceof SplashActivity);
            assertNotNull(ShadowToast.getTextOfLatestToast());

            // This replacement answers every path with 200 and the body {"sysConfigList":1}, a
            // number where a list would be expected; the app still continues to the guide.
            other = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            other.createContext("/", exchange -> {
                // The Content-Length passed to sendResponseHeaders is the byte length of the UTF-8
                // body, which must match what is written.
                byte[] reply = "{\"sysConfigList\":1}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            other.start();
            launch();
            assertTrue(Screens.next(8000) instanceof GuideActivity);
        } finally {
            // The replacement is stopped with no delay and BetterServer is started again, so later
            // tests find their server even when an assertion above fails.
            if (other != null) {
                other.stop(0);
            }
            BetterServer.start();
        }
    }
}
