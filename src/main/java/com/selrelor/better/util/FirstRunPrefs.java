package com.selrelor.better.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrelor.better.bean.BaseConfig;

/**
 * The "first_pref" preferences: the start flags SplashActivity reads (isFirstIn, isLogin, sid),
 * the push switch, the raw init response and the first outside-link banner (event page).
 */
public class FirstRunPrefs {

    public static final String PREF_NAME = "first_pref";

    public static final String KEY_LOGIN = "isLogin";
    public static final String KEY_SID = "sid";
    public static final String KEY_REMIND = "isRemind";
    public static final String KEY_INIT = "init";
    public static final String KEY_ACTIVITY = "activity";
    public static final String KEY_ACTIVITY_LABEL = "activity_label";

    private final SharedPreferences preferences;

    private FirstRunPrefs(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper: each call wraps the application's preferences file (the framework keeps
     * one SharedPreferences per file), so no stale copy outlives the application.
     */
    public static FirstRunPrefs getInstance(Context context) {
        return new FirstRunPrefs(context);
    }

    /**
     * Logged in: stores isLogin and the session id the server handed out (BaseConfig.sid), so the
     * next start restores both. Logged out: clears both.
     */
    public void setLoggedIn(boolean loggedIn) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_LOGIN, loggedIn);
        if (loggedIn) {
            String sid = BaseConfig.getInstance().sid;
            if (sid != null) {
                editor.putString(KEY_SID, sid);
            }
        } else {
            editor.remove(KEY_SID);
        }
        editor.commit();
    }

    /** Push notifications wanted; on until the user switches them off. */
    public boolean isRemind() {
        return preferences.getBoolean(KEY_REMIND, true);
    }

    public void setRemind(boolean remind) {
        preferences.edit().putBoolean(KEY_REMIND, remind).commit();
    }

    /** The raw JSON of the last init response. */
    public void setInit(String initJson) {
        preferences.edit().putString(KEY_INIT, initJson).commit();
    }

    /** Address of the event page (the first "outter" banner). */
    public String getActivity() {
        return preferences.getString(KEY_ACTIVITY, null);
    }

    public void setActivity(String url) {
        preferences.edit().putString(KEY_ACTIVITY, url).commit();
    }

    /** Title of the event page (the banner's name). */
    public String getActivityLabel() {
        return preferences.getString(KEY_ACTIVITY_LABEL, "");
    }

    public void setActivityLabel(String label) {
        preferences.edit().putString(KEY_ACTIVITY_LABEL, label).commit();
    }
}
