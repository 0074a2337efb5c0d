package com.selrelor.better.util;

import java.util.regex.Pattern;

/**
 * Input rules of the login and register forms.
 */
public class StringUtils {

    /** Mainland mobile number: 11 digits starting with 13, 14, 15, 17 or 18. */
    private static final Pattern MOBILE = Pattern.compile("^1[34578]\\d{9}$");

    /** Password: 6 to 16 digits or letters (the text of R.string.login_psw_tips). */
    private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{6,16}$");

    public static boolean isMobileNumber(CharSequence text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isPasswordValid(CharSequence text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
