package com.prinetix.gk.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Account input rules: mainland mobile numbers, email addresses and password characters.
 */
public class EmailUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isMobile(String text) {
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text.trim()).matches();
    }

    /** An account made only of digits is a phone account; anything else is taken as an email. */
    public static boolean isPhoneAccount(String account) {
        return !TextUtils.isEmpty(account) && account.trim().matches("\\d+");
    }

    /** Passwords may hold printable ASCII only: no spaces, no Chinese or other characters. */
    public static boolean isIllegalPassword(String password) {
        return password == null || !password.matches("[\\x21-\\x7E]*");
    }
}
