/*
 * Holds int codes that select a sign-in tab or a settings, verification or upgrade page, so
 * callers compare against these names instead of raw numbers.
 */
package com.norrovel.dating.lib.config;

public interface PageConfig {

    int EXTRA_TAB_SIGN_UP = 0;// sign up
    int EXTRA_TAB_SIGN_IN = 1;// sign in

    /**
     * Settings codes mostly run from 0x101 to 0x117 (257 to 279) but are not listed in value
     * order, for example PASSWORD 0x106 comes after EMAIL 0x107. Keep every code unique, since
     * duplicate case labels in a switch will not compile.
     */
    int EXTRA_SETTINGS_OPTIONS = 0x0101;
    int EXTRA_SETTINGS_NOTIFICATION = 0x102;
    int EXTRA_SETTINGS_BLOCKED_MEMBER = 0x103;
    int EXTRA_SETTINGS_PRIVACY = 0x104;
    int EXTRA_SETTINGS_ABOUT = 0x105;
    int EXTRA_SETTINGS_EMAIL = 0x107;
    int EXTRA_SETTINGS_PASSWORD = 0x106;
    int EXTRA_VERIFY_CODE = 0x301;
    int EXTRA_SETTINGS_ACCOUNT = 0x108;
    int EXTRA_SETTINGS_CONNECTIONS = 0x109;
    int EXTRA_PHONE_NUMBER_VERIFY = 0x0300;
    int EXTRA_SETTINGS_SERVICE_AGREEMENT = 0x110;
    int EXTRA_SETTINGS_PRIVACY_POLICY = 0x111;
    int EXTRA_SETTINGS_WEB_VIEW = 0x112;

    int EXTRA_SETTINGS_USERNAME = 0x113;
    int EXTRA_SETTINGS_FEEDBACK = 0x114;
    int EXTRA_SETTINGS_FAQ = 0x115;
    int EXTRA_SETTINGS_CUSTOM_URL = 0x116;
    int EXTRA_SETTINGS_DAST = 0x117;
    int EXTRA_Upgrade_AUTO_RENEWING = 0x401;

    int EXTRA_SETTINGS_NONE = 0x213;

}
