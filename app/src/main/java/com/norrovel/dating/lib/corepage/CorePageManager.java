package com.norrovel.dating.lib.corepage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Page names and the classes behind them, read from a JSON template in the assets
 * (page name to class name), so that a white-label build picks its variants there.
 */
public class CorePageManager {

    private static final CorePageManager INSTANCE = new CorePageManager();
    /**
     * Empty until initTemplate succeeds. Until then, every page resolves to null.
     */
    private Map<String, String> pages = new HashMap<>();

    public static CorePageManager getInstance() {
        return INSTANCE;
    }

    public void initTemplate(Context context, String assetFileName) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetFileName), "UTF-8")) {
            // Replaces the whole map. Malformed JSON is not an IOException, so it reaches the
            // caller.
            pages = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
        } catch (IOException e) {
            // On a read failure the earlier map stays.
            Log.e("CorePageManager", "page template " + assetFileName + " not read", e);
        }
    }

    /** The class the template names for a page, or null when it names none. */
    public Class<?> getPageClass(String page) {
        String className = pages.get(page);
        if (className == null) {
            return null;
        }
        try {
            // Loads and initialises the named class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e("CorePageManager", "page " + page + ": no class " + className);
            return null;
        }
    }

    /** A new instance of the fragment page the template names, or null. */
    public Fragment newFragment(String page) {
        Class<?> cls = getPageClass(page);
        try {
            // The class needs an accessible no-arg constructor. A class that is not a Fragment
            // throws ClassCastException, and that exception is not wrapped.
            return cls == null ? null : (Fragment) cls.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
