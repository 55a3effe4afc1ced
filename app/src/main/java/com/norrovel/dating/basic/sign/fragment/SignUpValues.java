package com.norrovel.dating.basic.sign.fragment;

import android.app.Activity;
import android.util.Patterns;

import com.norrovel.dating.basic.R;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The values the sign-up steps collect, by the server's field names: one set per sign-up page,
 * so that its steps share it. check() holds the rule each value must meet.
 */
public class SignUpValues extends HashMap<String, String> {

    public static final String GENDER = "gender";
    public static final String AGE = "age";
    public static final String INCOME = "income";
    public static final String COUNTRY = "country";
    public static final String STATE = "state";
    public static final String CITY = "city";
    public static final String EMAIL = "email";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    /** "true" once the community guidelines are accepted. */
    public static final String FOLLOWED_GUIDELINES = "followed_guidelines";

    /**
     * Weak keys: a page's values go once the page itself is collected. Each Activity instance has
     * its own set, shared by all of its steps.
     */
    private static final Map<Activity, SignUpValues> PAGES = new WeakHashMap<>();

    public static SignUpValues of(Activity page) {
        return PAGES.computeIfAbsent(page, p -> new SignUpValues());
    }

    /** Why the value can't be taken (a string resource), or 0 when it is valid. */
    public static int check(String key, String value) {
        // The switch needs a non-null key, and every case needs a non-null value; a null throws
        // NullPointerException.
        switch (key) {
            case AGE:
                // Exactly two digits, then 18 or more. So 18 to 99 pass, while "7", "17" and "100"
                // are refused.
                return value.matches("\\d{2}") && Integer.parseInt(value) >= 18 ? 0 : R.string.signup_error_age;
            case EMAIL:
                return Patterns.EMAIL_ADDRESS.matcher(value).matches() ? 0 : R.string.signup_error_email;
            case USERNAME:
                // Word characters only (letters, digits, underscore), 3 to 20 of them.
                return value.matches("\\w{3,20}") ? 0 : R.string.signup_error_username;
            case PASSWORD:
                // the server takes 6 to 20 characters
                return value.length() >= 6 && value.length() <= 20 ? 0 : R.string.signup_error_password;
            default:
                // Any other key only has to be non-blank; "   " is refused. The untrimmed value is
                // what gets kept.
                return value.trim().isEmpty() ? R.string.signup_error_required : 0;
        }
    }
}
