/*
 * Stores strings in one private SharedPreferences file and adds typed accessors on top. Objects
 * such as the signed-in user and the random-match profile go through Gson to JSON text and back.
 * Reads return null when a key is absent. RestClient puts the session read here into request paths
 * and takes its base URL from the ACACHE_KEY_ENV value.
 */
package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.ACacheKeyConfig;

/** Values kept across starts, in one preferences file; objects are stored as JSON. */
public class CacheUtils implements ACacheKeyConfig {

    private static final String KEY_USER = "user";
    private static final String KEY_SESSION = "session";
    private static final CacheUtils INSTANCE = new CacheUtils();
    private final Gson gson = new Gson();

    public static CacheUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The file is fetched through the application instance on each call, so no context is held,
     * but this works only once App.getInstance() returns the application.
     */
    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("mason_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background; a
        // null value removes the key, which is how putObject(key, null) clears an entry.
        prefs().edit().putString(key, value).apply();
    }

    private <T> T getObject(String key, Class<T> cls) {
        String json = getString(key);
        return json == null ? null : gson.fromJson(json, cls);
    }

    private void putObject(String key, Object value) {
        putString(key, value == null ? null : gson.toJson(value));
    }

    public UserBean getUser() {
        return getObject(KEY_USER, UserBean.class);
    }

    public void putUser(UserBean user) {
        putObject(KEY_USER, user);
    }

    public String getSession() {
        return getString(KEY_SESSION);
    }

    public void putSession(String session) {
        putString(KEY_SESSION, session);
    }

    public UserProfileItemBean getRandomMatchProfile() {
        return getObject(ACACHE_KEY_RANDOM_MATCH_PROFILE, UserProfileItemBean.class);
    }

    public void putRandomMatchProfile(UserProfileItemBean profile) {
        putObject(ACACHE_KEY_RANDOM_MATCH_PROFILE, profile);
    }

    public String getRandomMatchDate() {
        return getString(ACACHE_KEY_RANDOM_MATCH_DATE);
    }

    public void putRandomMatchDate(String date) {
        putString(ACACHE_KEY_RANDOM_MATCH_DATE, date);
    }
}
