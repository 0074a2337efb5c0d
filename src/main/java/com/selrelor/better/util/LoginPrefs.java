package com.selrelor.better.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrelor.better.bean.UserBean;

/**
 * Preferences of the logged-in user: "user_id" (saved at login / register) and per-user values
 * such as the publish draft.
 */
public class LoginPrefs {

    public static final String PREF_NAME = "login_pref";
    public static final String KEY_USER_ID = "user_id";

    private final SharedPreferences preferences;

    private LoginPrefs(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper: each call wraps the application's preferences file (the framework keeps
     * one SharedPreferences per file), so no stale copy outlives the application.
     */
    public static LoginPrefs getInstance(Context context) {
        return new LoginPrefs(context);
    }

    /** Stores the user's id under "user_id"; a null user changes nothing. */
    public void saveUser(UserBean user) {
        if (user != null) {
            saveString(KEY_USER_ID, user.getUserId());
        }
    }

    /** The stored text, or "" when nothing is stored. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
